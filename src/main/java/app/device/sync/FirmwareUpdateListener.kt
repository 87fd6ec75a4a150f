package app.device.sync

import app.event.MessageEvent
import app.util.AppLogger
import com.cqkct.fundo.dfu.DfuProgressListenerAdapter
import org.greenrobot.eventbus.EventBus

/**
 * Progress of a FunDo DFU run: percent goes out as FIRMWARE_UPDATE_PROGRESS shifted by 100, the end
 * as FIRMWARE_UPDATE_END (true when completed, false on an error). An abort posts nothing.
 */
class FirmwareUpdateListener : DfuProgressListenerAdapter() {
    override fun onDfuProcessStarting(deviceAddress: String) {
        AppLogger.info("FunDo DFU starting $deviceAddress")
    }

    override fun onProgressChanged(deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int) {
        AppLogger.info("FunDo DFU progress $percent")
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_PROGRESS", percent + 100))
    }

    override fun onDfuCompleted(deviceAddress: String) {
        AppLogger.info("FunDo DFU completed $deviceAddress")
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", true))
    }

    override fun onDfuAborted(deviceAddress: String) {
        AppLogger.info("FunDo DFU aborted $deviceAddress")
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        AppLogger.error("FunDo DFU failed $deviceAddress $error $errorType $message")
        EventBus.getDefault().post(MessageEvent("FIRMWARE_UPDATE_END", false))
    }
}
