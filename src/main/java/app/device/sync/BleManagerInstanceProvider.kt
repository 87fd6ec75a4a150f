package app.device.sync



/**
 * Each call asks AppCameraHolder.getInstance() instead of caching the result.
 */
object BleManagerInstanceProvider : () -> AppCameraHolder {
    override fun invoke(): AppCameraHolder = AppCameraHolder.getInstance()
}
