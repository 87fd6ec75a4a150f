/*
 * Shows and edits one reminder for the connected band, with the kind taken from the "RemindType"
 * intent extra. initView reads the first matching stored RemindBean from Realm into the activity's
 * fields and shows its times and interval. It then wires the time and interval rows to a shared
 * options picker, whose ReminderOptionsListener gets the activity and a picker type code. The save
 * button copies the fields into the bean, stores it by type, passes it to the holder's BLE sender
 * where one exists, and closes the screen. An event-bus message re-runs initView, and views are
 * looked up through a per-activity cache.
 */
package com.dradanor.orunningplus.function.advanced;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.base.BaseActivity;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.view.PickerView.builder.OptionsPickerBuilder;
import com.dradanor.orunningplus.view.PickerView.view.OptionsPickerView;
import com.dradanor.orunningplus.view.them.ThemeTextView;
import com.dradanor.orunningplus.view.them.ToolbarTextView;
import com.suke.widget.SwitchButton;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import app.network.ViewIds;
import app.device.BleCommandSender;
import app.device.sync.UserDeviceManager;
import app.device.sync.BleTypeThreeQuery;
import app.device.sync.BleTypeTwoQuery;
import app.device.sync.BleTypeZeroQuery;
import app.device.sync.BleAddressType6Query;
import app.util.AppLogger;
import app.text.Helpers;
import app.device.sync.AppCameraHolder;
import app.event.MessageEvent;
import app.reminder.ReminderOptionsListener;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Lazy;

/**
 * The fields hold the editing state between initView, the picker listener and the save click, so a
 * value picked or loaded here is what the save click writes.
 */
public final class ReminderSetActivity extends BaseActivity {
    /**
     * Switch state: loaded from the stored bean, changed by the switch listener and written to the
     * bean on save.
     */
    public boolean isOpen;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public RemindBean remind;
    /**
     * Lazily created map from view id to the view found for it, filled by findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Picker type codes passed to ReminderOptionsListener, 1 for the start row and 2 for the end
     * row; the interval picker passes 0.
     */
    public final int startType = 1;
    public final int endType = 2;
    /** The start and end times last picked, as shown in their rows. */
    public String startTimeText;
    public String endTimeText;

    {
        new Date();
    }

    /**
     * Stays null when a stored reminder has no interval, which hides the interval row.
     */
    public Integer interval = 0;
    public String startTime = "0:0";
    public String endTime = "0:0";
    /**
     * Unit strings, resolved once from the application context, that go after the numbers shown in
     * the rows.
     */
    public final String hourUnit = Helpers.getResString(OSportApplciation.getInstance(), R.string.time_unit_h, "getContext().resources.getString(id)");
    public final String minuteUnit = Helpers.getResString(OSportApplciation.getInstance(), R.string.minuteshort, "getContext().resources.getString(id)");
    /**
     * Reminder kind from the intent; it picks the title, the stored record to load, the save
     * branch and the interval choices.
     */
    public int remindType = 0;
    /**
     * Saved as the bean's threshold on every save; nothing on this screen changes it.
     */
    public int threshold = 100;
    public final String repeat = "1111111";

