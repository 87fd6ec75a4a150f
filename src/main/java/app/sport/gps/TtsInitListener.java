/*
 * When text-to-speech initialisation reports back, this starts the start countdown on the main
 * thread, whatever the status. Status 0, TextToSpeech.SUCCESS, is only logged.
 */
package app.sport.gps;

import android.speech.tts.TextToSpeech;

import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;

import java.util.concurrent.TimeUnit;

import app.util.AppLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final GpsSportActivity activity;

    @Override
    public final void onInit(int status) {
        String message = "OnInitListener:  status = " + status + "";
        AppLogger.INSTANCE.info(message);
        if (status == 0) {
            message = "初始化成功";
            AppLogger.INSTANCE.info(message);
        }

        GpsSportActivity activity = this.activity;
        // intervalRange emits 0 to 3, the first at once and the rest one second apart, feeding
        // CountDownOnNext and then CountDownComplete; the subscription is stored in
        // timerDisposable.
        activity.timerDisposable = io.reactivex.Flowable.intervalRange(0L, 4L, 0L, 1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext(new CountDownOnNext<>(activity)).doOnComplete(new CountDownComplete(activity)).subscribe();
    }

    public TtsInitListener(GpsSportActivity activity) {
        this.activity = activity;
    }
}
