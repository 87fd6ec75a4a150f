/*
 * Collects a problem report and hands it to a mail app through the system chooser as an
 * ACTION_SEND_MULTIPLE intent. On each submit tap, the handler checks the issue, model and brand
 * fields and builds a body from app, phone and OS details followed by the user's report. It then
 * attaches every picked image as a FileProvider URI. Images come from a PictureSelector gallery
 * opened by the add-picture button. The result returns through onActivityResult with request code
 * 188, replaces selectedMedia and is shown in a four-column grid. The recipient is chosen in
 * initView from a boolean extra on the starting intent.
 */
package com.dradanor.orunningplus.function.help.feedback

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.sync.UserDeviceManager
import app.feedback.FeedbackItemRemoveListener
import app.ble.uuid.AppConfig
import app.util.AppLogger
import app.util.DeviceUtils
import app.util.ImageLoader
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.io.File
import java.util.ArrayList
import java.util.Locale

class FeedBackActivity : BaseActivity() {
    
    private var imageAdapter: SelectImgAdapter? = null
    /**
     * Replaced as a whole by each successful picker result; the submit handler turns each entry's
     * path into an attachment.
     */
    @JvmField var selectedMedia: List<LocalMedia> = ArrayList()
    private val deviceInfo: DeviceInfo = UserDeviceManager.getInstance().deviceInfo
    /**
     * Recipients of the mail; initView switches this to the feedback address when the starting
     * intent sets the report flag.
     */
    private var emailAddresses =  arrayOf<String>(AppConfig.supportEmail)
    /**
     * Reset to true on every submit tap and cleared by any failed field check, which stops the
     * chooser from starting.
     */
    private var sendEnabled = true
    private var deviceName = ""
    private var brand = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun initData() {
        // The model field is filled from the device version and cannot take focus by touch, so
        // touch input does not edit it.
        findViewById<EditText>(R.id.et_model).let {
            it.setText(deviceInfo.version);
            it.isFocusableInTouchMode = false
        }

    }