    /**
     * Builds and shows a picker over the activity's content view; the listener gets the picker
     * type, both option lists and both labels so it can turn the chosen indexes into values.
     */
    public static final void showOptionsPicker(ReminderSetActivity activity, String title, int pickerType, List options1, List options2, List options3, int option1, int option2, String label1, String label2) {
        activity.getString(R.string.time_unit_h);
        activity.getString(R.string.minuteshort);
        // setSelectOptions makes option1 and option2 the initially selected indexes; for the time
        // pickers these are the current hour and minute, which equal their indexes because the
        // lists start at "00".
        OptionsPickerBuilder builder = new OptionsPickerBuilder(activity, new ReminderOptionsListener(activity, pickerType, options1, label2, options2, label1)).setTitleColor(activity.getThemeTitleColor()).setSubmitColor(activity.getThemeColor()).setCancelColor(activity.getThemeColor()).setTitleText(title).setSubmitText(activity.getString(R.string.ok)).setCancelText(activity.getString(R.string.button_cancel)).setSelectOptions(option1, option2).setLabels(label1, label2, null).isCenterLabel(true).setTextColorCenter(activity.getThemeColor());
        Window window = activity.getWindow();
        OptionsPickerView pickerView = builder.setDecorView((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).setTitleBgColor(activity.getBgColor()).setBgColor(activity.getBgColor()).build();
        // With options2 null, as the interval picker passes, only one wheel has items; the third
        // wheel is always null.
        pickerView.setNPicker(options1, options2, null);
        pickerView.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onGetEvent(MessageEvent messageEvent) {
        // Only the "UPDATE_TYPE_REMIND" message matters; initView reloads the stored reminder and
        // sets up the rows again, and any exception is logged rather than thrown from the event
        // handler.
        if (Objects.equals(messageEvent.messageType, "UPDATE_TYPE_REMIND")) {
            try {
                initView();
            } catch (Exception ex) {
                AppLogger.INSTANCE.log("闹钟状态刷新失败  " + ex);
            }
        }
    }

    @Override // com.dradanor.orunningplus.base.BaseActivity
    public int getLayoutId() {
        return R.layout.activity_reminder_set;
    }

    @Override // com.dradanor.orunningplus.base.BaseActivity
    public void initData() {
    }

    @Override // com.dradanor.orunningplus.base.BaseActivity
    public void initListeners() {
    }

    @Override // com.dradanor.orunningplus.base.BaseActivity
    @SuppressLint("SetTextI18n")
    public void initView() {
        // Without the extra the screen acts as type 0.
        this.remindType = getIntent().getIntExtra("RemindType", 0);
        ((ToolbarTextView) findCachedViewById(ViewIds.ttv_save)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                int type = remindType;
                // Types 9 and 10 skip all storing and sending, so their save button only closes
                // the screen.
                if (!(type == 10 || type == 9)) {
                    UserDeviceManager instance = UserDeviceManager.instance;
                    String bleMac = Helpers.getCurrentBleMac();
                    // When nothing was loaded a new bean is made, so the save builds a record from
                    // the screen's fields alone.
                    if (remind == null) {
                        remind = new RemindBean();
                    }
                    remind.setBleMac(bleMac);
                    remind.setRemind(true);
                    // Type 1 is set here for every kind; the branches below then set each kind's
                    // own type, while a kind no branch handles is neither stored nor sent.
                    Helpers.setRemindType(remind, 1);
                    remind.setOpen(isOpen);
                    remind.setRepeat(repeat);
                    remind.setStartHour(startHour);
                    remind.setStartMinute(startMinute);
                    remind.setEndHour(endHour);
                    remind.setEndMinute(endMinute);
                    remind.setInterval(interval);
                    remind.setThreshold(threshold);
                    AppLogger logger = AppLogger.INSTANCE;
                    logger.log("saveRemind  " + remind + ' ');
                    int savedType = ReminderSetActivity.this.remindType;
                    if (savedType == 0) {
                        Helpers.setRemindType(remind, 0);
                        AppCameraHolder holderInstance = AppCameraHolder.instance;
                        AppCameraHolder holder = AppCameraHolder.getInstance();
                        RemindBean reminds = remind;
                        // For types 0, 2, 3 and 6 the records picked by the query object are
                        // deleted first, then the bean is saved and handed to the sender when it
                        // exists; with no sender the record is stored but nothing goes to the
                        // device.
                        RealmExtensionsKt.delete(new RemindBean(), new BleTypeZeroQuery(holder));
                        RealmExtensionsKt.save(reminds);
                        logger.log("保存 " + reminds);
                        BleCommandSender sender = holder.bleSender;
                        if (sender != null) {
                            sender.editRemind(reminds); // the sedentary slot
                        }
                    } else if (savedType == 1) {
                        Helpers.setRemindType(remind, 1);
                        AppCameraHolder holderInstance = AppCameraHolder.instance;
                        AppCameraHolder holder = AppCameraHolder.getInstance();
                        // Types 1 and 8 hand the bean to the holder's saveRemind instead of using
                        // Realm and the sender directly.
                        holder.saveRemind(remind);
                    } else if (savedType == 2) {
                        Helpers.setRemindType(remind, 2);
                        AppCameraHolder holderInstance = AppCameraHolder.instance;
                        AppCameraHolder holder = AppCameraHolder.getInstance();
                        RemindBean reminds = remind;
                        RealmExtensionsKt.delete(new RemindBean(), new BleTypeTwoQuery(holder));
                        RealmExtensionsKt.save(reminds);
                        logger.log("保存 " + reminds);
                        BleCommandSender sender = holder.bleSender;
                        if (sender != null) {
                            sender.updateRemind(reminds); // the drinking slot
                        }
                    } else if (savedType == 3) {
                        Helpers.setRemindType(remind, 3);
                        AppCameraHolder holderInstance = AppCameraHolder.instance;
                        AppCameraHolder holder = AppCameraHolder.getInstance();
                        RemindBean reminds = remind;
                        RealmExtensionsKt.delete(new RemindBean(), new BleTypeThreeQuery(holder));
                        RealmExtensionsKt.save(reminds);
                        logger.log("保存 " + reminds);
                        BleCommandSender sender = holder.bleSender;
                        if (sender != null) {
                            sender.disableRemind(reminds); // the do-not-disturb slot
                        }
                    } else if (savedType == 6) {
                        Helpers.setRemindType(remind, 6);
                        AppCameraHolder holderInstance = AppCameraHolder.instance;
                        AppCameraHolder holder = AppCameraHolder.getInstance();
                        RemindBean reminds = remind;
                        RealmExtensionsKt.delete(new RemindBean(), new BleAddressType6Query(holder));
                        RealmExtensionsKt.save(reminds);
                        logger.log("保存 " + reminds);
                        BleCommandSender sender = holder.bleSender;
                        if (sender != null) {
                            sender.deleteRemind(reminds); // the temperature slot
                        }
                    } else if (!(savedType == 7 || savedType != 8)) {
                        Helpers.setRemindType(remind, 8);
                        AppCameraHolder holderInstance = AppCameraHolder.instance;
                        AppCameraHolder holder = AppCameraHolder.getInstance();
                        holder.saveRemind(remind);
                    }
                }
                // Runs on every path, including 9, 10 and kinds with no branch.
                finish();
            }
        });
        int switchId = ViewIds.tb_time_setting_switch;
        ((SwitchButton) findCachedViewById(switchId)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // Only the field changes; nothing is saved until the save button is pressed.
                ReminderSetActivity.this.isOpen = isChecked;
            }
        });

        // Realm filter used by the load below: same BLE address as the current device, marked as a
        // reminder, and of this screen's type.
        final class ReminderFilter extends Lambda implements Function1 {
            @Override
            public Object invoke(Object receiver) {
                RealmQuery query = (RealmQuery) receiver;
                UserDeviceManager instance = UserDeviceManager.instance;
                query.equalTo("bleMac", UserDeviceManager.getInstance().getDeviceInfo().getBleAddress());
                query.equalTo("remind", Boolean.TRUE);
                query.equalTo("type", ReminderSetActivity.this.remindType);
                return Unit.INSTANCE;
            }

            public ReminderFilter() {
                super(1);
            }
        }

        // An empty result leaves the default field values and the rows without text; only the
        // title and pickers are set up.
        List reminds = RealmExtensionsKt.query(new RemindBean(), new ReminderFilter());
        if (!reminds.isEmpty()) {
            // Only the first match is used if several records pass the filter.
            this.remind = (RemindBean) kotlin.collections.CollectionsKt.first(reminds);
            AppLogger.INSTANCE.log("显示提醒信息   " + this.remind);
            if (this.remind != null) {
                this.isOpen = this.remind.getOpen();
                Integer savedStartHour = this.remind.getStartHour();
                // Null times from the bean become 0, so a partly filled record shows as 0 h 0 min.
                this.startHour = savedStartHour != null ? savedStartHour.intValue() : 0;
                Integer savedEndHour = this.remind.getEndHour();
                this.endHour = savedEndHour != null ? savedEndHour.intValue() : 0;
                Integer savedStartMinute = this.remind.getStartMinute();
                this.startMinute = savedStartMinute != null ? savedStartMinute.intValue() : 0;
                Integer savedEndMinute = this.remind.getEndMinute();
                this.endMinute = savedEndMinute != null ? savedEndMinute.intValue() : 0;
                // Copied as is, so a stored null interval replaces the default 0 and hides the
                // interval row below.
                this.interval = this.remind.getInterval();
            }
            SwitchButton switchButton = (SwitchButton) findCachedViewById(switchId);
            switchButton.setChecked(this.isOpen);
            // Visibility 8 is View.GONE and 0 is View.VISIBLE.
            if (this.interval == null) {
                RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(ViewIds.rl_interval);
                relativeLayout.setVisibility(8);
            } else {
                ThemeTextView intervalView = (ThemeTextView) findCachedViewById(ViewIds.tv_time_interval);
                intervalView.setText(this.interval + " " + this.minuteUnit);
            }
            ThemeTextView startView = (ThemeTextView) findCachedViewById(ViewIds.tv_time_start);
            startView.setText(this.startHour + " " + this.hourUnit + " " + this.startMinute + " " + this.minuteUnit);
            ThemeTextView endView = (ThemeTextView) findCachedViewById(ViewIds.tv_time_end);
            endView.setText(this.endHour + " " + this.hourUnit + " " + this.endMinute + " " + this.minuteUnit);
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(ViewIds.ll_remind_simple);
            // A loaded reminder shows the simple layout and hides the date row; device checks at
            // the end may hide the simple layout again.
            linearLayout.setVisibility(0);
            RelativeLayout dateLayout = (RelativeLayout) findCachedViewById(ViewIds.rl_date);
            dateLayout.setVisibility(8);
        }
        int type = this.remindType;
        String title = "";
        if (type == 0) {
            title = getString(R.string.settings_sedentary);
        } else if (type == 1) {
            title = getString(R.string.settings_hr);
        } else if (type == 2) {
            title = getString(R.string.settings_drinking);
        } else if (type == 3) {
            // The do-not-disturb kind hides the interval row whether or not a record was loaded.
            RelativeLayout intervalLayout = (RelativeLayout) findCachedViewById(ViewIds.rl_interval);
            intervalLayout.setVisibility(8);
            title = getString(R.string.settings_disturb);
        } else if (type == 6) {
            title = getString(R.string.settings_temp);
        } else if (type == 8) {
            title = getString(R.string.setting_healthy);
        } else if (type == 9) {
            title = getString(R.string.reminders_medicine);
        } else if (type == 10) {
            title = getString(R.string.reminders_meeting);
        }
        ArrayList hourList = new ArrayList();
        ArrayList minuteList = new ArrayList();
        ArrayList intervalList = new ArrayList();
        // Default interval choices are 30, 40 … 120, ten entries in all.
        for (int i = 3; i <= 12; i++) {
            intervalList.add(String.valueOf(i * 10));
        }
        // One loop fills minutes "00" to "59" and hours "00" to "23", padding single digits with a
        // leading zero.
        for (int i = 0; i <= 59; i++) {
            minuteList.add((i > 9 ? "" : "0") + i);
            if (i < 24) {
                hourList.add((i > 9 ? "" : "0") + i);
            }
        }
        TextView typeView = (ThemeTextView) findCachedViewById(ViewIds.tv_time_setting_type);
        typeView.setText(title);
        initToolbar(title, true);
        // Ref holders let the click listeners read these indexes; secondIndex stays 0 and is
        // passed as the unused second selection of the interval picker.
        Ref.IntRef intervalIndex = new Ref.IntRef();
        intervalIndex.element = 0;
        Ref.IntRef secondIndex = new Ref.IntRef();
        secondIndex.element = 0;
        String hourLabel = getString(R.string.time_unit_h);
        String minuteLabel = getString(R.string.minuteshort);
        RemindBean remindBean = this.remind;
        // With no loaded bean the interval picker opens on its first entry.
        if (remindBean != null) {
            Integer savedInterval = remindBean.getInterval();
            if (savedInterval != null) {
                int intValue = savedInterval.intValue();
                Lazy lazyInstance = UserDeviceManager.instanceDelegate;
                if (Objects.equals(UserDeviceManager.getInstance().getDeviceInfo().getDeviceType(), "DEVICE_CRP")) {
                    // On DEVICE_CRP the stored interval maps to a picker index as value / 60 - 1,
                    // so 120 gives index 1. Elsewhere it is (value - 30) / 10, so 30 gives index 0.
                    intValue = intValue / 60 - 1;
                } else {
                    intValue = (intValue - 30) / 10;
                }
                // The index is not checked against the list size.
                intervalIndex.element = intValue;
            }
        }
        // The listener keeps a reference to intervalList itself, so replacing its contents at the
        // end of initView changes what the picker shows without a new listener.
        final View.OnClickListener intervalListener = new View.OnClickListener() {
            public final void onClick(View view) {
                ReminderSetActivity activity = ReminderSetActivity.this;
                String pickerTitle = activity.getString(R.string.remind_interval);
                ReminderSetActivity.showOptionsPicker(activity, pickerTitle, 0, intervalList, null, null, intervalIndex.element, secondIndex.element, "", minuteLabel);
            }
        };
        ((ThemeTextView) findCachedViewById(ViewIds.tv_time_interval)).setOnClickListener(intervalListener);
        ((ThemeTextView) findCachedViewById(ViewIds.tv_time_start)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ReminderSetActivity activity = ReminderSetActivity.this;
                String pickerTitle = activity.getString(R.string.remind_star);
                ReminderSetActivity outer = ReminderSetActivity.this;
                // The start and end pickers open on the current field values, so they reflect
                // earlier picks and not only the stored record.
                ReminderSetActivity.showOptionsPicker(activity, pickerTitle, outer.startType, hourList, minuteList, null, outer.startHour, outer.startMinute, hourLabel, minuteLabel);
            }
        });
        ((ThemeTextView) findCachedViewById(ViewIds.tv_time_end)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ReminderSetActivity activity = ReminderSetActivity.this;
                String pickerTitle = activity.getString(R.string.remind_end);
                ReminderSetActivity outer = ReminderSetActivity.this;
                ReminderSetActivity.showOptionsPicker(activity, pickerTitle, outer.endType, hourList, minuteList, null, outer.endHour, outer.endMinute, hourLabel, minuteLabel);
            }
        });
        Lazy lazyInstance = UserDeviceManager.instanceDelegate;
        String deviceType = UserDeviceManager.getInstance().getDeviceInfo().getDeviceType();
        // Only DEVICE_CRP and DEVICE_ZH change the interval choices or the layout; other devices
        // keep the defaults.
        if (Objects.equals(deviceType, "DEVICE_CRP") || Objects.equals(deviceType, "DEVICE_ZH")) {
            int currentType = remindType;
            // Type 1 on either device, and type 0 on DEVICE_CRP, fall through to hide the simple
            // layout; every other type returns inside this block.
            if (currentType != 1) {
                if (currentType == 0) {
                    if (!Objects.equals(deviceType, "DEVICE_CRP")) {
                        // On DEVICE_ZH, sedentary intervals become 60 to 240 in steps of 60.
                        intervalList.clear();
                        intervalList.add("60");
                        intervalList.add("120");
                        intervalList.add("180");
                        intervalList.add("240");
                        // Returning here skips hiding the simple layout.
                        return;
                    }
                } else if (currentType == 2) {
                    intervalList.clear();
                    intervalList.add("60");
                    intervalList.add("120");
                    intervalList.add("180");
                    intervalList.add("240");
                    return;
                } else if (currentType == 9 || currentType == 10) {
                    intervalList.clear();
                    intervalList.add("240");
                    intervalList.add("360");
                    intervalList.add("480");
                    intervalList.add("720");
                    return;
                } else {
                    return;
                }
            }
            // Hides the simple layout even when the load above had just made it visible.
            LinearLayout simpleLayout = (LinearLayout) findCachedViewById(ViewIds.ll_remind_simple);
            simpleLayout.setVisibility(8);
        }
    }

    /**
     * Each lookup is cached per id, so repeated initView runs reuse the same view objects.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            // A null result is also stored, but get still returns null, so the next call looks the
            // id up again.
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override // com.dradanor.orunningplus.base.BaseActivity
    public void onClick(View v) {
    }
}
