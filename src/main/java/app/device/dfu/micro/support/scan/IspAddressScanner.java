/*
 * Blocks the calling thread while a BLE scan runs, until a device with either given address is
 * seen or five seconds pass. The scan callback stores the match under the lock and wakes the
 * waiting thread. Once started, the scan is stopped on every path.
 */
package app.device.dfu.micro.support.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;

import com.valbelia.bluetooth.le.scanner.ScanResult;

/**
 * Looks for the watch after it restarted in ISP mode, under its own address or its ISP address.
 */
public class IspAddressScanner {
    private static final long TIMEOUT = 5000;
    private final Object lock = new Object();
    private ScanResult found;

    /**
     * Scans for up to 5 seconds; returns the first device with either address, or null.
     */
    public ScanResult scan(final String address, final String ispAddress) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or with Bluetooth off, the method returns null without scanning.
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return null;
        }
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                String found = result.getDevice().getAddress();
                // Addresses compare case-insensitively, and a later match overwrites an earlier
                // one.
                if (found.equalsIgnoreCase(address) || found.equalsIgnoreCase(ispAddress)) {
                    synchronized (lock) {
                        IspAddressScanner.this.found = new ScanResult(result.getDevice());
                        lock.notifyAll();
                    }
                }
            }
        };
        synchronized (lock) {
            found = null;
        }
        scanner.startScan(callback);
        long end = System.currentTimeMillis() + TIMEOUT;
        synchronized (lock) {
            try {
                // The remaining time is recomputed after each wake, so a spurious wakeup neither
                // shortens nor extends the five-second limit.
                for (long left = TIMEOUT; found == null && left > 0; left = end - System.currentTimeMillis()) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and is flagged again for the caller.
                Thread.currentThread().interrupt();
            }
        }
        scanner.stopScan(callback);
        return found;
    }
}
