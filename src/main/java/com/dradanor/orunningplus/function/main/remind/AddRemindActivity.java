/*
 * Edits a reminder's type, start time and weekday repeat. The instance initializer creates the
 * presenter, attaches this activity and sets type 3 through setDistance; onStart attaches it again
 * and onStop detaches it. When the intent carries a "remind" RemindBean, initData parses its
 * repeat string into seven day flags. Each flag is pushed to the presenter and the matching day
 * view is painted. initData then loads the start time and marks the matching type icon.
 * initListeners hands this activity, and a tinted drawable for the day views, to each click
 * listener. The presenter calls back into showTime, showRemindTip and showTimePicker.
 */
package com.dradanor.orunningplus.function.main.remind;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.view.PickerView.builder.OptionsPickerBuilder;
import com.dradanor.orunningplus.view.PickerView.view.OptionsPickerView;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.dradanor.orunningplus.view.them.ToolbarTextView;

import app.network.ViewIds;
import h.a.a.a.a.remind.RemindEatClickListener;
import h.a.a.a.a.remind.RemindMedicineClickListener;
import h.a.a.a.a.remind.RemindMeetingClickListener;
import h.a.a.a.a.remind.RemindOptionsSelectListener;
import h.a.a.a.a.remind.RemindSaveClickListener;
import h.a.a.a.a.remind.RemindSleepClickListener;
import h.a.a.a.a.remind.RemindSportClickListener;
import h.a.a.a.a.remind.RemindCloseClickListener;
import h.a.a.a.a.remind.RemindWakeClickListener;
import h.a.a.a.a.remind.RepeatFridayClickListener;
import h.a.a.a.a.remind.RepeatMondayClickListener;
import h.a.a.a.a.remind.RepeatSaturdayClickListener;
import h.a.a.a.a.remind.RepeatSundayClickListener;
import h.a.a.a.a.remind.RepeatThursdayClickListener;
import h.a.a.a.a.remind.RepeatTuesdayClickListener;
import h.a.a.a.a.remind.RepeatWednesdayClickListener;
import app.remind.alarm.SportView;
import app.remind.alarm.RemindPresenter;
import app.remind.alarm.SportPresenter;
import app.mvp.base.Presenter;
import app.util.AppLogger;

import java.util.HashMap;
import java.util.List;

