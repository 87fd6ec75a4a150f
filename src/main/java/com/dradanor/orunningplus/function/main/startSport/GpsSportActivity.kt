/*
 * Runs a live workout screen: it collects fused location fixes, counts steps from the
 * accelerometer through StepSensorListener, ShakeDetector and StepListener, ticks a one-second
 * timer, and shows the selected metric in the center text. Helper objects built with this activity
 * (LocationTaskListener, LocationUpdateCallback, StepListener, TtsInitListener) can reach its
 * state, which is kept in plain @JvmField fields such as distance, sportTime, calories and
 * locationHistory. initListeners sets up sensors, speech, location and the map, and initView wires
 * the buttons. pauseSport and resumeSport stop and restart the timer, step sensor and location
 * updates. saveSport writes a SportBean and one GpsBean per kept location, then closes the screen.
 * Watch commands arrive as MessageEvent types 1 to 4, and the deviceReady flag allows one outgoing
 * command at a time.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.GnssStatus
import android.location.GpsStatus
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import android.os.PowerManager
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.view.ViewAnimationUtils
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.util.ByteUtils
import app.util.DateUtils
import state.holder.ListenerRegistry
import app.event.MessageEvent
import app.sport.gps.LocationTaskListener
import app.sport.gps.LocationUpdateCallback
import app.sport.gps.SportStartAction
import app.sport.gps.StepListener
import app.sport.gps.TtsInitListener
import app.motion.ShakeDetector
import app.motion.StepSensorListener
import app.listener.ByteListener
import app.device.sync.AppCameraHolder
import app.device.sync.WatchManager as SportWatchDevice
import app.device.sync.UserDeviceManager
import app.util.AppLogger
import app.util.DelayedTask
import app.util.GpsCoordinateConverter
import app.util.PreferenceStore
import app.util.ResUtils
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding2.view.RxView
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.sportkit.lib.math.pace.PaceCalculator
import com.vicpin.krealmextensions.createOrUpdate
import com.vicpin.krealmextensions.save
import com.vicpin.krealmextensions.query
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_gps_sport.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements GpsStatus.Listener so that before API N the activity itself receives satellite
 * status. From N on the nested SatelliteStatusCallback does this instead.
 */
