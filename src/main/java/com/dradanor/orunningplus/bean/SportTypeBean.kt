package com.dradanor.orunningplus.bean

/** A sport type on the start-sport page and whether it is the current one. */
class SportTypeBean(
    var type: Int,
    var isSelect: Boolean
)
