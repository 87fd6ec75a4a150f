/*
 * Reacts to audio focus changes for the find-phone ringer by reaching into its player and vibrator
 * fields: regained focus resumes ringing and restarts vibration, a loss pauses both, and the
 * remaining listed states stop everything through stopRingAndVib.
 */
package app.findphone

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import android.util.Log
import app.text.Helpers

class AudioFocusListener(val ringer: FindPhoneRinger) : AudioManager.OnAudioFocusChangeListener {


    override fun onAudioFocusChange(focusChange: Int) {
        Helpers.logDebugConcat("onAudioFocusChange:", focusChange, "FindPhoneAndCall")
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Log.d("FindPhoneAndCall", "replayRingAndVib")
                ringer.player?.start()
                ringer.vibrator = ringer.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // Repeat index 0 loops the whole 500 ms off, 500 ms on pattern until it is
                // cancelled.
                ringer.vibrator!!.vibrate(FindPhoneRinger.vibratePattern, 0)
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS -> {
                Log.d("FindPhoneAndCall", "pauseRingAndVib")
                ringer.player?.pause()
                if (ringer.vibrator != null) {
                    ringer.vibrator!!.cancel()
                    ringer.vibrator = null
                }
            }
            // Focus values not listed fall through with no action.
            AudioManager.AUDIOFOCUS_NONE, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT -> ringer.stopRingAndVib()
        }
    }

}
