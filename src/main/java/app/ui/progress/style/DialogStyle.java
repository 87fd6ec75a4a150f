package app.ui.progress.style;

import android.graphics.Color;

/**
 * Look of the progress dialog: a dark rounded box with a white wheel and white text. Sizes are
 * in dp.
 */
public class DialogStyle {
    public int backgroundColor = Color.parseColor("#b2000000");
    public float cornerRadius = 6f;
    public int progressColor = Color.WHITE;
    public float progressWidth = 2f;
    public int textColor = Color.WHITE;
}
