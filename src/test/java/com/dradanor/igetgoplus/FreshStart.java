package com.dradanor.igetgoplus;

import com.arialyy.aria.core.scheduler.TaskSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Each test is a new start of the app in a new process: the event bus of the last test, with the
 * services and screens still registered on it, is dropped, and the watches are read again from
 * their file (a watch the last test updated is as its file says). The download library forgets the
screens the last test left registered for its downloads' callbacks.
 */
public class FreshStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field watches = standin.watch.WatchFile.class.getDeclaredField("loadedFrom");
            watches.setAccessible(true);
            watches.set(null, null);
            Field downloads = TaskSchedulers.class.getDeclaredField("INSTANCE");
            downloads.setAccessible(true);
            if (downloads.get(null) != null) {
                Field observers = TaskSchedulers.class.getDeclaredField("mObservers");
                observers.setAccessible(true);
                ((Map<?, ?>) observers.get(downloads.get(null))).clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
