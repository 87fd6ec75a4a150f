/*
 * Runs a firmware update over Bluetooth LE for a device that exposes one of two sets of
 * characteristics. findOtaCharacteristics records which characteristics are present, and execute
 * enables their notifications. If the ISP command pair is present, execute reads an address from
 * the device, switches the device into ISP mode and restarts the service for that address; if the
 * four command and data characteristics are present, it uploads the image through a WorkOnBoard
 * loader that runs on its own thread. Notifications reach GattCallback and are posted to
 * DfuHandler, which feeds the bytes into the loader's queues; the loader's outgoing commands, data
 * and progress come back through the same handler, which writes them in chunks. The calling thread
 * waits on the shared lock until writeDone, errorCode, connected, paused and progress, set by the
 * callbacks and the handler, let it go on.
 */
package app.dfu.micro;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.dfu.micro.support.FirmwareImageStream;
import app.device.dfu.micro.support.exception.BleCommandBuilder;
import app.device.dfu.micro.support.exception.DeviceDisconnectedException;
import app.device.dfu.micro.support.exception.DfuAbortedException;
import app.device.dfu.micro.support.exception.InvalidResponseException;
import app.device.dfu.micro.support.scan.IspAddressScanner;
import app.isp.loader.board.IspBytes;
import app.isp.loader.board.IspProtocol;
import app.isp.loader.board.IspState;
import app.isp.loader.board.IspTransport;
import app.isp.loader.board.WorkOnBoard;
import com.cqkct.fundo.dfu.DfuBaseService;
import com.valbelia.bluetooth.le.scanner.ScanResult;
import com.valbelia.bluetooth.utils.Log;
import com.valbelia.bluetooth.utils.StreamUtils;
import app.util.ByteUtils;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

/**
 * onMicro DFU(Upgrade Firmware Over The Air) Implement
 */
public class OnMicroDfuImpl extends BaseDfuOperation {

    /**
     * Created once in uploadFirmware and reused after that. writeChunked and onDisconnected reset
     * it, and the handler reads its receive queues.
     */
    public WorkOnBoard ispLoader;
    /**
     * Set by handler message 1002 when a part starts. uploadFirmware waits until progress reaches
     * it, and fails with 4104 if the two still differ after the wait.
     */
    public int maxProgress;
    public int progress;
	/**
	 * Error that occurred while uploading the image. It is set on other threads
	 * (handler, loader and write calls), where thrown exceptions can not be caught by the
	 * calling one, and is rethrown after the upload.
	 */
	public Throwable error;

	// OTA characteristics --- start
	public static final UUID cmdTxUuid = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
	public static final UUID dataTxUuid = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
	public static final UUID cmdRxUuid = UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb");
	public static final UUID dataRxUuid = UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb");
	/**
	 * If both ISP characteristics are found, they take precedence over the four command and data
	 * characteristics, both in findOtaCharacteristics and when execute picks a path.
	 */
	public static final UUID ispCmdTxUuid = UUID.fromString("6e40ff02-b5a3-f393-e0a9-e50e24dcca9e");
	public static final UUID ispCmdRxUuid = UUID.fromString("6e40ff03-b5a3-f393-e0a9-e50e24dcca9e");
	/**
	 * Built in the constructor, so getCallbackFactory always hands out this same instance.
	 */
	public final GattCallback callback;
	/**
	 * Each of these stays null until findOtaCharacteristics matches its UUID. execute tests them
	 * for null to decide which path to run.
	 */
	public BluetoothGattCharacteristic dataTxCharacteristic = null;//write
	public BluetoothGattCharacteristic dataRxCharacteristic = null;//indicate
	public BluetoothGattCharacteristic cmdTxCharacteristic = null;//write
	public BluetoothGattCharacteristic cmdRxCharacteristic = null;//notify
	public BluetoothGattCharacteristic ispCmdTxCharacteristic = null;//write
	public BluetoothGattCharacteristic ispCmdRxCharacteristic = null;//notify
	// OTA characteristics --- end
	// reset target: 0x00
	public static final byte[] resetTargetCommand = new byte[] { 0x00, 0x00, 0x00, 0x00};

	/**
	 * The inquiry goes to the ISP command characteristic, and its reply must carry at least 6
	 * address bytes. The enter command is sent only after that reply has been parsed.
	 */
	public static final byte[] inquireIspCommand = new byte[] { 0x63, 0x00, 0x00, 0x00};
	public static final byte[] enterIspCommand = new byte[] { 0x64, 0x00, 0x00, 0x00};

	/**
	 * Handles the messages of the {@link WorkOnBoard} loader and the received data
	 * on a dedicated handler thread.
	 */
	public DfuHandler handler;

	/**
	 * Holds one size per image part, in the order uploadFirmware writes the parts, and is filled
	 * by prepare. Message 1003 reads the entry at the tracker's packetIndex to start progress for
	 * the next part.
	 */
	public List<Integer> packetSizes = new ArrayList<>();

	/**
	 * Every instance shares one static HandlerThread, so messages from all operations run one
	 * after another on the same thread. The owner is held weakly, and once it is gone, pending
	 * messages are dropped.
	 */
	public static class DfuHandler extends Handler {
		public WeakReference<OnMicroDfuImpl> ownerRef;
        public static HandlerThread handlerThread;

		public DfuHandler(final OnMicroDfuImpl owner) {
			super(ensureHandlerThread().getLooper());
			ownerRef = new WeakReference<>(owner);
		}

