package app.realm.migration;

import app.util.AppLogger;

import io.realm.internal.Table;

import java.util.Date;

import v.b.b0_2;
import v.b.e;
import v.b.w_2;
import v.b.z_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Realm migration that moves the schema up one version per block, starting from oldVersion.
 * newVersion appears only in log text.
 */
public class UserDataMigration implements w_2 {
    @Override
    public void a(e realm, long oldVersion, long newVersion) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        b0_2 schema = realm.i;
        // Each block raises version, so a database at version 1 passes through every later step in
        // one call. An oldVersion outside 1 to 4 changes nothing.
        long version = oldVersion;
        if (version == 1) {
            z_2 ecgSchema = schema.c("ECGBean");
            ecgSchema.a("macAddress", String.class);
            ecgSchema.a("date", new Date().getClass());
            ecgSchema.a("dateStr", String.class);
            ecgSchema.a("ecgDataArr", String.class);
            ecgSchema.a("ppgDataArr", String.class);
            ecgSchema.a("ecgHR", Integer.TYPE);
            ecgSchema.a("ecgSBP", Integer.TYPE);
            ecgSchema.a("ecgDBP", Integer.TYPE);
            ecgSchema.a("healthHrvIndex", Integer.TYPE);
            ecgSchema.a("healthFatigueIndex", Integer.TYPE);
            ecgSchema.a("healthLoadIndex", Integer.TYPE);
            ecgSchema.a("healthBodyIndex", Integer.TYPE);
            ecgSchema.a("healtHeartIndex", Integer.TYPE);
            version++;
        }
        if (version == 2) {
            try {
                z_2 userInfoSchema = schema.d("UserInfo");
                if (userInfoSchema != null) {
                    userInfoSchema.a("stride", Float.TYPE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.INSTANCE.log("UserInfo 添加属性失败  " + oldVersion + ' ' + newVersion);
            }
            // version advances even if the step threw, so later steps still run. The failure is
            // only logged.
            version++;
        }
        if (version == 3) {
            try {
                z_2 userInfoSchema = schema.d("UserInfo");
                if (userInfoSchema != null) {
                    userInfoSchema.a("runningStride", Float.TYPE).i(RunningStrideDefaulter.INSTANCE).h("stride", "walkingStride");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.INSTANCE.log("UserInfo 添加属性失败  " + oldVersion + ' ' + newVersion);
            }
            version++;
        }
        // The ContactBean step runs only when no ContactBean table exists yet. Repeating it
        // therefore does nothing.
        if (version == 4 && !schema.e.f.hasTable(Table.i("ContactBean"))) {
            schema.c("ContactBean").a("contactName", String.class).a("contactPhone", String.class);
        }
    }
}
