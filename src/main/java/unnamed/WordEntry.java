/*
 * Protocol buffer nano message for one word: a 64-bit sequence number (field 1), title (2),
 * repeated WordAttribute messages (3), pinyin (4) and remark (5). writeTo emits fields in number
 * order, omitting zero, empty strings and null attribute entries. computeSerializedSize mirrors
 * those checks so the two stay consistent. parseFields overwrites scalar and string fields on each
 * occurrence but appends attribute runs to the existing array, so merging into a filled message
 * keeps earlier attributes.
 */
package unnamed;

public final class WordEntry extends
        com.google.protobuf.nano.MessageNano {

    public long sequence;

    public String title;

    public unnamed.WordAttribute[] attributes;

    public String pinyin;

    public String remark;

    public WordEntry() {
        reset();
    }

    public unnamed.WordEntry reset() {
        sequence = 0L;
        title = "";
        // Shares the one zero-length array from emptyArray instead of using null.
        attributes = unnamed.WordAttribute.emptyArray();
        pinyin = "";
        remark = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.sequence != 0L) {
            // int64 is a varint on the wire; a negative sequence takes the full ten bytes.
            output.writeInt64(1, this.sequence);
        }
        if (!this.title.equals("")) {
            output.writeString(2, this.title);
        }
        // The null check also covers an array set to null by a caller; such a field writes
        // nothing.
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; i++) {
                unnamed.WordAttribute element = this.attributes[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        if (!this.pinyin.equals("")) {
            output.writeString(4, this.pinyin);
        }
        if (!this.remark.equals("")) {
            output.writeString(5, this.remark);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sequence != 0L) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, this.sequence);
        }
        if (!this.title.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, this.title);
        }
        if (this.attributes != null && this.attributes.length > 0) {
            for (int i = 0; i < this.attributes.length; i++) {
                unnamed.WordAttribute element = this.attributes[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                }
            }
        }
        if (!this.pinyin.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, this.pinyin);
        }
        if (!this.remark.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, this.remark);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
        return parseFields(input);
    }

    public unnamed.WordEntry parseFields(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Zero tag: input exhausted, message complete.
                case 0:
                    return this;
                default: {
                    // Skips unknown fields; returns when parseUnknownField reports an end-group
                    // tag.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint.
                case 8: {
                    this.sequence = input.readInt64();
                    break;
                }
                // Tag 18 is field 2, a string; each occurrence replaces title.
                case 18: {
                    this.title = input.readString();
                    break;
                }
                // Tag 26 is field 3, length-delimited; getRepeatedFieldArrayLength counts the
                // consecutive tag-26 entries so the array is resized once. Example: 1 attribute
                // already present and a run of 2 give a length-3 array, with new messages at
                // indices 1 and 2.
                case 26: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 26);
                    int i = this.attributes == null ? 0 : this.attributes.length;
                    unnamed.WordAttribute[] newArray =
                            new unnamed.WordAttribute[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.attributes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new unnamed.WordAttribute();
                        input.readMessage(newArray[i]);
                        // Reads the next tag-26 tag, which the count guaranteed; the final entry
                        // leaves the following tag for the outer loop.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new unnamed.WordAttribute();
                    input.readMessage(newArray[i]);
                    this.attributes = newArray;
                    break;
                }
                // Tag 34 is field 4 and tag 42 field 5, both length-delimited strings.
                case 34: {
                    this.pinyin = input.readString();
                    break;
                }
                case 42: {
                    this.remark = input.readString();
                    break;
                }
            }
        }
    }

}
