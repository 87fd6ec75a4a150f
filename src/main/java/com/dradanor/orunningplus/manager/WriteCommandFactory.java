/*
 * Initializer for the UETManager.writeCommand lazy: the lazy calls invoke once on first access and
 * caches the WriteCommandToBLE obtained with the application context. Every command that
 * UETManager and BatteryReceiver send to the band goes through it.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class WriteCommandFactory extends Lambda<WriteCommandToBLE> implements Function0<WriteCommandToBLE> {
    public static final WriteCommandFactory INSTANCE = new WriteCommandFactory();

    public WriteCommandFactory() {
        super(0);
    }

    @NotNull
    @Override
    public WriteCommandToBLE invoke() {
        return WriteCommandToBLE.getInstance(OSportApplciation.getContext());
    }
}
