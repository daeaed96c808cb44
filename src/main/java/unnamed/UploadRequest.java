package unnamed;

/**
 * A protobuf upload: its bytes, the mode it is sent in, and the status and time it took.
 */
public class UploadRequest {
    public int requestMode;
    public int statusCode;
    public long elapsedMs;
    private byte[] protoBytes;

    public void setProtoBytes(byte[] bytes) {
        this.protoBytes = bytes;
    }

    public byte[] toProtoBytes() {
        return this.protoBytes;
    }
}
