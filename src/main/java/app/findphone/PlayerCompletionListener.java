/*
 * Stops the given ringer's sound and vibration as soon as the MediaPlayer reports that playback
 * has finished.
 */
package app.findphone;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final FindPhoneRinger controller;

    public PlayerCompletionListener(FindPhoneRinger controller) {
        this.controller = controller;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        controller.stopRingAndVib();
    }
}
