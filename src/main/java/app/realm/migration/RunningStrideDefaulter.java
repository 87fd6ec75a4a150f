package app.realm.migration;

import io.realm.DynamicRealmObject;

import v.b.z_2;

// Gives every migrated UserInfo row a runningStride of 100
public final class RunningStrideDefaulter implements z_2.c {
    public static final RunningStrideDefaulter INSTANCE = new RunningStrideDefaulter();

    /**
     * The column index is looked up by name for each object. The value written is the float
     * 100.0F.
     */
    public final void a(DynamicRealmObject object) {
        object.a_4.f.b();
        long columnIndex = object.a_4.d.getColumnIndex("runningStride");
        object.a_4.d.c(columnIndex, 100.0F);
    }
}
