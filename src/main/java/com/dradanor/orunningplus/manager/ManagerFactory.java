/*
 * Initializer for the UETManager.manager lazy, which runs it once on first access to build a new
 * UETManager.
 */
package com.dradanor.orunningplus.manager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class ManagerFactory extends Lambda<UETManager> implements Function0<UETManager> {
    public static final ManagerFactory INSTANCE = new ManagerFactory();

    public ManagerFactory() {
        super(0);
    }

    @NotNull
    @Override
    public UETManager invoke() {
        return new UETManager();
    }
}
