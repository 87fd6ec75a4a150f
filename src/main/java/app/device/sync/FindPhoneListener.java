/*
 * Turns the watch's find-phone request into ringing and vibration on the phone: onFindPhone starts
 * them and onFindPhoneComplete stops them. Both methods lazily create the shared
 * FindPhoneRinger.instance with the application context, so the stop call reaches the same ringer
 * that the start call used.
 */
package app.device.sync;

import android.content.Context;

import com.crrepa.ble.conn.listener.CRPFindPhoneListener;
import com.dradanor.orunningplus.OSportApplciation;

import app.findphone.FindPhoneRinger;
import kotlin.jvm.internal.Intrinsics;

public final class FindPhoneListener implements CRPFindPhoneListener {
    @Override
    public void onFindPhone() {
        Context context = OSportApplciation.getContext();
        // Throws if the application context is null, before any ringer is created.
        Intrinsics.checkNotNullParameter(context, "mContext");
        FindPhoneRinger findPhoneRing = null;
        if (FindPhoneRinger.instance == null) {
            // Double-checked creation: the second null test inside the lock stops two callbacks
            // that race here from building two ringers.
            synchronized (FindPhoneRinger.class) {
                if (FindPhoneRinger.instance == null) {
                    FindPhoneRinger.instance = new FindPhoneRinger(context, null);
                }
            }
        }

        FindPhoneRinger t = FindPhoneRinger.instance;
        if (t != null) {
            findPhoneRing = t;
        }
        if (findPhoneRing != null) {
            findPhoneRing.startRingAndVib();
        }
    }

    @Override
    public void onFindPhoneComplete() {
        Context context = OSportApplciation.getContext();
        Intrinsics.checkNotNullParameter(context, "mContext");
        FindPhoneRinger findPhoneRing = null;
        if (FindPhoneRinger.instance == null) {
            synchronized (FindPhoneRinger.class) {
                if (FindPhoneRinger.instance == null) {
                    FindPhoneRinger.instance = new FindPhoneRinger(context, null);
                }
            }
        }

        FindPhoneRinger t = FindPhoneRinger.instance;
        if (t != null) {
            findPhoneRing = t;
        }
        if (findPhoneRing != null) {
            findPhoneRing.stopRingAndVib();
        }
    }
}
