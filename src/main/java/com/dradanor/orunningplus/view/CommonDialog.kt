/*
 * A configurable dialog with a title, a message or a text field, an optional image, an optional
 * checkbox and one or two buttons. Callers set values through setters, most of which return the
 * dialog for chaining. onCreate inflates the layout, finds the views, applies the stored values
 * with refreshView and then wires the listeners. show calls refreshView again, so values changed
 * between shows reach the views. Button clicks and checkbox changes are only forwarded to the
 * listeners; nothing in this class dismisses the dialog on a click.
 */
package com.dradanor.orunningplus.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorInt
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.view.them.ThemeTextView

class CommonDialog : Dialog {

   /**
    * Default button labels are read from the application's resources when the dialog is
    * constructed, so callers only need setters to override them.
    */
   private var positive: String = OSportApplciation.instance.resources.getString(R.string.ok)
   private var negtive: String = OSportApplciation.instance.resources.getString(R.string.button_cancel)
   private var title: String? = null
   private var message: String? = null
   /**
    * -1 means no image; refreshView hides the image view in that case.
    */
   private var imageResId: Int = -1
   private var isSingle: Boolean = false
    private var isInput = false
    private var isShowCB = false
    /**
     * Used only when isInput is true.
     */
    private var editStr = ""
    private var checkBoxStr = ""

    private var positiveBn: ThemeTextView? = null
    private var negtiveBn: ThemeTextView? = null
    private var titleTv: ThemeTextView? = null
    private var messageTv: ThemeTextView? = null
    private var editText: EditText? = null
    private var imageIv: ImageView? = null

    private var showCB: CheckBox? = null

   private var columnLineView: View? = null

   private var onClickBottomListener: OnClickBottomListener? = null
   private var onCheckBoxListener: OnCheckBoxListener? = null



   open interface OnClickBottomListener {
      /**
       * positive button event
       */
      fun onOkClick()

      /**
       * negtive button event
       */
      fun onCancelClick()
   }

    interface OnCheckBoxListener {
        fun onCheckBoxEnable(isEnable: Boolean)
    }



   /**
    * constructor method
    */
   constructor(context: Context?) : super(context!!, R.style.CustomDialog) {

   }

    /**
     * constructor method
     */
    constructor(context: Context?, isInput: Boolean, isShowCB: Boolean) : super(context!!, R.style.CustomDialog) {
        // isInput and isShowCB have no setters, so this constructor is the only place they are
        // set.
        this.isInput = isInput
        this.isShowCB = isShowCB
    }

   /**
    * init event
    */
   private fun initEvent() {

      // The !! needs initView to have run first, which the order in onCreate guarantees. The
      // listener field is read at click time, so a listener set after show still receives clicks.
      positiveBn!!.setOnClickListener {

            onClickBottomListener?.onOkClick()

      }

      negtiveBn!!.setOnClickListener {

            onClickBottomListener?.onCancelClick()

      }

      showCB?.setOnCheckedChangeListener { buttonView, isChecked ->

          onCheckBoxListener?.onCheckBoxEnable(isChecked)

      }

   }

   /**
    * init view
    */
   private fun initView() {
      // Each lookup is cast to a non-null type, so the layout must contain every one of these ids
      // or the cast throws.
      negtiveBn = findViewById<View>(R.id.negtive) as ThemeTextView
      positiveBn = findViewById<View>(R.id.positive) as ThemeTextView
      titleTv = findViewById<View>(R.id.title) as ThemeTextView
      messageTv = findViewById<View>(R.id.message) as ThemeTextView
        editText = findViewById<View>(R.id.et_text) as EditText
        imageIv = findViewById<View>(R.id.image) as ImageView
        showCB = findViewById<View>(R.id.cb_show) as CheckBox
      columnLineView = findViewById(R.id.column_line)
   }

