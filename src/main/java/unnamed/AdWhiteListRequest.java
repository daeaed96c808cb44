package unnamed;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Nano protobuf message: the lists asked for (field 1) and the device query string (field 2).
 */
public final class AdWhiteListRequest extends MessageNano {
    public AdWhiteListItem[] items = new AdWhiteListItem[0];
    public String query = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (AdWhiteListItem item : this.items) {
            if (item != null) {
                output.writeMessage(1, item);
            }
        }
        output.writeString(2, this.query);
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (AdWhiteListItem item : this.items) {
            if (item != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, item);
            }
        }
        return size + CodedOutputByteBufferNano.computeStringSize(2, this.query);
    }

    @Override
    public AdWhiteListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    AdWhiteListItem[] grown = new AdWhiteListItem[this.items.length + 1];
                    System.arraycopy(this.items, 0, grown, 0, this.items.length);
                    grown[this.items.length] = new AdWhiteListItem();
                    input.readMessage(grown[this.items.length]);
                    this.items = grown;
                    break;
                }
                case 18:
                    this.query = input.readString();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
