package com.dradanor.igetgoplus;

import static com.dradanor.igetgoplus.CrpWatchTest.stored;
import static com.dradanor.igetgoplus.CrpWatchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.ble.uuid.BleUuids;
import app.device.sync.AppCameraHolder;
import app.device.sync.UserDeviceManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class UteWatchTest {
    static final String MAC = "C0:00:00:00:0E:01";

    static void connect() throws Exception {
        CrpWatchTest.connect("watch-ute.json", MAC, "UTE Band", BleUuids.Companion.getUuid5554());
    }

    @After
    public void tearDown() {
        CrpWatchTest.forget(MAC);
    }

    /** Choosing the scanned UTE band connects it through UETManager; its battery and today's steps are read back. */
    @Test
    public void connectingReadsTheBand() throws Exception {
        connect();
        assertTrue(AppCameraHolder.getInstance().isConnected());
        assertEquals(64, UserDeviceManager.getInstance().getDeviceInfo().getBattery());
        List<StepBean> steps = stored(new StepBean(), MAC, 0);
        assertTrue(steps.stream().anyMatch(s -> !s.isHistory() && s.getStep() == 3000));
    }

    /**
     * Pull to refresh reads the band again (battery, then steps, sleep and heart rates from the
     * SDK store): today's total and hourly steps, heart rates and the pushed BP and heart rate are
     * stored once however often it syncs, each hour at its own hour; Today shows them.
     */
    @Test
    public void pullToRefreshStoresTodayOnce() throws Exception {
        connect();
        MainActivity main = CrpWatchTest.pullTwice();
        List<StepBean> steps = stored(new StepBean(), MAC, 0);
        assertEquals(3, steps.size());
        assertEquals(1, steps.stream().filter(s -> s.isHistory() && s.getHour() == 6 && s.getStep() == 1000).count());
        assertEquals(1, steps.stream().filter(s -> s.isHistory() && s.getHour() == 7 && s.getStep() == 2000).count());
        assertEquals(3, stored(new HeartRateBean(), MAC, 0).size());
        assertEquals(1, stored(new BPBean(), MAC, 0).size());
        assertEquals(0, stored(new StepBean(), MAC, 2).size() + stored(new HeartRateBean(), MAC, 2).size());

        RecyclerView cards = main.findViewById(R.id.rv_today);
        assertEquals("3000", text(cards, R.id.tv_step_line));
        assertEquals("80", text(cards, R.id.tv_hr_line));
        assertEquals("118/76", text(cards, R.id.tv_bp_line));
    }
}
