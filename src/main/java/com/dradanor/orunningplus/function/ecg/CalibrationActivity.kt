/*
 * Shows the user's stored blood pressure and offers two ways to calibrate it through dialogs. One
 * button opens a dialog with systolic and diastolic text fields, and the other opens a radio group
 * of grades. In both dialogs the confirm and cancel actions are handled by listener classes that
 * are given the dialog and, for confirm or grade changes, this activity. showBloodPressure splits
 * the high/low value of the userInfo captured at construction into two labels and runs once at the
 * end of initView.
 */
package com.dradanor.orunningplus.function.ecg

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import app.ecg.calibration.listener.BloodPressureConfirmListener
import app.ecg.calibration.listener.BloodPressureGradeListener
import app.ecg.calibration.listener.BloodPressureSaveListener
import app.ecg.calibration.listener.CancelDialogListener
import app.ecg.calibration.listener.CloseDialogListener
import app.device.sync.UserDeviceManager
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import java.util.HashMap

class CalibrationActivity : BaseActivity() {
    override fun onClick(v: View) {

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField var calibrationMode = DEFAULT_VALUE
    /**
     * Read once, when the activity object is created, from the UserDeviceManager singleton.
     */
    @JvmField val userInfo = UserDeviceManager.getInstance().userInfo
    @JvmField var calibrationStep = DEFAULT_VALUE


    override fun getLayoutId(): Int {
        return R.layout.activity_calibration
    }

    override fun initData() {
    }

    override fun initView() {
        // Accurate calibration: the confirm listener receives both EditTexts so it can read the
        // typed systolic and diastolic values, while cancel only gets the dialog.
        val btnAccurate = getView(R.id.btn_accurate) as Button
        btnAccurate.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val dialog = AlertDialog.Builder(this@CalibrationActivity).create()
                val dialogView = LayoutInflater.from(this@CalibrationActivity)
                    .inflate(R.layout.dialog_caliration_accurate, null)
                val etSbp = dialogView.findViewById<EditText>(R.id.et_jiaozhundiaolog_sbp)
                val etDbp = dialogView.findViewById<EditText>(R.id.et_jiaozhundiaolog_dbp)
                dialogView.findViewById<View>(R.id.negtive)
                    .setOnClickListener(CancelDialogListener( dialog))

                dialogView.findViewById<View>(R.id.positive)
                    .setOnClickListener(BloodPressureConfirmListener(this@CalibrationActivity,dialog,etSbp,etDbp))

                // The window calls come after show(), once the dialog has built its own layout.
                // setContentView then replaces that layout with the inflated view, and the flag
                // and input-mode changes apply to the live window.
                dialog.show()
                // Let the dialog's input fields receive focus and the soft keyboard
                dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                dialog.window!!.setContentView(dialogView)
                dialog.window!!.setGravity(Gravity.CENTER)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput reverses whatever state the keyboard is in at this moment,
                // rather than forcing it to be shown.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)

            }


        })

        // Grade calibration: this dialog passes its view with setView before show(), and every
        // radio change goes straight to BloodPressureGradeListener.
        val btnGard = getView(R.id.btn_grade) as Button

        btnGard.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                val dialog = AlertDialog.Builder(this@CalibrationActivity).create()
                val dialogView = LayoutInflater.from(this@CalibrationActivity)
                    .inflate(R.layout.dialog_caliration_grade, null)
                val radioGroup = dialogView.findViewById(R.id.rg_grade) as RadioGroup
                radioGroup.setOnCheckedChangeListener(BloodPressureGradeListener(this@CalibrationActivity))
                dialogView.findViewById<View>(R.id.negtive).setOnClickListener(CloseDialogListener(dialog))
                dialogView.findViewById<View>(R.id.positive).setOnClickListener(BloodPressureSaveListener(this@CalibrationActivity,dialog))
                dialog.setView(dialogView)
                dialog.show()
            }
        } )

        initToolbar( getString(R.string.ecg_calibration), true)

        // Runs last, after both buttons have their listeners, so the two labels show the stored
        // value as soon as the screen opens.
        showBloodPressure()

    }

    override fun initListeners() {

    }


    /**
     * Views keyed by id, created on the first getView call and kept for the life of the activity.
     */
    private var viewCache: HashMap<Int?, View?>? = null
    override fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // On a miss, findViewById runs and its result is stored. A null result is stored too, so
        // that id is searched again on every later call.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * The stored format is high/low (systolic/diastolic), as the dialogs save it: "120/80" shows
     * 120 on the high label and 80 on the low one. A null value leaves both labels untouched. A
     * non-null value needs at least one '/', or index 1 is out of range.
     */
    fun showBloodPressure() {
        val bloodPressure = userInfo.bloodPressure
        var bloodPressureList: List<String>? = null
        if (bloodPressure != null) {
            bloodPressureList = bloodPressure.split("/")
        }
        if (bloodPressureList != null) {
            (getView(R.id.tv_hight) as ThemeTextView).setText(getString(R.string.jiaozhun_par1) + ": " + bloodPressureList[0])
            (getView(R.id.tv_low) as ThemeTextView).setText(getString(R.string.jiaozhun_par2) + ": " + bloodPressureList[1])
        }
    }
}
