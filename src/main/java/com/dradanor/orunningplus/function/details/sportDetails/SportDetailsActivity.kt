/*
 * Shows the details of one recorded workout: summary numbers, a route map with per-kilometre
 * markers and split bars, heart-rate zone times with a chart, and sharing either as an image or
 * through Strava. Data arrives in a sticky MessageEvent handled by onGetEvent, which stores the
 * SportBean, loads its GpsBean rows from Realm and fills the text views through bindSportBean. In
 * parallel, initToolbar adds a SupportMapFragment whose asynchronous callback onMapReady draws the
 * route from the stored gpsList. The map therefore gets content only if the event was handled
 * before the map became ready. The shared pace field is overwritten by both binders.
 */
package com.dradanor.orunningplus.function.details.sportDetails

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.helper.math.util.number.MathUtils
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.view.MapContainer
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.navigationtabstrip.NavigationTabStrip
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.dradanor.orunningplus.view.them.ToolbarTextView
import app.ble.uuid.AppConfig
import app.ble.uuid.ArrayHolder
import app.device.sync.GpsIndexQuery
import app.device.sync.UserDeviceManager
import app.event.MessageEvent
import app.sport.strava.SportDayAxisFormatter as DayAxisFormatter
import app.sport.strava.StravaTokenObserver as StravaTokenConsumer
import app.strava2.StravaApi
import app.util.AppLogger as Logger
import app.util.NetworkClient
import app.util.PaceFormatter
import app.util.PreferenceStore
import app.util.ResUtils
import app.util.DateUtils as TimeFormatUtils
import app.util.DateUtils
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Sort
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

/**
 * Also acts as the map-ready callback passed to getMapAsync, so onMapReady runs on the main thread
 * once the fragment's map exists.
 */
class SportDetailsActivity : BaseActivity(), OnMapReadyCallback {
    private var googleMap: GoogleMap? = null
    /**
     * GPS rows for the current record, loaded by onGetEvent; null or empty means no route, which
     * switches bindSportBean to the static illustration and makes onMapReady return early.
     */
    private var gpsList: List<GpsBean>? = null
    /**
     * Set from the sticky event; onMapReady returns early while this is null.
     */
    var sportBean: SportBean? = null
    /**
     * Running kilometre counter for split detection: each time it passes 1 it is reduced by 1, so
     * the remainder (e.g. 0.02 km) carries into the next split.
     */
    private var totalDistance: Float = 0.toFloat()
    /**
     * Resolved once, when the activity object is built, from the application context, and appended
     * to every heart-zone duration label.
     */
    private val minuteUnit = OSportApplciation.context.resources.getString(R.string.minuteshort)

    /**
     * Display text reused as average pace or speed, then overwritten with the max pace for the
     * "fastest" labels; both binders write it, so the order of calls decides which value a view
     * shows.
     */
    private var pace = "00'00\""
    /**
     * Points of time offset in seconds versus negated clamped pace, rebuilt from scratch on each
     * onMapReady.
     */
    private val paceEntries = ArrayList<Entry>()
    /**
     * Heart-rate chart points, time offset in seconds versus bpm, cleared before each rebuild in
     * bindSportBean.
     */
    private val heartEntries = ArrayList<Entry>()
    /**
     * Every GPS point in order; drawn as the route polyline and used for the camera centre and the
     * start and end markers.
     */
    private val polylinePoints = ArrayList<LatLng>()
    /**
     * GPS points collected since the last completed kilometre; emptied each time a split is
     * recorded.
     */
    private val trackPoints = ArrayList<GpsBean>()

