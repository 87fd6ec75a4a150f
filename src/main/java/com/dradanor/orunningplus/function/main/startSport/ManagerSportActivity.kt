/*
 * Lets the user choose which sport modes are enabled, showing enabled ids in one four-column grid
 * and disabled ids in another. initData reads a colon-separated id list from preferences, derives
 * the disabled ids from the fixed candidates 1, 2, 4, 5 and 6, and stores the disabled ones
 * negated. A tap moves an id between the two lists by removing it from the tapped adapter,
 * appending it to the other activity list and refreshing the other adapter. Saving writes the
 * enabled list back in the same colon format and returns it as an int array with result code 1.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.view.them.ThemeTextView
import app.network.ViewIds
import app.util.AppLogger
import app.util.PreferenceStore
import kotlin.math.abs

class ManagerSportActivity : BaseActivity() {
    // Ids of the enabled sport models
    private var sportModels: MutableList<Int> = ArrayList<Int>()

    // Ids of the sport models that are not enabled, stored negated
    private var unselectedModels: MutableList<Int> = ArrayList<Int>()
    /**
     * Candidate ids; whatever remains after the enabled ids are removed becomes the disabled list.
     */
    private var defaultModels = mutableListOf(1, 2, 4, 5, 6)
    var selectedAdapter: ManagerAdapter? = null
    var unselectedAdapter: ManagerAdapter? = null

    /**
     * Created lazily by findViewCached.
     */
    var viewCache: HashMap<Int, View?>? = null


    override fun initView() {
    }


    override fun initData() {
        val sportModelStr: String =
            PreferenceStore.instance.getString("SPORT_MODEL", "1:2:6:4")
        val models: List<String> = sportModelStr.split(":")
        sportModels = models.map { s -> s.toInt() }
            .toMutableList()
        // Example: the default "1:2:6:4" gives enabled [1, 2, 6, 4], leaves [5] here, and so
        // disabled becomes [-5].
        for (i in sportModels) {
            defaultModels.remove(i)
        }
        for (intValue in defaultModels) {
            // Builds the negative through a string, so 5 becomes "-5" and then -5.
            unselectedModels.add(("-$intValue").toInt())
        }


        selectedAdapter = ManagerAdapter(R.layout.item_manager_sport, sportModels)
        selectedAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        (findViewCached(ViewIds.rv_enable_motion) as RecyclerView).layoutManager =
            GridLayoutManager(this, 4)
        (findViewCached(ViewIds.rv_enable_motion) as RecyclerView).adapter = selectedAdapter
        // Mode 0 marks the enabled grid, mode 1 the disabled grid.
        selectedAdapter?.onItemClickListener =
            SportModelClickListener(0, this)
        unselectedAdapter = ManagerAdapter(R.layout.item_manager_sport, unselectedModels)
        unselectedAdapter?.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        (findViewCached(ViewIds.rv_option_motion) as RecyclerView).layoutManager =
            GridLayoutManager(this, 4)
        (findViewCached(ViewIds.rv_option_motion) as RecyclerView).adapter = unselectedAdapter
        unselectedAdapter?.onItemClickListener =
            SportModelClickListener(1, this)
    }

    /**
     * 选择运动模式
     */
    class SportModelClickListener(
        private val mode: Int,
        private val activity: ManagerSportActivity
    ) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(
            adapter: BaseQuickAdapter<Any, BaseViewHolder>,
            view: View?,
            position: Int
        ) {
            // Mode 0 disables the tapped id and mode 1 enables it.
            when (mode) {
                // At least one mode must stay enabled; tapping the only remaining one shows a
                // toast and changes nothing.
                0 -> if (adapter.data.size > 1) {
                    if (position >= 0) {
                        val intValue = adapter.data[position] as Int
                        adapter.remove(position)
                        // Removes by value, not by index, because the argument is the id itself.
                        activity.sportModels.remove(intValue)
                        // The id enters the disabled list negated, e.g. 4 becomes -4, matching how
                        // initData stores disabled ids.
                        activity.unselectedModels.add(("-$intValue").toInt())
                        activity.unselectedAdapter?.notifyDataSetChanged()
                    } else {
                        AppLogger.log("position $position")
                    }
                } else {
                    val last_one_tip: String = activity.getString(R.string.last_one_tip)
                    activity.showToast(last_one_tip)
                }

                1 -> {
                    // Unlike mode 0, this branch has no size or position guard.
                    val intValue1 = adapter.data[position] as Int
                    adapter.remove(position)
                    activity.unselectedModels.remove(intValue1)
                    // abs restores the positive id, e.g. -5 becomes 5, before it is added to the
                    // enabled list.
                    activity.sportModels.add(abs(intValue1))
                    activity.selectedAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manager_sport
    }

    /**
     * 保存选择的运动模式
     */
    override fun initListeners() {
        (findViewCached(ViewIds.iv_back) as ImageView).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    finish()
                }
            })
        (findViewCached(ViewIds.toolbar_save) as ThemeTextView).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    val intent = Intent()
                    val builder = StringBuilder()
                    // Each id is followed by a colon, e.g. [1, 2, 6] gives "1:2:6:", and the next
                    // line drops the trailing colon to produce "1:2:6".
                    sportModels.forEach { s -> builder.append("$s:") }
                    var models =
                        builder.toString().substring(0, builder.toString().length - 1)

                    AppLogger.log("保存的运动模式  $models")


                    // Written under the same key that initData reads, so the saved order is the
                    // order shown next time.
                    PreferenceStore.instance.writeValue("SPORT_MODEL", models)
                    intent.putExtra("result", sportModels.toIntArray())
                    // The caller receives the enabled ids under "result" with result code 1.
                    setResult(1, intent)
                    finish()
                }
            })
    }


    override fun onClick(v: View) {
    }

    /**
     * Caches view lookups by id; a null result is stored too, but because get returns null for it,
     * findViewById is called again on each later request.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view: View? = viewCache!!.get(id)
        if (view == null) {
            view = findViewById<View?>(id)
            viewCache!!.put(id, view)
        }
        return view
    }
}
