/*
 * Holds fixed Bluetooth LE UUIDs on the standard base UUID, plus a product code, as companion
 * constants read without an instance.
 */
package app.ble.uuid

import java.util.UUID

@Suppress("unused")
class BleUuids {

    companion object {
        // 服务UUIDs
        val uuidFea0 = UUID.fromString("0000fea0-0000-1000-8000-00805f9b34fb")
        /**
         * Hex digits parse regardless of case, so this uppercase string gives the same UUID as its
         * lowercase spelling.
         */
        val uuidBaa0: UUID = UUID.fromString("0000BAA0-0000-1000-8000-00805f9b34fb")
        val uuid0156: UUID = UUID.fromString("00000156-0000-1000-8000-00805f9b34fb")

        val mUUID2503 = UUID.fromString("00002503-0000-1000-8000-00805f9b34fb")
        val mUUID_fee7 = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
        val uuidF0ef = UUID.fromString("0000f0ef-0000-1000-8000-00805f9b34fb")
        val uuid5554 = UUID.fromString("00005554-0000-1000-8000-00805f9b34fb")

        // 设备识别码
        const val productCode = 0x5448
    }

}
