/*
 * Protocol buffer nano message pairing an optional embedded WordEntry (field 1) with a mode value
 * (2) and a count (3). A null word is left out on writing, and a zero mode or count is omitted as
 * a default, with computeSerializedSize mirroring writeTo. emptyArray gives the shared zero-length
 * default that WordGroup uses for its items.
 */
package unnamed;

public final class WordItem extends
        com.google.protobuf.nano.MessageNano {

    private static volatile unnamed.WordItem[] instances;

    public static unnamed.WordItem[] emptyArray() {
        if (instances == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new unnamed.WordItem[0];
                }
            }
        }
        return instances;
    }

    public unnamed.WordEntry word;

    /**
     * Only values 0 to 2 are taken over when parsing.
     */
    public int mode;

    public int count;

    public WordItem() {
        reset();
    }

    public unnamed.WordItem reset() {
        // word defaults to null rather than an empty message, so its absence is distinguishable
        // from an empty WordEntry.
        word = null;
        mode = 0;
        count = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.word != null) {
            // Written as a length-delimited nested message.
            output.writeMessage(1, this.word);
        }
        if (this.mode != 0) {
            output.writeInt32(2, this.mode);
        }
        if (this.count != 0) {
            output.writeInt32(3, this.count);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.word != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, this.word);
        }
        if (this.mode != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.mode);
        }
        if (this.count != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.count);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
        return parseFields(input);
    }

    public unnamed.WordItem parseFields(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Zero tag: end of input.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; an end-group tag stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1. An existing word is reused, so a second occurrence merges
                // into the first: fields present in it replace earlier values and its attributes
                // are appended.
                case 10: {
                    if (word == null) {
                        word = new unnamed.WordEntry();
                    }
                    input.readMessage(word);
                    break;
                }
                // Tag 16 is field 2 as a varint. A value outside the range in the doc comment is
                // consumed and discarded, so mode keeps its prior value; for example, 5 arriving
                // after 1 leaves 1.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                            this.mode = value;
                            break;
                    }
                    break;
                }
                // Tag 24 is field 3 as a varint; the last occurrence wins.
                case 24: {
                    this.count = input.readInt32();
                    break;
                }
            }
        }
    }

}
