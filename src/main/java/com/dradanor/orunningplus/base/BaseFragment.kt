/*
 * A base fragment that inflates a layout chosen by its subclass, then runs its setup hooks in a
 * fixed order each time the view is created. It then loads data lazily, which needs both a created
 * view and a true user-visible hint. The flags viewCreated and dataLoaded tie onViewCreated,
 * setUserVisibleHint and tryLazyLoad together, so lazyLoad and loadData run once per instance. It
 * also offers helpers for starting activities, toasts, alerts, theme colours, EventBus
 * registration and paging the welcome ViewPager of its host activity.
 */
package com.dradanor.orunningplus.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.network.ViewIds
import app.device.sync.AppCameraHolder
import app.mvp.base.MvpView
import app.util.AppLogger
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity
import com.dradanor.orunningplus.view.CommonDialog
import com.dradanor.orunningplus.view.NoScrollViewPager
import com.dradanor.orunningplus.view.them.ToolbarTextView
import com.tapadoo.alerter.Alerter
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment: Fragment(), MvpView {

    /**
     * Becomes true in onViewCreated, and nothing here sets it back to false.
     */
    private var viewCreated = false
    /**
     * Keeps lazyLoad and loadData to a single run per fragment instance, even when the view is
     * rebuilt.
     */
    private var dataLoaded = false
    private val stateSaveKey: String =  "STATE_SAVE_IS_HIDDEN"

    /**
     * Set in onAttach, so reading it earlier throws UninitializedPropertyAccessException; the
     * colour getters and showAlert depend on it.
     */
    lateinit var mActivity: Context
        private set

    override fun onAttach(context: Context) {
        mActivity = context
        super.onAttach(context)
    }

    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no parent given, the root view comes back unattached, and the fragment framework
        // adds it to the container.
        return inflater.inflate(getLayoutId(), null)
    }

    abstract fun initView()

    open fun initPresenter() {}

    open fun initData() {}

    open fun initListener() {}

    /** The context the fragment is attached to. */
    val attachedContext: Context
        get() = mActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This flag is set before the hooks so that tryLazyLoad at the end of this method can pass
        // its check.
        viewCreated = true
        initPresenter()
        initView()
        initData()
        initListener()
        // Fragments outside a ViewPager keep the default hint of true, so they load here. For
        // example, a preloaded ViewPager page with hint false skips the load here and waits for
        // setUserVisibleHint(true).
        tryLazyLoad()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists; tryLazyLoad then does nothing, and
        // onViewCreated tries again later.
        if (isVisibleToUser) {
            tryLazyLoad()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores only whether the fragment is hidden, under stateSaveKey.
        outState.putBoolean(stateSaveKey, isHidden)
    }

    // Once the view exists and the fragment is visible; data is loaded only the first time
    fun tryLazyLoad() {
        if (userVisibleHint && viewCreated) {
            // Runs on every qualifying call, including repeat visits, while the two loads below
            // run only the first time.
            onBecomeVisible()
            if(!dataLoaded) {
                lazyLoad()
                loadData()
                dataLoaded = true
            }
        }
    }

    open fun onBecomeVisible() {}

    open fun lazyLoad() {}

    open fun openActivity(cls: Class<out Activity>) {
        val intent = Intent(context, cls)
        // The activity starts only while the fragment has a context; otherwise nothing happens.
        if (this.context != null) {
            requireContext().startActivity(intent)
        }
    }

    open  fun openActivityIfConnected(cls: Class<out Activity>) {
        // 如果已经连接蓝牙跳转，否则提示蓝牙还未连接
        if (AppCameraHolder.getInstance().isConnected()) {
            val intent = Intent(context, cls)
            if (this.context != null) {
                requireContext().startActivity(intent)
            }
        } else {
            val msg: String = OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            showToast(msg)
        }
    }

    open fun openActivityWithIntent(intent: Intent) {
        if (this.context != null) {
            context!!.startActivity(intent)
        }
    }


    /**
     * 打开activity并版本新的任务栈
     *
     * @param cls
     */
    open fun openActivityNewTask(cls: Class<out Activity>) {
        val intent = Intent(OSportApplciation.getContext(), cls)
        // CLEAR_TASK with NEW_TASK makes the target the root of a fresh task and removes the
        // activities already in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

   open fun setToolbarTitle(title: String) {
        // Needs a created view whose layout has both ids, or the !! throws NullPointerException;
        // it also hides the back icon.
        val toolbar: ToolbarTextView = view!!.findViewById<ToolbarTextView>(ViewIds.toolbar_title)!!
        toolbar.setText(title)
        val tvBack:ImageView = view!!.findViewById<ImageView>(ViewIds.iv_back)!!
        tvBack.visibility = View.GONE
    }

    open fun createCommonDialog(context: Context, title: String, msg: String): CommonDialog {
        return CommonDialog(context).setTitle(title).setMessage(msg)
    }

    fun showToast(msg: String) {
        Toast.makeText(
            OSportApplciation.getContext(),
            msg,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun getGrayDateTextColor():Int{
        return ContextCompat.getColor(mActivity, R.color.gray_date_text_color)
    }

    fun getWhiteDateTextColor():Int{
        return ContextCompat.getColor(mActivity, R.color.white_date_text_color)
    }

    fun getIconGreenColor():Int{
        return ContextCompat.getColor(mActivity, R.color.icon_green_color)
    }


    open fun showAlert(msg:String,isShowProgress:Boolean,icon:Int,isSwipeable:Boolean){
        // Needs an attached host activity, and the background colour is resolved through
        // mActivity.
        val alerter = Alerter.create(
            activity
        )
        alerter.enableProgress(isShowProgress);
        alerter.setIcon(icon);
        alerter.setDismissable(isSwipeable);
        alerter.setBackgroundColorInt(ContextCompat.getColor(mActivity, R.color.bt_grey_color))
        alerter.setText(msg);
        alerter.show()
    }



    /**
     * tryLazyLoad calls this once, right after lazyLoad.
     */
    abstract fun loadData();

    fun registerEventBus(obj:Any){
        // EventBus throws if an object registers twice, and this check avoids that.
        if(!EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().register(obj);
        }
    }

    fun unregisterEventBus(obj:Any){
        if(EventBus.getDefault().isRegistered(obj)) {
            EventBus.getDefault().unregister(obj);
        }
    }

    fun goToNextWelcomePage() {
        // The host must be InitUserInfoActivity, or the cast throws ClassCastException.
        val welcomeActivity:InitUserInfoActivity = activity as InitUserInfoActivity
        AppLogger.log("showNextPage  ${welcomeActivity.position}");
        // For example, position 2 becomes 3, and the pager then moves to page 3.
        welcomeActivity.position++
        val vp_welcom: NoScrollViewPager = welcomeActivity.findViewById<NoScrollViewPager>(ViewIds.vp_welcome)!!
        vp_welcom.setCurrentItem(welcomeActivity.position)
        AppLogger.log("showWelecomNext  next")
    }

    fun goToPreviousWelcomePage(){
        val welcomeActivity: InitUserInfoActivity = activity as InitUserInfoActivity
        // At page 0 nothing changes, so the index never goes negative.
        if (welcomeActivity.position > 0) {
            welcomeActivity.position--
            val vp_welcom: NoScrollViewPager = welcomeActivity.findViewById<NoScrollViewPager>(ViewIds.vp_welcome)!!
            vp_welcom.setCurrentItem(welcomeActivity.position)
        }
    }
}
