/*
 * Runs one action once after a delay, where each new schedule replaces the previous one. Every
 * schedule gets its own Timer. The timer, the task and all changes to them are guarded by the
 * instance lock.
 */
package app.util;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedTask {
    public Timer timer;
    public TimerTask timerTask;

    public interface Action {
        void run();
    }

    /**
     * Cancels any pending task and its Timer first, so at most one action is pending; calling it
     * twice in quick succession runs only the second action.
     */
    public void scheduleTask(long milliSecond, final Action action) {
        synchronized (this) {
            cancelTask();
            this.timer = new Timer();
            this.timerTask = new TimerTask() {
                @Override // java.util.TimerTask, java.lang.Runnable
                public void run() {
                    synchronized (DelayedTask.this) {
                        // A task that was replaced between firing and taking the lock sees a
                        // different current task and returns without running its action.
                        if (DelayedTask.this.timerTask != this) {
                            return;
                        }
                        // Cancels its own Timer, which ends that timer thread after this run, and
                        // clears the fields so the instance is idle again.
                        DelayedTask.this.cancelTask();
                    }
                    // Runs outside the lock, so a slow action does not block scheduleTask or
                    // cancelTask on other threads.
                    action.run();
                }
            };
            this.timer.schedule(this.timerTask, milliSecond);
        }
    }

    public synchronized void cancelTask() {
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
            this.timer = null;
        }
        TimerTask timerTask2 = this.timerTask;
        if (timerTask2 != null) {
            timerTask2.cancel();
            this.timerTask = null;
        }
    }
}
