/*
 * Supplies the initializer for the UETManager.bleService lazy: Kotlin's lazy calls invoke once, on
 * first access, and caches the BLEServiceOperate obtained with the application context.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.BLEServiceOperate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class BleServiceFactory extends Lambda<BLEServiceOperate> implements Function0<BLEServiceOperate> {
    public static final BleServiceFactory INSTANCE = new BleServiceFactory();

    public BleServiceFactory() {
        super(0);
    }

    @NotNull
    @Override
    public BLEServiceOperate invoke() {
        return BLEServiceOperate.getInstance(OSportApplciation.getContext());
    }
}
