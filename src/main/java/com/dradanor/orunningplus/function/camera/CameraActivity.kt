/*
 * Shows a camera preview and takes photos, either from the on-screen button or when the watch
 * sends TAKE_PHOTO over the event bus. The surface callbacks drive the camera's life:
 * surfaceCreated opens the camera at cameraPosition and starts the preview, and surfaceDestroyed
 * releases it. The permission result can also call openCamera, and its null check keeps the two
 * paths from opening the camera twice. A picture's JPEG bytes go to MediaStore, and then the
 * preview restarts. onDestroy tells the watch to leave camera mode unless the watch itself ended
 * the session.
 */
package com.dradanor.orunningplus.function.camera

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.Camera
import android.media.MediaActionSound
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.camera.ui.ActionClickListener
import app.camera.ui.AutoFocusThread
import app.camera.ui.CameraConfig
import app.camera.ui.CloseClickListener
import app.camera.ui.FlashClickListener
import app.camera.ui.PictureClickListener
import app.camera.ui.SizeAreaComparator
import app.camera.ui.SwitchCameraClickListener
import app.device.sync.AppCameraHolder
import app.event.MessageEvent
import app.network.ViewIds
import app.util.AppLogger
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The phone camera that the watch's shutter works ("TAKE_PHOTO"); "END_CAMERA" from the watch
 * closes it. Opened from Settings (isPhoneOPen) it puts the watch in camera mode; closed here it
 * takes the watch out of it. Photos go to the phone's pictures.
 */
class CameraActivity : BaseActivity(), SurfaceHolder.Callback {

    /**
     * Null while no camera is open; openCamera, releaseCamera and takePictureWithSound all check
     * it first.
     */
    @JvmField
    var camera: Camera? = null

    /**
     * The same camera id goes to both Camera.open and Camera.getCameraInfo. If the two disagree,
     * the orientation is worked out for the wrong lens.
     */
    @JvmField
    var cameraPosition = 0

    @JvmField
    var surfaceHolder: SurfaceHolder? = null

    private val viewCache = HashMap<Int, View>()

    /**
     * Only END_CAMERA sets this. onDestroy then skips sending the watch a camera-mode-off command.
     */
    private var endedByWatch = false

    private val shutterSound = MediaActionSound()

    override fun getLayoutId(): Int = R.layout.activity_camera

    override fun initView() {
        val metrics = resources.displayMetrics
        // The screen size must be stored before any preview starts, because startCameraPreview
        // compares preview widths with CameraConfig.screenHeight.
        CameraConfig.screenWidth = metrics.widthPixels
        CameraConfig.screenHeight = metrics.heightPixels
        val surface = getCachedView(R.id.sv_camera) as SurfaceView
        surface.holder.addCallback(this)
        surface.setOnClickListener { AutoFocusThread(this).start() }
        getCachedView(R.id.iv_camera_close).setOnClickListener(CloseClickListener(this))
        getCachedView(ViewIds.openLight).setOnClickListener(FlashClickListener(this))
        getCachedView(R.id.iv_camera_switch).setOnClickListener(SwitchCameraClickListener(this))
        getCachedView(R.id.iv_camera_action).setOnClickListener(ActionClickListener(this))
        getCachedView(R.id.iv_camera_picture).setOnClickListener(PictureClickListener(this))
    }

    override fun initData() {
        registerEventBus(this)
        // Camera mode is sent to the watch only when isPhoneOPen is true; a missing extra counts
        // as false.
        if (intent.getBooleanExtra("isPhoneOPen", false)) {
            AppCameraHolder.getInstance().bleCommandSender?.setCameraMode(true)
        }
    }

