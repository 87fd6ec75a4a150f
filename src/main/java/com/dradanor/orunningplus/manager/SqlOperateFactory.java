/*
 * Initializer for the UETManager.sqlOperate lazy: on first access the lazy calls invoke and keeps
 * the UTESQLOperate obtained with the application context, which UETManager then queries for steps
 * and heart rates.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.yc.pedometer.sdk.UTESQLOperate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class SqlOperateFactory extends Lambda<UTESQLOperate> implements Function0<UTESQLOperate> {
    public static final SqlOperateFactory INSTANCE = new SqlOperateFactory();

    public SqlOperateFactory() {
        super(0);
    }

    @NotNull
    @Override
    public UTESQLOperate invoke() {
        return UTESQLOperate.getInstance(OSportApplciation.getContext());
    }
}
