/*
 * Keeps a task list swept by a TickThread that the constructor starts, plus a four-thread pool
 * created on first use for one-off jobs. addTask, removeTask and clearTasks lock the list, as the
 * tick thread does while sweeping, and addTask ignores nulls and duplicates. stop interrupts the
 * ticker, shuts the pool down and empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AnimationScheduler {
    
    /**
     * Static, so setPaused on any scheduler pauses the sweep of every scheduler's tick thread.
     */
    static boolean paused = false;
    
    private ExecutorService executor = null;
    
    ArrayList<Animatable> tasks = new ArrayList<Animatable>();
    
    private TickThread ticker = new TickThread(this);

    
    public AnimationScheduler() {
        ticker.start();
    }
    
    public void stop() {
    	if (ticker != null) {
    		ticker.interrupt();
    	}
    	if (executor != null) {
    		executor.shutdownNow();
    		executor = null;
    	}
    	clearTasks();
    }
    
    /**
     * Exceptions are swallowed, and after stop the next call builds a fresh pool.
     */
    public void execute(Runnable task) {
        try {
            if (executor == null) {
                executor = Executors.newFixedThreadPool(4);
            }
            if (!executor.isShutdown()) {
                executor.submit(task);
            }
        } catch (Exception e) {
        }
    }



    public void addTask(Animatable node) {
        if (node == null || tasks == null) 
        	return;
        
        synchronized (tasks) {
            if (!tasks.contains(node)) {
            	tasks.add(node);
            }
        }
    }
 
    
    public void removeTask(Animatable node) {
    	if (node == null || tasks == null) 
    		return;
    	
        synchronized (tasks) {
        	tasks.remove(node);
        }
    }
    
    public void clearTasks() {
    	if (tasks == null) 
    		return;
    	
    	synchronized (tasks) {
    		tasks.clear();
    	}
    }



	public void setPaused(boolean paused) {
    	AnimationScheduler.paused = paused;
    }
    
}
