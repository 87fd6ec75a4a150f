// Stand-in for PictureSelector 2.x (not served by any registry here): only what this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import java.io.IOException;

/** The picker screen; here only the click handler of its audio preview. */
public class PictureSelectorActivity extends Activity {
    private MediaPlayer mediaPlayer;

    /** A click on the audio preview starts the file at path, or pauses it while it plays. */
    public class AudioOnClick implements View.OnClickListener {
        private final String path;

        public AudioOnClick(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View v) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                Log.e("PictureSelector", "audio " + path, e);
            }
        }
    }
}
