/*
 * Lets the user look up and pick a city's weather. initView binds a RecyclerView adapter to
 * cityList and wires the city search box, while initData creates a WeatherPresenterImpl, attaches
 * this activity as its WeatherView and asks for recent weather. The presenter answers through
 * showWeather, which replaces the adapter's data, or through showError, and both show a tip.
 * Tapping a row opens a confirmation dialog whose buttons go to WeatherSelectDialogListener, and
 * onDestroy detaches the view.
 */
package com.dradanor.orunningplus.function.weather

import android.view.View
import android.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import app.weather.WeatherPresenter
import app.weather.WeatherPresenterImpl
import app.weather.WeatherSelectDialogListener
import app.weather.WeatherView
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.LocalWeatherBean
import kotlinx.android.synthetic.main.activity_weather_select.*

class WeatherSelectActivity : BaseActivity(), WeatherView {

    // Assigned only in initData, so the search listener set up in initView relies on initData
    // having run before a query is submitted.
    lateinit var mPresenter: WeatherPresenter
    private var adapter: WeatherAdapter? = null
    private var selectedCity: LocalWeatherBean? = null
    private var cityList = ArrayList<LocalWeatherBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_weather_select;
    }

    override fun initView() {
        initToolbar(getString(R.string.settings_weather), true)

        rv_weather.layoutManager = LinearLayoutManager(this)
        // The adapter starts on the empty cityList, and later results replace its data through
        // setNewData in showWeather.
        adapter = WeatherAdapter(R.layout.item_weather, cityList)
        adapter?.openLoadAnimation(2)
        rv_weather.adapter = adapter

        // The tapped row's item is cast to LocalWeatherBean and kept in selectedCity. The dialog
        // message puts the confirm text on one line and the city name and current temperature on
        // the next.
        adapter?.setOnItemClickListener { adapter, _, position ->
            selectedCity =
                    adapter.data[position] as LocalWeatherBean
            selectedCity?.run {

                val msg = "${OSportApplciation.getContext().resources.getString(R.string.weather_confirm)}\n ${selectedCity?.cityName} ${selectedCity?.currTemp}"
                val dialog = createCommonDialog(
                        this@WeatherSelectActivity,
                        OSportApplciation.getContext().resources.getString(R.string.settings_weather),
                        msg
                )
                dialog.setOnClickBottomListener(WeatherSelectDialogListener(this@WeatherSelectActivity, dialog, selectedCity!!))
                dialog.show()
            }
        }

        // Expanded at once so the search field is visible, then focus is cleared so it does not
        // start focused.
        sv_city.onActionViewExpanded()
        sv_city.clearFocus()
        sv_city.setOnQueryTextListener(object :SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {

                showTip(
                        OSportApplciation.getContext().resources.getString(R.string.weather_ing),
                        true,
                        R.mipmap.today_settings,
                        false
                )
                mPresenter.loadWeatherByCity(query)
                // Returning false leaves SearchView to carry out its default submit handling as
                // well.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return false
            }

        })
    }

    override fun initListeners() {

    }

    override fun initData() {
        mPresenter = WeatherPresenterImpl()
        mPresenter.run {
            attachView(this@WeatherSelectActivity)
            loadRecentWeather()

        }

    }

    override fun onClick(v: View) {
    }

    override fun showWeather(list: List<LocalWeatherBean>) {
        showTip(
            OSportApplciation.getContext().resources.getString(R.string.weather_success),
            false,
            R.mipmap.icon_success,
            true
        )
        adapter?.setNewData(list)
    }

    override fun showError(msg: String?) {
        showTip(
            OSportApplciation.getContext().resources.getString(R.string.weather_fail),
            false,
            R.mipmap.icon_fail,
            true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips the lateinit presenter when the activity is destroyed before initData assigned it.
        if (::mPresenter.isInitialized) {
            mPresenter.detachView()
        }
    }
}
