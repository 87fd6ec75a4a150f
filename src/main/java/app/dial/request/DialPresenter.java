/*
 * Loads the watch-face list for the current device and passes it to the attached view. The device
 * type chooses the route. Two types query the watch over Bluetooth, and one type fetches cloud
 * faces from its own server. All others use the Realm cache unless it has expired; in that case a
 * server-time request runs and a completion task carries the refresh on. The request consumers
 * read the shared view field when results arrive, so detaching stops later updates.
 */
package app.dial.request;

import android.annotation.SuppressLint;

import com.crrepa.ble.conn.CRPBleConnection;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.LocalDialBean;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import h.a.a.a.a.healthdata.DialView;
import app.dial.api.DialListApi;
import app.device.BleCommandSender;
import app.device.sync.AppCameraHolder;
import app.device.sync.WatchSettings;
import app.device.sync.DeviceWithPlatform;
import app.device.sync.NordicDfuManager;
import app.device.sync.UserDeviceManager;
import app.device.sync.WatchFaceStoreHandler;
import app.device.sync.WatchManager;
import app.firmware.update.api.DialNetApi;
import app.mvp.base.MvpView;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.DeviceUtils;
import app.util.NetworkClient;
import app.util.PreferenceStore;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public class DialPresenter implements h.a.a.a.a.healthdata.DialPresenter {

    /**
     * Null before attachView and after detachView; the request consumers check it before use.
     */
    public DialView view;
    /**
     * Seconds since the epoch at construction; AuthorizationConsumer later replaces it with the
     * server's time.
     */
    public long lastSyncTime = System.currentTimeMillis() / 1000;

    @Override
    public void attachView(DialView mvpView) {
        DialView view = (DialView) mvpView;
        Intrinsics.checkNotNullParameter(view, "mRootView");
        this.view = view;
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadDials() {

        UserDeviceManager instance = UserDeviceManager.instance;
        String deviceType = UserDeviceManager.getInstance().getDeviceInfo().getDeviceType();
        // A null device type skips the switch and goes straight to the cache check.
        if (deviceType != null) {
            switch (deviceType) {
                // Both types always return inside this case, so they never reach the cache path. A
                // Nordic DFU sender returns at once, and only a WatchSettings sender with a live
                // connection sends a query.
                case "DEVICE_CRP":
                case "DEVICE_FUNDO": {
                    AppCameraHolder instance2 = AppCameraHolder.instance;
                    BleCommandSender bleApi = AppCameraHolder.getInstance().bleCommandSender;
                    if (bleApi instanceof NordicDfuManager) {
                        NordicDfuManager manager = (NordicDfuManager) bleApi;
                        return;
                    } else if (bleApi instanceof WatchSettings) {
                        WatchSettings manager = (WatchSettings) bleApi;
                        if (manager != null) {
                            CRPBleConnection cRPBleConnection = manager.connection;
                            if (cRPBleConnection != null) {
                                // The answer goes to a new WatchFaceStoreHandler; no reference to
                                // this presenter is passed.
                                cRPBleConnection.queryWatchFaceStore(manager.heartRates, new WatchFaceStoreHandler());
                                return;
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                }
                case "DEVICE_FITCLOUD": {
                    PreferenceStore instance3 = PreferenceStore.instance;
                    // The request uses the stored dial resolution, tool version and trimmed raw
                    // version, falling back to 0 and empty strings when nothing was saved.
                    int dialResolution = instance3.getInt("fit_cloud_lcd", 0);
                    String version = instance3.getString("fit_cloud_tool_version", "");
                    String mcuSoftVersion = instance3.getString("fit_cloud_raw_version", "");
                    // The base URL comes from a system property with a built-in default;
                    // MoreWatchFacesConsumer or MoreWatchFacesErrorConsumer handles the result on
                    // the main thread.
                    NetworkClient.INSTANCE.createRetrofit(System.getProperty("fitcloud.dial.url", "http://ft-cn.hetangsmart.com")).create(DialListApi.class).getDialList(kotlin.text.StringsKt.trim(mcuSoftVersion).toString(), dialResolution, version).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MoreWatchFacesConsumer(this), new MoreWatchFacesErrorConsumer(this));
                    return;
                }
                default:
                    break;
            }
        }
        AppLogger logger = AppLogger.INSTANCE;
        StringBuilder append = Helpers.builder("表盘本地数据  AccessTimeLimit ").append(this.lastSyncTime).append("   PreferencesHelper.getDialSyncTime()  ");
        PreferenceStore instance6 = PreferenceStore.instance;
        // Example: with lastSyncTime 100,000 and a stored time of 10,000, the gap is 90,000, which
        // is above 86,164, so the list is fetched again. With no stored time, the default 0 makes
        // almost any time exceed the limit.
        logger.log(append.append(instance6.getLong("DIAL_SYNC_TIME", 0L)).toString());
        // the cached dial list is reloaded from the server once it is older than this limit (in seconds)
        if (this.lastSyncTime - instance6.getLong("DIAL_SYNC_TIME", 0L) > 86164L) {
            AppCameraHolder instance7 = AppCameraHolder.instance;
            BleCommandSender bleApi2 = AppCameraHolder.getInstance().bleCommandSender;
            String platformID = null;
            // WatchManager and Nordic DFU senders take the platform ID from the stored device
            // info, and DeviceWithPlatform takes it from its own field; any other sender leaves it
            // null.
            if (bleApi2 instanceof WatchManager) {
                WatchManager manager = (WatchManager) bleApi2;
                if (manager != null) {
                    platformID = String.valueOf(UserDeviceManager.getInstance().getDeviceInfo().getPlatformCode());
                }
            } else if (bleApi2 instanceof DeviceWithPlatform) {
                DeviceWithPlatform manager2 = (DeviceWithPlatform) bleApi2;
                if (manager2 != null) {
                    platformID = String.valueOf(manager2.platformCode);
                }
            } else if (bleApi2 instanceof NordicDfuManager) {
                NordicDfuManager manager3 = (NordicDfuManager) bleApi2;
                if (manager3 != null) {
                    platformID = String.valueOf(UserDeviceManager.getInstance().getDeviceInfo().getPlatformCode());
                }
            }
            OSportApplciation companion = OSportApplciation.getInstance();
            // The server base URL is read from Firebase Remote Config under the otav2_url key.
            String string = companion.getFirebaseRemoteConfig().getString("otav2_url");
            Intrinsics.checkNotNullExpressionValue(string, "OSportApplciation.getRem…emoteConfigKey.otav2_url)");
            logger.log("requestDialNet " + string);
            // An empty URL, or one not starting with http, skips the request, and the method still
            // returns without showing cached dials.
            if (string.length() > 0) {
                Intrinsics.checkNotNullParameter(string, "str");
                if (kotlin.text.StringsKt.startsWith(string, "https", false) | kotlin.text.StringsKt.startsWith(string, "http", false)) {
                    // The server time goes to AuthorizationConsumer and errors go to
                    // DialSyncErrorConsumer; on completion DialSyncTask runs with the platform ID.
                    NetworkClient.INSTANCE.createRetrofit(string).create(DialNetApi.class).getServerTime(DeviceUtils.getPackageName2(companion.getContext()), String.valueOf(DeviceUtils.getVersionCode(companion.getContext()))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AuthorizationConsumer(this), new DialSyncErrorConsumer(this), new DialSyncTask(this, platformID));
                }
            }
            logger.log("本地数据超时 重新请求");
            return;
        }
        logger.log("本地数据未超时 使用本地数据");
        // Within the limit, the cached LocalDialBean rows are read from Realm and shown directly.
        List<LocalDialBean> queryDial = RealmExtensionsKt.queryAll(new LocalDialBean());
        logger.log("查询本地数据  " + queryDial);
        DialView mView = this.view;
        if (mView != null) {
            mView.showLocalDials(queryDial);
        }
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
