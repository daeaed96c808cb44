/*
 * Protocol buffer nano message holding one repeated WordGroup field, number 1. writeTo and
 * computeSerializedSize walk the array in the same order and both skip null entries, so they must
 * change together. parseFields reads tags until the input ends, appends runs of field 1 to the
 * existing array and skips unknown fields. reset restores the shared empty array and marks the
 * cached size stale.
 */
package unnamed;

public final class GroupResponse extends
        com.google.protobuf.nano.MessageNano {

    public unnamed.WordGroup[] items;

    public GroupResponse() {
        reset();
    }

    public unnamed.GroupResponse reset() {
        items = unnamed.WordGroup.emptyArray();
        // -1 tells the base class the serialized size must be recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                unnamed.WordGroup element = this.items[i];
                if (element != null) {
                    output.writeMessage(1, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                unnamed.WordGroup element = this.items[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
        return parseFields(input);
    }

    public unnamed.GroupResponse parseFields(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the input is exhausted.
                case 0:
                    return this;
                default: {
                    // parseUnknownField returns false on an end-group tag, which ends this
                    // message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 with wire type 2, a length-delimited embedded message.
                case 10: {
                    // Counts how many tag-10 entries follow in a row so the array grows once per
                    // run; for example, 2 existing items and 3 consecutive entries give a length-5
                    // array filled at indices 2 to 4.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 10);
                    int i = this.items == null ? 0 : this.items.length;
                    unnamed.WordGroup[] newArray =
                            new unnamed.WordGroup[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new unnamed.WordGroup();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next entry in the run; the last entry skips this
                        // so the outer loop reads whatever tag follows.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new unnamed.WordGroup();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
            }
        }
    }

    public static unnamed.GroupResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
        return new unnamed.GroupResponse().parseFields(input);
    }
}
