package app.dfu.micro;

import android.bluetooth.BluetoothGattCallback;

/**
 * A firmware upload that takes the GATT events of its connection.
 */
public interface DfuCallback {
    DfuCallbackFactory getCallbackFactory();

    /**
     * GATT callback of an upload; onDisconnected is called when the link drops.
     */
    abstract class DfuCallbackFactory extends BluetoothGattCallback {
        public abstract void onDisconnected();
    }
}
