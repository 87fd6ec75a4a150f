package com.dradanor.orunningplus.bean

import java.util.Date

/** A month in the sport history's date strip. */
class SportMonthBean(
    var date: Date? = null,
    var isSelect: Boolean = false
)
