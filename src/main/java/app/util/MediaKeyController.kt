/*
 * Simulates hardware media buttons: each method sends a key-down and then a key-up event for one
 * key code through AudioManager.dispatchMediaKeyEvent. One controller is created lazily from the
 * application context and shared through getInstance.
 */
package app.util

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.view.KeyEvent
import com.dradanor.orunningplus.OSportApplciation

class MediaKeyController {
    private val context: Context = OSportApplciation.context
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val packageManager: PackageManager = context.packageManager

    fun sendNextKey() {
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT)
        audioManager.dispatchMediaKeyEvent(event)
        val event1 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)
        audioManager.dispatchMediaKeyEvent(event1)
    }
    fun sendPlayPauseKey() {
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        audioManager.dispatchMediaKeyEvent(event)
        val event1 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)
        audioManager.dispatchMediaKeyEvent(event1)
    }
    fun sendPreviousKey() {
        val event = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        audioManager.dispatchMediaKeyEvent(event)
        val event1 = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PREVIOUS)
        audioManager.dispatchMediaKeyEvent(event1)
    }
    companion object {
        /**
         * The default lazy is synchronized, so concurrent first calls still build only one
         * controller.
         */
        private val instanceLazy: Lazy<MediaKeyController> = lazy() { MediaKeyController() }
        fun getInstance(): MediaKeyController {
            return instanceLazy.value
        }

    }
}