    override fun checkRequiredPermissions() {
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are left to the base class.
        if (requestCode != REQUEST_CAMERA) return
        // If permission was granted, the camera opens now when the surface already exists;
        // otherwise surfaceCreated opens it later. If permission was denied, the screen shows a
        // toast and closes.
        if (hasCameraPermission()) {
            surfaceHolder?.let { openCamera(it) }
        } else {
            showToast(R.string.permission_camera)
            finish()
        }
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /**
     * Each id is looked up with findViewById once and then served from viewCache.
     */
    fun getCachedView(id: Int): View = viewCache.getOrPut(id) { findViewById<View>(id) }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        openCamera(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    /**
     * Releasing here sets camera back to null, so the next surfaceCreated can open it again.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
        surfaceHolder = null
    }

    private fun openCamera(holder: SurfaceHolder) {
        // Returns early when a camera is already open or permission is missing, so surfaceCreated
        // and the permission result can both call this.
        if (camera != null || !hasCameraPermission()) return
        // If the open fails, camera stays null and startCameraPreview then does nothing.
        camera = try {
            Camera.open(cameraPosition)
        } catch (e: Exception) {
            AppLogger.error("open camera $cameraPosition", e)
            null
        }
        startCameraPreview(camera, holder)
    }

    /** Portrait preview of the camera at cameraPosition, its size the narrowest that covers the screen. */
    fun startCameraPreview(camera: Camera?, holder: SurfaceHolder) {
        if (camera == null) return
        // Any exception from the camera calls below is logged, and the preview is then left
        // unstarted.
        try {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraPosition, info)
            val front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
            // Front lenses are mirrored, so their angle is counted the other way. For example,
            // orientation 270 gives (360 - 270) % 360 = 90, while a back lens at 90 stays 90.
            camera.setDisplayOrientation(if (front) (360 - info.orientation) % 360 else info.orientation)
            val params = camera.parameters
            params.setRotation(info.orientation)
            val sizes = ArrayList(params.supportedPreviewSizes)
            // Preview sizes are landscape, so each width is compared with the portrait screen's
            // height. For example, with widths 1280, 1920, 2560 in that order and a screen height
            // of 2340, the code picks 2560. If no size is wide enough it takes the last one, and
            // an empty list leaves the size unchanged.
            @Suppress("UNCHECKED_CAST")
            Collections.sort(sizes, CameraConfig().widthComparator as Comparator<Camera.Size>)
            (sizes.firstOrNull { it.width >= CameraConfig.screenHeight } ?: sizes.lastOrNull())
                ?.let { params.setPreviewSize(it.width, it.height) }
            camera.parameters = params
            // The picture settings are applied after the preview size is written and before the
            // preview starts.
            configureCamera(camera)
            camera.setPreviewDisplay(holder)
            camera.startPreview()
        } catch (e: Exception) {
            AppLogger.error("camera preview", e)
        }
    }

    /** JPEG at the largest picture size, focusing by itself where the camera can. */
    fun configureCamera(camera: Camera) {
        val params = camera.parameters
        params.pictureFormat = ImageFormat.JPEG
        val sizes = ArrayList(params.supportedPictureSizes)
        @Suppress("UNCHECKED_CAST")
        Collections.sort(sizes, SizeAreaComparator() as Comparator<Camera.Size>)
        // Takes the comparator's first entry; an empty list keeps the camera's default picture
        // size.
        sizes.firstOrNull()?.let { params.setPictureSize(it.width, it.height) }
        // supportedFocusModes may be null, and then the == true test fails, so continuous focus is
        // set only when the camera lists it.
        if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        camera.parameters = params
        camera.cancelAutoFocus()
    }

    /**
     * Stops and releases the camera, then clears the field so openCamera can open it again. With
     * no camera open, only the assignment runs.
     */
    fun releaseCamera() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    private fun savePicture(data: ByteArray) {
        val values = ContentValues()
        val name = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_$name.jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // RELATIVE_PATH exists from Android 10 (Q); earlier versions use the images collection's
        // default place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        // A null uri, a null stream or an exception all fall through to the failure toast; only a
        // complete write returns before it.
        try {
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val out = uri?.let { contentResolver.openOutputStream(it) }
            if (out != null) {
                out.use { it.write(data) }
                AppLogger.log("photo saved $uri")
                return
            }
        } catch (e: Exception) {
            AppLogger.error("save photo", e)
        }
        showToast(R.string.camera_activity_save_print_failure)
    }

    /**
     * Delivered on the main thread; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: MessageEvent) {
        when (event.message) {
            "TAKE_PHOTO" -> takePictureWithSound(this)
            "END_CAMERA" -> {
                endedByWatch = true
                finish()
            }
        }
    }

    override fun onDestroy() {
        unregisterEventBus(this)
        // The shutter sound is released on every close.
        shutterSound.release()
        if (!endedByWatch) {
            AppCameraHolder.getInstance().bleCommandSender?.setCameraMode(false)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches.
         */
        private const val REQUEST_CAMERA = 1

        /** Plays the shutter sound, takes a picture, saves it and resumes the preview. */
        @JvmStatic
        fun takePictureWithSound(activity: CameraActivity) {
            // Does nothing when no camera is open.
            val camera = activity.camera ?: return
            activity.shutterSound.play(MediaActionSound.SHUTTER_CLICK)
            try {
                // The lambda is the JPEG callback, the third argument of takePicture. The camera
                // stops its preview after a shot, so the preview is restarted here once the photo
                // is saved.
                camera.takePicture(null, null) { data, c ->
                    activity.savePicture(data)
                    c.startPreview()
                }
            } catch (e: RuntimeException) {
                // A shot still under way refuses the next one.
                AppLogger.error("take picture", e)
            }
        }
    }
}
