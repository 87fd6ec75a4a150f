/*
 * Runnable that writes one heart rate reading into the fragment's heart circle; the safe call
 * skips it when that view is null.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import com.dradanor.orunningplus.bean.HeartRateBean

import kotlinx.android.synthetic.main.fragment_today_circle.*

class HeartRateUpdater(val bean: HeartRateBean, val fragment: TodayCircleFragment) : Runnable {
    override fun run() {
        fragment.pc_heart?.setCenterInt(bean.heartrate)
    }

}
