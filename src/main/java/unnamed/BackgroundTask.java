/*
 * Describes one unit of background network work: its kind, label, URL, extra info, the callback
 * that does the work, an optional filter and finish handler, and a bit-set status.
 * BackgroundTaskFactory builds tasks through the package-private constructor, and each new task
 * takes its number from a static counter. Once a service is attached, cancelling or un-cancelling
 * a task is passed on to that service unless the task is paused. notifyFinish hands the task to
 * its finish handler. Static helpers turn type codes and status bits into readable names for
 * toString.
 */
package unnamed;

import com.sohu.inputmethod.internet.BackgroundService;

public class BackgroundTask {


	public String url;

	public String label;

	public TaskCallback callback;

	/**
	 * Public, so it can be written directly; doing so skips the service call that setCanceled
	 * makes.
	 */
	public boolean canceled;
	
	boolean persistent;


	public int type;

	String extraInfo;

	TaskFilter filter;

	/**
	 * A bit set of the STATUS_* flags. It starts at 0, which getStatusName shows as Unknow_Status.
	 * addStatus only ORs flags in, and no method here clears a bit.
	 */
	public int status;

	private int priority;

	/**
	 * Shared by all tasks; ids stay distinct only while tasks are made one at a time, since the
	 * increment is not synchronized.
	 */
	private static int lastId;
	/** Each task's own number, counted from 1 as tasks are made. */
	private final int id = ++lastId;

	public int getId() {
		return id;
	}

	/** The number the next task made gets: a request's data is kept under it before the task is made. */
	public static int nextId() {
		return lastId + 1;
	}
	
	/**
	 * A new task starts with status 0, not canceled and not paused, and service stays null until
	 * it is assigned. The factory overloads pass null for a filter or finish handler they are not
	 * given.
	 */
	BackgroundTask(int type, String label, String url, String extraInfo,
			TaskCallback callback, TaskFilter filter, TaskFinishHandler finish, boolean persistent) {
		this.type = type;
		this.label = label;
		this.url = url;
		this.extraInfo = extraInfo;
		this.callback = callback;
		this.filter = filter;
		this.finishHandler = finish;
		this.status = 0;
		this.persistent = persistent;
		this.canceled = false;
	}

	public boolean isCanceled() {
		return canceled;
	}

	/**
	 * Assigned from outside; while it is null, setCanceled and clearCanceled only change the flag.
	 */
	public BackgroundService service;

