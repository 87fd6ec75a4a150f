/*
 * Runnable that shows a sleep total, given in seconds, in the sleep circle as whole minutes;
 * integer division truncates, so 125 seconds shows 2.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import kotlinx.android.synthetic.main.fragment_today_circle.*

class SleepUpdater(val sleepSeconds:Int, val fragment: TodayCircleFragment) : Runnable {
    override fun run() {
        fragment.pc_sleep.setCenterInt(sleepSeconds /60)
    }

}
