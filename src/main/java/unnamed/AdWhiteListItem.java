package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message: one list asked for (name 1, type = local version 2, value 3), the same
 * field numbers WordGroup answers with.
 */
public final class AdWhiteListItem extends MessageNano {
    public String name = "";
    public int type;
    public int value;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        output.writeString(1, this.name);
        output.writeInt32(2, this.type);
        output.writeInt32(3, this.value);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        return super.computeSerializedSize() + CodedOutputByteBufferNano.computeStringSize(1, this.name)
                + CodedOutputByteBufferNano.computeInt32Size(2, this.type)
                + CodedOutputByteBufferNano.computeInt32Size(3, this.value);
    }

    @Override
    public AdWhiteListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.name = input.readString();
                    break;
                case 16:
                    this.type = input.readInt32();
                    break;
                case 24:
                    this.value = input.readInt32();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
