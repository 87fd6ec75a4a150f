/*
 * Opens the blood pressure, SpO2, temperature, ECG, HRV and calibration screens over readings the
 * tests store first, and checks the texts and chart data they show. Before each test the four
 * reading tables are emptied and a device with MAC is saved as the current one. Screens open on a
 * day passed as epoch milliseconds in the "TodayDate" extra, and moveDate() taps the date bar's
 * edges to change the day. Tests that post a sticky MessageEvent remove it at the end, and the
 * temperature test sets the °C unit back; the UpdateServerRule serves the page the HRV help opens.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.BOBean;
import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.bean.TempBean;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.function.details.bpDeatails.BPDetailsActivity;
import com.dradanor.orunningplus.function.details.tempDeatails.TempDetailsActivity;
import com.dradanor.orunningplus.function.ecg.CalibrationActivity;
import com.dradanor.orunningplus.function.ecg.EcgDetailsActivity;
import com.dradanor.orunningplus.function.ecg.HrvActivity;
import com.dradanor.orunningplus.function.main.health.HealthFragment;
import com.dradanor.osportplus.function.bloodoxygen.BloodOxygenActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

import app.ble.uuid.AppConfig;
import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.DateUtils;
import app.util.PreferenceStore;

/** The blood pressure, SpO2, temperature, ECG, HRV and calibration screens over stored readings. */
@RunWith(RobolectricTestRunner.class)
public class HealthScreensTest {
    /**
     * Saved as the current device's address and written on the stored blood pressure and ECG rows.
     */
    static final String MAC = "C0:00:00:00:00:41";

    @Rule
    public final UpdateServerRule updates = new UpdateServerRule();

    @Before
    public void chooseWatch() {
        // Stored readings outlive a single test, so each test starts with none of these four
        // types.
        RealmExtensionsKt.deleteAll(new BPBean());
        RealmExtensionsKt.deleteAll(new BOBean());
        RealmExtensionsKt.deleteAll(new TempBean());
        RealmExtensionsKt.deleteAll(new ECGBean());
        DeviceInfo info = new DeviceInfo();
        info.setBleAddress(MAC);
        UserDeviceManager.getInstance().saveDeviceInfo(info);
    }