    /**
     * Runs at setup: registers for events, wires the back, Strava and share buttons, and starts
     * async map creation; the map callback needs sportBean and gpsList, which come from the event
     * handler.
     */
    override fun initToolbar() {
        // Paired with unregisterEventBus in onDestroy; a sticky SPORT_DATE event can reach
        // onGetEvent as soon as registration happens.
        registerEventBus(this)
        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setColorFilter(ContextCompat.getColor(OSportApplciation.context, R.color.toolbarIconColor))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        Logger.log("运动详情 $sportBean ")
        val ivStrava = findViewById<ImageView>(R.id.iv_strava)
        ivStrava.setColorFilter(ContextCompat.getColor(OSportApplciation.context, R.color.toolbarIconColor))
        // A stored, non-placeholder token is refreshed first, and StravaTokenConsumer handles the
        // result; with no usable token the user is sent through OAuth in a web view instead.
        ivStrava.setOnClickListener {
            val token = PreferenceStore.getString("STRAVA_TOKEN", "")
            // Treats an empty value and the literal strings "null" and "null null" as having no
            // token.
            if (token != "" && token != "null null" && token != "null") {
                Logger.log("检测token是否过期 ")
                val clientId = getString(R.string.strava_client_id)
                val clientSecret = getString(R.string.strava_client_key)
                val refreshToken = PreferenceStore.getString("REFRESH_TOKEN", "")
                // Base URL comes from a system property with the public Strava host as default;
                // the refresh runs on the io scheduler and its result is delivered on the main
                // thread, since the consumer holds this activity.
                NetworkClient.INSTANCE.createRetrofit(System.getProperty("strava.url", "https://www.strava.com"))
                    .create(StravaApi::class.java)
                    .refreshAccessToken(clientId, clientSecret, "refresh_token", refreshToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(StravaTokenConsumer(this))
            } else {
                Logger.log("token为空  进行登录")
                // Builds the mobile authorize URL asking for an authorization code with write
                // access to activities; the redirect URI embeds this app's package name so the
                // callback can be routed back to the app.
                val uri = Uri.parse(System.getProperty("strava.url", "https://www.strava.com") + "/oauth/mobile/authorize").buildUpon()
                    .appendQueryParameter("client_id", resources.getString(R.string.strava_client_id))
                    .appendQueryParameter("redirect_uri", "xs://" + packageName + "/stravaRespone")
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("approval_prompt", "auto")
                    .appendQueryParameter("scope", "activity:write")
                    .build()
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra(AppConfig.intentUriKey, uri.toString())
                startActivity(intent)
            }
        }
        // Starts with a single overview tab; onMapReady replaces it with map and overview once the
        // route is drawn.
        findViewById<NavigationTabStrip>(R.id.nts_date).setTitles(R.string.overview)
        setupTabStrip()
        // The map fragment is added by hand into fl_map_detail, and getMapAsync is called after
        // commit so the callback lands on this activity.
        val googleMapFragment = SupportMapFragment.newInstance()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fl_map_detail, googleMapFragment)
        fragmentTransaction.commit()
        googleMapFragment.getMapAsync(this)
        // Gives the map container the scroll view, so map gestures and page scrolling can be told
        // apart.
        findViewById<MapContainer>(R.id.fl_map_container).setScrollView(findViewById<ScrollView>(R.id.scrollView))
        val tvHeartChart = findViewById<ThemeTextView>(R.id.tv_heart_str)
        tvHeartChart.text = OSportApplciation.context.resources.getString(R.string.today_avg) + ' ' +
                OSportApplciation.context.resources.getString(R.string.manage_hr)
        val ivShare = findViewById<ImageView>(R.id.iv_share)
        ivShare.setColorFilter(ContextCompat.getColor(OSportApplciation.context, R.color.toolbarIconColor))
        // Two share paths: when the static illustration is showing (no GPS), ResUtils.share
        // handles it; otherwise a map snapshot is stitched above a rendering of the detail panel
        // into one image.
        ivShare.setOnClickListener {
            val ivImageView = findViewById<ImageView>(R.id.iv_imageView)
            if (ivImageView.visibility == View.VISIBLE) {
                ResUtils.share(this, this)
            } else {
                // snapshot is asynchronous; everything below runs in its callback, and nothing
                // happens when googleMap is still null.
                googleMap?.snapshot { snapshot ->
                    val bmps = java.util.ArrayList<Bitmap>()
                    bmps.add(snapshot)
                    // 整个 ll_detail 截取图片
                    val ll_detail: View = findViewById<LinearLayout>(R.id.ll_detail)
                    val ll_detail_bmp: Bitmap
                    val drawable = if (ll_detail is ImageView) ll_detail.drawable else null
                    if (drawable is BitmapDrawable) {
                        ll_detail_bmp = drawable.bitmap
                    } else {
                        // Renders the view at its current laid-out size into a new ARGB_8888
                        // bitmap; a view not yet laid out would have zero width or height.
                        ll_detail.clearFocus()
                        ll_detail_bmp = Bitmap.createBitmap(
                            ll_detail.width, ll_detail.height, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(ll_detail_bmp)
                        ll_detail.draw(canvas)
                        // Detaches the bitmap from the canvas once drawing is done.
                        canvas.setBitmap(null)
                    }
                    bmps.add(ll_detail_bmp)

                    Logger.log("initView:  color = ${OSportApplciation.context.resources.getString(com.just.agentweb.R.color.white)}")
                    val color = OSportApplciation.context.resources.getString(com.just.agentweb.R.color.white)
                    // Output width is the widest image and height the sum of all heights; e.g. a
                    // 1080x800 snapshot and a 1080x2400 panel give a 1080x3200 bitmap.
                    var width = bmps[0].width
                    var height = bmps[0].height
                    for (i in 1 until bmps.size) {
                        if (width < bmps[i].width) {
                            width = bmps[i].width
                        }
                        height += bmps[i].height
                    }

                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // Fills the background with the parsed colour before the images are drawn, so
                    // any area not covered by them gets that colour.
                    if (color != "") {
                        canvas.drawColor(Color.parseColor(color))
                    }
                    val paint = Paint()
                    paint.isDither = true
                    canvas.drawBitmap(bmps[0], 0f, 0f, paint)
                    // 依次向下拼接，top 为前面所有图片高度之和
                    var top = 0
                    // Each image is drawn below the previous ones; for the example above the panel
                    // starts at top 800.
                    for (i in 1 until bmps.size) {
                        top += bmps[i - 1].height
                        canvas.drawBitmap(bmps[i], 0f, top.toFloat(), paint)
                    }
                    val context: Context = this@SportDetailsActivity
                    // The stitched bitmap is written to a file and exposed through the
                    // FileProvider authority, so the receiving app gets a content URI rather than
                    // a file path.
                    val file: File = ResUtils.saveBitmap(bitmap)
                    val shareIntent = Intent()
                    shareIntent.action = "android.intent.action.SEND"
                    shareIntent.type = "image/*"
                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(
                            ResUtils.context(), AppConfig.fileProviderAuthority, file
                        )
                    )
                    context.startActivity(
                        Intent.createChooser(
                            shareIntent, context.getString(R.string.today_str_share)
                        )
                    )
                }
            }
            Handler(Looper.getMainLooper()).postDelayed({
            }, 1000)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sport_details
    }

    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Draws the route and builds per-kilometre splits from gpsList, then fills the pace split bars
     * and pace labels; it does nothing beyond storing the map when the record or its GPS rows are
     * missing.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Cleared before the early returns so pace entries never accumulate across calls.
        paceEntries.clear()
        val record = sportBean ?: return
        val gpsList = this.gpsList
        if (gpsList.isNullOrEmpty()) {
            return
        }
        // Each GPS point is assumed to cover an equal share of the workout time; e.g. 1200 s over
        // 400 points gives 3 s per point.
        val averageTime = record.sportTime.toFloat() / gpsList.size
        var lastPosition = gpsList.first()
        val avgPaceArr = ArrayList<HashMap<String, Int>>()
        // Starts as a copy of every point; points belonging to completed kilometres are removed
        // from it, leaving the final partial kilometre.
        val unusedGpsList = gpsList.toMutableList()
        var indexPostion = 0
        // The first point is compared with itself, so it adds zero distance.
        gpsList.forEachIndexed { index, gps ->
            polylinePoints.add(LatLng(gps.lat!!, gps.lon!!))
            var pace = gps.pace ?: 0
            if (pace < 0) pace = 0
            // Pace is clamped to 0..1080 seconds (18 minutes); clamped values are used only for
            // the chart entries, while split averages use the raw pace.
            if (pace > 18 * 60) pace = 18 * 60
            // 两点间球面距离，单位 km，精确到米
            val lastLon = lastPosition.lon!!
            val lastLat = lastPosition.lat!!
            val currLon = gps.lon!!
            val currLat = gps.lat!!
            val radLat1 = Math.toRadians(lastLat)
            val radLat2 = Math.toRadians(currLat)
            val radLonDiff = Math.toRadians(lastLon) - Math.toRadians(currLon)
            val latSin = Math.pow(Math.sin((radLat1 - radLat2) / 2), 2.0)
            val cosProduct = Math.cos(radLat2) * Math.cos(radLat1)
            // Great-circle (haversine) distance on a sphere of radius 6378.137 km, rounded to
            // whole metres and converted back to km; e.g. two points 0.01 degrees of latitude
            // apart give 1113 m, adding 1.113.
            totalDistance += Math.round(
                Math.asin(Math.sqrt(Math.pow(Math.sin(radLonDiff / 2), 2.0) * cosProduct + latSin)) * 2 * 6378.137 * 1000
            ).toFloat() / 1000
            Logger.log("totalDistance  $totalDistance   indexPostion  $indexPostion   $gps")
            trackPoints.add(gps)
            // A split closes on the first point where the running total exceeds 1 km, and that
            // point gets the numbered marker.
            if (totalDistance > 1) {
                totalDistance -= 1
                indexPostion++
                val gpsLatLon = LatLng(gps.lat!!, gps.lon!!)
                // Inflates the numbered badge layout, which ResUtils turns into a marker icon
                // showing the split number.
                val userImageView: View = LayoutInflater.from(this)
                    .inflate(R.layout.layout_map_cicle_view, null)
                val tvIndex = userImageView.findViewById<ThemeTextView>(R.id.tv_index)
                tvIndex.text = indexPostion.toString()
                val icon = ResUtils.createMarkerIcon(this@SportDetailsActivity, userImageView)
                Logger.log("添加坐标点 $gpsLatLon")
                val options = MarkerOptions()
                options.icon(icon)
                options.position(gpsLatLon)
                options.title(indexPostion.toString() + " " + ResUtils.getString(R.string.kmdistanceunit))
                options.draggable(false)
                this.googleMap!!.addMarker(options)
                // Plain integer mean of raw pace over the points of this kilometre; trackPoints is
                // never empty here because the current point was just added.
                var avgPace = 0
                trackPoints.forEach {
                    avgPace += (it.pace ?: 0)
                }
                avgPace /= trackPoints.size
                val avgPaceMap = HashMap<String, Int>()
                avgPaceMap["avgPace"] = avgPace
                // Split duration is point count times seconds per point; e.g. 100 points at 3 s
                // give 300 s.
                avgPaceMap["time"] = (trackPoints.size * averageTime).toInt()
                avgPaceArr.add(avgPaceMap)
                // Removes this kilometre's points from the leftover list before trackPoints is
                // cleared.
                unusedGpsList.removeAll(trackPoints)
                trackPoints.clear()
            }
            // The y value is the clamped pace negated by string concatenation, e.g. 300 becomes
            // -300 and 0 stays 0.
            paceEntries.add(Entry(index * averageTime, "-$pace".toInt().toFloat()))
            lastPosition = gps
        }
        // 打点计算平均配速
        var avgPace = 0
        // The leftover points after the last full kilometre form one more split, which is always
        // appended, even when no points remain.
        unusedGpsList.forEach {
            avgPace += (it.pace ?: 0)
        }
        val avgPaceMap = HashMap<String, Int>()
        avgPaceMap["avgPace"] = MathUtils.divide(avgPace, unusedGpsList.size).toInt()
        avgPaceMap["time"] = (unusedGpsList.size * averageTime).toInt()
        avgPaceArr.add(avgPaceMap)
        // Bar lengths are relative to the largest split average, so the slowest split fills the
        // bar; e.g. averages 300, 360 and 330 give 0.833, 1.0 and 0.917.
        if (avgPaceArr.isNotEmpty()) {
            var totalPace = 0
            avgPaceArr.forEach {
                if (totalPace < it["avgPace"]!!) totalPace = it["avgPace"]!!
            }
            avgPaceArr.forEachIndexed { index, it ->
                val avgPace = it["avgPace"] as Int
                val time = it["time"] as Int
                val percent: Float = avgPace.toFloat() / totalPace
                val llPace = findViewById<LinearLayout>(R.id.ll_pace_line_view)
                val progressBar =
                    LayoutInflater.from(this@SportDetailsActivity).inflate(R.layout.layout_pace_line, null)
                val pvPace1 = progressBar.findViewById<ProgressBar>(R.id.pv_pace_1)
                val tvPace1 = progressBar.findViewById<ThemeTextView>(R.id.tv_pace_1)
                val paceStr = PaceFormatter.formatPace(avgPace.toFloat())
                // Splits are numbered from 1, and the last one, the partial kilometre, is prefixed
                // with "< ".
                val curr = index + 1
                val text = if (curr == avgPaceArr.size) {
                    "< "
                } else {
                    "  "
                }
                pvPace1.setPercent(percent, "$text$curr   $paceStr")
                tvPace1.text = TimeFormatUtils.formatDuration(time)
                val layoutParams =
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                // A fresh bar row is inflated and appended per split, so a second onMapReady would
                // add another set of rows.
                layoutParams.topMargin = 10
                llPace.addView(
                    progressBar,
                    layoutParams
                )
            }
        }
        // Overwrites the pace views for pace-type models, adding a trailing slash to the value
        // that bindSportBean already set.
        pace = PaceFormatter.calculatePace(record.distance, record.sportTime)
        if (ArrayHolder.ITEMS.contains(record.model)) {
            val tvPace = findViewById<ThemeTextView>(R.id.tv_sport_details_pace)
            tvPace.text = "$pace/"
            findViewById<ThemeTextView>(R.id.tv_unit).text = PaceFormatter.paceUnit()
        }
        val ttvAvgPace = findViewById<ThemeTextView>(R.id.ttv_avg_pace)
        ttvAvgPace.text = getString(R.string.today_avg) + ' ' + pace
        val maxPace = record.maxPace
        if (maxPace != null) {
            // Without maxPace, the "fastest" label repeats the average pace.
            pace = PaceFormatter.formatPace(maxPace.toFloat())
        }
        val ttvFastPace = findViewById<ThemeTextView>(R.id.ttv_fast_pace)
        ttvFastPace.text = getString(R.string.sport_chart_pace_fast) + ' ' + pace
        // Draws the route in green, centres the camera at zoom 15 on the middle point (index
        // size/2), adds end and start markers, and reveals the Strava button, which stays hidden
        // for records without a route.
        if (polylinePoints.isNotEmpty()) {
            val points = polylinePoints
            this.googleMap?.addPolyline(
                PolylineOptions()
                    .addAll(points)
                    .width(10f)
                    .color(getColor(R.color.icon_green_color))
            )
            val center = points.size / 2
            this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(points[center], 15.toFloat()))
            //起始位置
            val start = BitmapDescriptorFactory.fromResource(R.mipmap.map_start)
            val end = BitmapDescriptorFactory.fromResource(R.mipmap.map_end)
            this.googleMap?.addMarker(
                MarkerOptions().icon(end).position(points.last()).draggable(false)
            )
            this.googleMap?.addMarker(
                MarkerOptions().icon(start).position(points.first()).draggable(false)
            )
            val stravaIcon = findViewById<ImageView>(R.id.iv_strava)
            stravaIcon.visibility = View.VISIBLE
        }
        // Swaps in the two-tab strip now that a map exists and re-applies tab selection and
        // listener.
        findViewById<NavigationTabStrip>(R.id.nts_date).setTitles(R.string.map, R.string.overview)
        setupTabStrip()
    }


    /**
     * Fills all non-map views from the record: map-or-illustration switch, sport name, distance,
     * calories, time, steps, heart rate, pace or speed, and the heart zones and chart; it reads
     * gpsList, so onGetEvent loads that first.
     */
    @SuppressLint("SetTextI18n")
    fun bindSportBean(record: SportBean) {
        val gpsList = this.gpsList
        if (gpsList == null || gpsList.isEmpty()) {
            // No route: hide the map frame and show an illustration chosen by sport model and user
            // gender.
            findViewById<ImageView>(R.id.iv_imageView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.fl_map_detail).visibility = View.GONE
            val sportBean = sportBean
            if (sportBean != null) {
                val model: Int = sportBean.model
                var mapResId = R.mipmap.map_walk_male
                // Gender code 1 selects the male artwork; any other value selects the female one.
                val isMale = UserDeviceManager.getInstance().userInfo.gender == 1
                when (model) {
                    1 -> mapResId = if (isMale) {
                        R.mipmap.map_walk_male
                    } else {
                        R.mipmap.map_walk_female
                    }
                    2 -> mapResId = if (isMale) {
                        R.mipmap.map_running_male
                    } else {
                        R.mipmap.map_running_female
                    }
                    3 -> mapResId = if (isMale) {
                        R.mipmap.map_runindoor_male
                    } else {
                        R.mipmap.map_runindoor_female
                    }
                    6 -> mapResId = if (isMale) {
                        R.mipmap.map_cycling_male
                    } else {
                        R.mipmap.map_cycling_female
                    }
                    4 -> mapResId = if (isMale) {
                        R.mipmap.map_climbing_male
                    } else {
                        R.mipmap.map_climbing_female
                    }
                    5 -> mapResId = if (isMale) {
                        R.mipmap.map_crossrun_male
                    } else {
                        R.mipmap.map_crossrun_female
                    }
                    7 -> mapResId = if (isMale) {
                        R.mipmap.map_swimming_male
                    } else {
                        R.mipmap.map_swimming_female
                    }
                    // Models 8 to 16 have one image regardless of gender; models outside 1 to 16
                    // keep the walking default.
                    8 -> mapResId = R.mipmap.map_badminton_male
                    9 -> mapResId = R.mipmap.map_baseball_male
                    10 -> mapResId = R.mipmap.map_basketball_male
                    11 -> mapResId = R.mipmap.map_football_male
                    12 -> mapResId = R.mipmap.map_skipping_male
                    13 -> mapResId = R.mipmap.map_tabletennis_male
                    14 -> mapResId = R.mipmap.map_volleyball_male
                    15 -> mapResId = R.mipmap.map_yoga_male
                    16 -> mapResId = R.mipmap.map_tennis
                }
                findViewById<ImageView>(R.id.iv_imageView).setImageResource(mapResId)

            }
        } else {
            findViewById<ImageView>(R.id.iv_imageView).visibility = View.GONE
            findViewById<FrameLayout>(R.id.fl_map_detail).visibility = View.VISIBLE
        }
        // Unknown model numbers fall back to the walking title.
        findViewById<ToolbarTextView>(R.id.tv_sport_type).text =
            when (record.model) {
                1 -> OSportApplciation.context.resources.getString(R.string.sport_type_walk)
                2 -> OSportApplciation.context.resources.getString(R.string.sport_type_run)
                6 -> OSportApplciation.context.resources.getString(R.string.sport_type_cycing)
                4 -> OSportApplciation.context.resources.getString(R.string.sport_type_hiking)
                12 -> OSportApplciation.context.resources.getString(R.string.sport_type_skipping)
                7 -> OSportApplciation.context.resources.getString(R.string.sport_type_swim)
                3 -> OSportApplciation.context.resources.getString(R.string.sport_type_runindoor)
                5 -> OSportApplciation.context.resources.getString(R.string.sport_type_cross_run)
                9 -> OSportApplciation.context.resources.getString(R.string.sport_type_baseball)
                8 -> OSportApplciation.context.resources.getString(R.string.sport_type_badminton)
                10 -> OSportApplciation.context.resources.getString(R.string.sport_type_basketball)
                13 -> OSportApplciation.context.resources.getString(R.string.sport_type_tabletennis)
                14 -> OSportApplciation.context.resources.getString(R.string.sport_type_volleyball)
                15 -> OSportApplciation.context.resources.getString(R.string.sport_type_yoga)
                11 -> OSportApplciation.context.resources.getString(R.string.sport_type_football)
                else -> {
                    OSportApplciation.context.resources.getString(R.string.sport_type_walk)
                }
            }
        var distance = record.distance
        // Unit setting 1 converts km to miles and switches the unit label; e.g. 10 km shows as
        // 6.21.
        if (PreferenceStore.getInt("CURR_UNIT", 0) == 1) {
            distance *= 0.6213712f
            findViewById<ThemeTextView>(R.id.tv_str_km).text =
                OSportApplciation.context.resources.getString(R.string.imdistanceunit)
        }
        // The decimal separator is forced to '.', so the value reads the same in every locale;
        // output always has two decimals, e.g. 5 becomes 5.00.
        val distanceFormat = DecimalFormat("0.00")
        val distanceSymbols = DecimalFormatSymbols()
        distanceSymbols.decimalSeparator = '.'
        distanceFormat.decimalFormatSymbols = distanceSymbols
        findViewById<ThemeTextView>(R.id.tv_distance).text = distanceFormat.format(distance)
        val caloriesFormat = DecimalFormat("0.00")
        val caloriesSymbols = DecimalFormatSymbols()
        caloriesSymbols.decimalSeparator = '.'
        caloriesFormat.decimalFormatSymbols = caloriesSymbols
        findViewById<ThemeTextView>(R.id.tv_sport_details_calories).text = caloriesFormat.format(record.calories)
        findViewById<ThemeTextView>(R.id.tv_sport_details_time).text =
            TimeFormatUtils.formatDuration(record.sportTime.toInt())
        // The view named for distance shows the step count.
        findViewById<ThemeTextView>(R.id.tv_sport_details_distance).text = record.step.toString()
        val deviceInfo = UserDeviceManager.getInstance().deviceInfo
        // For this device type the average heart rate is recomputed from stored heart samples
        // inside the workout window and written back into the record, replacing any value it had.
        if (deviceInfo.deviceType == "DEVICE_CRP") {
            var avgHeart = 0
            if (record.date != null) {
                val startDate = record.date!!
                // Window end is start plus sportTime seconds in milliseconds; e.g. a 10:00 start
                // with 1800 s ends at 10:30.
                val endDate = Date(record.sportTime * 1000 + record.date!!.time)
                val es = HeartRateBean().querySorted("date", Sort.DESCENDING) {
                    between("date", startDate, endDate)
                }
                Logger.log(" hrs.size = ${es.size}  ")
                var heartRateSum = 0
                for (entity in es) {
                    heartRateSum += entity.heartrate
                }
                // Integer average with 0 when no samples were found; also stays 0 when the record
                // has no date.
                avgHeart = MathUtils.divideOrDefault(
                    heartRateSum,
                    es.size, 0
                ).toInt()
            }
            record.avgHeart = avgHeart
        }
        // The heart row is hidden when the device is flagged as lacking heart-rate support
        // (default is supported) or when no positive average exists.
        if (!PreferenceStore.getBoolean("device_support_hr", true) || record.avgHeart <= 0) {
            findViewById<RelativeLayout>(R.id.rl_heart).visibility = View.GONE
        } else {
            val tvSportHr = findViewById<ThemeTextView>(R.id.tv_sport_hr)
            tvSportHr.text = "${record.avgHeart} " +
                    OSportApplciation.context.resources.getString(R.string.today_bpm_oneup)
        }

        // Models in ArrayHolder.ITEMS show pace (time per distance); all others show speed, each
        // with its matching unit and caption.
        if (ArrayHolder.ITEMS.contains(record.model)) {
            pace = PaceFormatter.calculatePace(record.distance, record.sportTime)
            findViewById<ThemeTextView>(R.id.tv_unit).text = PaceFormatter.paceUnit()
            findViewById<ThemeTextView>(R.id.tv_pace_str).text =
                OSportApplciation.context.resources.getString(R.string.sport_avg_pace)
        } else {
            pace = PaceFormatter.calculateSpeed(record.distance, record.sportTime)
            findViewById<ThemeTextView>(R.id.tv_unit).text = PaceFormatter.speedUnit()
            findViewById<ThemeTextView>(R.id.tv_pace_str).text =
                OSportApplciation.context.resources.getString(R.string.gps_current_avgpeed)
        }
        findViewById<ThemeTextView>(R.id.tv_sport_details_pace).text =
            pace
        val ttvAvgPace = findViewById<ThemeTextView>(R.id.ttv_avg_pace)
        ttvAvgPace.text = getString(R.string.today_avg) + ' ' + pace
        val maxPace = record.maxPace
        if (maxPace != null) {
            pace = PaceFormatter.formatPace(maxPace.toFloat())
        }
        val ttvFastPace = findViewById<ThemeTextView>(R.id.ttv_fast_pace)
        ttvFastPace.text = getString(R.string.sport_chart_pace_fast) + ' ' + pace
        findViewById<ThemeTextView>(R.id.tv_sport_time).text =
            DateUtils.formatDate(record.date, "yyyy-MM-dd HH:mm")
        findViewById<ThemeTextView>(R.id.tv_user_name).text =
            UserDeviceManager.getInstance().userInfo.name
        // Queried straight from Realm rather than using gpsList, so it reflects the stored rows
        // for this record id.
        val hasNoGpsRows = GpsBean().query(GpsIndexQuery(record.id)::invoke).isEmpty()
        when (record.model) {
            // Cycling switches to the calorie layout only when it has no GPS rows, and always
            // hides the step row.
            6 -> {
                if (hasNoGpsRows) {
                    bindCaloriesLayout(record)
                }
                findViewById<RelativeLayout>(R.id.rl_step).visibility = View.GONE
            }
            // Models 7 to 16 always hide steps and use the calorie layout.
            7, 8, 9, 10, 11, 12, 13, 14, 15, 16 -> {
                findViewById<RelativeLayout>(R.id.rl_step).visibility = View.GONE
                bindCaloriesLayout(record)
            }
        }
        if (record.avgPace == null) {
            findViewById<RelativeLayout>(R.id.rl_pace).visibility = View.GONE
        }

        // heartArray is a colon-separated list of integer bpm samples; each segment must parse as
        // a number, and one trailing colon is tolerated.
        heartEntries.clear()
        var hearts: String? = record.heartArray
        val sportTimeSec: Long = record.sportTime
        if (!hearts.isNullOrEmpty()) {
            val llHeart = findViewById<View>(R.id.ll_heart)
            llHeart.visibility = View.VISIBLE
            if (hearts.substring(hearts.length - 1) == ":") {
                hearts = hearts.substring(0, hearts.length - 1)
            }
            heartEntries.clear()
            val heartArray: List<String> = hearts.split(":")
            Logger.log("hearts  $hearts  heartArray $heartArray  sportTimeSec $sportTimeSec")
            val sportTime = sportTimeSec.toFloat()
            // Each sample is given an equal slice of the workout; e.g. 1800 s with 600 samples
            // gives 3 s per sample.
            val averageTime = sportTime / heartArray.size
            //计算各心率区间时长
            var xpc = 0f
            var shxhl = 0f
            var rsll = 0f
            var ycl = 0f
            var zhl = 0f
            var qzl = 0f
            // Zones by bpm: above 178, 159 to 178, 139 to 158, 119 to 138, 99 to 118, and
            // everything below 99; each sample adds its time slice to one zone.
            heartArray.forEachIndexed { index, s ->
                heartEntries.add(Entry(index * averageTime, s.toFloat()))
                val heart = s.toInt()
                if (heart > 178) {
                    xpc += averageTime
                } else if (heart in 159..178) {
                    shxhl += averageTime
                } else if (heart in 139..158) {
                    rsll += averageTime
                } else if (heart in 119..138) {
                    ycl += averageTime
                } else if (heart in 99..118) {
                    zhl += averageTime
                } else {
                    qzl += averageTime
                }
            }
            val chartFastest = findViewById<ThemeTextView>(R.id.heart_chart_fastest)
            chartFastest.text = getString(R.string.sport_chart_pace_fast) + ' ' + record.maxHeart

            val chartAverage = findViewById<ThemeTextView>(R.id.heart_chart_agerage)
            chartAverage.text = getString(R.string.today_avg) + ' ' + record.avgHeart

            val tvHeart = findViewById<ThemeTextView>(R.id.tv_heart_1)
            tvHeart.text = TimeFormatUtils.formatDuration(xpc.toInt()) + ' ' + minuteUnit
            // Zone bars are fractions of total workout time; e.g. 300 s above 178 in a 1800 s
            // workout gives 0.167.
            findViewById<ProgressBar>(R.id.pv_heart_1).setPercent(xpc / sportTime)

            val ThemeTextView2 = findViewById<ThemeTextView>(R.id.tv_heart_2)
            ThemeTextView2.text = TimeFormatUtils.formatDuration(shxhl.toInt()) + ' ' + minuteUnit
            findViewById<ProgressBar>(R.id.pv_heart_2).setPercent(shxhl / sportTime)

            val ThemeTextView3 = findViewById<ThemeTextView>(R.id.tv_heart_3)
            ThemeTextView3.text = TimeFormatUtils.formatDuration(rsll.toInt()) + ' ' + minuteUnit
            findViewById<ProgressBar>(R.id.pv_heart_3).setPercent(rsll / sportTime)

            val ThemeTextView4 = findViewById<ThemeTextView>(R.id.tv_heart_4)
            ThemeTextView4.text = TimeFormatUtils.formatDuration(ycl.toInt()) + ' ' + minuteUnit
            findViewById<ProgressBar>(R.id.pv_heart_4).setPercent(ycl / sportTime)

            val ThemeTextView5 = findViewById<ThemeTextView>(R.id.tv_heart_5)
            ThemeTextView5.text = TimeFormatUtils.formatDuration(zhl.toInt()) + ' ' + minuteUnit
            findViewById<ProgressBar>(R.id.pv_heart_5).setPercent(zhl / sportTime)

            val ThemeTextView6 = findViewById<ThemeTextView>(R.id.tv_heart_6)
            ThemeTextView6.text = TimeFormatUtils.formatDuration(qzl.toInt()) + ' ' + minuteUnit
            findViewById<ProgressBar>(R.id.pv_heart_6).setPercent(qzl / sportTime)
            val lineColor = ContextCompat.getColor(OSportApplciation.context, R.color.pick_heart_color)
            // 折线图
            val set1 = LineDataSet(heartEntries, "")
            set1.setColor(lineColor)
            set1.setCircleColor(lineColor)
            set1.setLineWidth(1f)
            set1.setDrawFilled(true)
            set1.setDrawCircles(false)
            set1.fillColor = lineColor
            set1.fillAlpha = 80
            // Filled, smoothed line without point circles; the y axis is fixed at 0 to 199 bpm so
            // charts from different workouts share one scale.
            set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            //x轴
            val xAxis = findViewById<LineChart>(R.id.bc_heart_chart).xAxis
            xAxis.position = com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM
            findViewById<LineChart>(R.id.bc_heart_chart).axisRight.isEnabled = false
            findViewById<LineChart>(R.id.bc_heart_chart).legend.isEnabled = false
            xAxis.setDrawAxisLine(true)
            xAxis.setDrawGridLines(false)
            // Half a unit of padding before the first x value; x values are time offsets in
            // seconds.
            xAxis.setAxisMinimum(-0.5f)
            xAxis.valueFormatter = DayAxisFormatter()
            //描述
            findViewById<LineChart>(R.id.bc_heart_chart).description.isEnabled = false
            // y轴
            val yAxisLeft = findViewById<LineChart>(R.id.bc_heart_chart).axisLeft
            yAxisLeft.setLabelCount(7, false)
            yAxisLeft.setAxisMinimum(0f)
            yAxisLeft.setAxisMaximum(199f)
            yAxisLeft.setDrawAxisLine(false)
            yAxisLeft.enableGridDashedLine(5f, 5f, 0f)
            // create a data object with the data sets
            val data = LineData(set1)
            data.setDrawValues(false)
            // set data
            findViewById<LineChart>(R.id.bc_heart_chart).data = data
            findViewById<LineChart>(R.id.bc_heart_chart).invalidate()
            findViewById<LineChart>(R.id.bc_heart_chart).animateX(1000)
        }
    }

    /**
     * Repurposes the headline distance field to show calories with the calorie unit and hides the
     * pace and step block and the separate calorie row, since calories become the main figure.
     */
    fun bindCaloriesLayout(record: SportBean) {
        findViewById<LinearLayout>(R.id.ll_pace_step).visibility = View.GONE //配速 步频
        findViewById<RelativeLayout>(R.id.rl_kcal).visibility = View.GONE
        val caloriesFormat = DecimalFormat("0.00")
        val caloriesSymbols = DecimalFormatSymbols()
        caloriesSymbols.decimalSeparator = '.'
        caloriesFormat.decimalFormatSymbols = caloriesSymbols
        findViewById<ThemeTextView>(R.id.tv_distance).text = caloriesFormat.format(record.calories)
        findViewById<ThemeTextView>(R.id.tv_str_km).text = getString(R.string.caloriesunit)
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered on
     * registration; POSTING runs the handler on the poster's thread, and since it touches views
     * the event must be posted from the main thread.
     */
    @Subscribe(
        threadMode = ThreadMode.POSTING,
        sticky = true
    )
    fun onGetEvent(event: MessageEvent) {
        when (event.messageType) {
            "SPORT_DATE" -> {
                // Expects the message to be a SportBean; GPS rows are loaded before binding
                // because bindSportBean uses gpsList to choose between map and illustration.
                sportBean = event.message as SportBean
                Logger.log("显示运动报表  $sportBean")
                val record = sportBean
                if (record != null) {
                    gpsList = GpsBean().query(GpsIndexQuery(record.id)::invoke)
                    bindSportBean(record)
                }
            }
            "SPORT_GPS_DATE" -> {
                // This variant also hides the tab strip and shows a done button that closes the
                // screen.
                findViewById<NavigationTabStrip>(R.id.nts_date).visibility = View.GONE
                findViewById<ThemeTextView>(R.id.ttv_done).visibility = View.VISIBLE
                sportBean = event.message as SportBean
                Logger.log("显示运动报表  $sportBean")
                val record = sportBean
                if (record != null) {
                    gpsList = GpsBean().query(GpsIndexQuery(record.id)::invoke)
                    bindSportBean(record)
                }
                findViewById<ThemeTextView>(R.id.ttv_done).setOnClickListener {
                    finish()
                }

            }
            ("STRAVA_SHARE_FAILED") -> {
                showToast(
                    OSportApplciation.context.resources.getString(R.string.sport_strava_share_fail),
                    false, R.mipmap.icon_fail, true)
            }
            ("STRAVA_SHARE_SUCCESS") -> {
                showToast(
                    getString(R.string.sport_strava_share_succeed), false, R.mipmap.icon_success, true)
            }
        }
    }

    /**
     * Selects the first tab and sets the listener that scrolls the page: index 0 to the top, 1 to
     * the detail panel, 2 to the bottom; called again from onMapReady after the titles change.
     */
    private fun setupTabStrip() {
        val navigationTabStrip = findViewById<NavigationTabStrip>(R.id.nts_date)
        navigationTabStrip.setTabIndex(0, true)
        val navigationTabStrip2 = findViewById<NavigationTabStrip>(R.id.nts_date)
        navigationTabStrip2.setOnTabStripSelectedIndexListener(object : NavigationTabStrip.OnTabStripSelectedIndexListener {
            override fun onEndTabSelected(title: String?, index: Int) {
                Logger.log("页面切换 title $title  Int $index ")
                when (index) {
                    0 -> findViewById<ScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_UP)
                    2 -> findViewById<ScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_DOWN)
                    1 -> {
                        val scrollView = findViewById<ScrollView>(R.id.scrollView)
                        val llDetail = findViewById<LinearLayout>(R.id.ll_detail)
                        scrollView.scrollTo(0, llDetail.top)
                    }
                }
            }
            override fun onStartTabSelected(title: String?, index: Int) {}
        })
    }

    override fun onClick(v: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the registration done in initToolbar so the destroyed activity stops receiving
        // events.
        unregisterEventBus(this)
    }

    /**
     * Reloads the avatar and user name on every resume so profile changes show when returning to
     * this screen; each is set only when its value is non-null.
     */
    override fun onResume() {
        super.onResume()
        val Sportuser_image = findViewById<CircleImageView>(R.id.sport_user_image)
        if (Sportuser_image != null) {
            // Raises the avatar above overlapping views.
            Sportuser_image.bringToFront()
            val iconPath = UserDeviceManager.getInstance().userInfo.iconPath
            val userName = UserDeviceManager.getInstance().userInfo.name
            if (iconPath != null) {
                Glide.with(this@SportDetailsActivity).load(iconPath).into(
                    Sportuser_image
                )
            }
            if (userName != null) {
                findViewById<ThemeTextView>(R.id.tv_user_name).text = userName
            }
        }

    }
}
