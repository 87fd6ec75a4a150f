/*
 * Upgrades the Realm schema step by step from the stored version. Each of the first three blocks
 * handles one version and then increments a local counter, so a database at version 1 runs every
 * later block in turn within one call. Steps 2 and 3 change UserInfo, and on failure they log
 * instead of rethrowing, so the remaining steps still run. The last step creates ContactBean only
 * if that class is absent.
 */
package app.realm.migration;

import app.util.AppLogger;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public class UserDataMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Intrinsics.checkNotNullParameter(realm, "realm");
        RealmSchema schema = realm.getSchema();
        long version = oldVersion;
        // Version 1 adds the ECGBean class. A field added with a primitive type such as
        // Integer.TYPE is a required int, while the String and Date fields are nullable.
        if (version == 1) {
            RealmObjectSchema ecgSchema = schema.create("ECGBean");
            ecgSchema.addField("macAddress", String.class);
            ecgSchema.addField("date", new Date().getClass());
            ecgSchema.addField("dateStr", String.class);
            ecgSchema.addField("ecgDataArr", String.class);
            ecgSchema.addField("ppgDataArr", String.class);
            ecgSchema.addField("ecgHR", Integer.TYPE);
            ecgSchema.addField("ecgSBP", Integer.TYPE);
            ecgSchema.addField("ecgDBP", Integer.TYPE);
            ecgSchema.addField("healthHrvIndex", Integer.TYPE);
            ecgSchema.addField("healthFatigueIndex", Integer.TYPE);
            ecgSchema.addField("healthLoadIndex", Integer.TYPE);
            ecgSchema.addField("healthBodyIndex", Integer.TYPE);
            ecgSchema.addField("healtHeartIndex", Integer.TYPE);
            version++;
        }
        // Trace from oldVersion 2: this block adds stride and version becomes 3. The next block
        // adds runningStride, renames stride and makes version 4. The final block then creates
        // ContactBean.
        if (version == 2) {
            try {
                RealmObjectSchema userInfoSchema = schema.get("UserInfo");
                if (userInfoSchema != null) {
                    userInfoSchema.addField("stride", Float.TYPE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.INSTANCE.log("UserInfo 添加属性失败  " + oldVersion + ' ' + newVersion);
            }
            version++;
        }
        if (version == 3) {
            try {
                RealmObjectSchema userInfoSchema = schema.get("UserInfo");
                if (userInfoSchema != null) {
                    // Order matters here. runningStride must exist before transform sets it to 100
                    // on each row, and the stride field from step 2 is renamed to walkingStride,
                    // keeping its values.
                    userInfoSchema.addField("runningStride", Float.TYPE).transform(RunningStrideDefaulter.INSTANCE).renameField("stride", "walkingStride");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AppLogger.INSTANCE.log("UserInfo 添加属性失败  " + oldVersion + ' ' + newVersion);
            }
            version++;
        }
        // The contains check lets this step run without failing when ContactBean already exists.
        if (version == 4 && !schema.contains("ContactBean")) {
            schema.create("ContactBean").addField("contactName", String.class).addField("contactPhone", String.class);
        }
    }
}
