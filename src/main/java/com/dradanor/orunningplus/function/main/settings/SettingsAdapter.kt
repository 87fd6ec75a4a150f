/*
 * Binds each SettingItem into a settings row: icon, label, and either an on/off switch or a
 * trailing arrow, plus an update badge that can appear only on the firmware row. Every bind
 * attaches a new SettingItemSwitchListener built from the current item, so a recycled row reports
 * changes for the item it now shows. The badge state is read from a stored boolean preference on
 * each bind, so it follows whatever value was last written there.
 */
package com.dradanor.orunningplus.function.main.settings

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.SettingItem
import com.suke.widget.SwitchButton
import app.setting.listener.SettingItemSwitchListener
import app.util.PreferenceStore

class SettingsAdapter(layoutResId: Int, data: List<SettingItem>) :
    BaseQuickAdapter<SettingItem, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: SettingItem?) {
        val bean = item
        if (bean != null) {
            helper?.setImageResource(R.id.iv_icon, bean.recuseId)
            helper?.setText(R.id.tv_name, bean.itemText)
            val sbItem = helper?.getView<View>(R.id.sb_item) as SwitchButton
            sbItem.setOnCheckedChangeListener(
                SettingItemSwitchListener(
                    bean
                )
            )
            // Both branches set the switch and the arrow, so a recycled row never keeps the
            // visibility from its previous item.
            if (bean.isShowSwitch) {
                sbItem.visibility = View.VISIBLE
                sbItem.isChecked = bean.isEnable
                helper?.setVisible(R.id.iv_arrow, false)
            } else {
                sbItem.visibility = View.GONE
                helper?.setVisible(R.id.iv_arrow, true)
            }

            val firmware =
                OSportApplciation.getContext().getResources().getString(R.string.settings_firmware)
            // The firmware row is found by comparing its display text with the localized firmware
            // string, so it only matches when itemText holds that same resource text.
            if (bean.itemText == firmware) {
                val updataState =
                    PreferenceStore.instance.getBoolean("firm_check_new_version", false)

                helper?.setVisible(R.id.img_setting_item_update, updataState)
            } else {
                // Clearing the badge on every other row stops a recycled firmware row from leaving
                // it visible.
                helper?.setVisible(R.id.img_setting_item_update, false)
            }
        }
    }
}
