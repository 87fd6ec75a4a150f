/*
 * Zero-argument function object that builds a new WatchManager on every invocation.
 */
package app.device.sync

object BleManagerFactory : () -> WatchManager {
    override fun invoke(): WatchManager = WatchManager()
}
