/*
 * Renders each month entry of a date selector as a short month name, drawing an underline and
 * green text for the selected entry and gray text with no underline for the others. Items arrive
 * untyped and are cast to SportMonthBean, and a bean whose date is null fails at the non-null
 * assertion. Selection is read from the bean's isSelect flag on each bind; this adapter never
 * changes it.
 */
package com.dradanor.orunningplus.function.main.sport

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.bean.SportMonthBean
import com.dradanor.orunningplus.view.them.ThemeTextView
import app.util.DateUtils
import app.util.ResUtils

class DateSelectAdapter(layoutResId: Int, data: List<*>) :
    BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Any) {

        val bean = item as SportMonthBean
        //这里需要禁止viewholder重用
        helper?.setIsRecyclable(false)
        // The month is used as 1-based: a value of 3 picks index 2, the March string, and a value
        // outside 1..12 throws an index error.
        var month = DateUtils.getMonth(bean.date!!)
        var strMonth = arrayOf<String?>(
            ResUtils.getString(R.string.shortjanuary),
            ResUtils.getString(R.string.shortfebruary),
            ResUtils.getString(R.string.shortmarch),
            ResUtils.getString(R.string.shortapril),
            ResUtils.getString(R.string.longmay),
            ResUtils.getString(R.string.shortjune),
            ResUtils.getString(R.string.shortjuly),
            ResUtils.getString(R.string.shortaugust),
            ResUtils.getString(R.string.shortseptember),
            ResUtils.getString(R.string.shortoctober),
            ResUtils.getString(R.string.shortnovember),
            ResUtils.getString(R.string.shortdecember)
        )[(month - 1)] as String
        if (helper != null) {
            helper.setText(
                R.id.tv_select_date,
                strMonth
            )
            // The line view serves as the selection underline and is shown only for the selected
            // month.
            val view = helper.getView<View>(R.id.view_line)
            val tvView = helper.getView<View>(R.id.tv_select_date) as ThemeTextView?
            if (bean.isSelect) {
                view.visibility = View.VISIBLE
                tvView!!.setTextColor(ResUtils.getColor(R.color.icon_green_color))
            } else {
                view.visibility = View.GONE
                tvView!!.setTextColor(ResUtils.getColor(R.color.gray_date_text_color))
            }
        }

    }
}
