package com.dradanor.orunningplus.view.PickerView.adapter

/**
 * The items of a wheel, shown by their toString(). The list is read as it is at drawing time.
 */
class ArrayWheelAdapter<T>(private val items: List<T>) {

    fun getItemsCount(): Int = items.size

    fun getItem(index: Int): T? = items.getOrNull(index)
}