	/**
	 * Flags accumulate: addStatus(STATUS_READY) followed by addStatus(STATUS_RUNNING) leaves
	 * status 0x6.
	 */
	public void addStatus(int status) {
		this.status |= status;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	boolean paused = false;

	/**
	 * Acts only on a change from false to true, so a call with false, or a second call with true,
	 * does nothing. The service is asked to cancel only when one is attached and the task is not
	 * paused; a paused task just keeps the flag.
	 */
	public void setCanceled(boolean canceled) {
		if (!this.canceled && canceled) {
			this.canceled = canceled;
			if (this.canceled && service != null && !this.paused) {
				service.cancelTask(this);
			}
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * Unlike setCanceled, this runs whether or not the task was canceled, so each call with an
	 * attached, unpaused service requeues the task.
	 */
	public void clearCanceled() {
		this.canceled = false;
		if (service != null && !this.paused) {
			service.requeueTask(this);
		}
	}

	/** Tells the task's finish handler (if any) that the task has finished. */
	public void notifyFinish() {
		if (finishHandler != null) {
			finishHandler.notifyRequestFinish(this);
		}
	}

	public TaskCallback getCallback() {
		return callback;
	}

	/**
	 * The callback is dereferenced without a check, so a task made with a null callback throws
	 * here.
	 */
	public void setForegroundListener(ForegroundWindowListener callback) {
		this.callback.setForegroundWindowListener(callback);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Type = ").append(BackgroundTask.getTypeName(this.type))
				.append(" Canceled = ").append(
						BackgroundTask.getStatusName(this.status)).append(
						"] Label = [").append(this.label).append("] Url = [")
				.append(this.url).append("]");
		return sb.toString();
	}

	/**
	 * Flags are tested in a fixed order and the first set one wins. For example, 0x6 (READY plus
	 * RUNNING) gives Ready, and any value with STATUS_CANCELED set gives Canceled.
	 */
	public static String getStatusName(int status) {
		String statusName;
		if ((status & BackgroundTask.STATUS_CANCELED) != 0) {
			statusName = "Canceled";
		} else if ((status & BackgroundTask.STATUS_READY) != 0) {
			statusName = "Ready";
		} else if ((status & BackgroundTask.STATUS_RUNNING) != 0) {
			statusName = "Running";
		} else if ((status & BackgroundTask.STATUS_FINISHED) != 0) {
			statusName = "Finished";
		} else {
			statusName = "Unknow_Status";
		}
		return statusName;
	}

	public static String getTypeName(BackgroundTask task) {
		return getTypeName(task.type);
	}

	/**
	 * Any code without a case below, such as 0, gives unknow.
	 */
	public static String getTypeName(int type) {
		String typeName;
		switch (type) {
		case BackgroundTask.BACKUP_TYPE:
			typeName = "dict_backup";
			break;
		case BackgroundTask.RESTORE_TYPE:
			typeName = "dict_restore";
			break;
		case BackgroundTask.PC_MERGE_TY:
			typeName = "dict_pc_merge";
			break;
		case BackgroundTask.CELLDICT_UPDATE:
			typeName = "dict_update";
			break;
		case BackgroundTask.SOFTWARE_UPDATE:
			typeName = "softeare_update";
			break;
		case BackgroundTask.SOFTWARE_STAT_TYPE:
			typeName = "software_statistics";
			break;
		case BackgroundTask.SOFTWARE_FEEDBACK_TYPE:
			typeName = "feedback";
			break;		
		case BackgroundTask.MULTIMEDIA_DOWNLOAD_TYPE:
			typeName = "multimedia_download";
			break;		
		case BackgroundTask.MULTIMEDIA_UPLOAD_TYPE:
			typeName = "multimedia_upload";
			break;
		case BackgroundTask.DIMCODE_THEME_DOWNLOAD:
			typeName = "dimcode_theme_download";
			break;
		case BackgroundTask.COLLECTER_MAP_DATA:
			typeName = "collecter_map_data";
			break;
		case BackgroundTask.COLLECTER_DOWNLOAD_TYPE:
			typeName = "bigram_download";
			break;
		case BackgroundTask.EMULATOR_WORK:
			typeName = "EMULATOR_WORK";
			break;
		case BackgroundTask.LOGIN_TYPE:
			typeName = "login";
			break;
		case BackgroundTask.RESISTER_TYPE:
			typeName = "resigter";
			break;
			case BackgroundTask.CLOUD_INPUT_TYPE:
				typeName = "cloudinput";
				break;
			case BackgroundTask.CLOUD_INPUT_PING_TYPE:
				typeName = "cloudinput_ping";
				break;
		default:
			typeName = "unknow";
		}
		return typeName;
	}

	public int getStatus() {
		return this.status;
	}

	public String getUrl() {
		return this.url;
	}

	public String getLabel() {
		return this.label;
	}
	
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setTaskQueue(DefaultRequestCallback taskQueue) {
		this.taskQueue = taskQueue;
	}

	public DefaultRequestCallback getTaskQueue() {
		return taskQueue;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	public boolean isKeepAlive() {
		return this.keepAlive;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public Object getUserData() {
		return this.userData;
	}


	/**
	 * Only stored and returned here; no method in this class uses it.
	 */
	private DefaultRequestCallback taskQueue;

	/**
	 * Defaults to true; this class only stores the flag for others to read.
	 */
	private boolean keepAlive = true;

	Object userData;
	
	TaskFinishHandler finishHandler;

	/**
	 * The type codes are not contiguous, and getTypeName has one case per code, so a new code
	 * needs its own case there or it prints as unknow.
	 */
	public static final int BACKUP_TYPE = 0x01;
	public static final int RESTORE_TYPE = 0x02;
	public static final int PC_MERGE_TY = 0x03;
	public static final int CELLDICT_UPDATE = 0x04;
	public static final int SOFTWARE_UPDATE = 0x05;
	public static final int SOFTWARE_STAT_TYPE = 0x06;
	public static final int SOFTWARE_FEEDBACK_TYPE = 0x07;
	public static final int DIMCODE_THEME_DOWNLOAD = 0x0E;
	public static final int COLLECTER_MAP_DATA = 0x16;
	public static final int COLLECTER_DOWNLOAD_TYPE = 0x17;
	
	public static final int LOGIN_TYPE = 0xDD;
	public static final int RESISTER_TYPE = 0xDE;

	public static final int CLOUD_INPUT_PING_TYPE = 0x12E;
    public static final int CLOUD_INPUT_TYPE = 0x12D;

	public static final int MULTIMEDIA_UPLOAD_TYPE = 0xFB;
	public static final int MULTIMEDIA_DOWNLOAD_TYPE = 0x114;
	
	public static final int EMULATOR_WORK = 0xC8;
	
	/**
	 * Each status is a single bit so that addStatus can combine several in one int.
	 */
	public static final int STATUS_CANCELED = 0x1;

	public static final int STATUS_READY = 0x1 << 1;

	public static final int STATUS_RUNNING = 0x1 << 2;

	public static final int STATUS_FINISHED = 0x1 << 3;

}
