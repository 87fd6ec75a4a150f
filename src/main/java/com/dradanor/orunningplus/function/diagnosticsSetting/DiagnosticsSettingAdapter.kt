/*
 * Binds a list of permission strings to rows. Each row shows a title and an explanation for its
 * permission, a blinking repair icon and a click handler. For each bound item, convert picks the
 * first permission constant that the string contains and loads that permission's two texts from
 * the application context's resources. It then writes the texts into the row and hands the
 * adapter, the holder and the item to SettingItemClickListener. Rows share no state with each
 * other.
 */
package com.dradanor.orunningplus.function.diagnosticsSetting

import android.Manifest
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import app.diagnostics.permission.SettingItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation

/**
 * The layout id and the list go straight to BaseQuickAdapter, which calls convert once for each
 * row it binds.
 */
class DiagnosticsSettingAdapter (layoutResId: Int, data: List<String?>): BaseQuickAdapter<String?, BaseViewHolder>(layoutResId, data) {
    var listener: OnRepairClickListener? = null

    /**
     * Callback shape for a repair action, keyed by the permission string of the row.
     */
    interface OnRepairClickListener {
        fun onRepairClick(permission: String)
    }

    /**
     * After the texts are set, the row's ll_main container gets a SettingItemClickListener built
     * from this adapter, the holder and the item string, so a click on the row is handled there.
     */
    override fun convert(holder: BaseViewHolder?, item: String?) {
        // A null item returns before any view is touched, so that row keeps whatever texts and
        // animation its recycled view last showed.
        if (item == null) return

        val imageView = holder?.getView<View>(R.id.iv_repair) as ImageView
        // Endless fade out/in blinking of the repair icon
        val alphaAnim = AlphaAnimation(1F, 0F).also {
            // One fade lasts 800 ms and REVERSE plays it back, so a full dim-and-return cycle
            // takes 1600 ms and then repeats without end.
            it.duration = 800
            it.interpolator = LinearInterpolator()
            it.repeatCount = Animation.INFINITE
            it.repeatMode = Animation.REVERSE
        }

        // A new animation is built on every bind and replaces the one left on a recycled view, so
        // rows never share one animation object.
        imageView.animation = alphaAnim

        // Matching uses contains rather than equality, and the first true branch wins. An item
        // such as android.permission.BLUETOOTH_CONNECT contains android.permission.BLUETOOTH and
        // so gets the Bluetooth texts, which makes branch order matter wherever one constant is a
        // prefix of another.
        val (title, summary) = when {
            item.contains(Manifest.permission.READ_CONTACTS) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_readcontacts_title),
                OSportApplciation.context.resources.getString(R.string.permission_readcontacts)
            )
            item.contains(Manifest.permission.ANSWER_PHONE_CALLS) ->Pair(
                OSportApplciation.context.resources.getString(R.string.permission_answerphonecall_title),
                OSportApplciation.context.resources.getString(R.string.permission_answerphonecall)
            )
            item.contains(Manifest.permission.FOREGROUND_SERVICE) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_foregroundservice_title),
                OSportApplciation.context.resources.getString(R.string.permission_foregroundservice)
            )
            item.contains(Manifest.permission.ACCESS_NETWORK_STATE) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_networkstate_title),
                OSportApplciation.context.resources.getString(R.string.permission_networkstate)
            )
            item.contains(Manifest.permission.READ_CALL_LOG) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_readcalllog_title),
                OSportApplciation.context.resources.getString(R.string.permission_readcalllog)
            )
            item.contains(Manifest.permission.CAMERA) -> Pair(
                OSportApplciation.context.resources.getString(R.string.camera_permission_title),
                OSportApplciation.context.resources.getString(R.string.permission_camera)
            )
            item.contains(Manifest.permission.ACCESS_COARSE_LOCATION) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_coarselocation_title),
                OSportApplciation.context.resources.getString(R.string.permission_coarselocation)
            )
            item.contains(Manifest.permission.ACCESS_FINE_LOCATION) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_finelocation_title),
                OSportApplciation.context.resources.getString(R.string.permission_finelocation)
            )
            item.contains(Manifest.permission.READ_EXTERNAL_STORAGE) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_readstorage_title),
                OSportApplciation.context.resources.getString(R.string.permission_readstorage)
            )
            item.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_writestorage_title),
                OSportApplciation.context.resources.getString(R.string.permission_writestorage)
            )
            item.contains(Manifest.permission.READ_PHONE_STATE) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_readphonestate_title),
                OSportApplciation.context.resources.getString(R.string.permission_readphonestate)
            )
            item.contains(Manifest.permission.READ_SMS) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_readSMS_title),
                OSportApplciation.context.resources.getString(R.string.permission_readSMS)
            )
            item.contains(Manifest.permission.RECEIVE_SMS) -> Pair(
                OSportApplciation.context.resources.getString(R.string.permission_receiveSMS_title),
                OSportApplciation.context.resources.getString(R.string.permission_receiveSMS)
            )
            item.contains(Manifest.permission.BLUETOOTH) -> Pair(
                OSportApplciation.context.resources.getString(R.string.bluetooth_permission_title),
                OSportApplciation.context.resources.getString(R.string.permission_bluetooth)
            )
            item.contains(Manifest.permission.ACCESS_NOTIFICATION_POLICY) -> Pair(
                OSportApplciation.context.resources.getString(R.string.notification_permission_title),
                OSportApplciation.context.resources.getString(R.string.permission_notification)
            )
            // This is a permission group constant, not a single permission, so it matches only
            // items that carry the group name. Items holding the coarse or fine location
            // permission are caught by the earlier branches.
            item.contains(Manifest.permission_group.LOCATION) -> Pair(
                OSportApplciation.context.resources.getString(R.string.location_permission_title),
                OSportApplciation.context.resources.getString(R.string.permission_location)
            )
            // The battery case draws its texts from the stability strings rather than the
            // permission ones.
            item.contains(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) -> Pair(
                OSportApplciation.context.resources.getString(R.string.stability_battery_title),
                OSportApplciation.context.resources.getString(R.string.stability_battery_message)
            )
            else -> Pair(null, null)
        }

        // An item that matches no branch leaves title and summary null, and those nulls are what
        // reach the two text views.
        holder?.setText(R.id.ttv_title, title)
        holder?.setText(R.id.ttv_content, summary)


        (holder?.getView<View>(R.id.ll_main) as LinearLayout).setOnClickListener (
            SettingItemClickListener(this,holder,item)
        )

    }
}
