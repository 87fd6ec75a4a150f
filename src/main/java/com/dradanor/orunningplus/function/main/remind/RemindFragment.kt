/*
 * Shows the stored reminders, lets the user add, edit, toggle and delete them, and sends each
 * toggle and delete to the current device. A presenter created on demand loads the list and calls
 * back into showReminds, which replaces both the fragment's list and the adapter's data. Loads
 * start when the fragment becomes visible with a connected device, and whenever an
 * UPDATE_TYPE_ALARM event arrives. Edit mode, toggled by tv_edit, makes the adapter show delete
 * controls and makes row taps open the edit screen. Adding is gated by a per-device-type limit
 * checked in tryAddRemind.
 */
package com.dradanor.orunningplus.function.main.remind

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.dial.request.RemindPresenter as RemindPresenterImpl
import h.a.a.a.a.healthdata.RemindPresenter
import h.a.a.a.a.healthdata.RemindView
import app.device.sync.AppCameraHolder
import app.device.sync.RemindRecordQuery
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.util.AppLogger
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.RemindBean
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.save
import kotlinx.android.synthetic.main.fragment_remind.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemindFragment : BaseFragment(), RemindView {

    override fun getLayoutId(): Int = R.layout.fragment_remind
    /**
     * True while the list is in edit mode.
     */
    private var isEditing = false
    private var presenter: RemindPresenter? = null
    /**
     * Backing list handed to the adapter; showReminds replaces it, and the delete and toggle
     * handlers look up entries in it.
     */
    private var reminds: MutableList<RemindBean> = arrayListOf()
    private lateinit var remindAdapter: RemindAdapter


    override fun loadData() {
        initPresenter()
    }

    override fun initPresenter() {
        // Creates and attaches the presenter at most once; later calls keep the existing one.
        if (presenter == null) {
            presenter = RemindPresenterImpl()
            presenter?.attachView(this)
        }
    }

    override fun initView() {
        registerEventBus(this)
        cd_add_remind.text = "+ ".plus(getString(R.string.reminders_add))
        cd_add_remind.setOnClickListener {
            val userDeviceManager = UserDeviceManager.getInstance()
            // Three device types allow 3 reminders and all others allow 5, so a DEVICE_CRP watch
            // that already has 3 reminders is refused.
            val limit = when (userDeviceManager.deviceInfo.deviceType) {
                "DEVICE_ZH" -> {
                    3
                }
                "DEVICE_CRP" -> {
                    3
                }
                "DEVICE_UET" -> {
                    3
                }
                else -> {
                    5
                }
            }
            tryAddRemind(this@RemindFragment, remindAdapter.data.size, limit)
        }

        tv_edit.setOnClickListener {
            if (!isEditing) {
                isEditing = true
                tv_edit.text = getString(R.string.reminders_save)
            } else {
                isEditing = false
                tv_edit.text = getString(R.string.reminders_edit)
            }
            getAdapter().showDelete = isEditing
            getAdapter().notifyDataSetChanged()

        }

        remindAdapter = RemindAdapter(R.layout.item_reminder, reminds).apply {
            openLoadAnimation(1)
        }

        rv_remind.run {
            layoutManager = LinearLayoutManager(attachedContext)
            remindAdapter.deleteListener = object : RemindAdapter.OnDeleteListener {
                override fun onDelete(remind: RemindBean) {
                    // The row is removed from the list and the screen first, then from the Realm
                    // store by a RemindRecordQuery match, and last from the device if one is
                    // current.
                    reminds.remove(remind)
                    this@RemindFragment.getAdapter().notifyDataSetChanged()
                    // 先删除本地数据库中的提醒,再通知设备删除
                    RemindBean().delete { RemindRecordQuery(remind).invoke(this) }
                    AppCameraHolder.instance.currentDevice?.deleteRemind(remind)
                    // When the last reminder is removed, the edit button is hidden and the empty
                    // view is shown.
                    if (reminds.size <= 0) {
                        tv_edit.visibility = View.GONE
                        remind_null.visibility = View.VISIBLE
                    }
                }
            }
            remindAdapter.switchListener = object :
                RemindAdapter.OnSwitchListener {
                override fun onSwitch(opened: Boolean, remind: RemindBean) {
                    // The reminder is found by equality, and the switch is ignored if it is no
                    // longer in the list. Otherwise its new state is saved locally and only this
                    // one reminder is sent to the device.
                    val index = reminds.indexOf(remind)
                    if (index != -1) {
                        val remindBean = reminds[index]
                        remindBean.isOpen = opened
                        AppLogger.d("remindAdapter -- OnOpenRemind  ")
                        remindBean.save()

                        AppCameraHolder.instance.currentDevice?.run {
                            setReminds(listOf(remindBean))
                        }
                    }
                }
            }
            adapter = remindAdapter
            remindAdapter.setOnItemClickListener { adapter1, _, position ->
                if (isEditing) {
                    val intent = Intent(activity, AddRemindActivity::class.java)
                    // A tap opens AddRemindActivity with the tapped reminder as the remind extra;
                    // outside edit mode, taps do nothing.
                    intent.putExtra("remind", adapter1.data[position] as RemindBean)
                    startActivity(intent)
                }
            }
        }
    }

    override fun showReminds(reminds: List<RemindBean>) {
        this.reminds = reminds.toMutableList()

        if (reminds.isEmpty()) {
            remind_null.visibility = View.VISIBLE
            rv_remind.visibility = View.GONE
            tv_edit.visibility = View.GONE
        } else {
            remind_null.visibility = View.GONE
            rv_remind.visibility = View.VISIBLE
            tv_edit.visibility = View.VISIBLE
        }
        // If the adapter is not built yet, only the list is stored, and initView later builds the
        // adapter from it.
        if (::remindAdapter.isInitialized) {
            remindAdapter.setNewData(this.reminds)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //接收的消息
    fun onGetEvent(messageEvent: MessageEvent) {
        // Any UPDATE_TYPE_ALARM event reloads the list, creating the presenter first if needed,
        // whether or not a device is connected.
        if (messageEvent.messageType == "UPDATE_TYPE_ALARM") {
            initPresenter()
            presenter?.loadReminds()
        }
    }

    override fun onBecomeVisible() {
        AppLogger.d("viewResume  ")
        if (presenter == null) {
            loadData()
        }

        // Reminders are reloaded only with a connected device; otherwise the current list stays
        // and the state is only logged.
        if (presenter == null || !AppCameraHolder.instance.isConnected()) {
            AppLogger.d("设备未连接或未初始化  ${presenter != null}   BleDeviceManager.instance.isConnected()  ${AppCameraHolder.instance.isConnected()}")
        } else {
            presenter?.loadReminds()
        }


    }


    override fun onDetach() {
        super.onDetach()
        unregisterEventBus(this)
        // Stops event delivery and presenter callbacks once the fragment leaves its activity.
        presenter?.detachView()
    }

    fun getAdapter() = remindAdapter


    companion object {
        // 检测是否超出限制(手表的提醒数量限制)
        fun tryAddRemind(fragment: RemindFragment, count: Int, limit: Int) {
            AppLogger.d("size $count   number  $limit")
            val tips =
                if (count < limit) {
                    if (AppCameraHolder.instance.isConnected()) {
                        fragment.startActivity(
                            Intent(
                                fragment.activity,
                                AddRemindActivity::class.java
                            )
                        )
                        return
                    } else {
                        fragment.getString(R.string.device_state_not_conn)
                    }
                } else {
                    fragment.run {
                        getString(R.string.reminders_hint1).replace(
                         "6",
                         limit.toString()
                       )
                    }

                }
            fragment.showToast(tips)

        }
    }
}
