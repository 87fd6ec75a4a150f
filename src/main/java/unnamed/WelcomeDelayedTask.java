package unnamed;

import android.animation.Animator;

import com.dradanor.orunningplus.function.welcome.WelcomeActivity;

import app.util.AppLogger;

/**
 * Runs once the welcome reveal has had its time: stops the two animations and moves on to the next
 * screen. The flag tells the paths apart in the log: 1 when the root check found nothing, 0 when it
 * found root and the reminder was switched off.
 */
public final class WelcomeDelayedTask implements Runnable {
    private final int flag;
    private final WelcomeActivity activity;
    private final Animator fade;
    private final Animator reveal;

    public WelcomeDelayedTask(int flag, WelcomeActivity activity, Animator fade, Animator reveal) {
        this.flag = flag;
        this.activity = activity;
        this.fade = fade;
        this.reveal = reveal;
    }

    @Override
    public void run() {
        AppLogger.log("WelcomeDelayedTask " + flag);
        fade.cancel();
        reveal.cancel();
        WelcomeActivity.navigateNext(activity);
    }
}
