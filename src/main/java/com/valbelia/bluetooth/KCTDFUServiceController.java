/*
 * Adapts a DfuHandler to the DfuController interface by forwarding abort, pause and resume to it,
 * and reads the aborted and paused status directly from the handler's fields on each call.
 */
package com.valbelia.bluetooth;

import androidx.annotation.NonNull;
import app.dfu.micro.service.DfuController;
import app.dfu.micro.service.DfuHandler;

@Deprecated
public class KCTDFUServiceController implements DfuController {
    private DfuHandler handler;

    public boolean isAborted() {
        return handler.aborted;
    }

    public boolean isPaused() {
        return handler.paused;
    }

    /**
     * Every method uses this handler, and this class keeps no state of its own.
     */
    public KCTDFUServiceController(@NonNull DfuHandler handler) {
        this.handler = handler;
    }


    @Override
    public void abort() {
        handler.abort();
    }

    @Override
    public void pause() {
        handler.pause();
    }

    @Override
    public void resume() {
        handler.resume();
    }
}