        /**
         * The lock on the class makes concurrent constructors create and start a single thread.
         * Nothing here quits that thread.
         */
        private static HandlerThread ensureHandlerThread() {
            synchronized (DfuHandler.class) {
                if (handlerThread == null) {
                    Log.v("OnMicroDfuImpl","Creating new handler thread");
                    handlerThread = new HandlerThread("OnMicroDfuImpl.HandlerOther");
                    handlerThread.start();
                }
            }
            return handlerThread;
        }

		@Override
		public void handleMessage(final Message msg) {
			final OnMicroDfuImpl operation = ownerRef.get();
			if (operation == null || operation.service == null)
				return;

			// A message with what 1 carries received bytes, and arg1 selects the stream: 1 sends
			// command bytes to the loader's rxQueue, 2 sends bulk bytes to the transport queue.
			// Each byte is queued and then releases one permit, so the permit count always matches
			// the bytes waiting for the loader.
			if (msg.what == 1) {
				byte[] bytes = (byte[]) msg.obj;
				final WorkOnBoard loader = operation.ispLoader;
				// The upload thread creates these queues when it starts. Bytes that arrive before
				// then are discarded.
				if (loader == null || loader.rxQueue == null || loader.rxAvailable == null)
					return;

				switch (msg.arg1) {
					case 1: { // CMD
						for (int i = 0; i < bytes.length; ++i) {
							try {
								loader.rxQueue.put(bytes[i]);
								loader.rxAvailable.release(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						break;
					}
					case 2: { // bulk
						// decode the received data with the rolling XOR key
						if (loader.xorEnabled) {
							// The key position comes from the static ByteUtils.xorIndex, taken
							// modulo 32. For example, if the index stands at 30, a 4-byte packet
							// uses key bytes 30, 31, 0 and 1. Correct decoding therefore depends
							// on every earlier bulk packet having passed through here in order.
							for (int j = bytes.length, i = 0; i < j; ++i) {
								bytes[i] ^= loader.xorKey[ByteUtils.xorIndex++ % 32];
							}
						}

						for (int i = 0; i < bytes.length; ++i) {
							try {
								loader.transport.queue.put(bytes[i]);
								loader.transport.available.release(1);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						break;
					}
				}
				return;
			}

			if (msg.what == 1005) {
				int state = (int)msg.obj;
			}

			// Apart from what 1, messages are dispatched on arg1: 1000 and 1004 write a command or
			// data, 1001 records a key-exchange failure, 1002 and 1003 report progress, and 1008
			// reports speed.
			switch (msg.arg1) {
				case 1000: { // send command
					byte[] cmdBytes = (byte[]) msg.obj;
					int size = msg.arg2;
					operation.logEvent("Sending command, size= " + size + ", value 0x" + operation.formatBytesRange(cmdBytes, 0, size));
					operation.service.sendLogBroadcast(1, "Sending command, size= " + size + ", value 0x" + operation.formatBytesRange(cmdBytes, 0, size));
					// The write runs on the handler thread and blocks it for each 20-byte chunk,
					// so later messages, including received bytes, wait behind it.
					operation.writeChunked(operation.cmdTxCharacteristic, cmdBytes, size);
					break;
				}
				case 1001: { // exchange encrypt key failed
					// Stored only. uploadFirmware reads error after its wait finishes.
					operation.error = new BleCommandBuilder("Exchange encrypt key failed", 7937);
					break;
				}
				case 1002: { // max progress
					int maxProgress = msg.arg2;
					Log.i(operation.TAG, "DFU max progress: " + maxProgress);
					operation.service.sendLogBroadcast(1, "DFU max progress: " + maxProgress);
					// A new maximum means a new part has begun, so the part's progress and the
					// tracker both restart at zero.
					operation.maxProgress = maxProgress;
					operation.progress = 0;
					operation.progressTracker.setProgress(0);
					break;
				}
				case 1003: { // progress
					int progress = msg.arg2;
					Log.i(operation.TAG, "DFU progress: " + progress);
					operation.service.sendLogBroadcast(1, "DFU progress: " + progress);
					operation.progress = progress;
					// The loader's count is scaled to the tracker's weight. For example,
					// totalWeight 1000 with progress 250 of maxProgress 500 gives 500.
					operation.progressTracker.setProgress(operation.progressTracker.totalWeight * progress / operation.maxProgress);
					// Once a part's progress reaches its maximum, a complete tracker wakes the
					// waiting upload. Otherwise the tracker starts the next part, using the size
					// at packetIndex in packetSizes and number packetIndex + 1.
					if (operation.progress == operation.maxProgress) {
						if (operation.progressTracker.isComplete()) {
							operation.wake();
						} else {
							operation.progressTracker.beginPacket(
									operation.packetSizes.get(operation.progressTracker.packetIndex),
									operation.progressTracker.packetIndex + 1);
						}
					}
					break;
				}
				case 1004: { // send data
					byte[] dataBytes = (byte[]) msg.obj;
					int size = msg.arg2;
					operation.logEvent("Sending data, size= " + size + ", value 0x" + operation.formatBytesRange(dataBytes, 0, size));
					operation.service.sendLogBroadcast(1, "Sending data, size= " + size + ", value 0x" + operation.formatBytesRange(dataBytes, 0, size));
					operation.writeChunked(operation.dataTxCharacteristic, dataBytes, size);
					break;
				}

				case 1008: { // speed
					float speed = (float)msg.obj;
					Log.i(operation.TAG, "DFU speed: " + speed + "kB/s");
					operation.service.sendLogBroadcast(1, "DFU speed: " + speed + "kB/s");
					break;
				}
			}
		}
	}

	/**
	 * Writes the value to the given characteristic in packets of up to 20 bytes.
	 * If a write fails, the error is stored and the loader is reset.
	 * @param characteristic the characteristic to write to
	 * @param value the value to write
	 * @param size length of the value to write.
	 */
	public final void writeChunked(@NonNull final BluetoothGattCharacteristic characteristic, @NonNull final byte[] value, int size) {
		// This runs on the handler thread, so exceptions cannot reach the upload thread. Failures
		// are stored in error and the loader is reset, and IspState.aborted is set, the same reset
		// that onDisconnected performs.
		try {
			// Split the data into packets of up to 20 bytes
			final int packetSize = 20;
			int offset = 0;

			while (offset < size) {
				// Chunks are at most 20 bytes. For example, size 45 is sent as writes of 20, 20
				// and 5 bytes at offsets 0, 20 and 40.
				final int length = Math.min(size - offset, packetSize);
				writeCharacteristic(characteristic, value, offset, length);
				offset += packetSize;
			}
		} catch (DfuAbortedException | BleCommandBuilder | DeviceDisconnectedException e) {
			error = e;
		}
		if (error != null) {
			// reset
            ispLoader.reset();
			ispLoader.resetLink = false;
			ispLoader.verify = false;
			ispLoader.interval = false;
			IspState.aborted = true;
		}
	}

    /**
     * Writes one chunk and blocks until onCharacteristicWrite sets writeDone or an error code, or
     * the link drops. While paused is true, it keeps waiting even after the write has finished.
     */
    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] data, final int offset, final int length) throws DeviceDisconnectedException, BleCommandBuilder, DfuAbortedException {
		checkState();

		// When the upload is aborted, has failed or ignores errors, nothing is written. Only an
		// abort throws at this point; a non-zero errorCode is thrown by the checks at the end.
		if (aborted || errorCode != 0 || ignoreErrors) {
			Log.w(TAG, "Upload terminated");
			service.sendLogBroadcast(1, "Upload terminated");
			if (aborted)
				throw new DfuAbortedException();
		} else {
			// 清除之前的接收数据和错误
			receivedValue = null;
			errorCode = 0;
			writeDone = false;

			// 按给定的偏移量和长度拆分数据
			byte[] buffer = data;
			// A copy is made only for a sub-range. For example, offset 20 and length 20 from a
			// 45-byte array gives a new 20-byte buffer.
			if (offset != 0 || data.length != length) {
				buffer = new byte[length];
				System.arraycopy(data, offset, buffer, 0, length);
			}

            // The write is made without a response, yet completion is still taken from
            // onCharacteristicWrite through writeDone.
            characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
			characteristic.setValue(buffer);
			logTrace("Writing to characteristic " + characteristic.getUuid() + ", value 0x" + formatBytes(buffer));
			service.sendLogBroadcast(1, "Writing to characteristic " + characteristic.getUuid() + ", value 0x" + formatBytes(buffer));
			logTrace("gatt.writeCharacteristic(" + characteristic.getUuid() + ")");
			service.sendLogBroadcast(1, "gatt.writeCharacteristic(" + characteristic.getUuid() + ")");
			gatt.writeCharacteristic(characteristic);

			try {
				synchronized (lock) {
                    // The loop re-checks its condition after every wake, so a wake meant for
                    // another waiter does not end this wait early.
                    while ((!writeDone && connected && errorCode == 0) || paused)
                        lock.wait();
				}
			} catch (final InterruptedException e) {
				Log.e(TAG, "Sleeping interrupted", e);
			}
		}

		// The error messages show the whole data array, not just the chunk that failed.
		if (errorCode != 0)
			throw new BleCommandBuilder("Unable to write 0x" + formatBytes(data), errorCode);
		if (!connected)
			throw new DeviceDisconnectedException("Unable to write 0x" + formatBytes(data) + ": device disconnected");
	}

	public OnMicroDfuImpl(final Intent intent, final DfuBaseService service) {
		super(service);
        callback = new GattCallback();
	}

	/**
	 * Searches every service and keeps the last characteristic found for each known UUID. It
	 * returns true if the ISP pair is present, or if all four command and data characteristics are
	 * present.
	 */
	public boolean findOtaCharacteristics(@NonNull final Intent intent, @NonNull final BluetoothGatt gatt) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException {
		final List<BluetoothGattService> services = gatt.getServices();
		if (services != null && !services.isEmpty()) {
			for (BluetoothGattService gattService : services) {
				final List<BluetoothGattCharacteristic> characteristics = gattService.getCharacteristics();
				if (characteristics == null || characteristics.isEmpty())
					continue;
				for (BluetoothGattCharacteristic characteristic : characteristics) {
					final UUID uuid = characteristic.getUuid();
					if (uuid.equals(dataTxUuid)) {
						logEvent("found OTA Data TX Characteristic: " + uuid);
						service.sendLogBroadcast(1, "found OTA Data TX Characteristic: " + uuid);
						dataTxCharacteristic = characteristic;
					} else if (uuid.equals(dataRxUuid)) {
						logEvent("found OTA Data RX Characteristic: " + uuid);
						service.sendLogBroadcast(1, "found OTA Data RX Characteristic: " + uuid);
						dataRxCharacteristic = characteristic;
					} else if (uuid.equals(cmdTxUuid)) {
						logEvent("found OTA CMD TX Characteristic: " + uuid);
						service.sendLogBroadcast(1, "found OTA CMD TX Characteristic: " + uuid);
						cmdTxCharacteristic = characteristic;
					} else if (uuid.equals(cmdRxUuid)) {
						logEvent("found OTA CMD RX Characteristic: " + uuid);
						service.sendLogBroadcast(1, "found OTA CMD RX Characteristic: " + uuid);
						cmdRxCharacteristic = characteristic;
					} else if (uuid.equals(ispCmdTxUuid)) {
						logEvent("found OTA ISP_CMD TX Characteristic: " + uuid);
						service.sendLogBroadcast(1, "found OTA ISP_CMD TX Characteristic: " + uuid);
						ispCmdTxCharacteristic = characteristic;
					} else if (uuid.equals(ispCmdRxUuid)) {
						logEvent("found OTA ISP_CMD RX Characteristic: " + uuid);
						service.sendLogBroadcast(1, "found OTA ISP_CMD RX Characteristic: " + uuid);
						ispCmdRxCharacteristic = characteristic;
					}
				}
			}
		}
		if (ispCmdTxCharacteristic != null && ispCmdRxCharacteristic != null)
			return true;
		return cmdTxCharacteristic != null && cmdRxCharacteristic != null && dataTxCharacteristic != null && dataRxCharacteristic != null;
	}

	@Override
    public DfuCallback.DfuCallbackFactory getCallbackFactory() { return callback; }

	/**
	 * Counts the parts in the order blocks, application, configuration, patch, which is the order
	 * uploadFirmware writes them, and records the size of each. For example, blocks of 1024 and
	 * 512 bytes plus an 8192-byte application give [1024, 512, 8192], and the tracker starts on
	 * 1024 as packet 1 of 3. A stream of any other type counts as a single part sized by
	 * totalWeight.
	 */
	@Override
	public boolean prepare(@NonNull final Intent intent, @NonNull final BluetoothGatt gatt, final int fileType, @NonNull final InputStream firmwareStream, @Nullable final InputStream initPacketStream) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException {
		super.prepare(intent, gatt, fileType, firmwareStream, initPacketStream);

		int numberOfPackets = 0;

		if (firmwareStream instanceof FirmwareImageStream) {
			FirmwareImageStream input = (FirmwareImageStream)firmwareStream;
			FirmwareImageStream.FirmwareBlock[] blocks = input.blocks;
			byte[] application = input.application;
			byte[] configuration = input.configuration;
			byte[] patch = input.patch;
			if (blocks != null) {
				for (FirmwareImageStream.FirmwareBlock block : blocks) {
					++numberOfPackets;
					packetSizes.add(block.data.length);
				}
			}
			if (application != null) {
				++numberOfPackets;
				packetSizes.add(application.length);
			}
			if (configuration != null) {
				++numberOfPackets;
				packetSizes.add(configuration.length);
			}
			if (patch != null) {
				++numberOfPackets;
				packetSizes.add(patch.length);
			}
		} else {
			++numberOfPackets;
			packetSizes.add(progressTracker.totalWeight);
		}

		progressTracker.init(packetSizes.get(0), 1, numberOfPackets);

		return true;
	}

	/**
	 * Sets stage -2, enables notifications on every characteristic that was found, and then either
	 * enters ISP mode or uploads.
	 */
	@Override
	public void execute(final Intent intent) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException {
		final BluetoothGatt gatt = this.gatt;

        try {
			progressTracker.setStage(-2);

			// enable notification for ISP_CMD RX characteristic
			if (ispCmdRxCharacteristic != null) {
				enableNotification(ispCmdRxCharacteristic, 1);
				logEvent("ISP_CMD RX Characteristic " + ispCmdRxCharacteristic.getUuid() + " Notifications enabled");
				service.sendLogBroadcast(1, "ISP_CMD RX Characteristic " + ispCmdRxCharacteristic.getUuid() + " Notifications enabled");
			}
			// enable notification for CMD RX characteristic
			if (cmdRxCharacteristic != null) {
				enableNotification(cmdRxCharacteristic, 1);
				logEvent("CMD RX Characteristic " + cmdRxCharacteristic.getUuid() + " Notifications enabled");
                service.sendLogBroadcast(1, "CMD RX Characteristic " + cmdRxCharacteristic.getUuid() + " Notifications enabled");
            }
			// enable indication for Data RX characteristic
			if (dataRxCharacteristic != null) {
				enableNotification(dataRxCharacteristic, 1);
				logEvent("DATA RX Characteristic " + dataRxCharacteristic.getUuid() + " Indications enabled");
				service.sendLogBroadcast(1, "DATA RX Characteristic " + dataRxCharacteristic.getUuid() + " Indications enabled");
			}

			// check DFU Enter Mode or not
			if (ispCmdTxCharacteristic != null && ispCmdRxCharacteristic != null) {
				enterIspMode(intent, gatt);
			} else if (cmdTxCharacteristic != null && cmdRxCharacteristic != null && dataTxCharacteristic != null && dataRxCharacteristic != null) {
				uploadFirmware(intent, gatt);
			}

        } catch (InvalidResponseException e) {
            Log.e(TAG, e.getMessage());
            service.sendLogBroadcast(1, e.getMessage());
            service.terminateConnection(gatt, 4104);
        } catch (BleCommandBuilder | DeviceDisconnectedException | DfuAbortedException e) {
            throw e;
        } catch (final Exception e) {
            throw new BleCommandBuilder(e.getMessage(), 4105);
        } catch (final Throwable e) {
			throw new BleCommandBuilder(e.getMessage(), 8191);
        } finally {
            // The reset runs on every exit, but it sends only while connected and when the command
            // TX characteristic exists. Its own failures are just logged, so they never replace
            // the exception already being thrown.
            try {
				// send reset target command
				resetTarget();
            } catch (Throwable e) {
                Log.e(TAG, "Send reset target command " + e, e);
                service.sendLogBroadcast(15, "Send reset target command " + e);
            }
        }
    }

    public final void enterIspMode(Intent intent, BluetoothGatt gatt) throws BleCommandBuilder, DeviceDisconnectedException, DfuAbortedException, InvalidResponseException {

		// The attempt count travels on the intent; each pass stores attempt + 1 before the
		// restart. Once the count reaches 3, the method fails with 7936.
		final int attempt = intent.getIntExtra("com.cqkct.fundo.dfu.EXTRA_ENABLE_DFU_MODE_ATTEMPT", 0);

		if (attempt >= 3) { // max attempt: 3 times
			final String message = "Enter DFU mode failure";
			Log.w(TAG, message);
			service.sendLogBroadcast(15, message);
			throw new BleCommandBuilder("Unable enter DFU mode", 7936);
		}

		final String address = gatt.getDevice().getAddress();

		// sending the inquiry and waiting for its response are each retried once on timeout
		int sendRetries = 1;
		int receiveRetries = 1;
		while (true) {
			byte[] value = inquireIspCommand;

			/** 发送获取ISP地址的命令 */
			String msg = "Sending inquire ISP address command, value 0x" + formatBytes(value);
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "Sending inquire ISP address command, value 0x" + formatBytes(value));

			// The deadline is an absolute elapsedRealtime value, 1500 ms from now.
			long timeout = SystemClock.elapsedRealtime() + 1500;
			try {
				writeCommandWithTimeout(ispCmdTxCharacteristic, 1, value, false, timeout);
			} catch (TimeoutException e) {
				sendRetries--;
				if (sendRetries < 0) {
					msg = "Sending inquire ISP address response timeout";
					Log.w(TAG, msg);
					service.sendLogBroadcast(15, msg);
					throw new BleCommandBuilder("Sending ISP address timeout", 7939);
				} else {
					msg = "Sending inquire ISP address response timeout, retry";
					Log.i(TAG, msg);
					service.sendLogBroadcast(1, msg);
					continue;
				}
			}

			msg = "inquire ISP address command sent, value 0x" + formatBytes(value);
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "inquire ISP address command sent, value 0x" + formatBytes(value));

			// 等待接收数据
			timeout = SystemClock.elapsedRealtime() + 1500;
			byte[] rxBytes;
			try {
				rxBytes = awaitResponse(timeout);
			} catch (TimeoutException e) {
				receiveRetries--;
				if (receiveRetries < 0) {
					msg = "Waiting inquire ISP address response timeout";
					Log.w(TAG, msg);
					service.sendLogBroadcast(15, msg);
					throw new BleCommandBuilder("inquire ISP address timeout", 7939);
				} else {
					msg = "Waiting inquire ISP address response timeout, retry";
					Log.i(TAG, msg);
					service.sendLogBroadcast(1, msg);
					continue;
				}
			}
			// Replies shorter than 6 bytes are rejected; execute's handler then ends the
			// connection.
			if (rxBytes.length < 6)
				throw new InvalidResponseException("Invalid response received", rxBytes, value);

			/** 接收ISP地址的命令处理 */
			// 解析接收到的数据
			int offset = rxBytes.length > 6 ? 1 : 0;
			String ispAddr =
				String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X",
					rxBytes[5 + offset], rxBytes[4 + offset], rxBytes[3 + offset],
					rxBytes[2 + offset], rxBytes[1 + offset], rxBytes[offset]);

			msg = "Got ISP address = " + ispAddr;
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "Got ISP address = " + ispAddr);

