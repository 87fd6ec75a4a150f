package app.dfu.micro.service;

/**
 * Pause and abort state of one upload. Threads of the upload wait on lock and are woken by wake().
 */
public class DfuHandler implements DfuController {
    public final Object lock = new Object();
    public volatile boolean aborted;
    public volatile boolean paused;

    public void wake() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
        wake();
    }

    @Override
    public void abort() {
        paused = false;
        aborted = true;
        wake();
    }
}
