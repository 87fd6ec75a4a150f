package com.valbelia.bluetooth;

import androidx.annotation.NonNull;
import app.dfu.micro.service.DfuController;
import app.dfu.micro.service.DfuHandler;

/**
 * Forwards abort, pause and resume to the wrapped DfuHandler; state is read from its fields each
 * time, never cached here.
 */
@Deprecated
public class KCTDFUServiceController implements DfuController {
    private DfuHandler dfuController;

    public boolean isAborted() {
        return dfuController.aborted;
    }

    public boolean isPaused() {
        return dfuController.paused;
    }

    /**
     * The handler must be non-null, because every method dereferences it.
     */
    public KCTDFUServiceController(@NonNull DfuHandler manager) {
        this.dfuController = manager;
    }


    @Override
    public void abort() {
        dfuController.abort();
    }

    @Override
    public void pause() {
        dfuController.pause();
    }

    @Override
    public void resume() {
        dfuController.resume();
    }
}
