/*
 * Logs each sync progress update as its current position and total length; MainActivity installs
 * it into SessionHolder while resumed.
 */
package com.dradanor.orunningplus.function.main

import app.listener.IntListener
import app.util.AppLogger

class SyncProgressListener : IntListener {
    override fun onInts(current: Int, total: Int) {
        AppLogger.info("onChange: position = " + current + ", length = " + total)
    }
}
