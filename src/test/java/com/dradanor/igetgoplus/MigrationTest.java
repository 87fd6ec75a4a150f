package com.dradanor.igetgoplus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.dataMigration.DataMigrationActivity;
import com.dradanor.orunningplus.function.welcome.PrivacyPolicyActivity;
import com.dradanor.orunningplus.function.welcome.WelcomeActivity;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.db.DaoManager;
import app.model.BleSteps;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {
    /** With an old osport.db, the start passes through the migration screen; its button copies two days once. */
    @Test
    public void theOldDatabaseIsCopiedOnce() {
        DaoManager old = DaoManager.getInstance(RuntimeEnvironment.getApplication());
        for (int day = 1; day <= 2; day++) {
            old.bleStepsDao.insert(new BleSteps(null, "", "AA:BB:CC:DD:EE:FF", "2024-03-0" + day, 2024, 3, 10, day, 0,
                    0, false, true, 4000 + day, 3.0f, 120f, "", "", ""));
        }
        WelcomeActivity.navigateNext(Robolectric.buildActivity(WelcomeActivity.class).get());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DataMigrationActivity.class.getName(), next.getComponent().getClassName());

        DataMigrationActivity migration = Robolectric.buildActivity(DataMigrationActivity.class, next).setup().get();
        migration.findViewById(R.id.btn_check).performClick();
        migration.findViewById(R.id.btn_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, RealmExtensionsKt.queryAll(new StepBean()).size());
        assertEquals(PrivacyPolicyActivity.class.getName(),
                shadowOf(migration).getNextStartedActivity().getComponent().getClassName());
    }
}
