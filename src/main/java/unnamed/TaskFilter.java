/*
 * Decides whether a given BackgroundTask is accepted.
 */
package unnamed;

public interface TaskFilter {

	public boolean accept(BackgroundTask task);

}
