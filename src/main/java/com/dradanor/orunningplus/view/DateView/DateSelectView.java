package com.dradanor.orunningplus.view.DateView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dradanor.igetgoplus.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * "&lt; date &gt;" bar: the arrows move the shown day, week, month or year (timeModel 0..3) back
 * or forward and report the new date. It does not move past dayEndTime (default: now). With an
 * icon listener a calendar icon is drawn at the right end, showing the icon text.
 */
public class DateSelectView extends View {

    public interface onDateChageListener {
        void OnChage(Date date);
    }

    public interface ClickInterface {
        void onClick(View view);
    }

    private static final int[] STEP = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.YEAR};

    private final float density = getResources().getDisplayMetrics().density;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private Date dayTime = new Date();
    private Date dayEndTime;
    private int timeModel;
    private String iconText = "";
    private onDateChageListener listener;
    private ClickInterface iconListener;

    public DateSelectView(Context context) {
        this(context, null);
    }

    public DateSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DateSelectView);
        timeModel = a.getInt(R.styleable.DateSelectView_timeModel, 0);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setListener(onDateChageListener listener) {
        this.listener = listener;
    }

    public void setIconListeren(ClickInterface iconListener) {
        this.iconListener = iconListener;
        invalidate();
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
        invalidate();
    }

    /** 0 day, 1 week, 2 month, 3 year. */
    public void setTimeModel(int timeModel) {
        this.timeModel = timeModel;
        invalidate();
    }

    public Date getDayTime() {
        return dayTime;
    }

    public void setDayTime(Date dayTime) {
        this.dayTime = dayTime;
        invalidate();
        if (listener != null) listener.OnChage(dayTime);
    }

    public Date getDayEndTime() {
        return dayEndTime;
    }

    public void setDayEndTime(Date dayEndTime) {
        this.dayEndTime = dayEndTime;
        invalidate();
    }

    private Date end() {
        return dayEndTime != null ? dayEndTime : new Date();
    }

    private Date moved(int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(dayTime);
        c.add(STEP[timeModel], amount);
        return c.getTime();
    }

    /** First moment of the period (day, week, month, year) that holds date. */
    private Date periodStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (timeModel == 1) c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        if (timeModel >= 2) c.set(Calendar.DAY_OF_MONTH, 1);
        if (timeModel == 3) c.set(Calendar.MONTH, Calendar.JANUARY);
        return c.getTime();
    }

    private boolean canMoveForward() {
        return !periodStart(moved(1)).after(end());
    }

    private String label() {
        switch (timeModel) {
            case 1:
                SimpleDateFormat f = new SimpleDateFormat("MM/dd", Locale.getDefault());
                Date start = periodStart(dayTime);
                Calendar c = Calendar.getInstance();
                c.setTime(start);
                c.add(Calendar.DAY_OF_MONTH, 6);
                return f.format(start) + " - " + f.format(c.getTime());
            case 2:
                return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(dayTime);
            case 3:
                return new SimpleDateFormat("yyyy", Locale.getDefault()).format(dayTime);
            default:
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayTime);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (44 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float right = iconListener != null ? getWidth() - h : getWidth();
        float a = h / 6;
        float cy = h / 2;
        linePaint.setColor(Color.GRAY);
        canvas.drawLine(h / 2 + a / 2, cy - a, h / 2 - a / 2, cy, linePaint);
        canvas.drawLine(h / 2 - a / 2, cy, h / 2 + a / 2, cy + a, linePaint);
        linePaint.setColor(canMoveForward() ? Color.GRAY : Color.LTGRAY);
        float rx = right - h / 2;
        canvas.drawLine(rx - a / 2, cy - a, rx + a / 2, cy, linePaint);
        canvas.drawLine(rx + a / 2, cy, rx - a / 2, cy + a, linePaint);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        textPaint.setColor(Color.GRAY);
        canvas.drawText(label(), right / 2, baseline, textPaint);
        if (iconListener != null) {
            linePaint.setColor(Color.GRAY);
            float s = h / 4;
            float ix = getWidth() - h / 2;
            rect.set(ix - s, cy - s, ix + s, cy + s);
            canvas.drawRoundRect(rect, s / 4, s / 4, linePaint);
            canvas.drawLine(ix - s / 2, cy - s - a / 2, ix - s / 2, cy - s + a / 2, linePaint);
            canvas.drawLine(ix + s / 2, cy - s - a / 2, ix + s / 2, cy - s + a / 2, linePaint);
            float size = textPaint.getTextSize();
            textPaint.setTextSize(size / 2);
            canvas.drawText(iconText, ix, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            textPaint.setTextSize(size);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
        float h = getHeight();
        float x = event.getX();
        float right = iconListener != null ? getWidth() - h : getWidth();
        if (x > right) {
            if (iconListener != null) iconListener.onClick(this);
        } else if (x < h) {
            change(-1);
        } else if (x > right - h && canMoveForward()) {
            change(1);
        }
        return true;
    }

    private void change(int amount) {
        Date date = moved(amount);
        dayTime = date.after(end()) ? end() : date;
        invalidate();
        if (listener != null) listener.OnChage(dayTime);
    }
}