public final class AddRemindActivity extends BaseActivity implements SportPresenter {
    /**
     * Created in the instance initializer as a RemindPresenter and exposed through getPresenter;
     * onStart casts it back to RemindPresenter to attach.
     */
    public SportView presenter;
    /**
     * Starts true to match the default type 3 set in the initializer, which initData's switch maps
     * to the sport icon.
     */
    public boolean isSportType = true;
    /**
     * The six type flags are meant to have at most one set: resetTypeSelection clears all of them
     * before initData sets the one matching the bean's type.
     */
    public boolean isSleepType;
    public boolean isEatType;
    public boolean isMedicineType;
    public boolean isWakeType;
    public boolean isMeetingType;
    /**
     * The seven day flags are filled from the bean's repeat string in initData and otherwise
     * default to false.
     */
    public boolean isMonday;
    public boolean isTuesday;
    public boolean isWednesday;
    public boolean isThursday;
    public boolean isFriday;
    public boolean isSaturday;
    public boolean isSunday;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_remind;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        // Without a "remind" extra nothing is loaded, and the defaults from the initializer stay:
        // type 3, no repeat days, no start time from a bean.
        RemindBean it = (RemindBean)this.getIntent().getParcelableExtra("remind");
        if (it != null) {
            // one flag character per weekday, starting with Sunday
            CharSequence repeat = it.getRepeat();
            // The repeat string must hold at least seven characters, or subSequence throws. Only
            // the character "1" turns a day on. For example, "0100010" sets isMonday (index 1) and
            // isFriday (index 5) and clears the other five.
            CharSequence day = repeat.subSequence(0, 1).toString();
            this.isSunday = "1".equals(day);
            day = repeat.subSequence(1, 2).toString();
            this.isMonday = "1".equals(day);
            day = repeat.subSequence(2, 3).toString();
            this.isTuesday = "1".equals(day);
            day = repeat.subSequence(3, 4).toString();
            this.isWednesday = "1".equals(day);
            day = repeat.subSequence(4, 5).toString();
            this.isThursday = "1".equals(day);
            day = repeat.subSequence(5, 6).toString();
            this.isFriday = "1".equals(day);
            day = repeat.subSequence(6, 7).toString();
            this.isSaturday = "1".equals(day);
            AppLogger.INSTANCE.log("showReminderDays  isRepeatTue " + this.isTuesday + "  " + repeat);
            Context context = OSportApplciation.getContext();
            // One tinted drawable is built here and reused as the background of every selected day
            // view in this method.
            Drawable selectedBg = ContextCompat.getDrawable(context, R.mipmap.reminder_custom_select);
            selectedBg.setTint(ContextCompat.getColor(OSportApplciation.getContext(), R.color.remind_repeat_selected));
            // Each day sets the presenter value (1 or 0) and the view background together, so the
            // saved repeat and the visible state agree. The presenter's day setters run Sunday to
            // Saturday: setCalories, setSportType, setStepCount, setGpsSignal, showStartDelay,
            // setSportMode, updateDuration.
            if (this.isSunday) {
                // Day views that are on get the tinted drawable. Days that are off get the
                // unselected image and 0, so a reused screen cannot keep an older selection.
                this.presenter.setCalories(1);
                TextView sunView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_sun);
                sunView.setBackground(selectedBg);
            } else {
                this.presenter.setCalories(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_sun)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            if (this.isMonday) {
                this.presenter.setSportType(1);
                TextView monView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_mon);
                monView.setBackground(selectedBg);
            } else {
                this.presenter.setSportType(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_mon)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            if (this.isTuesday) {
                this.presenter.setStepCount(1);
                TextView tueView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_tue);
                tueView.setBackground(selectedBg);
            } else {
                this.presenter.setStepCount(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_tue)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            if (this.isWednesday) {
                this.presenter.setGpsSignal(1);
                TextView wedView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_wed);
                wedView.setBackground(selectedBg);
            } else {
                this.presenter.setGpsSignal(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_wed)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            if (this.isThursday) {
                this.presenter.showStartDelay(1);
                TextView thuView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_thu);
                thuView.setBackground(selectedBg);
            } else {
                this.presenter.showStartDelay(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_thu)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            if (this.isFriday) {
                this.presenter.setSportMode(1);
                TextView friView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_fri);
                friView.setBackground(selectedBg);
            } else {
                this.presenter.setSportMode(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_fri)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            if (this.isSaturday) {
                this.presenter.updateDuration(1);
                TextView satView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_sat);
                satView.setBackground(selectedBg);
            } else {
                this.presenter.updateDuration(0);
                ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_sat)).setBackgroundResource(R.mipmap.reminder_custom_unselect);
            }

            // The hour and minute are passed as plain decimal strings without padding, e.g. 7 and
            // 5 become "7" and "5".
            this.presenter.setValueWithUnit(String.valueOf(it.getStartHour()), String.valueOf(it.getStartMinute()));
            int typeValue = it.getType();
            // Clearing first means only the case below marks a type. A type outside 1 to 6 falls
            // through to default and leaves all six icons unselected and every flag false.
            this.resetTypeSelection();
            ImageView typeView;
            int imageRes;
            switch(typeValue) {
                case 1:
                    this.isWakeType = true;
                    typeView = (ImageView)this.getCachedView(ViewIds.img_add_reminders_wake);
                    imageRes = R.mipmap.type_wakeup_select;
                    typeView.setImageResource(imageRes);
                    break;
                case 2:
                    this.isMeetingType = true;
                    typeView = (ImageView)this.getCachedView(ViewIds.img_add_reminders_meeting);
                    imageRes = R.mipmap.type_meeting_select;
                    typeView.setImageResource(imageRes);
                    break;
                case 3:
                    this.isSportType = true;
                    typeView = (ImageView)this.getCachedView(ViewIds.img_add_reminders_sport);
                    imageRes = R.mipmap.type_sport_select;
                    typeView.setImageResource(imageRes);
                    break;
                case 4:
                    this.isEatType = true;
                    typeView = (ImageView)this.getCachedView(ViewIds.img_add_reminders_eat);
                    imageRes = R.mipmap.type_eat_select;
                    typeView.setImageResource(imageRes);
                    break;
                case 5:
                    this.isMedicineType = true;
                    typeView = (ImageView)this.getCachedView(ViewIds.img_add_reminders_medicine);
                    imageRes = R.mipmap.type_medcine_select;
                    typeView.setImageResource(imageRes);
                    break;
                case 6:
                    this.isSleepType = true;
                    typeView = (ImageView)this.getCachedView(ViewIds.img_add_reminders_sleep);
                    imageRes = R.mipmap.type_sleep_select;
                    typeView.setImageResource(imageRes);
                    break;
                default:
                    break;
            }

            // The bean's type goes to setDistance, the same call the initializer makes with the
            // default 3, so the presenter ends up holding the loaded type.
            Integer remindType = it.getType();
            this.presenter.setDistance(remindType);
        }

    }

    @Override
    public void initListeners() {
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_time)).setOnClickListener(new RemindSaveClickListener(this)); // opens the time picker
        ((ToolbarTextView)this.getCachedView(ViewIds.tv_save)).setOnClickListener(new RemindCloseClickListener(this)); // saves, then closes
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_sport)).setOnClickListener(new RemindSportClickListener(this));
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_sleep)).setOnClickListener(new RemindSleepClickListener(this));
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_eat)).setOnClickListener(new RemindEatClickListener(this));
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_medicine)).setOnClickListener(new RemindMedicineClickListener(this));
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_wake)).setOnClickListener(new RemindWakeClickListener(this));
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_meeting)).setOnClickListener(new RemindMeetingClickListener(this));

        // initListeners builds its own tinted drawable and shares it across all seven day
        // listeners.
        Context context = OSportApplciation.getContext();
        Drawable selectedBg = ContextCompat.getDrawable(context, R.mipmap.reminder_custom_select);
        selectedBg.setTint(ContextCompat.getColor(OSportApplciation.getContext(), R.color.remind_repeat_selected));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_sun)).setOnClickListener(new RepeatSundayClickListener(this, selectedBg));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_mon)).setOnClickListener(new RepeatMondayClickListener(this, selectedBg));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_tue)).setOnClickListener(new RepeatTuesdayClickListener(this, selectedBg));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_wed)).setOnClickListener(new RepeatWednesdayClickListener(this, selectedBg));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_thu)).setOnClickListener(new RepeatThursdayClickListener(this, selectedBg));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_fri)).setOnClickListener(new RepeatFridayClickListener(this, selectedBg));
        ((ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_repeat_sat)).setOnClickListener(new RepeatSaturdayClickListener(this, selectedBg));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Attaching on every start pairs with the detach in onStop. The cast is needed because the
     * field is declared as SportView.
     */
    @Override
    public void onStart() {
        super.onStart();
        ((RemindPresenter) this.presenter).attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching here balances the attach in onStart, so each start and stop cycle leaves the
        // presenter with a single attach and detach.
        Presenter basePresenter = this.presenter;
        basePresenter.detachView();
    }

    @Override
    public void showTime(String time) {
        // Callback from the presenter; the text goes into the same view whose click opens the time
        // picker.
        TextView timeView = (ThemeTextView)this.getCachedView(ViewIds.tv_reminder_add_time);
        timeView.setText(time);
    }

    @Override
    public void showRemindTip() {
        // Callback from the presenter that shows the remainder_tip string as a toast.
        String tip = this.getString(R.string.remainder_tip);
        showToast(tip);
    }

    public final SportView getPresenter() {
        return this.presenter;
    }

    /**
     * The same hours and minutes lists feed both the selection listener and the picker columns, so
     * a chosen index maps back into those lists. position1 and position2 are the indices selected
     * when the picker opens.
     */
    @Override
    public void showTimePicker(List<String> hours, List<String> minutes, int position1, int position2) {
        String title = this.getString(R.string.sport_chart_time);
        OptionsPickerBuilder builder = new OptionsPickerBuilder(this, new RemindOptionsSelectListener(this, hours, minutes)).setTitleColor(this.getThemeTitleColor())
                .setSubmitColor(this.getThemeColor()).setCancelColor(this.getThemeColor()).setTitleText(title);
        Window window = this.getWindow();
        // The picker is attached to the activity's content frame, and its title, buttons and
        // background take their colours from the theme getters.
        OptionsPickerView pickerView = builder.setDecorView((ViewGroup) window.getDecorView().findViewById(android.R.id.content))
                .setSubmitText(this.getString(R.string.ok)).setCancelText(this.getString(R.string.button_cancel))
                .setTitleBgColor(this.getThemeBackgroundColor()).setBgColor(this.getThemeBackgroundColor()).build();
        // Only two lists are supplied; null goes in as the third.
        pickerView.setNPicker(hours, minutes, null);
        pickerView.setSelectOptions(position1, position2);
        pickerView.show();
    }

    /**
     * Sets all six type flags to false and shows each type icon in its unselected image. initData
     * calls it before marking the bean's type.
     */
    public final void resetTypeSelection() {
        this.isSportType = false;
        this.isSleepType = false;
        this.isEatType = false;
        this.isMedicineType = false;
        this.isWakeType = false;
        this.isMeetingType = false;
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_sport)).setImageResource(R.mipmap.type_sport_unselect);
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_sleep)).setImageResource(R.mipmap.type_sleep_unselect);
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_eat)).setImageResource(R.mipmap.type_eat_unselect);
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_medicine)).setImageResource(R.mipmap.type_medcine_unselect);
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_wake)).setImageResource(R.mipmap.type_wakeup_unselect);
        ((ImageView)this.getCachedView(ViewIds.img_add_reminders_meeting)).setImageResource(R.mipmap.type_meeting_unselect);
    }

    /**
     * Activity-level version of the fragment's view cache. Ids are boxed keys, and a stored null
     * result is searched for again on the next call because get returns null either way.
     */
    public View getCachedView(int i) {
        if(viewCache == null)
            viewCache = new HashMap<>();
        View view = (View) viewCache.get(i);
        if(view == null) {
            view = findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
    /**
     * Has no initializer, so it stays null until the first getCachedView call creates it.
     */
    public HashMap viewCache;

    {
        // Runs during construction, before onCreate. The presenter therefore exists and is
        // attached, with type 3, before initData or any listener can use it.
        RemindPresenter presenterImpl = new RemindPresenter();
        this.presenter = presenterImpl;
        presenterImpl.attachView(this);
        this.presenter.setDistance(3);
    }
}
