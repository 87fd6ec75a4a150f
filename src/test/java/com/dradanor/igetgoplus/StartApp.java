/*
 * Walks the app from its launcher activity through up to four screens, printing each screen's
 * visible text and saving a PNG of it; it asserts nothing. GraphicsMode NATIVE makes drawing
 * produce real pixels, so the images have content. After each screen, a showing dialog is
 * confirmed through its positive button, and the next explicitly started activity is built from
 * its intent.
 */
package com.dradanor.igetgoplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as its host does: the Application from the manifest, then the LAUNCHER activity,
 * following each screen it opens; prints every screen and its visible text and writes a PNG of it
 * to target/screens/. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // The loop stops after four screens, or earlier when nothing is started or the started
        // intent names no component.
        for (int screen = 0; screen < 4 && activity != null; screen++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            show(activity);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("  dialog: " + text(dialog.getWindow().getDecorView()).trim());
                View ok = dialog.findViewById(R.id.positive);
                if (ok != null) ok.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent with no component is a request to the system, such as opening a link, so
            // its action is printed and the walk ends there.
            if (next == null || next.getComponent() == null) {
                System.out.println(next == null ? "(stays on this screen)" : "  asks the system for: " + next.getAction());
                break;
            }
            activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
    }

    private static void show(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen: " + name);
        System.out.println("  text: " + text(activity.getWindow().getDecorView()).trim());
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the size at least 1, since createBitmap rejects a zero width or
        // height, which an unmeasured view reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Collects text depth-first and skips an invisible view together with everything under it.
     * Each non-empty TextView, buttons included, contributes its text followed by " | ", and it is
     * not searched for children.
     */
    private static String text(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            return t.length() == 0 ? "" : t + " | ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) sb.append(text(g.getChildAt(i)));
        }
        return sb.toString();
    }
}
