/*
 * Function object that returns CommandPacker.getInstance() on each call, without caching it.
 */
package app.device.sync

import app.bluetooth.manager.CommandPacker

object BleServiceProvider : () -> CommandPacker {
    override fun invoke(): CommandPacker = CommandPacker.getInstance()
}
