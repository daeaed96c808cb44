/*
 * Keeps a static AppState slot and a private active flag that only setActive writes.
 */
package unnamed;

/**
 * 应用状态管理器
 * 
 */
public class AppState
{
	public static AppState instance;
	private boolean active;

	public void setActive(boolean value)
	{
		active = value;
	}
}
