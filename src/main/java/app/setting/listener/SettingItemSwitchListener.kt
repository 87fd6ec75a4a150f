/*
 * Forwards each switch toggle to the setting item's function, if one is set, with the new checked
 * state.
 */
package app.setting.listener

import com.dradanor.orunningplus.bean.SettingItem
import com.suke.widget.SwitchButton

class SettingItemSwitchListener(private val settingItem: SettingItem) : SwitchButton.OnCheckedChangeListener {
    override fun onCheckedChanged(view: SwitchButton, isChecked: Boolean) {
        // The unchecked cast below throws if function holds a value that is not a one-Boolean
        // lambda.
        if (settingItem.function != null) {
            (settingItem.function as (bool: Boolean) -> Unit).invoke(isChecked)
        }
    }
}