    /** Yesterday at hour:minute. */
    static Date yesterday(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls month and year, so on the first of a month this gives the previous
        // month's last day.
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    static <T extends Activity> T open(Class<T> screen, Date day) {
        // The day travels as epoch milliseconds under "TodayDate".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("TodayDate", day.getTime());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the date bar's back (forward false) or forward arrow. */
    static void moveDate(View bar, boolean forward) {
        // Only an ACTION_UP is sent: x = 1 hits the back arrow, width - 1 the forward one, which
        // needs the bar already laid out.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, forward ? bar.getWidth() - 1 : 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void saveBp(Date date, int sbp, int dbp) {
        // Year, month, week of year and day of month are worked out from the date once here and
        // stored with the reading.
        RealmExtensionsKt.save(new BPBean(MAC, sbp, dbp, false, date, DateUtils.getYear(date), DateUtils.getMonth(date),
                DateUtils.getWeekOfYear(date), DateUtils.getDayOfMonth(date)));
    }

    /** The day's highest and lowest pressure and its readings; the next day shows its own. */
    @Test
    public void bloodPressureDayAndTheNextDay() {
        saveBp(yesterday(8, 15), 118, 76);
        saveBp(yesterday(19, 40), 142, 91);
        // This reading is stored now, today, so it shows only after moving forward from yesterday.
        HealthDataStore.Companion.saveBloodPressure(125, 80);

        BPDetailsActivity bp = open(BPDetailsActivity.class, yesterday(12, 0));
        // Highest 142/91 at 19:40 and lowest 118/76 at 08:15 are the two readings of yesterday.
        assertEquals("142/91", text(bp, R.id.tv_bp_highest));
        assertEquals("19:40", text(bp, R.id.tv_bp_highest_time));
        assertEquals("118/76", text(bp, R.id.tv_bp_lowest));
        assertEquals("08:15", text(bp, R.id.tv_bp_lowest_time));
        assertEquals(2, ((RecyclerView) bp.findViewById(R.id.rv_BP)).getAdapter().getItemCount());

        moveDate(bp.findViewById(R.id.dsv_day), true);
        assertEquals("125/80", text(bp, R.id.tv_bp_highest));
        assertEquals(1, ((RecyclerView) bp.findViewById(R.id.rv_BP)).getAdapter().getItemCount());
    }

    /** SpO2: the day's range and one bar per reading at its time of day; an empty day shows 0%. */
    @Test
    public void bloodOxygenDay() {
        HealthDataStore.Companion.saveHistoryBloodOxygen(97, yesterday(8, 0));
        HealthDataStore.Companion.saveHistoryBloodOxygen(93, yesterday(14, 30));

        BloodOxygenActivity bo = open(BloodOxygenActivity.class, yesterday(12, 0));
        assertEquals("97%", text(bo, R.id.ttv_bo_max));
        assertEquals("93%", text(bo, R.id.ttv_bo_min));
        BarChart chart = bo.findViewById(R.id.chart_data_details);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        float x = chart.getData().getDataSetByIndex(0).getEntryForIndex(1).getX();
        assertEquals("14:30", chart.getXAxis().getValueFormatter().getAxisLabel(x, chart.getXAxis()));

        moveDate(bo.findViewById(R.id.dsv_day), false);
        // One day back from yesterday has no readings, so the maximum shows "0%".
        assertEquals("0%", text(bo, R.id.ttv_bo_max));
    }

    /** With °F chosen, the summary and the curve are the stored °C readings converted. */
    @Test
    public void temperatureInFahrenheit() {
        // Unit 1 selects °F here; it is set back to 0 at the end so later tests see °C.
        PreferenceStore.putInt("CURR_UNIT_TEMP", 1);
        HealthDataStore.Companion.saveTempHistory(36.5f, yesterday(9, 0));
        HealthDataStore.Companion.saveTempHistory(37.5f, yesterday(15, 0));

        TempDetailsActivity temp = open(TempDetailsActivity.class, yesterday(12, 0));
        // 37.5 °C x 9/5 + 32 = 99.5 °F; 36.5 °C gives 97.7 °F, and the 37.0 °C average gives 98.6
        // °F, whose label has two spaces.
        assertEquals("99.5 °F", text(temp, R.id.tv_temp_highest));
        assertEquals("15:00", text(temp, R.id.tv_temp_highest_time));
        assertEquals("97.7 °F", text(temp, R.id.tv_temp_lowest));
        assertEquals("98.6  °F", text(temp, R.id.tv_temp_avg));
        LineChart chart = temp.findViewById(R.id.lc_temp);
        assertEquals(97.7f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);
        // The x value 54 is labelled "9:00": 54 is 9 x 6, one step for each ten minutes.
        assertEquals("9:00", chart.getXAxis().getValueFormatter().getAxisLabel(54f, chart.getXAxis()));
        PreferenceStore.putInt("CURR_UNIT_TEMP", 0);
    }

    static ECGBean ecg(Date date, int hr) {
        // Per the assertions below, hr shows in tv_hrv_5, 121 and 79 as "121/79", 93 as the HRV
        // index, 40 in tv_hrv_1 and 85 in tv_hrv_4.
        ECGBean ecg = new ECGBean(MAC, date, DateUtils.formatDate(date, "yyyy-MM-dd"), "0,5,20,5,0", null,
                hr, 121, 79, 93, 40, 35, 60, 85);
        RealmExtensionsKt.save(ecg);
        return ecg;
    }

    static HealthFragment healthPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HealthFragment health = new HealthFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, health).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return health;
    }

