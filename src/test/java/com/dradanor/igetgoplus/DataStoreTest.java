/*
 * Checks both storage paths the app uses. The first writes a StepsEntity to the older database
 * through DaoManager's stepsDao and reads it back by its generated id. The second binds a watch in
 * UserDeviceManager and saves today's steps twice through HealthDataStore. It then expects a
 * single live, non-history StepBean for that address in Realm holding the later value.
 */
package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.StepBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;

import app.db.DaoManager;
import app.device.sync.HealthDataStore;
import app.device.sync.UserDeviceManager;
import app.model.StepsEntity;
import io.realm.RealmQuery;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    /** The legacy database: an entity written through DaoManager's session reads back by its key. */
    @Test
    public void legacyStepsRoundTripThroughDaoManager() {
        DaoManager dao = DaoManager.getInstance(RuntimeEnvironment.getApplication());
        StepsEntity steps = new StepsEntity();
        steps.bleMac = "C0:11:22:33:44:55";
        steps.date = "2026-12-01";
        steps.dateYear = 2026;
        long id = dao.stepsDao.insert(steps);
        // Detaching first means the load below reads the stored row rather than handing back the
        // entity just inserted.
        dao.stepsDao.detachAll();
        StepsEntity read = dao.stepsDao.load(id);
        assertEquals("C0:11:22:33:44:55", read.bleMac);
        assertEquals(Integer.valueOf(2026), read.dateYear);
    }

    /** Today's steps from the watch replace the day's live record of the bound watch, kept in Realm. */
    @Test
    public void liveStepsAreStoredForTheBoundWatch() {
        DeviceInfo watch = new DeviceInfo();
        watch.setBleAddress("C0:11:22:33:44:55");
        UserDeviceManager.instance.saveDeviceInfo(watch);
        Date now = new Date();
        // Both calls use the same moment. The second, with 4321 steps, must replace the first,
        // 1000, rather than add a second live record.
        HealthDataStore.Companion.saveCurrentStep(now, 1000, 0.7f, 40f);
        HealthDataStore.Companion.saveCurrentStep(now, 4321, 3.2f, 120f);

        assertEquals("C0:11:22:33:44:55", UserDeviceManager.instance.getDeviceInfo().getBleAddress());
        List<StepBean> live = RealmExtensionsKt.query(new StepBean(), (RealmQuery<StepBean> q) -> {
            q.equalTo("macAddress", "C0:11:22:33:44:55");
            q.equalTo("isHistory", false);
            return Unit.INSTANCE;
        });
        // Exactly one live record proves replacement. Two would mean each call appended its own.
        assertEquals(1, live.size());
        assertEquals(4321, live.get(0).getStep());
    }
}
