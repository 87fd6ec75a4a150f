/*
 * Stateless row transform used during schema migration; setFloat overwrites the field on each
 * object it is applied to, whatever its earlier value.
 */
package app.realm.migration;

import io.realm.DynamicRealmObject;
import io.realm.RealmObjectSchema;

// Gives every migrated UserInfo row a runningStride of 100
public final class RunningStrideDefaulter implements RealmObjectSchema.Function {
    public static final RunningStrideDefaulter INSTANCE = new RunningStrideDefaulter();

    public final void apply(DynamicRealmObject object) {
        object.setFloat("runningStride", 100.0F);
    }
}