    /** The ECG list shows the day's records; a record's details show its values; the day before has its own. */
    @Test
    public void ecgListAndDetails() {
        Date now = new Date();
        // Two records today, a minute apart, and one yesterday; today's list holds two.
        ecg(new Date(now.getTime() - 60_000), 72);
        ecg(now, 75);
        ecg(yesterday(10, 0), 66);

        HealthFragment health = healthPage();
        RecyclerView list = health.requireView().findViewById(R.id.rv_ecg);
        assertEquals(2, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Built without an intent: the details get the record clicked at position 0, which shows
        // hr 75, the later of today's two.
        EcgDetailsActivity details = Robolectric.buildActivity(EcgDetailsActivity.class).setup().get();
        assertEquals("75", text(details, R.id.tv_hrv_5));
        assertEquals("121/79", text(details, R.id.tv_hrv_6));

        // Back one day shows yesterday's single record.
        moveDate(health.requireView().findViewById(R.id.dsv_day), false);
        assertEquals(1, list.getAdapter().getItemCount());
        // Drops the sticky event so later tests do not receive this record.
        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
    }

    /**
     * HRV: the indices of the measurement and the advice for its heart index (71..90: normal); its help opens the
     * manual page the maker's server (its stand-in) gives.
     */
    @Test
    public void hrvShowsIndicesAndAdvice() throws Exception {
        Date now = new Date();
        // Posted sticky before the screen is built, so EventBus hands it to the screen when it
        // registers.
        EventBus.getDefault().postSticky(new MessageEvent("ECG_DETAIL_DATA", ecg(now, 75)));
        HrvActivity hrv = Robolectric.buildActivity(HrvActivity.class).setup().get();
        assertEquals("93", text(hrv, R.id.tv_hrv_index));
        assertEquals("40", text(hrv, R.id.tv_hrv_1));
        assertEquals("85", text(hrv, R.id.tv_hrv_4));
        // The advice text is followed by a blank line.
        assertTrue(text(hrv, R.id.tv_hrv_text).startsWith(hrv.getString(R.string.hrv_help_health_proposal_text2) + "\n\n"));
        EventBus.getDefault().removeStickyEvent(MessageEvent.class);
        // The help page is served before the help is clicked.
        updates.start("manual.html", "Manual");
        hrv.findViewById(R.id.iv_help).performClick();
        // The started screen gets the page's address in its extra; fetching it returns the body
        // served above.
        assertEquals("Manual", FirmwareTest.fetch(shadowOf(hrv).getNextStartedActivity().getStringExtra(AppConfig.intentUriKey)));
    }

    /** Calibration from the ECG page: an empty field is refused; entered values are stored and shown. */
    @Test
    public void calibrationStoresTheEnteredPressure() {
        // A fresh UserInfo, so no blood pressure is stored yet.
        UserDeviceManager.getInstance().saveUserInfo(new UserInfo());
        HealthFragment health = healthPage();
        health.requireView().findViewById(R.id.btn_calibration).performClick();
        Intent next = shadowOf(health.requireActivity()).getNextStartedActivity();
        CalibrationActivity calibration = Robolectric.buildActivity(CalibrationActivity.class, next).setup().get();

        calibration.findViewById(R.id.btn_accurate).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_jiaozhundiaolog_sbp)).setText("125");
        dialog.findViewById(R.id.positive).performClick();
        // With only the systolic field filled, a toast refuses it and nothing is stored.
        assertEquals(calibration.getString(R.string.cant_null), ShadowToast.getTextOfLatestToast());
        assertNull(UserDeviceManager.getInstance().getUserInfo().getBloodPressure());

        calibration.findViewById(R.id.btn_accurate).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_jiaozhundiaolog_sbp)).setText("125");
        ((EditText) dialog.findViewById(R.id.et_jiaozhundiaolog_dbp)).setText("82");
        dialog.findViewById(R.id.positive).performClick();
        // Both values are stored as one "sbp/dbp" string and shown on their own lines.
        assertEquals("125/82", UserDeviceManager.getInstance().getUserInfo().getBloodPressure());
        assertEquals(calibration.getString(R.string.jiaozhun_par1) + ": 125", text(calibration, R.id.tv_hight));
        assertEquals(calibration.getString(R.string.jiaozhun_par2) + ": 82", text(calibration, R.id.tv_low));
    }
}
