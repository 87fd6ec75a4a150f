package app.device.sync

import com.htsmart.wristband2.dfu.DfuManager

/**
 * State of a FitCloud firmware update: the unzipped firmware (app_MP...) and UI (JY...) packages
 * and the SDK's DfuManager that sends them.
 */
class FirmwareManager {
    var dfuManager: DfuManager? = null
    var fitCloudDfuPck: String? = null
    var uiPackagePath: String? = null
    var firmwareOnly = false
    var isUpgrading = false
}
