/*
 * Singleton Runnable that packs an empty command and sends it to the watch.
 */
package app.device.sync

object SendInitCommandTask : Runnable {
    override fun run() {
        val lisoop: ByteArray? = WatchManager.commandManager.packEmpty((-125).toByte(), 1.toByte())
        WatchManager.bleManager.sendCommand(lisoop)
    }
}
