/*
 * Outcomes of a whitelist download; version is a mutable field on a shared enum constant, so each
 * set is seen by every reader.
 */
package unnamed;

public enum DownloadResult
{
	DOWNLOAD_SUCCESS,
	BUILD_UPLOAD_DATA_FAILED,
	CONNECTION_FAILED,
	DOWNLOAD_DATA_NULL,
	DOWNLOAD_DATA_NUM_WRONG,
	CREATE_WHITE_LIST_FILE_FAILED,
	VERSION_WRONG,
	;

	private int version = 0;

	public void setVersion(int newVersion)
	{
		version = newVersion;
	}

	public int getVersion()
	{
		return version;
	}
}
