package app.dfu.micro.service;

/**
 * Control of a running firmware upload.
 */
public interface DfuController {
    void pause();

    void resume();

    void abort();
}
