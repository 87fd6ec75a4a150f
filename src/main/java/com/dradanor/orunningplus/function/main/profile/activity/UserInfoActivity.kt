/*
 * Shows the user's photo, name and birthday from the UserInfo held by UserDeviceManager and lets
 * each be changed. The name is edited in a CommonDialog whose bottom button goes to
 * NameEditListener. The birthday is picked in a DatePickerDialog and handed to
 * BirthdaySelectListener. The photo click goes to UserInfoOpenClickListener, and openCamera's
 * result returns in onActivityResult, which saves the new icon path and reloads the photo.
 * initView fills all three rows once.
 */
package com.dradanor.orunningplus.function.main.profile.activity

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import app.device.sync.UserDeviceManager
import com.bumptech.glide.Glide
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.view.CommonDialog
import h.a.a.a.a.profile.listener.BirthdaySelectListener
import h.a.a.a.a.profile.listener.NameEditListener
import h.a.a.a.a.profile.listener.UserInfoOpenClickListener
import java.io.File
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Profile editing from Settings: the photo (taken with the phone camera), the name (at most 20
 * characters, NameEditListener) and the birthday (BirthdaySelectListener). Each change is saved
 * at once.
 */
class UserInfoActivity : BaseActivity() {

    /**
     * Taken once when the activity is built; the dialogs, the listeners and onActivityResult all
     * change this same object.
     */
    @JvmField
    var userInfo: UserInfo = UserDeviceManager.instance.getUserInfo()

    /** Where the camera writes the photo being taken. */
    private var photoFile: File? = null

    override fun getLayoutId(): Int = R.layout.activity_user_info

    override fun initView() {
        initToolbar(getString(R.string.settings_profile), true)
        findViewById<View>(R.id.iv_user_photo).setOnClickListener(UserInfoOpenClickListener(this))
        findViewById<View>(R.id.rl_user_name).setOnClickListener { editName() }
        findViewById<View>(R.id.rl_user_birthday).setOnClickListener { pickBirthday() }
        refreshPhoto()
        refreshName()
        refreshBirthday()
    }

    private fun editName() {
        // The listener reaches the dialog through a Ref whose element is set before the listener
        // is made.
        val dialogRef = Ref.ObjectRef<CommonDialog>()
        val dialog = CommonDialog(this, true, false)
        dialogRef.element = dialog
        dialog.setTitle(getString(R.string.user_info_name))
        dialog.setText(userInfo.name ?: "")
        dialog.setOnClickBottomListener(NameEditListener(this, dialogRef))
        dialog.show()
    }

    private fun pickBirthday() {
        val now = Calendar.getInstance()
        // The picker opens on the stored birthday, or on today when there is none.
        userInfo.birthday?.let { now.time = it }
        DatePickerDialog(this, { view, year, month, day ->
            val picked = Calendar.getInstance()
            // clear() zeroes the time fields, so the birthday is midnight of the picked day; the
            // picker's month is 0-based like Calendar's.
            picked.clear()
            picked.set(year, month, day)
            BirthdaySelectListener(this).onTimeSelect(picked.time, view)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    fun refreshName() {
        findViewById<TextView>(R.id.tv_user_name).text = userInfo.name ?: ""
    }

    fun refreshBirthday() {
        val birthday = userInfo.birthday
        // Formatted in the default locale's date style, and left empty when no birthday is set.
        findViewById<TextView>(R.id.tv_user_birthday).text =
            if (birthday == null) "" else DateFormat.getDateInstance().format(birthday)
    }

    fun showMessage(message: String) {
        showToast(message)
    }

    /** Takes the photo with the phone camera into the app's pictures, handed over through the FileProvider. */
    fun openCamera() {
        // The time in the name gives each photo its own file.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "user_icon_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        // Kept for onActivityResult, which reads the photo from this path.
        photoFile = file
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // Without this grant the camera app cannot write the picture to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_PHOTO)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = photoFile
        // Nothing changes unless this is the photo request, the camera reported success and the
        // file was written.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || file == null || !file.exists()) return
        userInfo.iconPath = file.absolutePath
        UserDeviceManager.instance.saveUserInfoOptionally(userInfo, false)
        refreshPhoto()
    }

    private fun refreshPhoto() {
        val path = userInfo.iconPath
        // With no path the photo view keeps its layout image.
        if (!path.isNullOrEmpty()) {
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_user_photo))
        }
    }

    companion object {
        private const val REQUEST_PHOTO = 188
    }
}
