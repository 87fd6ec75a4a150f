/*
 * Reacts to each permission result from a request stream. A grant is logged, and a granted
 * fine-location permission also opens the GPS sport screen with the fragment's current sport type
 * under the "model" extra. Denials are only logged, split by whether the system would still show a
 * rationale.
 */
package app.sport.gps;

import android.content.Intent;

import app.util.AppLogger;

import com.dradanor.orunningplus.function.main.startSport.GpsSportActivity;
import com.dradanor.orunningplus.function.main.startSport.StartSportFragment;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultConsumer<T> implements Consumer<Permission> {
    public final StartSportFragment fragment;

    public PermissionResultConsumer(StartSportFragment startSportFragment, String[] permissions) {
        this.fragment = startSportFragment;
    }

    @Override
    public void accept(Permission permission) {
        Boolean bool = permission != null ? Boolean.valueOf(permission.granted) : null;
        // A null result fails here, so the branches below can read the permission without further
        // checks.
        Intrinsics.checkNotNull(bool);
        if (bool.booleanValue()) {
            AppLogger.INSTANCE.log("用户已经同意该权限:" + permission.name);
            if (Intrinsics.areEqual("android.permission.ACCESS_FINE_LOCATION", permission.name)) {
                StartSportFragment startSportFragment = this.fragment;
                Intent intent = new Intent(startSportFragment.getActivity(), GpsSportActivity.class);
                intent.putExtra("model", startSportFragment.currentSportType);
                startSportFragment.startActivity(intent);
            }
        } else if (permission.shouldShowRequestPermissionRationale) {
            AppLogger.INSTANCE.log("用户拒绝了该权限，没有选中『不再询问』  " + permission.name);
        } else {
            AppLogger.INSTANCE.log("用户拒绝了该权限，并且选中『不再询问』" + permission.name);
        }
    }
}
