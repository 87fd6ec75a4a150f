/*
 * Lets the user assemble up to ten contacts, keep them in local Realm storage and push them to a
 * connected device. Every contact is one string, "name\n\nphone". The selectedContacts list holds
 * these strings, and ContactAdapter displays them. initView fills the list from storage, the
 * picker result in onActivityResult adds to it, and the delete callback removes from it. Save
 * checks the limit, splits each string back into name and number, replaces the stored records,
 * tries the device push and then closes the screen.
 */
package com.dradanor.orunningplus.function.contact

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract
import android.util.SparseBooleanArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.ViewIds
import app.device.sync.AppCameraHolder
import app.device.sync.NordicDfuManager
import app.device.sync.SyncContactErrorConsumer
import app.device.sync.SyncContactSuccessConsumer
import app.contact.selection.ContactCheckListener
import app.contact.selection.ContactCheckListener2 as ContactCheckedChangeListener
import app.contact.selection.ContactClickListener
import app.util.AppLogger
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valbelia.bluetooth.KCTBluetoothManager
import com.valbelia.bluetooth.bean.FavoriteContact
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ContactBean
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.vicpin.krealmextensions.deleteAll
import com.vicpin.krealmextensions.queryAll
import com.vicpin.krealmextensions.saveAll

class ContactActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_contact
    }

    override fun initView() {
        val title = getString(R.string.sync_contact)
        initToolbar(title, true)

        // The adapter gets selectedContacts itself as its data, so any change to that list shows
        // after a notify call. The adapter must exist before its listener is set below.
        adapter = ContactAdapter(R.layout.item_sync_contacts, selectedContacts)

        // Stored records are encoded with the same separator that save splits on. For example,
        // name "Ann" and phone "123" become "Ann\n\n123".
        val list = ContactBean().queryAll()
        AppLogger.d("查询本地数据  $list")
        list.forEach {
            val name = it.contactName + "\n\n" + it.contactPhone
            selectedContacts.add(name)

        }

        (findViewCached(ViewIds.rv_contacts) as RecyclerView).run {
            layoutManager = LinearLayoutManager(this@ContactActivity)
        }
        (findViewCached(ViewIds.rv_contacts) as RecyclerView).adapter = adapter

        // remove drops only the first equal string, so when the same contact was added twice, one
        // copy stays.
        adapter?.listener = object : ContactAdapter.OnItemDeleteListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemDelete(item: String) {
                selectedContacts.remove(item)
                adapter?.notifyDataSetChanged()
            }

        }

        (findViewCached(ViewIds.iv_add) as ImageView).setOnClickListener {
            // Picking from phone-number entries returns a data URI. onActivityResult reads it
            // under PICK_CONTACT_REQUEST_CODE.
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            // 启动到联系人界面
            startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE)
        }
        (findViewCached(ViewIds.ttv_save) as ToolbarTextView).setOnClickListener {
            // 最多同步10个
            val max = 10
            // The limit is checked before anything is written. Eleven entries leave storage and
            // the device untouched, while exactly ten passes.
            if (selectedContacts.size > max) {
                showToast(getString(R.string.cantact_max_tip))
                return@setOnClickListener
            }
            val contactList = ArrayList<FavoriteContact>()
            selectedContacts.forEach { item ->
                val name = item.split("\n\n")[0]
                val number = item.split("\n\n")[1]
                val contact = FavoriteContact(name, number)
                contactList.add(contact)
            }


            val mutableListOf = contactList.mapTo(mutableListOf<ContactBean>()) {
                ContactBean(
                    it.name, it.number
                )
            }
            AppLogger.d("转换本地数据  $mutableListOf")
            // Clearing before saving makes storage mirror the current list rather than grow. An
            // empty list simply clears all stored contacts.
            ContactBean().deleteAll()
            mutableListOf.saveAll()
            val favoriteContacts = contactList.toTypedArray()
            val sender = AppCameraHolder.getInstance().sender
            // The push is attempted only when the current sender is a NordicDfuManager. Otherwise
            // nothing is logged and the screen still closes.
            if (sender is NordicDfuManager) run push@{
                var logStr = "device is not connect!"
                // connect state 3 means the device is connected
                if (KCTBluetoothManager.getInstance().connectState == 3) {
                    if (KCTBluetoothManager.getInstance().getDeviceType() == 1) {
                        try {
                            // The results of the push are reported through the two consumers. The
                            // labelled return skips the failure log below.
                            KCTBluetoothManager.getInstance().favoriteContactsPush(
                                SyncContactSuccessConsumer.INSTANCE,
                                SyncContactErrorConsumer.INSTANCE,
                                favoriteContacts
                            )
                            return@push
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            logStr = "error 同步联系人"
                        }
                    }
                }
                // This is reached when the device is not connected, the device type differs, or
                // the push threw.
                AppLogger.d(logStr)
            }
            // The screen closes whatever the push outcome, because the local save has already
            // happened.
            finish()
        }
    }

    override fun initListeners() {
    }

    override fun initData() {
    }

    override fun onClick(v: View) {
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Lookups are cached per id. A null result is stored as null, so the next call for that id
     * runs findViewById again.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!!.get(id)
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * Filled only by the permission result handler below.
     */
    private val phoneContacts = ArrayList<String>()
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only request code 1 is handled. When it is granted, every phone row in the address
            // book is read into phoneContacts in the same encoded form, replacing earlier
            // contents.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                var cursor: Cursor? = null
                try {

                    cursor = this.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        null,
                        null,
                        null
                    )
                    if (cursor != null) {
                        phoneContacts.clear()
                        while (cursor.moveToNext()) {
                            val phoneName =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                            val phoneNumber =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            phoneContacts.add("$phoneName\n\n$phoneNumber")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Closing in finally releases the cursor even if reading a row throws.
                    cursor?.close()
                }
            } else {
                Toast.makeText(
                    this, "You denied the permission!!",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    var adapter: ContactAdapter? = null
    private val selectedContacts = ArrayList<String>()

    companion object {
        const val PICK_CONTACT_REQUEST_CODE = 0
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PICK_CONTACT_REQUEST_CODE) {
            data ?: return
            try {
                if (data.data != null) {
                    val contentResolver: ContentResolver = this.contentResolver
                    val contactsUri = data.data!!
                    // Column order matters: index 0 is data1, read as the number, and index 1 is
                    // display_name.
                    val contactsCursor = contentResolver.query(
                        contactsUri,
                        arrayOf<String>("data1", "display_name"),
                        null, null, null
                    )
                    try {
                    while (contactsCursor!!.moveToNext()) {
                        // All spaces are removed from the name, not just the outer ones.
                        var displayName =
                            contactsCursor.getString(1).replace(" ", "")

                        // Spaces and dashes are removed, and anything longer than 11 characters
                        // keeps only its last 11. For example, "0123-456 789 012" becomes
                        // "0123456789012" (13 characters) and then "23456789012".
                        var phoneNum = contactsCursor.getString(0).replace(" ", "").replace("-", "")
                        if (phoneNum.length > 11) {
                            phoneNum = phoneNum.substring(phoneNum.length - 11, phoneNum.length)
                        }
                        displayName += "\n\n$phoneNum"
                        // Each row of the returned cursor appends one entry, with no check for
                        // duplicates or the ten-entry limit. That limit is enforced only on save.
                        selectedContacts.add(displayName)
                        if (selectedContacts.isNotEmpty()) {
                            (findViewCached(ViewIds.rv_contacts) as RecyclerView).removeAllViews()
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    } finally {
                        // The cursor is closed even when reading fails. The outer catch then
                        // prints the error and the list keeps whatever was added before it.
                        contactsCursor?.close()
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Binds each encoded contact string to a row with a checkbox, a title and a delete icon. Click
     * handling is delegated to the listener objects created in convert.
     */
    class ContactAdapter(layoutResId: Int, data: List<Any?>) :
        BaseQuickAdapter<Any?, BaseViewHolder>(layoutResId, data) {
        /**
         * Check state is stored by adapter position. convert reads it back with a default of
         * false, so positions never set show unchecked.
         */
        val checkedStates = SparseBooleanArray()
        var listener: OnItemDeleteListener? = null
        public override fun convert(holder: BaseViewHolder?, item: Any?) {
            val info = item as String?
            if (info != null) {
                if (holder?.getView<CheckBox>(R.id.ckb) != null) {
                    val ckb = holder.getView<View>(R.id.ckb) as CheckBox
                    ckb.setOnClickListener(
                        ContactCheckListener(
                            ckb,
                            this,
                            holder,
                            info
                        )
                    )
                    // The tag records the position the checkbox was bound for.
                    ckb.setTag(holder.adapterPosition)
                    // The change listener is attached before setChecked. Restoring a state that
                    // differs from the recycled checkbox therefore fires this listener during
                    // binding.
                    ckb.setOnCheckedChangeListener(
                        ContactCheckedChangeListener(
                            this,
                            holder,
                            info
                        )
                    )
                    ckb.setChecked(checkedStates[holder.adapterPosition, false])
                }
                // The whole encoded string is shown, so the name and number appear on separate
                // lines with a blank line between them.
                holder?.setText(R.id.txt_title, info)
                if (holder?.getView<ImageView>(R.id.iv_rubbish) != null) {
                    (holder.getView<View>(R.id.iv_rubbish) as ImageView).setOnClickListener(
                        ContactClickListener(
                            this,
                            holder,
                            info
                        )
                    )

                }
            }
        }

        /**
         * The activity implements this callback to remove the given string from its list and
         * refresh the adapter.
         */
        interface OnItemDeleteListener {
            fun onItemDelete(item: String)
        }
    }
}
