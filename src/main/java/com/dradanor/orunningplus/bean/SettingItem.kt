package com.dradanor.orunningplus.bean

/**
 * A row of a settings list: icon, text, and either a switch (isShowSwitch, isEnable) or an
 * action run on tap (function, a () -> Unit).
 */
class SettingItem(
    var recuseId: Int,
    var itemText: String?,
    var isShowSwitch: Boolean,
    var isEnable: Boolean,
    var function: Any?
) {
    constructor(recuseId: Int, itemText: String?, isShowSwitch: Boolean, function: Any?) :
            this(recuseId, itemText, isShowSwitch, false, function)
}
