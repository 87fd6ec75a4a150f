package app.device.sync;

import android.os.ParcelUuid;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.manager.UETManager;
import com.polidea.rxandroidble2.scan.ScanResult;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.ble.uuid.BleUuids;
import app.device.BleCommandSender;
import app.event.MessageEvent;
import io.reactivex.disposables.Disposable;

/**
 * The device facade: holds the manager of the bound watch's family (chosen by deviceType:
 * WatchSettings for CRP, NordicDfuManager for FunDo, WatchManager for Oplayer, DeviceWithPlatform
 * for FitCloud, UETManager for UTE), keeps the scan state that the Scan* helpers use and posts
 * the link status as MessageEvent("BLUETOOTH_MESSAGE", status) for BleService.
 */
public final class AppCameraHolder {
    public static final AppCameraHolder INSTANCE = new AppCameraHolder();
    public static final AppCameraHolder instance = INSTANCE;

    /** The bound family's manager; the other names are the ones callers use for it. */
    public BleCommandSender bleCommandSender;
    public BleCommandSender bleSender;
    public BleCommandSender commandSender;
    public BleCommandSender sender;
    public Disposable scanDisposable;
    public Disposable connectDisposable;
    public final List<ScanResult> scanResults = new ArrayList<>();
    public final List<BluetoothDeviceInfo> scannedDevices = new ArrayList<>();
    private String connectState = "CONNECTION_FAILED_RECONNECT";

    public static AppCameraHolder getInstance() {
        return INSTANCE;
    }

    public static AppCameraHolder get() {
        return INSTANCE;
    }

    public static AppCameraHolder getCamera() {
        return INSTANCE;
    }

    public static AppCameraHolder getSession() {
        return INSTANCE;
    }

    public static AppCameraHolder getDeviceSession() {
        return INSTANCE;
    }

    public static AppCameraHolder getTracker() {
        return INSTANCE;
    }

    public static AppCameraHolder getManager() {
        return INSTANCE;
    }

    /** Picks the manager of the stored watch (BleService calls this at start). */
    public void initialize() {
        select(managerFor(String.valueOf(getDeviceInfo().getDeviceType())));
    }

    private void select(BleCommandSender manager) {
        bleCommandSender = bleSender = commandSender = sender = manager;
    }

    public BleCommandSender getCurrentDevice() {
        return bleCommandSender;
    }

    static BleCommandSender managerFor(String deviceType) {
        switch (deviceType) {
            case "DEVICE_CRP":
                return (WatchSettings) WatchSettings.instance.getValue();
            case "DEVICE_FUNDO":
                return NordicDfuManager.Companion.getInstance();
            case "DEVICE_OPLAYER":
                return WatchManager.Companion.getInstance();
            case "DEVICE_FITCLOUD":
                return DeviceWithPlatform.INSTANCE;
            case "DEVICE_UET":
                return (UETManager) UETManager.manager.getValue();
            default:
                return null;
        }
    }

    public DeviceInfo getDeviceInfo() {
        return UserDeviceManager.getInstance().getDeviceInfo();
    }

    public boolean isConnected() {
        return bleCommandSender != null && bleCommandSender.isConnected();
    }

    public boolean isDeviceConnected() {
        return isConnected();
    }

    /** Stores a watch found by the scan as the bound one, then connects and binds it through its family's manager. */
    public void connect(BluetoothDeviceInfo info) {
        select(managerFor(String.valueOf(info.getDeviceType())));
        if (bleCommandSender == null) return;
        DeviceInfo device = new DeviceInfo();
        device.setBleAddress(info.getScanResult().getBleDevice().getMacAddress());
        device.setBleName(String.valueOf(info.getScanResult().getBleDevice().getName()));
        device.setDeviceType(info.getDeviceType());
        device.setBind(true);
        setDeviceInfo(device);
        setStatus("CONNECTIONNTING");
        bleCommandSender.bindDevice(info);
    }

    public void disconnect() {
        if (bleCommandSender != null) bleCommandSender.disconnect();
        setStatus("CONNECTION_FAILED_RECONNECT");
    }

    /** Syncs today; a bound watch that is not linked (and not dropped by hand) is looked for again (BindCheckTimer). */
    public void syncData() {
        DeviceInfo device = getDeviceInfo();
        if (isConnected()) syncData(new Date());
        else if (device.isBind() && !device.isHandDisConnect() && scanSubscription == null) reScanDevice(device);
    }

    /** The day's data: setDate is the sync slot (syncData() of the managers resets the watch). */
    public void syncData(Date date) {
        if (isConnected()) bleCommandSender.setDate(date);
    }

    public void syncDate(Date date) {
        syncData(date);
    }

    public String getConnectState() {
        return connectState;
    }

    /** Keeps and announces a link status (CONNECTIONNTING, CONNECTION_SUCCESS, CONNECTION_FAILED_RECONNECT). */
    public void setStatus(String status) {
        connectState = status;
        EventBus.getDefault().post(new MessageEvent("BLUETOOTH_MESSAGE", status));
    }

    public boolean isScanning() {
        return scanDisposable != null && !scanDisposable.isDisposed();
    }

    public void stopScan() {
        stopScan(this);
    }

    public void stopScanDevice() {
        stopScan(this);
    }

    public static void stopScan(AppCameraHolder holder) {
        if (holder.scanDisposable != null) holder.scanDisposable.dispose();
        holder.scanDisposable = null;
        holder.scanResults.clear();
    }

    /** The scan stream has ended: the next scan reports every watch again. */
    public static void notifyScanFinished(AppCameraHolder holder) {
        holder.scanResults.clear();
    }

