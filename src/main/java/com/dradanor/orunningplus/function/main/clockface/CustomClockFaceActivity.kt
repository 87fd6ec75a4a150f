/*
 * Lets the user pick a photo, crop and compress it to a PNG, preview it, and push it to the
 * connected watch as a custom dial. initView sets up the gallery picker. The picker's result comes
 * back through onActivityResult under request code 188 and fills selectPath, and the start button
 * then hands that path to whichever device type is current. Progress and the final outcome arrive
 * as EventBus MessageEvents on the main thread, so the subscription is registered in initView and
 * dropped in onDestroy. While isSend is set, the back key is swallowed until the DIAL_SEND_END
 * event closes the screen.
 */
package com.dradanor.orunningplus.function.main.clockface

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import app.clockface.listener.TimeTextDirectionListener
import app.device.sync.AppCameraHolder
import app.device.sync.WatchSettings
import app.device.sync.DeviceWithPlatform
import app.device.sync.NordicDfuManager
import app.device.sync.UserDeviceManager
import app.device.sync.WatchFaceLayoutHandler
import app.device.sync.WatchManager
import app.event.MessageEvent
import app.util.AppLogger
import app.util.DateUtils
import app.util.ImageLoader
import app.util.PreferenceStore
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.PictureSelector
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import kotlinx.android.synthetic.main.activity_custom_clock_face.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

////自定义表盘
class CustomClockFaceActivity : BaseActivity() {

    /**
     * Read from preferences under device_dial_type, default 0; it only feeds the crop size chosen
     * when the photo picker opens.
     */
    private var dialType = 0
    /**
     * Passed as the dial id only to WatchManager.sendCustomDial; the other device types do not
     * receive it.
     */
    @JvmField var dialId = 0
    /**
     * Compressed path of the chosen image; it stays empty until a pick succeeds, and the start
     * button does nothing while it is empty.
     */
    private var selectPath = ""
    private var isSend = false //是否正在发送

    override fun initListeners() {
    }

    override fun onClick(v: View) {

    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_clock_face
    }