class GpsSportActivity : BaseActivity(), OnMapReadyCallback,
    GpsStatus.Listener {
	
	/**
	 * Total distance of the workout. saveSport compares it against 0.1, and startTimer multiplies
	 * it by 1000 before sending it to the watch.
	 */
	@JvmField var distance = 0f
	/**
	 * Set by the end button before it saves. A later watch event of type 1 then does not call
	 * saveSport a second time.
	 */
	private var endRequested = false
	lateinit var fusedLocationClient: FusedLocationProviderClient
	lateinit var locationCallback: LocationCallback
	@JvmField var googleMap: GoogleMap? = null
	/**
	 * The same request object is used for the settings check and for the actual updates: high
	 * accuracy, a fix every 5000 ms, and at most one fix every 5000 ms.
	 */
	private val locationRequest = LocationRequest().apply {
		setWaitForAccurateLocation(true)
		interval = 5000
		fastestInterval = 5000
		priority = LocationRequest.PRIORITY_HIGH_ACCURACY
	}
	private val userInfo = UserDeviceManager.getInstance().userInfo
	/**
	 * Starts at the user's stored coordinates, so moveToMyLocation has a target before any fix
	 * arrives.
	 */
	var currentLatLng = LatLng(userInfo.latitude, userInfo.longitude)
	private lateinit var sensorManager: SensorManager
	/**
	 * Elapsed seconds. The timer writes it on each tick and starts its count from it, so the value
	 * survives a pause.
	 */
	@JvmField var sportTime = 0L
	@JvmField var calories = 0f
	@JvmField var altitude: Float = 0f
	var startTime: Date? = null
	@JvmField var elevation: Float = 0f
	/**
	 * Every kept fix. saveSport derives the pace extremes from it and stores one GpsBean per
	 * entry.
	 */
	@JvmField val locationHistory = mutableListOf<Location>()
	private var stepSensor: Sensor? = null
	@JvmField var totalStep: Int = 0
	/**
	 * Step count saved at pause time and put back into totalStep on resume.
	 */
	private var lastTotalStep: Int = 0
	/**
	 * Index 1 to 9 of the metric shown in the center. showCenterText writes text only for the
	 * matching state.
	 */
	private var displayMode = 1
	var heartRate: Int = 0
	/**
	 * One entry per heart-rate event. saveSport turns it into min, max, average and a
	 * colon-separated string.
	 */
	private val heartRates = mutableListOf<Int>()
	@JvmField var timerDisposable: Disposable? = null
	private var wakeLock: PowerManager.WakeLock? = null
	@JvmField var voiceDistance: Float =
		PreferenceStore.getFloat("VOICE_DISTANCE", 6f)
	@JvmField var repeatVoiceDistance: Int =
		PreferenceStore.getInt("REPEAT_VOICE_DISTANCE", 1)
	/**
	 * Compared with sportTime in seconds. The default 2400 triggers the time announcement at 40
	 * minutes.
	 */
	private var voiceTime: Int =
		PreferenceStore.getInt("VOICE_TIME", 2400)
	@JvmField var voiceCalories: Int =
		PreferenceStore.getInt("VOICE_CALORIES", 600)
	@JvmField var lastLocation: Location? = null
	private var locationManager: LocationManager? = null
	
	
	private var stepListener: StepSensorListener? = null //步数监听
	private val satelliteCallback = SatelliteStatusCallback() //gps监听
	
	private lateinit var sportTracker: ShakeDetector
	
	/**
	 * Sport type from the "model" extra, 1 to 16. It is stored as the model of the saved record.
	 */
	private var sportModel = 1
	private var usedSatellites: Int = 0  //使用的卫星数量
	@JvmField var distanceText = "00.00" //距离
	@JvmField var paceText = "00'00\""   //配速
	private val mapZoom = 15f
	/**
	 * True only when the preference allows it and the database holds heart-rate rows for the bound
	 * device address.
	 */
	private var hrSupported: Boolean = false
	@JvmField val routePoints = ArrayList<LatLng>()
	
	override fun getLayoutId(): Int = R.layout.activity_gps_sport
	
	/**
	 * Registers the device byte listener, the speech engine, the accelerometer step chain,
	 * satellite status, the fused location client and the map fragment.
	 */
	override fun initListeners() {
		AppCameraHolder.getInstance().setMode(0)
		registerEventBus(this)
		val instance = ListenerRegistry.getInstance()
		// ListenerRegistry is shared, so the listener is added only once. onDestroy removes it
		// again.
		if (!instance.listeners.contains(deviceInfoListener)) {
			instance.listeners.add(deviceInfoListener)
		}
		// The success listener below runs asynchronously. By then initialize has assigned
		// fusedLocationClient and locationCallback further down when fine location is granted,
		// and the listener reads both only if they are assigned.
		requestLocationUpdates()
		
		// The pitch is set to 1.2 here. Language and speech rate are set right after construction.
		textToSpeech = TextToSpeech(this, TtsInitListener(this)).apply {
			this.setPitch(1.2f)
		}
		textToSpeech?.language = Locale.getDefault()
		textToSpeech?.setSpeechRate(1.0f)
		sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
		// There is no step-counter sensor here. Raw accelerometer events go to StepSensorListener,
		// which forwards to ShakeDetector, whose listener is StepListener holding this activity.
		stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
		stepListener = StepSensorListener()
		sensorManager.registerListener(stepListener, stepSensor, SensorManager.SENSOR_DELAY_UI)
		
		sportTracker = ShakeDetector()
		sportTracker.listener = StepListener(this)
		stepListener?.stepListener = sportTracker
		locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
		// Satellite status and the fused client need fine location. Without it, locationManager
		// stays null and no fixes are requested.
		if (ContextCompat.checkSelfPermission(
				OSportApplciation.getContext(),
				Manifest.permission.ACCESS_FINE_LOCATION
			) == PackageManager.PERMISSION_GRANTED
		) {
			// Before API N only the older GpsStatus listener (this activity) exists. Newer
			// versions use the GnssStatus callback.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				locationManager?.addGpsStatusListener(this@GpsSportActivity)
			} else {
				locationManager?.registerGnssStatusCallback(satelliteCallback)
			}
			
			// Both lateinit fields are assigned only when fine location is granted.
			// stopLocationUpdates and the settings success path skip their work when they are unset.
			fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
			if (ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.ACCESS_FINE_LOCATION
				) == PackageManager.PERMISSION_GRANTED
				||
				ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.ACCESS_COARSE_LOCATION
				) == PackageManager.PERMISSION_GRANTED
			) {
				// The last known location is handed to LocationTaskListener, and the callback that
				// receives later fixes is created here.
				fusedLocationClient.lastLocation.addOnCompleteListener(LocationTaskListener<Location>(this))
				locationCallback = LocationUpdateCallback(this)
			}
		}
		
		//地图初始化
		val mapView = SupportMapFragment()//初始化mapView
		// The map fragment is added into fl_map. onMapReady runs later, once getMapAsync has the
		// map.
		supportFragmentManager.beginTransaction().apply {
			this.add(R.id.fl_map, mapView)
		}.commit()
		mapView.getMapAsync(this@GpsSportActivity)
		val bleAddress = UserDeviceManager.getInstance().deviceInfo.bleAddress
		// Heart-rate rows for the bound device's BLE address decide whether heart-rate display is
		// offered.
		val dbHrList = HeartRateBean().query {
			equalTo("macAddress", bleAddress)
		}
		hrSupported =
			PreferenceStore.getBoolean("device_support_hr", true) && dbHrList.isNotEmpty()
		
	}
	
	override fun initData() {}
	
	@SuppressLint("CheckResult")
	override fun initView() {
		
		// A missing extra gives 1. A value outside 1 to 16 leaves ttv_model unchanged.
		val extra = intent.getIntExtra("model", 1)
		sportModel = extra
		val modelStringId: Int? = when (sportModel) {
			1 -> R.string.sport_type_walk
			2 -> R.string.sport_type_run
			3 -> R.string.sport_type_runindoor
			4 -> R.string.sport_type_hiking
			5 -> R.string.sport_type_cross_run
			6 -> R.string.sport_type_cycing
			7 -> R.string.sport_type_swim
			8 -> R.string.sport_type_badminton
			9 -> R.string.sport_type_baseball
			10 -> R.string.sport_type_basketball
			11 -> R.string.sport_type_football
			12 -> R.string.sport_type_skipping
			13 -> R.string.sport_type_tabletennis
			14 -> R.string.sport_type_volleyball
			15 -> R.string.sport_type_yoga
			16 -> R.string.sport_type_tennis
			
			else -> null
		}
		if (modelStringId != null) {
			ttv_model.text = getString(modelStringId)
		}
		
		iv_back.setOnClickListener {
			ll_edit_display.visibility = View.GONE
		}
		ttv_center_text.setOnClickListener {
			ll_edit_display.visibility = View.VISIBLE
		}
		// Restores the last chosen metric. showDisplayItem also writes it back to preferences.
		showDisplayItem(PreferenceStore.getInt("SPORT_CURR_DISPLAY", 1))
		iv_settings.setOnClickListener {
			val settingsIntent = Intent(this, MotionSettingsActivity::class.java)
			settingsIntent.putExtra("SETTINGS_TYPE", 0)
			startActivity(settingsIntent)
		}
		
		// Taps closer than 100 ms collapse into one. Debounce emits off the main thread, so
		// observeOn brings the handler back to the main thread before views are touched.
		RxView.clicks(iv_pause).debounce(100, TimeUnit.MILLISECONDS)
			.subscribeOn(AndroidSchedulers.mainThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				AppLogger.info("pause")
				// deviceReady allows one command at a time. It is cleared here and set again by
				// deviceInfoListener (keys 5 or 7) or by event type 4.
				if (!deviceReady) {
					AppLogger.warn("投屏指令不可用 iv_pause")
					return@subscribe
				}
				deviceReady = false
				pauseSport()
				// Once the sport is paused, SportStartAction is scheduled to run 500 ms later.
				DelayedTask().scheduleTask(500, SportStartAction.INSTANCE)
			}
		
		RxView.clicks(iv_restart).debounce(100, TimeUnit.MILLISECONDS)
			.subscribeOn(AndroidSchedulers.mainThread())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				AppLogger.info("restart")
				if (!deviceReady) {
					AppLogger.warn("投屏指令不可用 iv_restart")
					return@subscribe
				}
				deviceReady = false
				// The camera holder mode is switched before resumeSport restarts the timer, steps
				// and location.
				AppCameraHolder.getInstance().setMode(3)
				resumeSport()
				
			}

	}
	
	
	/**
	 * Keeps the map for camera moves. It hides the view held in locationButton, so the screen's
	 * own iv_my_location button drives recentering.
	 */
	override fun onMapReady(map: GoogleMap?) {
		googleMap = map
		val views = fl_map as View
		val mapWidget = views.findViewById<View>(Integer.parseInt("1"))
		val locationButton = (mapWidget.parent as View).findViewById<View>(Integer.parseInt("2"))
        locationButton.visibility = View.GONE
		
		// Nothing more happens until a last location has been stored. The permission check is
		// repeated because enabling the my-location layer requires a location permission.
		lastLocation?.let { location ->
			if (ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.ACCESS_FINE_LOCATION
				) != PackageManager.PERMISSION_GRANTED
				&&
				ContextCompat.checkSelfPermission(
					this,
					Manifest.permission.ACCESS_COARSE_LOCATION
				) != PackageManager.PERMISSION_GRANTED
			) {
				return
			}
			
			// the my-location layer is only enabled outside this latitude/longitude box
			val outsideBox = location.longitude < 72.004 || location.longitude > 137.8347
					|| location.latitude < 0.8293 || location.latitude > 55.8271
			googleMap?.isMyLocationEnabled = outsideBox
			
			// Centers on the last fix at zoom level 15.
			googleMap?.moveCamera(
				CameraUpdateFactory.newLatLngZoom(
					LatLng(location.latitude, location.longitude),
					mapZoom
				)
			)
		}
	}
	
	/**
	 * The timer is disposed first so that no further tick changes sportTime or sends watch data
	 * while the record is built. The activity finishes on every path.
	 */
	fun saveSport() {
		timerDisposable?.dispose()
		timerDisposable = null
		AppLogger.info("saveSport totalStep  $totalStep")
		// The record is skipped only when both are small. For example, distance 0.05 with 200
		// seconds is still saved, because the time is not below 180.
		if (distance < 0.1 && sportTime < 180) {//低于某个阈值则隐藏新增运动，不保存数据
			showToast(getString(R.string.too_short_tip))
			
		} else {
			val year = DateUtils.getYear(startTime!!)
			val month = DateUtils.getMonth(startTime!!)
			val day = DateUtils.getDayOfMonth(startTime!!)
			val week = DateUtils.getWeekOfYear(startTime!!)
			
			val dbSportList = SportBean().query {
				equalTo("year", year)
				equalTo("month", month)
				equalTo("day", day)
			}
			// Only one record per calendar day of startTime is stored. If any record for that day
			// exists, nothing is written, but the screen still closes.
			if (dbSportList.isNotEmpty()) {//当天是否重复运动
				AppLogger.info("GPS 投屏 重复运动")
				
			} else {//保存运动数据到数据库
				val sport = SportBean()
				// The per-fix pace is 1000 divided by the speed in metres per second, and
				// zero-speed fixes are skipped. For example, speeds 2.5 and 4 give 400 and 250,
				// leaving maxPace 250 and minPace 400.
				var maxPace = 99999
				var minPace = 0
				locationHistory.forEach {
					val speed = it.speed
					if (speed > 0f) {
						val realPace = (1000 / it.speed).toInt()
						if (maxPace > realPace)
							maxPace = realPace
						if (minPace < realPace)
							minPace = realPace
					}
				}
				
				// PaceCalculator is used only when both time and distance are positive. Otherwise
				// the average pace is 0.
				val pace = if (sportTime > 0L && distance > 0) {
					PaceCalculator.calculatePace(sportTime, distance).toInt()
				} else {
					0
				}
				
				var totalHeart = 0
				var maxHeart = 0
				var minHeart = 99999
				
				var heartArray = ""
				// For readings 120 and 130 this gives min 120, max 130, an integer average of 125,
				// and the string "120:130:".
				heartRates.forEach {
					if (it < minHeart)
						minHeart = it
					if (it > maxHeart)
						maxHeart = it
					totalHeart += it
					heartArray += "$it:"
				}
				val avgHeart = if (totalHeart > 0)
					totalHeart / heartRates.size
				else
					0
				sport.apply {
					// The id comes from IncrementaID on the new bean. The GPS rows below reference
					// it.
					id = this.IncrementaID()
					date = Date()
					step = totalStep
					distance = this@GpsSportActivity.distance
					this.model = sportModel
					this.year = year
					this.month = month
					this.day = day
					this.week = week
					this.sportTime = this@GpsSportActivity.sportTime
					this.calories = this@GpsSportActivity.calories
					this.maxHeart = maxHeart
					this.minHeart = minHeart
					this.avgHeart = avgHeart
					this.maxFrequency = 0
					this.minFrequency = 0
					this.avgFrequency = 0
					this.maxPace = maxPace
					this.minPace = minPace
					this.avgPace = pace
					this.heartArray = heartArray
					this.paceArray = ""
					this.frequencyArray = ""
					this.deviceType = 1
					this.macAddress = "" // a phone record: the history lists records without an address
				}
				sport.createOrUpdate()
				AppLogger.info("保存運動  $sport")
				
				// Each fix is converted with wgs84ToGcj02, and the raw WGS-84 values are kept when
				// the converter returns null. Each row records its own pace, which is 0 for a
				// stationary fix.
				locationHistory.forEach {
					val gcjLatLng = GpsCoordinateConverter.wgs84ToGcj02(it.latitude, it.longitude)
					val latitude = if (gcjLatLng == null) it.latitude else gcjLatLng.latitude
					val longitude = if (gcjLatLng == null) it.longitude else gcjLatLng.longitude
					val pace = if (it.speed > 0) (1000 / it.speed).toInt() else 0
					GpsBean(
						sport.id,
						Date(it.time),
						longitude,
						latitude,
						it.altitude.toInt(),
						0,
						pace
					).save()
				}
				// The event is sticky, so the details screen started next can still receive it
				// after it registers with EventBus.
				EventBus.getDefault().postSticky(MessageEvent("SPORT_GPS_DATE", sport))
				startActivity(Intent(this, SportDetailsActivity::class.java))
			}
		}
		finish()
	}
	
	
	/**
	 * Locking acquires a partial wake lock with a 600000 ms (10 minute) timeout, and only if none
	 * is held yet. Unlocking releases it. The center text, map and settings controls are disabled
	 * while locked.
	 */
	fun setRunningState(lock: Boolean) {
		if (lock) {
			if (wakeLock == null) {
				val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
				wakeLock = powerManager.newWakeLock(
					PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
					"PostLocationService"
				)
				wakeLock?.acquire(10 * 60 * 1000L)
			}
		} else {
			wakeLock?.apply { if (isHeld) release() }
			wakeLock = null
		}
		var enabled = !lock
		ttv_center_text.isEnabled = enabled
		iv_map.isEnabled = enabled
		iv_settings.isEnabled = enabled
		
	}
	
	private var textToSpeech: TextToSpeech? = null

	
	@JvmField var realtimeSpeed = 0f
	@JvmField var maxSpeed = 0f
	@JvmField var avgSpeed = 0f
	@JvmField var strideCount = 0
	
	@JvmField var pace = 0f
	/**
	 * Uses currentLatLng, which is the stored user position until something updates it, at the
	 * same zoom as onMapReady.
	 */
	fun moveToMyLocation() {
		googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, mapZoom))
	}
	
	
	/**
	 * Speech, EventBus, timer, step sensor, location updates and the registry listener are all
	 * released here. sensorManager is lateinit and is assigned in initListeners.
	 */
	override fun onDestroy() {
		textToSpeech?.apply {
			stop()
			shutdown()
		}
		textToSpeech = null
		unregisterEventBus(this)
		timerDisposable?.dispose()
		timerDisposable = null
		sensorManager.unregisterListener(stepListener)
		stopLocationUpdates()
		val instance = ListenerRegistry.getInstance()
		if (instance.listeners.isNotEmpty() && instance.listeners.contains(deviceInfoListener)) {
			instance.listeners.remove(deviceInfoListener)
		}
		super.onDestroy()
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onGetEvent(event: MessageEvent) {
		// Type 4 carries a Boolean readiness flag. Types 2 and 3 pause and resume. Type 1 saves
		// unless the end button already did. The string types carry heart rate and satellite
		// counts.
		when (event.messageType) {
			4 -> {
				deviceReady = event.message as Boolean
			}
			2 -> {
				pauseSport()
			}
			3 -> {
				resumeSport()
			}
			1 -> {
				if (!endRequested) {
					saveSport()
				}
			}
			"UPDATE_TYPE_HR" -> {
				// Heart-rate events are ignored entirely when the preference is off or the device
				// is not supported, so heartRates stays empty and the saved averages are 0.
				if (!PreferenceStore.getBoolean("IS_SHOW_HEART", true)
					|| !hrSupported
				) {
					return
				}
				if (ll_heart.visibility != View.VISIBLE) {
					ll_heart.visibility = View.VISIBLE
				}
				if (event.message != null) {
					heartRate = event.message as Int
					showCenterText(heartRate.toString(), getString(R.string.manage_hr), 3)
					ttv_heart.text = heartRate.toString()
					ttv_heart_2.text = heartRate.toString()
					heartRates.add(heartRate)
				}
			}
			"UPDATE_TYPE_GPS_COUNT" -> {
				val count = event.message as Int
				AppLogger.info("运动接收卫星数量 $count ")
				// Count thresholds are strict: 31 or more is strong, 21 to 30 medium, 11 to 20
				// weak, and 10 or fewer none. For example, 25 shows gps_medium.
				var icon =
					if (count > 30) R.mipmap.gps_strong
					else if (count > 20) R.mipmap.gps_medium
					else if (count > 10) R.mipmap.gps_weak
					else R.mipmap.gps_no
				val drawable = ContextCompat.getDrawable(this, icon)!!
				ttv_gps.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
			}
		}
	}
	
	/**
	 * Only the key byte matters here. Either of the two accepted values lets the next pause,
	 * restart or watch sync go through.
	 */
	private val deviceInfoListener: ByteListener = object : ByteListener {
		override fun onBytes(cmd: Byte, key: Byte) {
			AppLogger.info("onReceive: " + ByteUtils.bytesToHex(byteArrayOf(cmd, key)))
			if (key.toInt() == 5 || key.toInt() == 7) {
				deviceReady = true
			}
		}
	}
	
	/**
	 * Visibility is re-read on every resume so that changes made in MotionSettingsActivity take
	 * effect. INVISIBLE keeps the layout space, while the heart row uses GONE.
	 */
	override fun onResume() {
		super.onResume()
		PreferenceStore.apply {
			displayMode = getInt("SPORT_CURR_DISPLAY", 1)
			if (getBoolean("IS_SHOW_DISTANCE", true)) {
				ttv_center_text.visibility = View.VISIBLE
				ttv_center_belw_text.visibility = View.VISIBLE
			} else {
				ttv_center_text.visibility = View.INVISIBLE
				ttv_center_belw_text.visibility = View.INVISIBLE
			}
			
			if (getBoolean("IS_SHOW_TIME", true)) {
				ttv_sport_time.visibility = View.VISIBLE
				tv_str_time.visibility = View.VISIBLE
			} else {
				ttv_sport_time.visibility = View.INVISIBLE
				tv_str_time.visibility = View.INVISIBLE
			}
			
			if (getBoolean("IS_SHOW_HEART", true) && hrSupported) {
				ll_heart.visibility = View.VISIBLE
				ll_gps_sport_edit_hr.visibility = View.VISIBLE
			} else {
				ll_heart.visibility = View.GONE
				ll_gps_sport_edit_hr.visibility = View.INVISIBLE
			}
		}
		
		
	}
	
	/**
	 * Every icon is reset to its unselected image, then the chosen one is highlighted and its
	 * value is pushed through showCenterText with the same index.
	 */
	fun showDisplayItem(value: Int) {
		iv_distance.setImageResource(R.mipmap.current_distance)
		iv_time.setImageResource(R.mipmap.current_time)
		iv_hr.setImageResource(R.mipmap.current_heartrate)
		iv_pace.setImageResource(R.mipmap.current_avgpace)
		iv_speed.setImageResource(R.mipmap.current_realtimespeed)
		iv_avg_speed.setImageResource(R.mipmap.current_avgspeed)
		iv_max_speed.setImageResource(R.mipmap.current_maxspeed)
		iv_calories.setImageResource(R.mipmap.current_calories)
		iv_step.setImageResource(R.mipmap.current_steps)
		displayMode = value
		PreferenceStore.writeValue("SPORT_CURR_DISPLAY", value)
		when (value) {
			1 -> {
				iv_distance.setImageResource(R.mipmap.current_distance_selected)
				val text = distanceText
				// CURR_UNIT 0 uses the kilometre unit string. Any other value uses the imperial
				// one.
				val uint = if (PreferenceStore.getInt("CURR_UNIT", 0) == 0)
					R.string.kmdistanceunit
				else
					R.string.imdistanceunit
				val unit = OSportApplciation.getContext().resources.getString(uint)
				showCenterText(text, unit, 1)
			}
			2 -> {
				iv_time.setImageResource(R.mipmap.current_time_selected)
				var text = DateUtils.formatHms(sportTime.toInt())
				var unit = getString(R.string.sport_chart_time)
				showCenterText(text, unit, 2)
			}
			3 -> {
				iv_hr.setImageResource(R.mipmap.current_heartrate_selected)
				var text = heartRate.toString()
				var unit = getString(R.string.manage_hr)
				showCenterText(text, unit, 3)
			}
			4 -> {
				iv_pace.setImageResource(R.mipmap.current_avgpace_selected)
				var etPace = paceText
				var unit = getString(R.string.sport_avg_pace)
				showCenterText(etPace, unit, 4)
			}
			5 -> {
				var text = realtimeSpeed
				if (PreferenceStore.getInt("CURR_UNIT", 0) != 0) {
					// Converts kilometres to miles. For example, 10 becomes 6.213712.
					text *= 0.6213712f
				}
				val text1 = text.toString()
				val unit1 = if (PreferenceStore.getInt("CURR_UNIT", 0) == 0) {
					R.string.sport_chart_pace_unit_km
				} else {
					R.string.imdistanceunit
				}
				val unit = OSportApplciation.getContext().resources.getString(unit1)
				showCenterText(text1, unit, 5)
				iv_speed.setImageResource(R.mipmap.current_realtimespeed_selected)
			}
			6 -> {
				var text = avgSpeed
				if (PreferenceStore.getInt("CURR_UNIT", 0) != 0) {
					text *= 0.6213712f
				}
				val text1 = text.toString()
				val unit1 = if (PreferenceStore.getInt("CURR_UNIT", 0) == 0) {
					R.string.sport_chart_pace_unit_km
				} else {
					R.string.imdistanceunit
				}
				val unit = OSportApplciation.getContext().resources.getString(unit1)
				showCenterText(text1, unit, 6)
				iv_avg_speed.setImageResource(R.mipmap.current_avgspeed_selected)
				
			}
			7 -> {
				var text = maxSpeed
				if (PreferenceStore.getInt("CURR_UNIT", 0) != 0) {
					text *= 0.6213712f
				}
				val text1 = text.toString()
				val unit1 = if (PreferenceStore.getInt("CURR_UNIT", 0) == 0) {
					R.string.sport_chart_pace_unit_km
				} else {
					R.string.imdistanceunit
				}
				val unit = OSportApplciation.getContext().resources.getString(unit1)
				showCenterText(text1, unit, 7)
				iv_max_speed.setImageResource(R.mipmap.current_maxspeed_selected)
				
			}
			8 -> {
				iv_calories.setImageResource(R.mipmap.current_calories_selected)
				var text = calories
				// The decimal separator is forced to '.' whatever the locale. For example, 3.5
				// shows as "3.50".
				var etCalories = DecimalFormat("0.00", DecimalFormatSymbols().apply {
					decimalSeparator = '.'
				}).format(text)
				var unit = getString(R.string.caloriesunit)
				showCenterText(etCalories, unit, 8)
			}
			9 -> {
				iv_step.setImageResource(R.mipmap.current_steps_selected)
				var etStep = totalStep
				var unit = getString(R.string.steps_unit)
				showCenterText(etStep.toString(), unit, 9)
			}
		}
		
	}
	
	/**
	 * Needs fine or coarse permission. It asks the settings client whether locationRequest can be
	 * met, and on success starts updates delivered on the main looper. It is called at setup and
	 * on every resume.
	 */
	fun requestLocationUpdates() {
		if (ContextCompat.checkSelfPermission(
				this,
				Manifest.permission.ACCESS_FINE_LOCATION
			) != PackageManager.PERMISSION_GRANTED
			&&
			ContextCompat.checkSelfPermission(
				this,
				Manifest.permission.ACCESS_COARSE_LOCATION
			) != PackageManager.PERMISSION_GRANTED
		) {
			return
		}
		
		val list = ArrayList<LocationRequest>()
		list.add(locationRequest)
		
		val client = LocationServices.getSettingsClient(this)
		val builder = LocationSettingsRequest.Builder().addAllLocationRequests(list)
		val task = client.checkLocationSettings(builder.build())
		task.addOnSuccessListener {
			AppLogger.info("服务连接成功 可以初始化客户端")
			if (!::fusedLocationClient.isInitialized || !::locationCallback.isInitialized) {
				return@addOnSuccessListener
			}
			fusedLocationClient.requestLocationUpdates(
				locationRequest,
				locationCallback,
				Looper.getMainLooper()
			)
		}
		// A resolvable failure opens the system dialog with request code 1. Any other failure is
		// only dropped, so no updates start.
		task.addOnFailureListener { exception ->
			if (exception is ResolvableApiException) {
				AppLogger.warn("Location settings are not satisfied, but this can be fixed ")
				try {
					exception.startResolutionForResult(this@GpsSportActivity, 1)
				} catch (sendEx: IntentSender.SendIntentException) {
					AppLogger.warn("sendEx  $sendEx")
				}
			}
		}
		
	}
	
	/**
	 * Icons 1 to 9 pick the center metric. Lock and unlock toggle the panels and the wake lock.
	 * Map and exit swap the detail and map views with a circular reveal.
	 */
	override fun onClick(v: View) {
		when (v.id) {
			R.id.iv_distance -> showDisplayItem(1)
			R.id.iv_time -> showDisplayItem(2)
			R.id.iv_hr -> showDisplayItem(3)
			R.id.iv_pace -> showDisplayItem(4)
			
			R.id.iv_speed -> showDisplayItem(5)
			R.id.iv_avg_speed -> showDisplayItem(6)
			R.id.iv_max_speed -> showDisplayItem(7)
			
			R.id.iv_calories -> showDisplayItem(8)
			R.id.iv_step -> showDisplayItem(9)
			
			R.id.iv_lock -> {
				rl_simple.visibility = View.GONE
				rl_lock.visibility = View.VISIBLE
				setRunningState(true)
			}
			R.id.iv_unlock -> {
				rl_simple.visibility = View.VISIBLE
				rl_lock.visibility = View.GONE
				setRunningState(false)
			}
			
			R.id.iv_map -> {
				rl_sport_detail.visibility = View.GONE
				animateReveal(iv_map, rl_map, true)
			}
			R.id.iv_end -> {
				try {
					// endRequested is set before saving so that a watch type-1 event arriving
					// afterwards is ignored. saveSport finishes the activity in every case.
					endRequested = true
					AppLogger.info("运动结束 totalStep  $totalStep")
					saveSport()
					if (!deviceReady) {
						AppLogger.warn("投屏指令不可用")
						return
					}
					// The camera holder mode changes only when the device is ready. An exception
					// while saving is logged and the screen stays open.
					AppCameraHolder.getInstance().setMode(1)
				} catch (e: Exception) {
					e.printStackTrace()
					AppLogger.warn("数据保存出错  $e")
				}
				
			}
			R.id.iv_exit -> {
				rl_map.visibility = View.GONE
				animateReveal(iv_exit, rl_sport_detail, true)
			}
			R.id.iv_my_location -> {
				moveToMyLocation()
			}
		}
	}
	
	/**
	 * Recounts the satellites used in the fix on each status event, bounded by maxSatellites. For
	 * example, 8 visible with 5 used posts 5, which shows gps_no.
	 */
	override fun onGpsStatusChanged(event: Int) {
		if (event == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
			val gpsStatus = locationManager?.getGpsStatus(null)
			if (gpsStatus != null) {
				val maxSatellites = gpsStatus.maxSatellites
				val iters = gpsStatus.satellites.iterator()
				// count the satellites used in the fix for this status event only
				usedSatellites = 0
				while (iters.hasNext() && usedSatellites <= maxSatellites) {
					val s = iters.next()
					if (s.usedInFix()) {
						usedSatellites++
					}
				}
				
				EventBus.getDefault().post(MessageEvent("UPDATE_TYPE_GPS_COUNT", usedSatellites))
			}
		}
	}
	
	/**
	 * A nested class holds no activity reference. It posts the total satellite count rather than
	 * the used-in-fix count, so the same icon thresholds see a larger number.
	 */
	@RequiresApi(Build.VERSION_CODES.N)
	class SatelliteStatusCallback : GnssStatus.Callback() {
		override fun onSatelliteStatusChanged(status: GnssStatus) {
			super.onSatelliteStatusChanged(status)
			AppLogger.info("卫星数量  ${status.getSatelliteCount()}")
			EventBus.getDefault()
				.post(MessageEvent("UPDATE_TYPE_GPS_COUNT", status.getSatelliteCount()))
			
		}
	}
	
	/**
	 * Returns true for every key without calling super, so key-up events never reach the default
	 * handling.
	 */
	override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
		return true
	}
	
	override fun onPause() {
		super.onPause()
	}
	
	/**
	 * Shows restart and end, hides pause, and stops the timer, fused updates and the step sensor.
	 */
	fun pauseSport() {
		iv_restart.visibility = View.VISIBLE
		iv_end.visibility = View.VISIBLE
		iv_pause.visibility = View.GONE
		timerDisposable?.dispose()
		timerDisposable = null
		// This snapshot of the step count is restored in resumeSport. The timer is disposed but
		// sportTime keeps its value for the next start.
		lastTotalStep = totalStep
		AppLogger.info("pauseShow   lastTotalStep $lastTotalStep  ")
		stopLocationUpdates()
		sensorManager.unregisterListener(stepListener, stepSensor)
		
	}
	
	/**
	 * startTimer continues from the stored sportTime. totalStep is restored from the pause
	 * snapshot before the step sensor is registered again.
	 */
	fun resumeSport() {
		startTimer()
		iv_restart.visibility = View.GONE
		iv_end.visibility = View.GONE
		iv_pause.visibility = View.VISIBLE
		totalStep = lastTotalStep
		AppLogger.info("resumeSport   totalStep $totalStep  ")
		sensorManager.registerListener(stepListener, stepSensor, SensorManager.SENSOR_DELAY_UI)
		requestLocationUpdates()
	}
	
	/**
	 * Does nothing when permission was missing at setup, because the lateinit fields were never
	 * assigned.
	 */
	fun stopLocationUpdates() {
		if (::fusedLocationClient.isInitialized && ::locationCallback.isInitialized) {
			fusedLocationClient.removeLocationUpdates(locationCallback)
		}
	}
	
	/**
	 * Registers again only after onStop cleared locationManager. On the first start, initListeners
	 * has already set it when permission was granted.
	 */
	override fun onStart() {
		super.onStart()
		if (locationManager == null && ContextCompat.checkSelfPermission(
				this,
				Manifest.permission.ACCESS_FINE_LOCATION
			) == PackageManager.PERMISSION_GRANTED
		) {
			locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				locationManager?.addGpsStatusListener(this@GpsSportActivity)
			} else {
				locationManager?.registerGnssStatusCallback(satelliteCallback)
			}
		}
	}
	
	/**
	 * Unregisters whichever status listener matches the API level. The null field then lets
	 * onStart register again later.
	 */
	override fun onStop() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			locationManager?.removeGpsStatusListener(this)
		} else {
			locationManager?.unregisterGnssStatusCallback(satelliteCallback)
		}
		// The status listeners are registered in initialize and again in onStart.
		locationManager = null
		super.onStop()
	}
	
	/**
	 * The reveal is centered on the view's screen position with a radius equal to the background's
	 * height. Opening shows the background at once and grows it from 0. Closing shrinks it and
	 * sets GONE when the animation ends.
	 */
	fun animateReveal(view: View, background: View, open: Boolean) {
		val locations = IntArray(2)
		view.getLocationOnScreen(locations)
		val cx = locations[0]
		val cy = locations[1]
		val size = background.height.toFloat()
		val anim: Animator
		if (open) {
			anim = ViewAnimationUtils.createCircularReveal(background, cx, cy, 0f, size)
			background.visibility = View.VISIBLE
		} else {
			anim = ViewAnimationUtils.createCircularReveal(background, cx, cy, size, 0f)
			anim.addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					super.onAnimationEnd(animation)
					background.visibility = View.GONE
				}
			})
		}
		anim.start()
	}
	
	/**
	 * Makes the time-based announcement fire at most once per activity.
	 */
	private var hasArriveGoal = false
	@JvmField var hasArriveRepeatDistance = 0
	
	/**
	 * Strings are resolved once when the activity object is created.
	 */
	private var goalText: String = ResUtils.getString(R.string.sport_goal)
	private var goalRepeatText: String = ResUtils.getString(R.string.sport_goal_repeat)
	private var distanceUnit: String = ResUtils.getString(R.string.kmdistanceunit)
	private var caloriesUnit: String = ResUtils.getString(R.string.sport_detail_calories)
	private var minuteUnit: String = ResUtils.getString(R.string.minute)
	/**
	 * These four flags are read once at construction and used only by speak. onResume re-reads the
	 * same keys only for view visibility.
	 */
	private var showDistanceGoal = PreferenceStore.getBoolean("IS_SHOW_DISTANCE", true)
	private var showTimeGoal = PreferenceStore.getBoolean("IS_SHOW_TIME", true)
	private var showHeartGoal = PreferenceStore.getBoolean("IS_SHOW_HEART", true)
	private var showCaloriesGoal = PreferenceStore.getBoolean("IS_SHOW_CALORIES", true)
	
	
	
	/**
	 * startTime is reset on every call, so after a pause and resume it holds the resume moment,
	 * which saveSport uses for the record date. Any earlier subscription is disposed so that only
	 * one timer runs.
	 */
	fun startTimer() {
		AppLogger.info("answerTime $sportTime")
		startTime = Date()
		timerDisposable?.dispose()
		timerDisposable = null
		// Emits sportTime, sportTime + 1 and so on, one per second, starting after a 1-second
		// delay. For example, resuming at 120 emits 120 a second later, then 121.
		timerDisposable =
			Flowable.intervalRange(
				sportTime,
				Int.MAX_VALUE.toLong(),
				1,
				1,
				TimeUnit.SECONDS
			)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext {
					sportTime = it

                    //展示数据
					val etTime = DateUtils.formatHms(sportTime.toInt())
					ttv_sport_time.text = etTime
					ttv_sport_time_2.text = etTime
					//播报数据
					if (!hasArriveGoal && sportTime == voiceTime.toLong()) {
						hasArriveGoal = true
						speak(false)
					}
					
					
					// The time display and announcements still update when the watch is not ready.
					// Only the data sync is skipped.
					if (!deviceReady) {
						AppLogger.warn("投屏指令不可用")
						return@doOnNext
					}
					val time = sportTime.toInt()
					val steps = totalStep
					val sportDistance = distance
					val sportCalories = calories
					val currentPace = pace.toInt()
					val speed = realtimeSpeed
					val stride = strideCount
					val device = AppCameraHolder.getInstance().currentDevice
					// Sync applies only when the current device is a WatchManager, imported here
					// as SportWatchDevice.
					if (device is SportWatchDevice) {
						device.sportDataSending = true
						val packer = SportWatchDevice.commandManager
						val scale = 1000f
						val timeBytes = ByteUtils.intToBytes(time)
						val stepBytes = ByteUtils.intToBytes(steps)
						// Distance and calories are sent as integers after scaling by 1000. For
						// example, 1.5 becomes 1500 and 2.5 becomes 2500, and the fraction is
						// truncated.
						val distanceBytes = ByteUtils.intToBytes((sportDistance * scale).toInt())
						val caloriesBytes = ByteUtils.intToBytes((scale * sportCalories).toInt())
						val paceBytes = ByteUtils.intToTwoBytes(currentPace)
						val reservedBytes = ByteUtils.intToTwoBytes(65535)
						val strideBytes = ByteUtils.intToTwoBytes(stride)
						// multi-byte values are sent low byte first
						val packet = packer.pack(
							(-127).toByte(), 3.toByte(),
							byteArrayOf(
								timeBytes[3], timeBytes[2], timeBytes[1], timeBytes[0],
								stepBytes[3], stepBytes[2], stepBytes[1], stepBytes[0],
								distanceBytes[3], distanceBytes[2], distanceBytes[1], distanceBytes[0],
								caloriesBytes[3], caloriesBytes[2], caloriesBytes[1], caloriesBytes[0],
								paceBytes[1], paceBytes[0],
								reservedBytes[1], reservedBytes[0],
								strideBytes[1], strideBytes[0]
							)
						)
						AppLogger.info(
							"sendSportData  $time  $steps $sportDistance  $sportCalories  $currentPace  $speed  $stride  \n ${ByteUtils.bytesToHex(packet)} "
						)
						SportWatchDevice.bleManager.write(packet)
					}
				}.doOnComplete {
					AppLogger.info("计时完成")
				}.subscribe()
	}
	
	/**
	 * Spoken only when IS_VOICE_OPEN is on. QUEUE_ADD keeps earlier speech playing.
	 */
	fun speakText(text: String) {
		if (PreferenceStore.getBoolean("IS_VOICE_OPEN", true)) {
			AppLogger.info("speak  $text")
			textToSpeech?.speak(text, TextToSpeech.QUEUE_ADD, null, "")
		}
	}
	
	/**
	 * Joins the enabled parts with ".. ". Distance is the configured voiceDistance, not the
	 * measured one. Time is whole minutes, so 2400 seconds is read as 40.
	 */
	fun speak(first: Boolean) {
		var spearStringBuffer = StringBuffer()
		val isVoiceOpen =
			PreferenceStore.getBoolean("IS_VOICE_OPEN", true)
		if (isVoiceOpen) {
			spearStringBuffer.append(
				if (first)
					goalText
				else
					goalRepeatText
			)
			if (showDistanceGoal) {
				spearStringBuffer.append(".. $voiceDistance $distanceUnit")
			}
			if (showTimeGoal) {
				spearStringBuffer.append(".. ${sportTime / 60} $minuteUnit")
			}
			if (showCaloriesGoal) {
				spearStringBuffer.append(".. $calories $caloriesUnit")
			}
			if (showHeartGoal) {
				spearStringBuffer.append(".. " + OSportApplciation.getContext().resources.getString(R.string.manage_hr) + " $heartRate")
			}
			AppLogger.info("speak: spearStringBuffer = $spearStringBuffer")
			textToSpeech?.speak(spearStringBuffer, TextToSpeech.QUEUE_ADD, null, "")
		}
	}
	
	@JvmField var hasArriveFirstDistance: Boolean = false
	@JvmField var hasArriveFirstCalories: Boolean = false
	/**
	 * Starts true, so the first pause or restart tap is accepted before the device has reported
	 * anything.
	 */
	var deviceReady = true
	/** The marker at the current position, added on the first converted fix. */
	@JvmField var locationMarker: com.google.android.gms.maps.model.Marker? = null
	
	/**
	 * Updates for a metric that is not selected are dropped. When it matches, the same text and
	 * unit go to all three center view pairs.
	 */
	fun showCenterText(text: String, unitText: String, state: Int) {
		if (displayMode == state) {
			ttv_center_text.text = text
			ttv_center_text_2.text = text
			ttv_center_text_3.text = text
			
			ttv_center_belw_text.text = unitText
			ttv_center_belw_text_2.text = unitText
			ttv_center_belw_text_3.text = unitText
		}
	}
}
