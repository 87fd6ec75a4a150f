/*
 * Logs the MediaPlayer error code and stops the given ringer's sound and vibration.
 */
package app.findphone;

import android.media.MediaPlayer;

import app.text.Helpers;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final FindPhoneRinger controller;

    public PlayerErrorListener(FindPhoneRinger controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        Helpers.logDebugConcat("Media Player onError:", i, "FindPhoneAndCall");
        controller.stopRingAndVib();
        // Returning false reports the error as unhandled, so MediaPlayer then also calls its
        // completion listener if one is set.
        return false;
    }
}