   /**
    * refresh view
    */
   private fun refreshView() {
      // TextUtils.isEmpty treats null and "" alike, so either one hides the title view.
      if (!TextUtils.isEmpty(title)) {
         titleTv!!.text = title
         titleTv!!.visibility = View.VISIBLE
      } else {
         titleTv!!.visibility = View.GONE
      }

      // An empty message leaves the view's existing text unchanged.
      if (!TextUtils.isEmpty(message)) {
         messageTv!!.text = message
      }

        // Input mode swaps the message for the edit field. Because refreshView runs on every show,
        // editStr overwrites whatever is in the field each time the dialog is shown again.
        if (isInput) {
            editText!!.visibility = View.VISIBLE
            editText!!.setText(editStr)
            messageTv!!.visibility = View.GONE
        } else {
            editText!!.visibility = View.GONE
            messageTv!!.visibility = View.VISIBLE
        }

        if (isShowCB) {
            showCB?.visibility = View.VISIBLE
            // The checkbox label is replaced only when a non-empty string was set; otherwise the
            // layout's text stays.
            if (checkBoxStr.isNotEmpty()) showCB?.text = checkBoxStr
        } else {
            showCB?.visibility = View.GONE
        }

      if (!TextUtils.isEmpty(positive)) {
         positiveBn!!.text = positive
      }

      if (!TextUtils.isEmpty(negtive)) {
         negtiveBn!!.text = negtive
      }

      // For example, setImageResId(-1) after an image was set hides the image on the next show.
      if (imageResId != -1) {
         imageIv!!.setImageResource(imageResId)
         imageIv!!.visibility = View.VISIBLE
      } else {
         imageIv!!.visibility = View.GONE
      }

      // In single mode the negative button and the divider between the buttons are both hidden,
      // leaving only the positive button.
      if (isSingle) {
         columnLineView!!.visibility = View.GONE
         negtiveBn!!.visibility = View.GONE
      } else {
         negtiveBn!!.visibility = View.VISIBLE
         columnLineView!!.visibility = View.VISIBLE
      }
   }

   override fun dismiss() {
      super.dismiss()

   }


   /**
    * get postive button value
    */
   fun getPositive(): String {
      return positive
   }

   /**
    * set positive button value
    */
   fun setPositive(positive: String): CommonDialog {
      this.positive = positive
      return this
   }

   /**
    * get negtive button value
    */
   fun getNegtive(): String {
      return negtive
   }

   fun getOnClickBottomListener(): OnClickBottomListener? {
      return onClickBottomListener
   }

    fun getOnCheckBoxListener(): OnCheckBoxListener? {
        return onCheckBoxListener
    }


   /**
    * get title
    */
   fun getTitle(): String? {
      return title
   }

   /**
    * get message
    */
   fun getMessage(): String? {
      return message
   }

   /**
    * get single variable
    */
   fun isSingle(): Boolean {
      return isSingle
   }

   /**
    * The safe call makes this a no-op before onCreate has found the views. refreshView never
    * resets text colours, so a colour set here persists across shows.
    */
   fun setNegtiveTextColor(@ColorInt color:Int) {
       negtiveBn?.setTextColor(color)
   }


    /**
     * Returns null until onCreate has run.
     */
    fun getEditText(): EditText? {
         return editText
    }

   fun getImageResId(): Int {
      return imageResId
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setContentView(R.layout.common_dialog_layout)
      // A touch outside the dialog does not close it, so the buttons are the intended way out.
      setCanceledOnTouchOutside(false)
      initView()
      refreshView()
      initEvent()
   }


   fun setNegtiveText(message: String): CommonDialog {
      negtive = message
      return this
   }
   fun setCheckBoxText(string: String) {
      checkBoxStr = string
   }
   fun setText(string: String) {
      editStr = string
   }

   fun setTitle(title: String?): CommonDialog {
      this.title = title
      return this
   }

   fun setMessage(message: String?): CommonDialog {
      this.message = message
      return this
   }

   fun setPositiveText(message: String): CommonDialog {
      positive = message
      return this
   }

   fun setNegtive(negtive: String): CommonDialog {
      this.negtive = negtive
      return this
   }

   /**
    * Same as setOnClickBottomListener but returns Unit, so it cannot be chained.
    */
   fun setOnClickBottomListener_2(onClickBottomListener: OnClickBottomListener?) {
      this.onClickBottomListener = onClickBottomListener
   }

   fun setOnClickBottomListener(onClickBottomListener: OnClickBottomListener?): CommonDialog {
      this.onClickBottomListener = onClickBottomListener
      return this
   }

    fun setOnCheckBoxListener(onCheckBoxListener: OnCheckBoxListener?) {
        this.onCheckBoxListener = onCheckBoxListener
    }

   /**
    * Same as setOnCheckBoxListener but returns the dialog for chaining.
    */
   fun setOnonCheckBoxListener(onCheckBoxListener: OnCheckBoxListener?): CommonDialog {
      this.onCheckBoxListener = onCheckBoxListener
      return this
   }

   fun setImageResId(imageResId: Int): CommonDialog {
      this.imageResId = imageResId
      return this
   }

   fun setSingle(isSingle: Boolean): CommonDialog {
      this.isSingle = isSingle
      return this
   }

   /**
    * Like setNegtiveTextColor, this has no effect before onCreate.
    */
   fun setPositiveTextColor(@ColorInt color:Int) {
      positiveBn?.setTextColor(color)
   }

   override fun show() {
      // On the first show, super.show triggers onCreate, which already refreshes the views, so
      // refreshView runs twice then. On later shows, only this call applies the latest setter
      // values.
      super.show()
      refreshView()
   }
}
