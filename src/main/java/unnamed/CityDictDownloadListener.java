package unnamed;

/**
 * Follows a city dictionary's download, by its address: progress in percent, then whether it
 * arrived (false also when canceled).
 */
public interface CityDictDownloadListener {
    void onDownloadProgress(int percent, String fileUrl);
    void onDownloadFinish(boolean ok, String fileUrl);
}
