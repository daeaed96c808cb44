/*
 * Mutable per-request record of name, size, timing, status and display fields; the request handler
 * reads its selected flag when posting candidates, and the status, retry and error counters start
 * at -1.
 */
package unnamed;

public class TaskInfo {
    public String name = "";
    public String description = "";
    public int width;
    public int height;
    
    public long startTime = 0;

    public long endTime = 0;

    public int statusCode = -1;
    
    public int retryCount = -1;
    
    public int errorCode = -1;

    public boolean selected = false;

    public boolean pinned = false;

	public int sortOrder;
	public String subtitle;
	public String title;
	public int priority;
	public int level;
	public int flags;
};
