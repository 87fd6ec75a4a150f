/*
 * Shows the goals step of the welcome flow: it highlights this step's progress image and header
 * label and wires two buttons that move the host activity's welcome pager, one to a fixed page and
 * one through goToNextWelcomePage.
 */
package com.dradanor.orunningplus.function.welcome.goal

import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.function.welcome.InitUserInfoActivity
import com.dradanor.orunningplus.view.NoScrollViewPager
import kotlinx.android.synthetic.main.fragment_goals.*

class GoalsFragment : BaseFragment() {
    override fun loadData() {

    }

    override fun initView() {
        btn_skin_goal.setOnClickListener {
            (activity as InitUserInfoActivity).apply {
                // The activity's position field is written first because the next line reads it
                // back to move the pager, so the two stay in step.
                position = 13
                findViewById<NoScrollViewPager>(R.id.vp_welcome).currentItem = position
            }
        }
        iv_next.setOnClickListener { goToNextWelcomePage() }
        iv_progress.setImageResource(R.mipmap.progress_2_select)
        // Only the goals label gets the white colour; the other two step labels are grayed.
        tv_welcome_goals.setTextColor(getWhiteDateTextColor())
        tv_welcome_personal.setTextColor(getGrayDateTextColor())
        tv_welcome_device.setTextColor(getGrayDateTextColor())
    }


    override fun initData() {
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_goals
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onBecomeVisible() {

    }


}
