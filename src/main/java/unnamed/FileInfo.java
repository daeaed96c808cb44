package unnamed;

/**
 * A file sent in parts: its name, size, part count and the offset of this part.
 */
public class FileInfo {
    protected String fileName;
    protected long fileSize;
    protected int fileTotal;
    protected long fileStart;

    public String getFileName() { return this.fileName; }
    public long getFileSize() { return this.fileSize; }
    public int getFileTotal() { return this.fileTotal; }
    public long getFileStart() { return this.fileStart; }
}
