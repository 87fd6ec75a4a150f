package com.dradanor.orunningplus.view.WheelView.listener

/**
 * Told the index of the item a wheel has come to rest on.
 */
interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
