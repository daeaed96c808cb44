/*
 * Protocol buffer nano message with an enum-like kind (field 1), a string label (field 2) and an
 * int weight (field 3). Fields holding their defaults, 0 or the empty string, are left out of the
 * output. writeTo and computeSerializedSize check the same conditions so the sizes they report
 * match. emptyArray lazily creates one shared zero-length array used as the default for repeated
 * WordAttribute fields.
 */
package unnamed;

public final class WordAttribute extends
        com.google.protobuf.nano.MessageNano {

    private static volatile unnamed.WordAttribute[] instances;

    public static unnamed.WordAttribute[] emptyArray() {
        // Double-checked locking on the library's lazy-init lock; the volatile field makes the
        // published array visible to other threads.
        if (instances == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new unnamed.WordAttribute[0];
                }
            }
        }
        return instances;
    }

    /**
     * Only values 0 to 9 are taken over when parsing.
     */
    public int kind;

    public String label;

    public int weight;

    public WordAttribute() {
        reset();
    }

    public unnamed.WordAttribute reset() {
        kind = 0;
        label = "";
        weight = 0;
        // Marks the cached serialized size stale so it is recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.kind != 0) {
            output.writeInt32(1, this.kind);
        }
        if (!this.label.equals("")) {
            output.writeString(2, this.label);
        }
        if (this.weight != 0) {
            output.writeInt32(3, this.weight);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.kind != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.kind);
        }
        if (!this.label.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.label);
        }
        if (this.weight != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.weight);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
        return parseFields(input);
    }

    public unnamed.WordAttribute parseFields(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Zero means the end of the input.
                case 0:
                    return this;
                // Unknown tags are skipped; an end-group tag stops parsing.
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint. A value outside the accepted range is read and
                // dropped, leaving kind at its previous value, so 12 arriving after 3 still leaves
                // 3.
                case 8: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            this.kind = value;
                            break;
                    }
                    break;
                }
                // Tag 18 is field 2, length-delimited.
                case 18: {
                    this.label = input.readString();
                    break;
                }
                // Tag 24 is field 3 as a varint; a later occurrence overwrites an earlier one.
                case 24: {
                    this.weight = input.readInt32();
                    break;
                }
            }
        }
    }

}
