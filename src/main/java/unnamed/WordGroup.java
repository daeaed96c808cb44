/*
 * Protocol buffer nano message with text (field 1), flags (2), offset (3), repeated WordItem
 * messages (4), raw bytes (5), label (6) and rank (7). As in the other messages here, writeTo and
 * computeSerializedSize apply identical default checks in the same field order, so a change to one
 * must be copied to the other. emptyArray supplies the shared zero-length default for
 * GroupResponse.items. reset installs WordItem's shared empty array and the library's shared empty
 * byte array as defaults.
 */
package unnamed;

public final class WordGroup extends
        com.google.protobuf.nano.MessageNano {

    /**
     * Volatile so the lazily created array is seen fully built by threads that skip the lock.
     */
    private static volatile unnamed.WordGroup[] instances;

    public static unnamed.WordGroup[] emptyArray() {
        if (instances == null) {
            synchronized (
                    com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new unnamed.WordGroup[0];
                }
            }
        }
        return instances;
    }

    /**
     * Field 1; written only when not the empty string.
     */
    public String text;

    public int flags;

    public int offset;

    public unnamed.WordItem[] items;

    public byte[] data;
    public String label;
    public int rank;

    public WordGroup() {
        reset();
    }

    public unnamed.WordGroup reset() {
        text = "";
        flags = 0;
        offset = 0;
        items = unnamed.WordItem.emptyArray();
        // Defaulting to the library's shared constant keeps data non-null for the Arrays.equals
        // checks in writeTo and computeSerializedSize.
        data = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
        label = "";
        rank = 0;
        // Marks the cached size stale.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (!this.text.equals("")) {
            output.writeString(1, this.text);
        }
        if (this.flags != 0) {
            // flags, offset and rank are int32 varints; a negative value is sign-extended to ten
            // bytes on the wire.
            output.writeInt32(2, this.flags);
        }
        if (this.offset != 0) {
            output.writeInt32(3, this.offset);
        }
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                unnamed.WordItem element = this.items[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        // Compares contents, so any zero-length array counts as unset and is omitted.
        if (!java.util.Arrays.equals(this.data,
                com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
            output.writeBytes(5, this.data);
        }
        if (!this.label.equals("")) {
            output.writeString(6, this.label);
        }
        if (this.rank != 0) {
            output.writeInt32(7, this.rank);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.text.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(1, this.text);
        }
        if (this.flags != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.flags);
        }
        if (this.offset != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.offset);
        }
        // Each non-null item adds its tag, length prefix and body; nulls add nothing, matching
        // writeTo.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                unnamed.WordItem element = this.items[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                }
            }
        }
        if (!java.util.Arrays.equals(this.data,
                com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES)) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeBytesSize(5, this.data);
        }
        if (!this.label.equals("")) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, this.label);
        }
        if (this.rank != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(7, this.rank);
        }
        return size;
    }

    @Override
    public com.google.protobuf.nano.MessageNano mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
                    throws java.io.IOException {
        return parseFields(input);
    }

    public unnamed.WordGroup parseFields(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Zero tag: no more input.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; an end-group tag ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 length-delimited, 16 is field 2 and 24 is field 3 as varints;
                // later occurrences overwrite earlier ones.
                case 10: {
                    this.text = input.readString();
                    break;
                }
                case 16: {
                    this.flags = input.readInt32();
                    break;
                }
                case 24: {
                    this.offset = input.readInt32();
                    break;
                }
                // Tag 34 is field 4. The run of consecutive tag-34 entries is counted first and
                // appended after the existing items. For example, 0 existing items and a run of 1
                // give a length-1 array: the loop body is skipped and only the final read runs.
                case 34: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                    int i = this.items == null ? 0 : this.items.length;
                    unnamed.WordItem[] newArray =
                            new unnamed.WordItem[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new unnamed.WordItem();
                        input.readMessage(newArray[i]);
                        // Consumes the repeated tag preceding the next item in the run.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new unnamed.WordItem();
                    input.readMessage(newArray[i]);
                    this.items = newArray;
                    break;
                }
                // Tag 42 is field 5 as bytes, 50 is field 6 as a string and 56 is field 7 as a
                // varint.
                case 42: {
                    this.data = input.readBytes();
                    break;
                }
                case 50: {
                    this.label = input.readString();
                    break;
                }
                case 56: {
                    this.rank = input.readInt32();
                    break;
                }
            }
        }
    }

}
