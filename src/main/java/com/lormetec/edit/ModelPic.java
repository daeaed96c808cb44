/*
 * Serializable description of one picture layer: its rect, paths, angle, filter value, fore or
 * back position, optional resource id and download state. Download state moves through
 * changeDownload, which merges the two partial parts SL_DOWNLOAD and MODEL_DOWNLOAD into
 * ALL_DOWNLOAD. If setDownloadFail was called since beginDownload, the merge gives FAIL instead.
 */
package com.lormetec.edit;

import java.io.Serializable;

public class ModelPic implements Serializable {
	public GifModelPic.Rect rect;
	public String pathsl;
	public String outPath;
	public float angle;// 角度
	
	public static final int FORE_POSITION = 1;
	public static final int BACK_POSITION = 2;
	

	public String name;
	public int id;

	/**
	 * -1 means the layer has no resource id; isResource tests exactly this.
	 */
	public int resourceId = -1;
	public int lvjing = 1;
	public int position = FORE_POSITION;
	private DOWNLOAD_STATUS isDownload = DOWNLOAD_STATUS.NONE;
	private boolean mDownloadFail = false;

	/**
	 * Every constructor creates rect, so it is non-null after construction.
	 */
	public ModelPic() {
		rect = new GifModelPic.Rect();
	}

	public ModelPic(DOWNLOAD_STATUS isDownload) {
		super();
		this.isDownload = isDownload;
		rect = new GifModelPic.Rect();
	}

	public ModelPic(int left, int top, int right, int bottom, String path) {
		rect = new GifModelPic.Rect();

		rect.left = left;
		rect.top = top;
		rect.right = right;
		rect.bottom = bottom;
		this.path = path;
	}

	/**
	 * Separate from outPath and pathsl; only the four-int constructor and path(String) set it.
	 */
	private String path;

	public void path(String path) {
		this.path = path;
	}

	public String path() {
		return path;
	}

	public DOWNLOAD_STATUS getDownload() {
		return isDownload;
	}

	public boolean isNoDownload() {
		return isDownload == DOWNLOAD_STATUS.NONE;
	}

	public boolean isDownload() {
		return isDownload == DOWNLOAD_STATUS.ALL_DOWNLOAD;
	}

	public boolean isFailDownload() {
		return isDownload == DOWNLOAD_STATUS.FAIL;
	}
	
	public boolean isSLDownload(){
		return isDownload == DOWNLOAD_STATUS.SL_DOWNLOAD;
	}

	public void beginDownload() {
		mDownloadFail = false;
		isDownload = DOWNLOAD_STATUS.BEGIN_DOWNLOAD;
	}

	public boolean isBeginDownload() {
		// Depends on DOWNLOAD_STATUS order: true for BEGIN_DOWNLOAD and every status declared
		// after it.
		return isDownload.ordinal() >= DOWNLOAD_STATUS.BEGIN_DOWNLOAD.ordinal();
	}
	
	public void setDownloadFail() {
		mDownloadFail = true;
	}

	/**
	 * Example: status SL_DOWNLOAD, then MODEL_DOWNLOAD arrives, giving ALL_DOWNLOAD, or FAIL when
	 * the failure flag is set. Receiving the same part twice just sets that part, and any other
	 * status replaces the current one.
	 */
	public synchronized void changeDownload(DOWNLOAD_STATUS download) {
		if ((isDownload == DOWNLOAD_STATUS.SL_DOWNLOAD && download == DOWNLOAD_STATUS.MODEL_DOWNLOAD) || (isDownload == DOWNLOAD_STATUS.MODEL_DOWNLOAD && download == DOWNLOAD_STATUS.SL_DOWNLOAD)) {
			if (!mDownloadFail) {
				isDownload = DOWNLOAD_STATUS.ALL_DOWNLOAD;
			}
			else{
				isDownload = DOWNLOAD_STATUS.FAIL;
			}
		}
		else{
			isDownload = download;
		}		
	}

	public boolean isResource() {
		return resourceId != -1;
	}
}