    /** The family a watch belongs to, from the service UUIDs it advertises. */
    public static BluetoothDeviceInfo toDeviceInfo(AppCameraHolder holder, ScanResult result) {
        String type = "DEVICE_UNKNOWN";
        List<ParcelUuid> uuids = result.getScanRecord() != null ? result.getScanRecord().getServiceUuids() : null;
        if (uuids != null) {
            for (ParcelUuid p : uuids) {
                UUID u = p.getUuid();
                if (u.equals(BleUuids.Companion.getUuidBaa0()) || u.equals(BleUuids.Companion.getUuid0156())) type = "DEVICE_OPLAYER";
                else if (u.equals(BleUuids.Companion.getUuidFea0())) type = "DEVICE_CRP";
                else if (u.equals(BleUuids.Companion.getMUUID_fee7())) type = "DEVICE_FUNDO";
                else if (u.equals(BleUuids.Companion.getUuidF0ef())) type = "DEVICE_FITCLOUD";
                else if (u.equals(BleUuids.Companion.getUuid5554())) type = "DEVICE_UET";
                else if (u.equals(BleUuids.Companion.getMUUID2503())) type = "DEVICE_2503";
            }
        }
        return new BluetoothDeviceInfo(result, type, false, null, null, null);
    }

    /** Sends the app language to the watch again (connect2 is the language slot). */
    public void refresh() {
        if (isConnected()) bleCommandSender.connect2();
    }

    /** Starts the bound watch's firmware update from the file (setAddress is the update slot). */
    public void startUpdate(String filePath) {
        if (bleCommandSender != null) bleCommandSender.setAddress(filePath);
    }

    /**
     * Tells an Oplayer watch showing the phone's GPS workout its state: 0 start, 1 end, 2 pause,
     * 3 resume, sent as keys 1, 8, 4 and 6 of command 0x81 (the watch answers on the next key).
     */
    public void setMode(int mode) {
        if (!(bleCommandSender instanceof WatchManager)) return;
        byte key = (byte) new int[]{1, 8, 4, 6}[mode];
        app.bluetooth.manager.BluetoothManager.getInstance()
                .write(app.bluetooth.manager.CommandPacker.getInstance().pack((byte) -127, key));
    }

    /** The day the today page shows. */
    public Date date = new Date();

    /** The running re-scan for the paired watch (ScanAndConnectSubscriber). */
    public Disposable scanSubscription;

    /** The re-scan met the paired watch. */
    public boolean deviceFound;

    /** The stored watch record. */
    public DeviceInfo queryDeviceInfo() {
        return getDeviceInfo();
    }

    /** Stores the watch record. */
    public void setDeviceInfo(DeviceInfo info) {
        UserDeviceManager.getInstance().saveDeviceInfo(info);
    }

    /** The update has ended and the watch restarts: report the link lost so it is reconnected. */
    public void cancelUpdate() {
        setStatus("CONNECTION_FAILED_RECONNECT");
    }

    /** The automatic firmware check needs the watch's version, so a linked watch. */
    public boolean isAutoCheckEnabled() {
        return isConnected();
    }

    /** No watch linked: pick the stored watch's manager again and ask for a reconnect. */
    public void reset() {
        initialize();
        setStatus("CONNECTION_FAILED_RECONNECT");
    }

    /** The delayed half of DEVICE_RESET (TimeoutTask): resets the watch (syncData is the reset slot). */
    public void onTimeout() {
        if (bleCommandSender != null) bleCommandSender.syncData();
    }

    /** Scans 20 s for new watches; each one goes out as "SCAN_RESULT" (ScanDevicesConsumer). */
    public void startScan() {
        io.reactivex.Flowable.intervalRange(0L, 20L, 0L, 1L, java.util.concurrent.TimeUnit.SECONDS)
                .doOnSubscribe(new ScanDevicesConsumer(this)).doOnComplete(new StopScanAction(this)).subscribe();
    }

    /** Stores the reminder in place of the watch's previous one of its type; heart rate (type 1) also goes to the watch. */
    public void saveRemind(com.dradanor.orunningplus.bean.RemindBean remind) {
        com.vicpin.krealmextensions.RealmExtensionsKt.delete(new com.dradanor.orunningplus.bean.RemindBean(), new unnamed.RemindFilter(0, remind));
        com.vicpin.krealmextensions.RealmExtensionsKt.save(remind);
        if (bleSender != null && Integer.valueOf(1).equals(remind.getType())) bleSender.enableRemind(remind);
    }

    /** Scans for the paired watch; ScanResultMatcher binds it again when it is met. */
    public void reScanDevice(DeviceInfo device) {
        deviceFound = false;
        com.polidea.rxandroidble2.scan.ScanSettings settings = new com.polidea.rxandroidble2.scan.ScanSettings.Builder().setScanMode(2).setCallbackType(1).build();
        // The scan's handle is kept before a result can come (results come on another thread), so that
        // ScanResultMatcher ends the scan it matched and ScanFinallyAction's clearing comes last.
        com.dradanor.orunningplus.OSportApplciation.rxBleClient.scanBleDevices(settings, new com.polidea.rxandroidble2.scan.ScanFilter.Builder().build())
                .doOnSubscribe(ReScanSubscribeLogger.instance).doFinally(new ScanFinallyAction(this))
                .doOnSubscribe(scan -> scanSubscription = (Disposable) scan)
                .subscribe(new ScanResultMatcher(this, device), ScanErrorConsumer.INSTANCE, ScanCompleteAction.INSTANCE);
    }
}
