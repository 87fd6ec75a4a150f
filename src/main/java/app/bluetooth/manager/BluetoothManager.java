/*
 * Process-wide holder of the link object and its outgoing command queue, plus a list of connection
 * listeners. init must run first: it creates BleBluetooth and CommandQueue and links them both
 * ways, and until then sendCommand and unpair only log and return. sendCommand drops empty input
 * and byte-identical commands still waiting, then either queues the new one behind others or hands
 * it to the queue to send at once. unpair can remove the system bond by reflection before always
 * disconnecting the link. write and disconnect are aliases for sendCommand and unpair.
 */
package app.bluetooth.manager;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.ble.link.BleBluetooth;
import app.ble.link.CommandQueue;
import app.ble.link.QueuedCommand;
import app.util.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;

public class BluetoothManager {

    public static BluetoothManager instance = null;

    /**
     * Lazily creates the shared instance. The constructor is public, so only callers that go
     * through here are sure to share one object.
     */
    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    public BluetoothManager() {
        listeners = new ArrayList<>();
    }

    /**
     * Java runs field initializers before the constructor body whatever their order in the source,
     * so this null is set first and the constructor's list then replaces it.
     */
    public ArrayList<BleConnectListener> listeners = null;

    /** The names WatchManager and GpsSportActivity use for listeners, sendCommand and unpair. */
    public ArrayList<BleConnectListener> getConnectListeners() { return listeners; }

    public void write(byte[] bytes) { sendCommand(bytes); }

    public void disconnect(boolean unBoundSystem) { unpair(unBoundSystem); }

    /**
     * Stays null until init, and every command path checks for that.
     */
    public BleBluetooth bleBluetooth = null;

    /**
     * Created by init together with bleBluetooth, and used as the lock object in sendCommand.
     */
    public CommandQueue commandQueue = null;



    public void unpair(boolean unBoundSystem) {
        if (bleBluetooth == null) {
            Log.d("[FundoBluetoothManager]", "BLEBluetooth is null");
            return;
        }

        // When true, the bond is removed before disconnecting; any reflection failure is caught
        // and logged, so the disconnect below still runs.
        if (unBoundSystem) {
            try {
                BluetoothDevice device = bleBluetooth.connectDevice;
                if (device != null) {
                    // removeBond is a hidden API, so it is called via reflection
                    boolean removed = (Boolean) device.getClass().getMethod("removeBond")
                            .invoke(bleBluetooth.connectDevice);
                }
                // Runs even when connectDevice is null, in which case it logs null.
                AppLogger.INSTANCE.log("解除配对 connectDevice：" + bleBluetooth.connectDevice);
            } catch (Exception e) {
                e.printStackTrace();
                if (AppLogger.INSTANCE.enabled) {
                    Log.e("SlogLib_Tag", "Error Message " + "解除配对失败 " + "\n  ", e);
                }
            }
        }
        // Reached on both paths once bleBluetooth exists, so the link is disconnected whether or
        // not the bond was removed.
        bleBluetooth.disconnect();
    }



    public void sendCommand(byte[] bytes) {
        if (bleBluetooth == null) {
            Log.d("[FundoBluetoothManager]", "BLEBluetooth is null");
            return;
        }

        if (commandQueue == null) {
            Log.d("[FundoBluetoothManager]", "AToDQueue is null");
            return;
        }

        // The duplicate scan and the enqueue-or-send choice run under one lock, so within this
        // method two threads cannot both add the same bytes.
        synchronized (commandQueue) {
            if (bytes != null && bytes.length != 0) {
                // skip commands that are already waiting in the queue
                boolean queued = false;
                // Compares by content, not by reference. Only entries still in the queue count, so
                // a command already taken out of it can be added again.
                for (QueuedCommand command : commandQueue.queue) {
                    if (Arrays.equals(command.data, bytes)) {
                        queued = true;
                    }
                }
                if (!queued) {
                    QueuedCommand command = new QueuedCommand(bytes);
                    synchronized (commandQueue) {
                        // Keeps order: a direct send happens only when the queue has a target,
                        // nothing is waiting and nothing is being sent. Example: with two commands
                        // waiting, a third goes behind them even if the link is idle.
                        if (commandQueue.target == null || !commandQueue.queue.isEmpty() || commandQueue.sending) {
                            commandQueue.queue.offer(command);
                        } else {
                            commandQueue.send(command);
                        }
                    }
                }
            } else {
                // Null and zero-length arrays are dropped here without reaching the queue.
                Log.d("[SendCommandQueue]", "byte[] is null");
            }
        }
    }

    /** Makes the link object and its write queue once (WatchManager calls this when it is made). */
    public void init(android.content.Context context) {
        // Idempotent: a later call, even with another context, keeps the first link and queue.
        if (bleBluetooth != null) return;
        bleBluetooth = new BleBluetooth(context);
        commandQueue = new CommandQueue(bleBluetooth);
        // Back-reference so the link object can reach the same queue that sendCommand fills.
        bleBluetooth.commandQueue = commandQueue;
    }
}
