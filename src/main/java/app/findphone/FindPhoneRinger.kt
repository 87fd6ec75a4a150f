/*
 * Rings the phone from a bundled asset on the alarm stream with a looping vibration, then stops
 * itself on a timer. startRingAndVib first clears any earlier ring, then requests transient audio
 * focus through AudioFocusListener, which pauses, resumes or stops this ringer by touching player
 * and vibrator directly. ringtoneAsset has to be set before a ring is started.
 */
package app.findphone

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.telephony.TelephonyManager
import android.util.Log
import java.io.IOException

class FindPhoneRinger(val context: Context) {

    /** The form the Java callers use; the second argument is unused. */
    constructor(context: Context, unused: Any?) : this(context)

    var focusListener: AudioManager.OnAudioFocusChangeListener = AudioFocusListener(this)
    private val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val timeoutHandler = Handler(Looper.getMainLooper())


    var player: MediaPlayer? = null
    var vibrator: Vibrator? = null
    var ringtoneAsset: AssetFileDescriptor? = null

    companion object {
        @JvmField
        var instance: FindPhoneRinger? = null
        val vibratePattern = longArrayOf(500, 500)

        /** The shared ringer, made on first use. */
        @JvmStatic
        fun getInstance(context: Context): FindPhoneRinger? = instance ?: FindPhoneRinger(context).also { instance = it }
    }

    fun startRingAndVib() {
        // Stopping first also drops timers still pending from an earlier ring.
        stopRingAndVib()

        Log.d("FindPhoneAndCall", "applyRingAndVib: ringToneEnabler:true, vibEnabler:true")

        player = MediaPlayer()

        try {
            with(player!!) {
                // ringtoneAsset must be non-null here; the NullPointerException it would raise is
                // not among the caught exceptions.
                this.setDataSource(ringtoneAsset!!.fileDescriptor, ringtoneAsset!!.startOffset, ringtoneAsset!!.length)
                this.isLooping = true
                this.setOnCompletionListener(PlayerCompletionListener(this@FindPhoneRinger))
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, 10, 0)
                this.setAudioStreamType(AudioManager.STREAM_ALARM)
                this.setOnErrorListener(PlayerErrorListener(this@FindPhoneRinger))
                this.prepare()
                audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_ALARM, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                this.start()
            }
        } catch (e: IllegalStateException) {
            Log.e("FindPhoneAndCall", "Media Player IllegalStateException")
            e.printStackTrace()
        } catch (e: IOException) {
            Log.e("FindPhoneAndCall", "Media Player IOException")
            e.printStackTrace()
            player?.release()
            player = null
            return
        }

        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator!!.vibrate(vibratePattern, 0)

        // The 5 s check stops a ring that is still playing through stopRingAndVib, which also
        // removes this 10 s task; the 10 s task runs only if playback had already ended or the
        // player was gone at 5 s.
        timeoutHandler.postDelayed(StopPlaybackTask(this), 10000)
        timeoutHandler.postDelayed({
            player?.let {
                if (it.isPlaying) {
                    stopRingAndVib()
                }
            }
        }, 5000)

    }

    fun stopRingAndVib() {
        Log.d("FindPhoneAndCall", "stopRingAndVib")
        // Removes every pending callback on this handler, including both timeouts.
        timeoutHandler.removeCallbacksAndMessages(null)
        if (player != null) {
            with(player!!) {
                this.stop()
                // Focus is abandoned only when a player existed, matching the request made while
                // starting it.
                audioManager.abandonAudioFocus(focusListener)
                this.release()
                player = null
            }
        }
        if (vibrator != null) {
            vibrator!!.cancel()
            vibrator = null
        }
    }


}
