package unnamed;

/**
 * A sound file sent in parts, with its type, duration and sample rate.
 */
public class MultiMediaFileInfo extends FileInfo {
    private String fileType;
    private long duration;
    private int sampleRate;

    public String getFileType() { return this.fileType; }
    public long getDuration() { return this.duration; }
    public int getSampleRate() { return this.sampleRate; }
}