    override fun initView() {
        registerEventBus(this)
        initToolbar(getString(R.string.custom_clockface), true)
        dialType = PreferenceStore.getInt("device_dial_type", 0)
        iv_selectphoto.setOnClickListener {
            // Dial type 2 yields 280 and every other type yields 240.
            val cropWidth =  when (dialType) {
                2 -> {
                    280
                }
                1 -> {
                    240
                }
                else -> {
                    240
                }
            }

            // 图片选择器配置
            val selectionModel = PictureSelector.create(this).openGallery(1)
            PictureSelectionConfig.getInstance().maxSelectNum = 1
            // Creates the shared ImageLoader lazily, with a second null check inside the lock so
            // two racing clicks do not build two instances.
            if (ImageLoader.instance == null) {
                synchronized(ImageLoader::class.java) {
                    if (ImageLoader.instance == null) {
                        ImageLoader.instance = ImageLoader()
                    }
                }
            }
            selectionModel.imageEngine(ImageLoader.instance)
            // The picker reads these options from the shared PictureSelectionConfig singleton, so
            // they are set on it directly between builder calls: a single image, camera allowed, a
            // 1:1 crop, and compression on.
            PictureSelectionConfig.getInstance().apply {
                minSelectNum = 1
                imageSpanCount = 4
                selectionMode = 1
                enablePreview = true
                enPreviewVideo = false
                enablePreviewAudio = false
                isCamera = true
                aspect_ratio_x = 1
                aspect_ratio_y = 1
            }
            selectionModel.imageFormat(".png")
            PictureSelectionConfig.getInstance().apply {
                zoomAnim = true
                sizeMultiplier = 0.5f
                outPutCameraPath = ""
                enableCrop = true
                isCompress = true
            }
            selectionModel.glideOverride(200, 200)
            PictureSelectionConfig.getInstance().apply {
                hideBottomControls = true
                isGif = false
                freeStyleCropEnabled = true
                circleDimmedLayer = false
                showCropFrame = true
                showCropGrid = true
            }
            selectionModel.openClickSound(false)
            PictureSelectionConfig.getInstance().apply {
                previewEggs = true
                minimumCompressSize = 100
                synOrAsy = true
                rotateEnabled = true
                scaleEnabled = true
                isDragFrame = true
                this.cropWidth = 240
                cropHeight = cropWidth
            }
            // Request code 188 must match the check in onActivityResult, or the picked image is
            // ignored.
            selectionModel.forResult(188)
        }
        btn_start.setOnClickListener {
            // Sending starts only after a photo was picked. Every control that could leave or
            // restart the flow is disabled, and isSend makes onKeyUp ignore back until the end
            // event finishes the activity.
            if(selectPath.length>0){
                adb_send.visibility =View.VISIBLE
                adb_send.startAnimating()
                iv_back .isEnabled =false
                isSend =true
                btn_start.isEnabled =false
                iv_selectphoto.isEnabled =false
                val path = selectPath
                val id = dialId
                AppLogger.d("snedDial  $path")
                try {
                    // 按当前连接的设备类型推送表盘
                    when (val device = AppCameraHolder.instance.currentDevice) {
                        is WatchManager -> device.sendCustomDial(path, id)
                        is NordicDfuManager -> device.pushWatchFace(path)
                        is DeviceWithPlatform -> device.sendDial(path)
                        is WatchSettings -> {
                            if (device.isConnected()) {
                                device.connection?.queryWatchFaceLayout(WatchFaceLayoutHandler(device, path))
                            } else {
                                EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
                            }
                        }
                        // Without a watch to send to, the send ends as failed at once.
                        else -> EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    EventBus.getDefault().post(MessageEvent("DIAL_SEND_END", false))
                    AppLogger.e("自定义表盘发送失败  $e")
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's own request code with a successful result is handled; a cancelled pick
        // leaves selectPath unchanged.
        if(resultCode== RESULT_OK&&requestCode==188){
            val selectList = PictureSelector.obtainMultipleResult(data)
            // Only the first selected item is used, and only if compression produced a path;
            // otherwise nothing changes.
            selectList.firstOrNull()?.let {
                if(it.compressPath!=null){
                    AppLogger.d("文件选择   ${it}")
                    selectPath =it.compressPath
                    Glide.with(this)
                        .load(it.compressPath).into(iv_selectphoto)

                    val userDeviceManager = UserDeviceManager.getInstance()

                    // For DEVICE_OPLAYER watches, the current time is overlaid on the preview,
                    // formatted HH:mm such as 09:05. The overlay is positioned by setLayout and
                    // given a direction listener bound to this activity.
                    if (userDeviceManager.deviceInfo.deviceType== "DEVICE_OPLAYER") {
                        val date = Date()
                        val timeStr = DateUtils.formatDate(date, "HH:mm")
                        tv_custom_clock_text.text=timeStr
                        tv_custom_clock_text.run {
                            visibility =View.VISIBLE
                            setLayout()
                            timeTextDirectionListener = TimeTextDirectionListener( this@CustomClockFaceActivity )
                        }

                    }
                }
            }
        }
    }

    // 表盘推送的开始、结束和进度事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(messageEvent: MessageEvent) {
        if(messageEvent.messageType=="DIAL_SEND_START"){
            AppLogger.d("表盘推送开始")

        }else if(messageEvent.messageType=="DIAL_SEND_END"){
            // The end event carries a Boolean success flag; either way the progress view is
            // hidden, a result toast is shown and the screen is closed.
            adb_send.visibility =View.GONE
            showToast( if(messageEvent.message as Boolean) getString(R.string.watchface_update_success) else getString(R.string.watchpusherror) )
            finish()
        }else if(messageEvent.messageType=="DIAL_SEND_PROGRESS"){
            // Progress events carry an Int that is passed straight to the progress view.
            AppLogger.e("表盘推送进度  1 ${ messageEvent.message as Int}")
            adb_send.setProgress( messageEvent.message as Int )
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event)
        if(!isSend){
            finish()
        }
        // Every back key-up is reported as handled, so the default back handling never runs here.
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the subscription so later send events do not reach a destroyed activity.
        unregisterEventBus(this)
    }
}
