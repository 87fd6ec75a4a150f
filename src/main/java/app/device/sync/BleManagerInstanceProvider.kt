package app.device.sync

import app.ble.manager.BleManager

/**
 * Each call asks BleManager.getInstance() instead of caching the result.
 */
object BleManagerInstanceProvider : () -> BleManager {
    override fun invoke(): BleManager = BleManager.getInstance()
}
