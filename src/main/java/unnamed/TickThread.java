/*
 * Sweeps an AnimationScheduler's task list about every 10 ms until interrupted. While holding the
 * list's lock it calls update and then setInterval(10) on each task. The sweep is skipped while
 * the scheduler's static paused flag is set.
 */
package unnamed;

class TickThread extends Thread {
	final AnimationScheduler manager;
	
	TickThread(AnimationScheduler m) {
    	this.manager = m;
    }
	
	@Override
    public void run() {
        int i;
        Animatable node = null;
        while (!isInterrupted()) {
            if (!AnimationScheduler.paused) {
                synchronized (manager.tasks) {
                    if (manager.tasks == null) {
                        continue;
                    }
                    // the index only advances when no element was removed
                    for (i = 0; i < manager.tasks.size() && !isInterrupted(); ) {
                        node = manager.tasks.get(i);
                        if (node != null) {
                            node.update();
                            node.setInterval(10);
                            i++;
                        }
                        else {
                            manager.tasks.remove(node);
                        }
                    }
                }
            }
            try {
                sleep(10L);
            } catch (InterruptedException e) {
                // An interrupt arriving during sleep clears the interrupted status, so the loop
                // must be left here explicitly or isInterrupted would keep it running.
                break;
            }
        }
    }

}