    override fun initView() {
        initToolbar(getString(R.string.help_reportproblem), true)
        val booleanExtra = intent.getBooleanExtra(
            AppConfig.reportKey,
            false
        )
        if(booleanExtra){
            emailAddresses = arrayOf<String>(AppConfig.feedbackEmail)
        }
        AppLogger.log("feedinitView $booleanExtra $emailAddresses")
        findViewById<ThemeTextView>(R.id.ttv_text).text = String.format(
            getString(R.string.feedback_respects),
            UserDeviceManager.getInstance().userInfo.name?:""
        )
        
        findViewById<CardView>(R.id.cd_submit).setOnClickListener {
            // Takes the list held at the moment of the tap.
            val selectedMedia = selectedMedia
            sendEnabled = true
            val intent = Intent(Intent.ACTION_SEND_MULTIPLE) //"android.intent.action.SEND_MULTIPLE"
            // An absent BLE name becomes empty, so the device-type line then starts with " V".
            deviceName = UserDeviceManager.getInstance().deviceInfo.bleName ?:""
            AppLogger.log("sendMail $emailAddresses")
            intent.putExtra(Intent.EXTRA_EMAIL, emailAddresses) //邮件地址
            var strContent: String? = ""
            // The fields are checked and the body is built on every tap.
            run {
                val text = findViewById<EditText>(R.id.et_message).text.toString()
                // Trims characters at or below the space from both ends: index moves forward past
                // leading ones, then length moves back past trailing ones. "  hi " gives index 2
                // and length 3, so the issue is "hi"; empty or all-blank text yields "".
                var length = text.length - 1
                var index = 0
                var flag = false
                while (index <= length) {
                    val char = if (flag) text[length] else text[index]
                    val isBlankChar = char <= ' '
                    if (!flag) {
                        if (!isBlankChar) {
                            flag = true
                        } else {
                            index += 1
                        }
                    } else {
                        if (!isBlankChar) {
                            break
                        } else {
                            length -= 1
                        }
                    }
                }
                val issure = text.subSequence(index, length + 1).toString()
                // Each failed check shows its own toast and the others still run, so one tap may
                // show several toasts; the body is still built but is not sent.
                if (issure.isEmpty()) {
                    showToast(R.string.tip_describe)
                    sendEnabled = false
                }

                val model = findViewById<EditText>(R.id.et_model).text.toString()
                val trim = model.trim()
                if (trim.isEmpty()) {
                    showToast(R.string.tip_firmware)
                    sendEnabled = false
                }

                // brand is read from its field again on each tap.
                val sb: String = findViewById<EditText>(R.id.et_brand).text.toString()
                brand = sb.trim()
                if (brand.isEmpty()) {
                    showToast(R.string.tip_device_brand)
                    sendEnabled = false
                }


                strContent += OSportApplciation.getContext().resources.getString(R.string.brand) + ":\t" + brand + "\n"
                // The model is shown as a version after the device name, e.g. name "X" and model
                // "1.2" give "X V1.2".
                strContent += OSportApplciation.getContext().resources.getString(R.string.feedback_devicetype) + ":\t" + (deviceName + " V" + trim) + "\n"
                strContent += OSportApplciation.getContext().resources.getString(R.string.feedbackissure) + ":\t\n" + issure + "\n"
                val appName = DeviceUtils.getAppName(this).toString()
                // versionName is null if the package lookup throws.
                val versionName: String? = synchronized(DeviceUtils) {
                    try {
                        packageManager.getPackageInfo(packageName, 0).versionName
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
                var strSystem = "APP:\t" + appName + "," + versionName + ",Build:" + DeviceUtils.getVersionCode(this) + "\n"
                strSystem += OSportApplciation.getContext().resources.getString(R.string.feedback_devicename) + ":\t" + (Build.BRAND + " " + Build.MODEL) + "\n"
                strSystem += OSportApplciation.getContext().resources.getString(R.string.feedback_system_os) + ":\t" + ("Android " + Build.VERSION.RELEASE) + "\n"
                strSystem += "Language：\t" + Locale.getDefault().language
                // system details come first, then the user's report
                strContent = strSystem + "\n" + strContent
            }
            intent.putExtra(Intent.EXTRA_TEXT, strContent)
            intent.putExtra(Intent.EXTRA_SUBJECT, " Android " + DeviceUtils.getAppName(this))
            val attachments = java.util.ArrayList<Uri>()
            // selectedMedia only changes on a successful pick result, and each pick replaces the
            // previous set rather than adding to it.
            // The mail app reads each picked image through the app's file provider.
            for (media in selectedMedia) {
                attachments.add(FileProvider.getUriForFile(this, AppConfig.fileProviderAuthority, File(media.path)))
            }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, attachments)
            // Lets the receiving mail app read the content URIs placed in EXTRA_STREAM.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = "image/*"
            val chooser = Intent.createChooser(intent, getString(R.string.choose_email))
            // Any failed check above stops the send. The intent is started through the chooser.
            if (sendEnabled)
                startActivity(chooser)
       
        }

        findViewById<ImageView>(R.id.iv_addpic).setOnClickListener {
            // gallery picker; the picked images come back in onActivityResult with request code 188
            val selectionModel = PictureSelector.create(this).openGallery(0)
            // Creates the shared image loader once, checking again under the class lock so two
            // callers cannot both create it.
            if (ImageLoader.instance == null) {
                synchronized(ImageLoader::class.java) {
                    if (ImageLoader.instance == null) {
                        ImageLoader.instance = ImageLoader()
                    }
                }
            }
            selectionModel.imageEngine(ImageLoader.instance)
            // These options are written to the shared PictureSelectionConfig instance after
            // openGallery and before forResult starts the picker; the selection allows 1 to 9
            // items.
            PictureSelectionConfig.getInstance().maxSelectNum = 9
            PictureSelectionConfig.getInstance().minSelectNum = 1
            PictureSelectionConfig.getInstance().imageSpanCount = 4
            PictureSelectionConfig.getInstance().selectionMode = 2
            PictureSelectionConfig.getInstance().enablePreview = true
            PictureSelectionConfig.getInstance().enPreviewVideo = true
            PictureSelectionConfig.getInstance().enablePreviewAudio = false
            PictureSelectionConfig.getInstance().isCamera = true
            selectionModel.imageFormat(".png")
            PictureSelectionConfig.getInstance().zoomAnim = true
            PictureSelectionConfig.getInstance().sizeMultiplier = 0.5f
            PictureSelectionConfig.getInstance().outPutCameraPath = ""
            PictureSelectionConfig.getInstance().enableCrop = false
            PictureSelectionConfig.getInstance().isCompress = true
            selectionModel.glideOverride(200, 200)
            PictureSelectionConfig.getInstance().hideBottomControls = true
            PictureSelectionConfig.getInstance().isGif = true
            PictureSelectionConfig.getInstance().freeStyleCropEnabled = true
            PictureSelectionConfig.getInstance().circleDimmedLayer = false
            PictureSelectionConfig.getInstance().showCropFrame = true
            PictureSelectionConfig.getInstance().showCropGrid = true
            selectionModel.openClickSound(false)
            PictureSelectionConfig.getInstance().previewEggs = true
            PictureSelectionConfig.getInstance().minimumCompressSize = 100
            PictureSelectionConfig.getInstance().synOrAsy = true
            PictureSelectionConfig.getInstance().scaleEnabled = true
            PictureSelectionConfig.getInstance().videoQuality = 0
            PictureSelectionConfig.getInstance().videoMaxSecond = 15000
            PictureSelectionConfig.getInstance().videoMinSecond = 10000
            PictureSelectionConfig.getInstance().recordVideoSecond = 30
            PictureSelectionConfig.getInstance().isDragFrame = false
            selectionModel.forResult(188)
        }

    }

    companion object {
        private const val initialValue = 0
    }

    override fun initListeners() {}

    override fun onClick(v: View) {
    }


    /**
     * Only a successful result with code 188 is handled; cancelling leaves the earlier selection
     * and grid unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                188 -> {
                    // Replaces the previous selection, then rebuilds the 4-column grid with a new
                    // adapter over it and attaches a remove listener tied to this activity.
                    selectedMedia = PictureSelector.obtainMultipleResult(data)
                    findViewById<RecyclerView>(R.id.rv_iamges).let {

                        it.layoutManager = GridLayoutManager(this, 4)
                        imageAdapter = SelectImgAdapter(selectedMedia).apply {
                            openLoadAnimation(1)
                            isFirstOnly(false)
                        }

                        it.adapter = imageAdapter

                        imageAdapter?.onItemChildClickListener = FeedbackItemRemoveListener(this)

                    }
                }
            }
        }
    }
}
