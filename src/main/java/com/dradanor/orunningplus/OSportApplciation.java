package com.dradanor.orunningplus;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatDelegate;

import com.dradanor.igetgoplus.R;
import com.dradanor.orunningplus.service.BleService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.polidea.rxandroidble2.RxBleClient;

import app.db.session.DaoSession;
import app.db.session.HealthDaoMaster;
import app.realm.migration.UserDataMigration;
import app.util.PreferenceStore;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The Application: sets up Remote Config, Realm and the BLE client, and binds BleService, which keeps
 * the watch link for the whole process. The rest of the app reaches these through the statics here.
 */
public class OSportApplciation extends Application {
    public static OSportApplciation instance;
    public static Context context;
    /** The legacy greenDAO database, opened on demand by app.db.DaoManager. */
    public static HealthDaoMaster daoMaster;
    public static DaoSession daoSession;
    public static RxBleClient rxBleClient;
    /** The OpenWeatherMap key: a placeholder, no key ships with the app. */
    private static final String API_KEY = "weather-api-key";

    /** Set once BleService is bound. */
    public BleService bleService;

    private final ServiceConnection bleConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // A host that runs no services (a plain Robolectric start) connects with no binder.
            if (binder instanceof BleService.ServiceBinder) {
                bleService = ((BleService.ServiceBinder) binder).getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            bleService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        FirebaseApp.initializeApp(this);
        getFirebaseRemoteConfig().setDefaultsAsync(R.xml.remote_config_defaults);
        Realm.init(this);
        // UserDataMigration raises the schema one step per version, from 1 up to this one.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(5)
                .migration(new UserDataMigration())
                .build());
        rxBleClient = RxBleClient.create(this);
        refreshTheme();
        bindService(new Intent(this, BleService.class), bleConnection, Context.BIND_AUTO_CREATE);
    }

    public static Context getContext() {
        return context;
    }

    public static OSportApplciation getInstance() {
        return instance;
    }

    public static FirebaseRemoteConfig getFirebaseRemoteConfig() {
        return FirebaseRemoteConfig.getInstance();
    }

    public static String getApiKey() {
        return API_KEY;
    }

    /** Applies the light or night theme that the display settings stored under IS_NIGHT. */
    public static void refreshTheme() {
        AppCompatDelegate.setDefaultNightMode(PreferenceStore.getBoolean("IS_NIGHT", false)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
