/*
 * Lets the user choose a night or light theme and a display type for a today view, both kept in
 * PreferenceStore under IS_NIGHT and TODAY_TYPE. initView fills the two labels from the stored
 * values. It then wires the theme switch, which saves the choice and restarts from MainActivity,
 * and the ll_row entry, which inflates a popup of three type icons that slides up from the bottom.
 * The icon fields are reassigned each time the popup is built, and updateTypeIcons recolours them.
 * The popup's buttons and icons get listeners that hold this activity. The one popupWindow is
 * reused for every opening and is dismissed in onDestroy.
 */
package com.dradanor.orunningplus.function.display;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.suke.widget.SwitchButton;

import app.text.Helpers;
import app.network.ViewIds;
import app.display.settings.listener.DisplayDismissListener;
import app.display.settings.listener.DisplayTypeOneListener;
import app.display.settings.listener.DisplayTypeListener;
import app.display.settings.listener.DisplayPopupDismissListener;
import app.display.settings.listener.DisplayTypeZeroListener;
import app.display.settings.listener.DisplayTypeTwoListener;
import app.ble.uuid.ActivityStack;
import app.util.AppLogger;
import app.util.PreferenceStore;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DisplaySetActivity extends BaseActivity {
    /**
     * Matches the default 0 passed to both TODAY_TYPE reads in this class.
     */
    public static final int defaultType = 0;

    /**
     * Display names indexed by type value (0 row, 1 circle, 2 card), resolved from the application
     * context when the activity object is constructed.
     */
    public final List<String> typeNames = CollectionsKt.listOf(Helpers.getStringResource(OSportApplciation.getInstance(), R.string.row, "getContext().resources.getString(id)"), Helpers.getStringResource(OSportApplciation.getInstance(), R.string.display_cic, "getContext().resources.getString(id)"), Helpers.getStringResource(OSportApplciation.getInstance(), R.string.display_card, "getContext().resources.getString(id)"));
    /**
     * Memo of view lookups keyed by boxed view id, created on first use by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    public ImageView circleIcon;
    /**
     * -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height; the same sizes are set again each
     * time the popup is prepared.
     */
    public PopupWindow popupWindow = new PopupWindow(-1, -2);
    /**
     * The icon fields below stay null until the popup has been inflated once, and each new
     * inflation replaces them.
     */
    public ImageView rowIcon;
    public ImageView squaresIcon;
    /**
     * Read once when the activity is constructed, while the label in initView reads the preference
     * again; this field's value is the one the popup highlights.
     */
    public int todayType = PreferenceStore.instance.getInt("TODAY_TYPE", 0);

    /**
     * Sets the alpha of the whole activity window: 0.5f dims it while the popup is open, and 1.0f
     * is fully opaque.
     */
    public final void setWindowAlpha(float alpha) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        Window window1 = getWindow();
        window1.setAttributes(attributes);
    }

    /** Marks the icon of the given display type as selected and greys out the others. */
    public final void updateTypeIcons(int type) {
        // A type other than 0, 1 or 2 leaves all three icons as they were; null icon fields, as
        // before the popup is first built, are skipped.
        if (type == 0) {
            ImageView imageView = this.rowIcon;
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.graph_rows_selected);
            }
            ImageView imageView2 = this.circleIcon;
            if (imageView2 != null) {
                imageView2.setImageResource(R.mipmap.graph_circles_gray);
            }
            ImageView imageView3 = this.squaresIcon;
            if (imageView3 != null) {
                imageView3.setImageResource(R.mipmap.graph_squares_gray);
            }
        } else if (type == 1) {
            ImageView imageView4 = this.rowIcon;
            if (imageView4 != null) {
                imageView4.setImageResource(R.mipmap.graph_rows_gray);
            }
            ImageView imageView5 = this.circleIcon;
            if (imageView5 != null) {
                imageView5.setImageResource(R.mipmap.graph_circles_selected);
            }
            ImageView imageView6 = this.squaresIcon;
            if (imageView6 != null) {
                imageView6.setImageResource(R.mipmap.graph_squares_gray);
            }
        } else if (type == 2) {
            ImageView imageView7 = this.rowIcon;
            if (imageView7 != null) {
                imageView7.setImageResource(R.mipmap.graph_rows_gray);
            }
            ImageView imageView8 = this.circleIcon;
            if (imageView8 != null) {
                imageView8.setImageResource(R.mipmap.graph_circles_gray);
            }
            ImageView imageView9 = this.squaresIcon;
            if (imageView9 != null) {
                imageView9.setImageResource(R.mipmap.graph_squares_selected);
            }
        }
    }

    /**
     * Resolves a view once per id and keeps it in the map, so later calls for the same id skip
     * findViewById.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null lookup is stored too, but get then returns null again, so a missing view is
        // searched for on every call.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_display_set;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        // Dismissing before super.onDestroy keeps the popup's window from staying attached to an
        // activity that is going away.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void initView() {
        String string = getString(R.string.settings_display);
        initToolbar(string, true);
        SwitchButton switchButton = (SwitchButton) _$_findCachedViewById(ViewIds.sb_them);
        // The initial state is set before the change listener is attached below, so restoring the
        // saved value does not trigger the theme restart.
        switchButton.setChecked(PreferenceStore.instance.getBoolean("IS_NIGHT", false));
        if (PreferenceStore.instance.getBoolean("IS_NIGHT", false)) {
            ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_them)).setText(R.string.display_night);
        } else {
            ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_them)).setText(R.string.display_light);
        }
        // Maps 0 to the row label, 1 to circle and 2 to card; any other stored value leaves
        // tv_line with its layout text.
        int type = PreferenceStore.instance.getInt("TODAY_TYPE", 0);
        if (type != 0) {
            if (type != 1) {
                if (type == 2) {
                    ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_line)).setText(R.string.display_card);
                }
            } else {
                ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_line)).setText(R.string.display_cic);
            }
        } else {
            ((ThemeTextView) _$_findCachedViewById(ViewIds.tv_line)).setText(R.string.row);
        }
        ((SwitchButton) _$_findCachedViewById(ViewIds.sb_them)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // The new value is stored before the theme refresh and restart, so the rebuilt
                // screens find it already saved.
                PreferenceStore.instance.writeValue("IS_NIGHT", isChecked);
                if (isChecked) {
                    ((ThemeTextView) DisplaySetActivity.this._$_findCachedViewById(ViewIds.tv_them)).setText(R.string.display_night);
                } else {
                    ((ThemeTextView) DisplaySetActivity.this._$_findCachedViewById(ViewIds.tv_them)).setText(R.string.display_light);
                }
                // Apply the new theme by restarting from the main screen
                OSportApplciation.refreshTheme();
                // The ActivityStack finishAll call runs first and MainActivity is opened
                // afterwards, from this activity's context.
                ActivityStack.COMPANION.getInstance().finishAll();
                DisplaySetActivity.this.openActivity(MainActivity.class);
            }
        });
        ((RelativeLayout) _$_findCachedViewById(ViewIds.ll_row)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                CollectionsKt.listOf(DisplaySetActivity.this.getString(R.string.row), DisplaySetActivity.this.getString(R.string.display_cic), DisplaySetActivity.this.getString(R.string.display_card));
                DisplaySetActivity displaySetActivity = DisplaySetActivity.this;
                View inflate = LayoutInflater.from(displaySetActivity).inflate(R.layout.pop_display, null);
                // These fields now point at the views of this inflation, which updateTypeIcons
                // will recolour.
                DisplaySetActivity.this.rowIcon = (ImageView) inflate.findViewById(R.id.iv_row);
                DisplaySetActivity.this.circleIcon = (ImageView) inflate.findViewById(R.id.iv_circle);
                DisplaySetActivity.this.squaresIcon = (ImageView) inflate.findViewById(R.id.iv_squares);
                ((ThemeTextView) inflate.findViewById(R.id.positive)).setOnClickListener(new DisplayTypeListener(displaySetActivity));
                ((ThemeTextView) inflate.findViewById(R.id.negtive)).setOnClickListener(new DisplayDismissListener(displaySetActivity));
                // Each icon gets a type-specific listener that receives this activity; the null
                // checks cover ids missing from pop_display.
                ImageView imageView = DisplaySetActivity.this.rowIcon;
                if (imageView != null) {
                    imageView.setOnClickListener(new DisplayTypeZeroListener(displaySetActivity));
                }
                ImageView imageView2 = DisplaySetActivity.this.circleIcon;
                if (imageView2 != null) {
                    imageView2.setOnClickListener(new DisplayTypeOneListener(displaySetActivity));
                }
                ImageView imageView3 = DisplaySetActivity.this.squaresIcon;
                if (imageView3 != null) {
                    imageView3.setOnClickListener(new DisplayTypeTwoListener(displaySetActivity));
                }
                popupWindow.setContentView(inflate);
                // 16 is SOFT_INPUT_ADJUST_RESIZE.
                popupWindow.setSoftInputMode(16);
                popupWindow.setWidth(-1);
                popupWindow.setHeight(-2);
                // Outside touches together with a focusable popup let a tap outside or the back
                // key dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // With clipping off, the popup window may extend past the screen edges.
                popupWindow.setClippingEnabled(false);
                // Slide the popup in from the bottom
                TranslateAnimation translateAnimation = new TranslateAnimation(2, 0.0f, 2, 0.0f, 2, 1.0f, 2, 0.0f);
                translateAnimation.setInterpolator(new AccelerateInterpolator());
                // Runs for 200 ms and speeds up as it goes.
                translateAnimation.setDuration(200L);
                // A second tap while the popup is visible skips highlighting, showing, animating
                // and dimming.
                if (!popupWindow.isShowing()) {
                    updateTypeIcons(todayType);
                    AppLogger logger = AppLogger.INSTANCE;
                    // Logs the highlighted type, for example "currType 1" when todayType is 1.
                    Helpers.appendAndLog(Helpers.newBuilder("currType "), todayType, logger);
                    // Gravity 81 is BOTTOM | CENTER_HORIZONTAL, anchored to the ll_main view's
                    // window at offset 0, 0.
                    popupWindow.showAtLocation(DisplaySetActivity.this.getView(R.id.ll_main), 81, 0, 0);
                    inflate.startAnimation(translateAnimation);
                    // Dims the activity behind the popup.
                    setWindowAlpha(0.5f);
                }
                // The dismiss listener is set on every tap, even when the popup was already
                // showing, and it receives this activity.
                popupWindow.setOnDismissListener(new DisplayPopupDismissListener(displaySetActivity));
            }
        });
    }
}
