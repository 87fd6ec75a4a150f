package com.dradanor.orunningplus.bean

/** A sport mode in the mode picker: its type, label, icons and whether it is selected. */
class SportModelItem(
    var modelType: Int = 0,
    var modelTypeStr: String? = null,
    var recuseId: Int = 0,
    var selectRecuseId: Int = 0,
    var isSelect: Boolean = false
)