			// 保存ISP地址到进度追踪器
			progressTracker.address = ispAddr;
			progressTracker.setStage(-8);
			progressTracker.setStage(-3);

			/** 发送进入ISP状态的命令 */
			value = enterIspCommand;
			msg = "Sending ENTRY ISP command, value 0x" + formatBytes(value);
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "Sending ENTRY ISP command, value 0x" + formatBytes(value));
			writeCommand(ispCmdTxCharacteristic, 1, value, true);

			msg = "ENTRY ISP command sent, value 0x" + formatBytes(value);
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "ENTRY ISP command sent, value 0x" + formatBytes(value));

			Log.i(TAG, "DFU ISP mode entered");

			Log.i(TAG, "Wait disconnect or " + 1500 + "ms...");
			service.sendLogBroadcast(5, "Wait disconnect or " + 1500 + "ms...");
			// A true result is taken as a timeout, so the app disconnects the device itself and
			// waits until the link is down.
			if (service.waitForDisconnect(SystemClock.elapsedRealtime() + 1500)) {
				Log.i(TAG, "Wait disconnect timeout (" + 1500 + "ms), disconnecting the remote device...");
				service.sendLogBroadcast(5, "Wait disconnect timeout, disconnecting the remote device...");
				gatt.disconnect();
				service.waitUntilDisconnected();
				Log.i(TAG, "Disconnected by the remote device");
				service.sendLogBroadcast(1, "Disconnected by the remote device");
			}

			service.close(gatt);

			// These extras are set before the fill-in below, so the restarted service receives the
			// attempt count and both addresses.
			intent.putExtra("com.cqkct.fundo.dfu.EXTRA_ENABLE_DFU_MODE_ATTEMPT", attempt + 1);

			intent.putExtra("com.cqkct.fundo.dfu.extra.EXTRA_APP_DEVICE_ADDRESS", address);
			intent.putExtra("com.cqkct.fundo.dfu.extra.EXTRA_ISP_DEVICE_ADDRESS", ispAddr);

			Log.i(TAG, "Restarting service that will upload application");
			service.sendLogBroadcast(1, "Restarting service that will upload application");

			// the service will start the same again, but using the new address
			// setup new intent
			Intent intentNew = new Intent();
	        // fillIn copies the fields and extras of the filled intent into the empty one. The
	        // flags also allow the component and package to be copied, so the same service is
	        // restarted.
	        intentNew.fillIn(intent, Intent.FILL_IN_COMPONENT | Intent.FILL_IN_PACKAGE);

			// 根据 原蓝牙地址 和 ISP地址在匹配 isp 设备
			Log.i(TAG, "Scanning for the DFU ISP mode device...");
			service.sendLogBroadcast(1, "Scanning for the DFU ISP mode device...");

			// The scan looks for a device that matches both the original address and the ISP
			// address. If none is found, no new device-address extra is set, and the restarted
			// intent keeps whatever it copied from the original.
			ScanResult ispScanRet = new IspAddressScanner().scan(address, ispAddr);
			String ispDevAddr = null;
			if (ispScanRet != null) {
				ispDevAddr = ispScanRet.getDevice().getAddress();
			}

			Log.i(TAG, "Scanning for the DFU ISP mode device finished with: " + ispDevAddr);
			service.sendLogBroadcast(1, "Scanning for the DFU ISP mode device finished with: " + ispDevAddr);

			StringBuilder msgBuilder = new StringBuilder();

			if (ispDevAddr != null) {
				msg = msgBuilder.append("DFU ISP mode device found with address ").append(ispDevAddr).toString();
				Log.i(TAG, msg);
				service.sendLogBroadcast(1, "DFU ISP mode device found with address " + ispDevAddr);
			} else {
				msg = msgBuilder.append("DFU ISP mode device not found. Trying directly ").append(ispAddr).append(" ...").toString();
				Log.i(TAG, msg);
				service.sendLogBroadcast(1, "DFU ISP mode device not found. Trying directly " + ispAddr + " ...");
			}

			if (ispDevAddr != null) {
				intentNew.putExtra("com.cqkct.fundo.dfu.extra.EXTRA_DEVICE_ADDRESS", ispDevAddr);
			}
			service.startService(intentNew);
			// The loop repeats only through the timeout retries above; a completed pass always
			// returns here.
			return;
		}
    }

    /**
     * Splits the image into parts, runs the loader on a worker thread and waits on the lock. It
     * then maps the loader's result code to an exception code, resets the target and waits for the
     * disconnect.
     */
    public final void uploadFirmware(Intent intent, BluetoothGatt gatt) throws Throwable {

		// prepare loader
		if (handler == null) {
			handler = new DfuHandler(this);
		}
		if (ispLoader == null) {
			ispLoader = new WorkOnBoard(service.getApplicationContext(), handler);
		}

		FirmwareImageStream.FirmwareBlock[] blocks;
		byte[] application;
		byte[] configuration;
		byte[] patch;
		if (firmwareStream instanceof FirmwareImageStream) {
			FirmwareImageStream input = (FirmwareImageStream)firmwareStream;
			blocks = input.blocks;
			application = input.application;
			configuration = input.configuration;
			patch = input.patch;
		} else {
			byte[] bytes = StreamUtils.readBytes(firmwareStream);
			// A raw stream's type is set by fileType bits: 0x10000 means configuration, 0x20000
			// means patch, and anything else means application. 0x10000 is tested first, so when
			// both bits are set the stream is treated as configuration.
			if ((fileType & 0x10000) != 0) {
				blocks = null;
				application = null;
				configuration = bytes;
				patch = null;
			} else if ((fileType & 0x20000) != 0) {
				blocks = null;
				application = null;
				configuration = null;
				patch = bytes;
			} else {
				blocks = null;
				application = bytes;
				configuration = null;
				patch = null;
			}
		}

		// These are cleared before the worker starts. result[0] stays null until the worker
		// finishes.
		maxProgress = 0;
		progress = 0;
		error = null;
		final Integer[] result = new Integer[1];
		WorkOnBoard loader = ispLoader;
		(new Thread(new Runnable() {

			@Override
			public void run() {
				// Each upload gets new queues and semaphores, and the handler drops received bytes
				// until they exist. The single writeLock permit allows one write at a time.
				loader.rxQueue = new LinkedBlockingQueue<>();
				loader.rxAvailable = new Semaphore(0);
				loader.writeLock = new Semaphore(1);
				loader.xorEnabled = false;

				int ret = 0;

				// write user
				if (blocks != null && blocks.length > 0) {
					for (FirmwareImageStream.FirmwareBlock block :
							blocks) {
						byte[] data = block.data;
						// The block address is formatted as hex, checked for 1 to 12 hex digits,
						// and parsed back; the cast keeps the low 32 bits. For example, 0x1000
						// becomes "1000" and then 4096.
						String userAddress = String.format(Locale.US, "%X", block.address);
						writeUserData:
						{
							if (data == null || data.length <= 0) {
								ret = -1;
								break writeUserData;
							}
							android.util.Log.e("dbg", "interval:" + loader.interval + "  reset link:" + loader.resetLink + "   verify:" + loader.verify);
							int userAddr = (int) Long.parseLong(userAddress, 16);
							if (!Pattern.matches("[a-f0-9A-F]{1,12}", userAddress)) {
								ret = -1404;
								break writeUserData;
							}
							// The loader must sync successfully before the request is sent, and a
							// negative result ends this block.
							ret = loader.sync();
							if (ret < 0)
								break writeUserData;
							try {
								loader.writeLock.acquire();
							} catch (InterruptedException e) {
								e.printStackTrace();
								if (loader.writeLock != null)
									loader.writeLock.release();
								ret = -1;
								break writeUserData;
							}

							IspProtocol protocol = loader.protocol;
							IspTransport transport = loader.transport;
							Handler progressHandler = loader.handler;
							int length = data.length;
							byte[] responseType = new byte[1];
							byte[] responseValue = new byte[4];
							// request: type 12, 4 bytes of address followed by the data length
							byte[] request = protocol.txBuffer;
							request[0] = 12;
							request[1] = (byte) 4;
							int position = protocol.putInt(userAddr, request, 2);
							int requestLength = protocol.putInt(length, protocol.txBuffer, position);
							ret = protocol.transceive(transport, requestLength, protocol.txBuffer, protocol.rxBuffer.length, protocol.rxBuffer, 5000);
							if (ret >= 0) {
								int responseOffset = protocol.readField(responseType, protocol.rxBuffer, 0);
								// The reply must echo type 12, or the result is -1205. Its 4-byte
								// value, if non-negative, is passed to sendData as the second
								// argument.
								if (responseType[0] != 12) {
									ret = -1205;
								} else {
									protocol.copyField(responseValue, protocol.rxBuffer, responseOffset);
									ret = IspBytes.toInt(responseValue);
									if (ret >= 0) {
										ret = protocol.sendData(transport, ret, length, data, progressHandler);
										// A full send becomes 0, and -8 becomes -1402. Any other
										// count is kept as is.
										if (data.length == ret) {
											ret = 0;
										} else if (ret == -8) {
											ret = -1402;
										}
									}
								}
							}
							// The permit is released on every path after a successful acquire.
							if (loader.writeLock != null)
								loader.writeLock.release();
							if (ret < 0) {
								loader.resetLink = false;
								loader.verify = false;
								loader.interval = false;
							}
						}
						Log.i(TAG, String.format(Locale.ENGLISH, "WorkOnBoads.writeUserData to 0x%X return %d", block.address, ret));
						// The first failed block stops the loop. Every later part is skipped too,
						// because each one is guarded by ret >= 0.
						if (ret < 0)
							break;
					}
				}
				// write application
				if (ret >= 0 && application != null)
				{
					ret = loader.loadBinary(application, 3);
					Log.i(TAG, String.format(Locale.ENGLISH, "WorkOnBoads.loadBinary for application return %d", ret));
				}
				// write configuration
				if (ret >= 0 && configuration != null)
				{
					ret = loader.loadBinary(configuration, 4);
					Log.i(TAG, String.format(Locale.ENGLISH, "WorkOnBoads.loadBinary for configuration return %d", ret));
				}
				// write patch
				if (ret >= 0 && patch != null)
				{
					ret = loader.loadBinary(patch, 5);
					Log.i(TAG, String.format(Locale.ENGLISH, "WorkOnBoads.loadBinary for patch return %d", ret));
				}
				// The result is stored before wake() so that the waiter sees it when it re-checks.
				result[0] = ret;
				// wake() waiting thread
				wake();
			}
		})).start();

		try
		{
			synchronized (lock)
			{
				// Waiting continues while there is no result, or the result is 0 but progress has
				// not yet reached its maximum, as long as the link is up, there is no error and
				// the upload is not aborted. paused keeps it waiting in any case. For example, a
				// result of 0 at progress 300 of 500 keeps waiting until message 1003 wakes it.
				while ((result[0] == null || result[0] == 0 && progress != maxProgress) && connected && errorCode == 0 && !aborted || paused) {
					lock.wait();
				}
			}
		}
		catch (final InterruptedException e)
		{
			Log.e(TAG, "Sleeping interrupted", e);
		}

		// An abort, a disconnect or a GATT error take precedence over the loader's result.
		if (aborted) {
			throw new DfuAbortedException();
		} else if (!connected)
			throw new DeviceDisconnectedException("Unable to write firmware: device disconnected");
		else if (errorCode != 0)
			throw new BleCommandBuilder("Unable to write write firmware", errorCode);

		if (result[0] != null)
		{
			BleCommandBuilder failure = null;
			if (result[0] != 0)
			{
				// Known loader codes map to fixed exception codes, and any other non-zero code
				// becomes 8191.
				switch (result[0])
				{
					case -1202:
						Log.e(TAG, "Send parameter error!");
						service.sendLogBroadcast(1, "Send parameter error!");
						failure = new BleCommandBuilder("Send parameter error", 7938);
						break;
					case -1201:
						Log.e(TAG, "OTA is not response!");
						service.sendLogBroadcast(1, "OTA is not response!");
						failure = new BleCommandBuilder("OTA is not response", 7939);
						break;
					case -1203:
						Log.e(TAG, "Too large a file to send!");
						service.sendLogBroadcast(1, "Too large a file to send!");
						failure = new BleCommandBuilder("Too large a file to send", 7940);
						break;
					case -1403:
						Log.e(TAG, "Error sending upgrade package format!");
						service.sendLogBroadcast(1, "Error sending upgrade package format!");
						failure = new BleCommandBuilder("Error sending upgrade package format", 7941);
						break;
					case -1402:
						Log.e(TAG, "Send load binary file error!");
						service.sendLogBroadcast(1, "Send load binary file error!");
						failure = new BleCommandBuilder("Send load binary file error", 4098);
						break;
					case -1404:
						Log.e(TAG, "User Addr error!");
						service.sendLogBroadcast(1, "User Addr error!");
						failure = new BleCommandBuilder("User Addr error", 7942);
						break;
					default:
						String message = "unknown error: " + result[0];
						Log.e(TAG, message);
						service.sendLogBroadcast(1, message);
						failure = new BleCommandBuilder(message, 8191);
	            }
			}
			else
			{
				Log.i(TAG, "OTA has been successful!");
				service.sendLogBroadcast(1, "OTA has been successful!");
			}
			// This assignment replaces anything the handler stored in error, so a zero result
			// leaves error null.
			error = failure;
		}

		// reset

		resetTarget();

		service.waitUntilDisconnected();
		service.sendLogBroadcast(5, "Disconnected by the remote device");

		if (error != null)
			throw error;

		// Even with a zero result, the upload fails with 4104 unless progress reached its maximum.
		if (maxProgress != progress)
		{
			throw new BleCommandBuilder("Unable to write write firmware", 4104);
		}

		final boolean keepBond = intent.getBooleanExtra("com.cqkct.fundo.dfu.extra.EXTRA_KEEP_BOND", false);
		// The device cache is refreshed with true unless the intent asks to keep the bond.
		service.refreshDeviceCache(gatt, !keepBond);

		service.close(gatt);
		// After a 1400 ms wait, the final stage -6 is set.
		service.waitFor(1400);

		progressTracker.setStage(-6);
	}

	public final void resetTarget() throws DeviceDisconnectedException, BleCommandBuilder, DfuAbortedException {
		byte[] value;
		// connected is read once, so the check and the send use the same value. The command is
		// sent only when connected and when the command TX characteristic exists, after stage -5
		// is set.
		final boolean connected = this.connected;
		if (connected && cmdTxCharacteristic != null)
		{
			progressTracker.setStage(-5);
			// reset
			value = resetTargetCommand;

			String msg = "Sending reset target command, value 0x" + formatBytes(value);
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "Sending reset target command, value 0x" + formatBytes(value));
			writeCommand(cmdTxCharacteristic, 1, value, true);

			msg = "Reset target command sent, value 0x" + formatBytes(value);
			Log.i(TAG, msg);
			service.sendLogBroadcast(1, "reset target command sent, value 0x" + formatBytes(value));

			Log.i(TAG, "Reset target command sent");
		}
	}

	/**
	 * Extends the base callback. It resets the loader when the link drops, routes notifications by
	 * UUID, and records the outcome of each write for writeCharacteristic.
	 */
	public class GattCallback extends BaseGattCallback {

		@Override
		public void onDisconnected() {
			super.onDisconnected();

			// Gives the loader the same reset that writeChunked performs after a write failure,
			// and sets IspState.aborted.
			WorkOnBoard loader = ispLoader;
			if (loader != null)
			{
				loader.reset();
				loader.resetLink = false;
				loader.verify = false;
				loader.interval = false;
				IspState.aborted = true;

			}
		}

		@Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			final UUID uuid = characteristic.getUuid();
			final byte[] packet = characteristic.getValue();

			logTrace("Notification received from " + characteristic.getUuid() + ", value 0x" + formatCharacteristicValue(characteristic));
			service.sendLogBroadcast(1, "Notification received from " + characteristic.getUuid() + ", value 0x" + formatCharacteristicValue(characteristic));
			// Data RX goes to the handler as stream 2, and command RX as stream 1. Every other
			// UUID, including the ISP command RX, is stored in receivedValue for the thread
			// waiting on a response.
			if (uuid.equals(dataRxUuid)) {
				// bulk rx data
				if (handler != null && packet != null && packet.length > 0)
					handler.obtainMessage(1, 2, 0, packet).sendToTarget();
			} else if (uuid.equals(cmdRxUuid)) {
				// cmd rx
				if (handler != null && packet != null && packet.length > 0)
					handler.obtainMessage(1, 1, 0, packet).sendToTarget();
			} else {
				receivedValue = packet;
				wake();
			}
		}

		@Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			// A successful write sets writeDone. A failed write sets errorCode to status | 0x4000,
			// so status 133 (0x85) becomes 0x4085. When ignoreErrors is set, a failed write counts
			// as done instead. Either way the waiter is woken.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				logTrace("Data written to " + characteristic.getUuid() + ", value 0x" + formatCharacteristicValue(characteristic));
				service.sendLogBroadcast(1, "Data written to " + characteristic.getUuid() + ", value 0x" + formatCharacteristicValue(characteristic));
				writeDone = true;
				wake();
			} else {
				if (ignoreErrors) {
					writeDone = true;
				} else {
					Log.e(TAG, "Characteristic write error: " + status);
					service.sendLogBroadcast(1, "Characteristic write error: " + status);
					errorCode = status | 0x4000;
				}
				wake();
			}
        }
	};
}
