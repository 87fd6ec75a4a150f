package app.sport.strava

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.function.details.sportDetails.SportDetailsActivity
import com.sweetzpot.stravazpot.common.typeadapter.AchievementTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.ActivityTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.AthleteTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.ClubTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.CoordinatesTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.DistanceTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.FrameTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.FriendStatusTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.GenderTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.MeasurementPreferenceTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.MembershipTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.PercentageTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.PhotoSourceTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.ResolutionTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.ResourceStateTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.RouteSubtypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.RouteTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.SeriesTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.SkillLevelTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.SpeedTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.SportTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.StreamTypeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.TemperatureTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.TerrainTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.TimeTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.TokenTypeAdapter
import com.sweetzpot.stravazpot.common.typeadapter.WorkoutTypeTypeAdapter
import com.vicpin.krealmextensions.query

import app.ble.uuid.AppConfig
import app.event.MessageEvent
import app.util.AppLogger
import app.util.DateUtils
import app.util.PreferenceStore

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds a GPX track from the stored GPS points of the activity's sport, writes it under
 * Constants.SDPATH, uploads it to Strava and posts the result as a MessageEvent. Nothing here
 * catches exceptions, so a failure while building, writing or uploading leaves run() without
 * posting either event.
 */
class StravaGpxUploadTask(private val activity: SportDetailsActivity) {

    suspend fun run() {
        val sportBean = activity.sportBean
        // With no sport loaded, nothing is written, uploaded or posted.
        if (sportBean == null) {
            return
        }
        // Empty string when no token has been stored.
        val stravaToken = PreferenceStore.instance.getString("STRAVA_TOKEN", "")
        // The file is named after the sport date's epoch milliseconds. A null date gives the name
        // "null.gpx".
        val filename = "${sportBean.date?.time}.gpx"
        val time = sportBean.time.toString()
        // Formats in the device's default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // time is read as epoch milliseconds. valueOf throws NumberFormatException if its string
        // form is not a whole number.
        val lt = java.lang.Long.valueOf(time)
        val date = Date(lt)
        val formatDateTime = simpleDateFormat.format(date)

        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
        val document = documentBuilder.newDocument()
        val elementGpx = document.createElement("gpx")
        elementGpx.setAttribute("creator", "StravaGPX")
        elementGpx.setAttribute("version", "1.1")
        // The namespaces are written as plain attributes because the document is not built
        // namespace-aware. The prefixed element names below, such as gpxtpx:TrackPointExtension,
        // rely on these declarations appearing in the output.
        elementGpx.setAttribute("xmlns", "http://www.topografix.com/GPX/1/1")
        elementGpx.setAttribute(
            "xmlns:xsi",
            "http://www.w3.org/2001/XMLSchema-instance"
        )
        elementGpx.setAttribute(
            "xmlns:gpxtpx",
            "http://www.garmin.com/xmlschemas/TrackPointExtension/v1"
        )
        elementGpx.setAttribute(
            "xmlns:gpxx",
            "http://www.garmin.com/xmlschemas/GpxExtensions/v3"
        )
        // Space-separated pairs, each a namespace followed by its schema URL.
        elementGpx.setAttribute(
            "xsi:schemaLocation",
            "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd " +
                    "http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 " +
                    "http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd " +
                    "http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd"
        );
        val elementMetadata = document.createElement("metadata")
        val elementMetadataTime = document.createElement("time")
        // Turns "yyyy-MM-dd HH:mm:ss" into the ISO form "yyyy-MM-ddTHH:mm:ss".
        elementMetadataTime.textContent = formatDateTime.replace(" ", "T")
        val elementTrk = document.createElement("trk")
        elementMetadata.appendChild(elementMetadataTime)

        val elementTrkseg = document.createElement("trkseg")

        val id = sportBean.id
        // All GPS rows stored for this sport. With no rows the track segment stays empty, but the
        // file is still written and uploaded.
        val gpsBeans = GpsBean().query { equalTo("sportId", id) }

        for (gpsBean in gpsBeans) {
            var elevation = ""
            val timestamp = (DateUtils.formatDateTime(sportBean.date) + "Z")
                .replace(Regex(" "), "T")
            val heart = sportBean.avgHeart.toString()
            val step = sportBean.avgPace.toString()
            val elementTrkpt = document.createElement("trkpt")
            elementTrkpt.setAttribute("lat", gpsBean.lat.toString())
            elementTrkpt.setAttribute("lon", gpsBean.lon.toString())
            val elementTrkptEle = document.createElement("ele")
            elementTrkptEle.textContent = elevation
            val elementTrkptTime = document.createElement("time")
            elementTrkptTime.textContent = timestamp
            val elementTrkptExtensions = document.createElement("extensions")
            val elementTrkptExtensionsTPE = document.createElement("gpxtpx:TrackPointExtension")
            val elementTrkptExtensionsTPEAtemp = document.createElement("gpxtpx:atemp")
            elementTrkptExtensionsTPEAtemp.textContent = "0"
            val elementTrkptExtensionsTPEHr = document.createElement("gpxtpx:hr")
            elementTrkptExtensionsTPEHr.textContent = heart
            val elementTrkptExtensionsTPECd = document.createElement("gpxtpx:cad")
            elementTrkptExtensionsTPECd.textContent = step
            elementTrkptExtensionsTPE.appendChild(elementTrkptExtensionsTPEAtemp)
            elementTrkptExtensionsTPE.appendChild(elementTrkptExtensionsTPEHr)
            elementTrkptExtensionsTPE.appendChild(elementTrkptExtensionsTPECd)
            elementTrkptExtensions.appendChild(elementTrkptExtensionsTPE)

            elementTrkpt.appendChild(elementTrkptEle)
            elementTrkpt.appendChild(elementTrkptTime)
            elementTrkpt.appendChild(elementTrkptExtensions)
            elementTrkseg.appendChild(elementTrkpt)
        }

        elementTrk.appendChild(elementTrkseg)
        // GPX requires metadata to come before trk, so the append order matters.
        elementGpx.appendChild(elementMetadata)
        elementGpx.appendChild(elementTrk)
        document.appendChild(elementGpx)
        val transformerFactory = TransformerFactory.newInstance()
        val transformer = transformerFactory.newTransformer()
        // Indentation only affects readability; the upload does not depend on it.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes")
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        // If the file already exists, creation is skipped. Otherwise the directory is created if
        // needed and an empty file is made.
        val filesDir = AppConfig.filesDir.absolutePath + "/" + filename
        if (!TextUtils.isEmpty(filesDir) && File(filesDir).let {
                it.isFile && it.exists()
            }) {
        } else {
            val dir = AppConfig.filesDir
            val dir1 = File(dir.absolutePath)
            if (!dir1.exists()) {
                dir1.mkdirs()
            }
            val filedir = dir1.absolutePath + "/" + filename
            val file = File(filedir)
            file.createNewFile()
        }
        val dir = AppConfig.filesDir
        val file = File(dir, filename)
        val domSource = DOMSource(document)
        // Opening the stream truncates any earlier file of the same name, so a repeated share
        // overwrites the previous GPX.
        val fileWriter = FileOutputStream(file)
        val result = StreamResult(fileWriter)
        transformer.transform(domSource, result)
        AppLogger.log("uploadGPX")
        val client = OkHttpClient.Builder()
            .addInterceptor(h.w.a.i.a.a(stravaToken))
            .build()
        // Dates are parsed with a literal 'Z' suffix, matching the UTC timestamps returned by the
        // API.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .registerTypeAdapter(h.w.a.i.b.b::class.java, DistanceTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.e::class.java, ResourceStateTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.c::class.java, GenderTypeAdapter())
            .registerTypeAdapter(h.w.a.f.a.b::class.java, FriendStatusTypeAdapter())
            .registerTypeAdapter(h.w.a.f.a.a::class.java, AthleteTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.f.a.c::class.java, MeasurementPreferenceTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.h_2::class.java, TimeTypeAdapter())
            .registerTypeAdapter(h.w.a.j.a.a::class.java, FrameTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.k.a.b::class.java, RouteTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.k.a.a::class.java, RouteSubtypeTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.d::class.java, PercentageTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.a::class.java, CoordinatesTypeAdapter())
            .registerTypeAdapter(h.w.a.e.a.b::class.java, ActivityTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.l.a.c::class.java, StreamTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.l.a.b::class.java, SeriesTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.l.a.a::class.java, ResolutionTypeAdapter())
            .registerTypeAdapter(h.w.a.h.a.a::class.java, ClubTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.h.a.d::class.java, SportTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.h.a.b::class.java, MembershipTypeAdapter())
            .registerTypeAdapter(h.w.a.h.a.c::class.java, SkillLevelTypeAdapter())
            .registerTypeAdapter(h.w.a.h.a.e::class.java, TerrainTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.f::class.java, SpeedTypeAdapter())
            .registerTypeAdapter(h.w.a.e.a.c::class.java, PhotoSourceTypeAdapter())
            .registerTypeAdapter(h.w.a.e.a.d::class.java, WorkoutTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.e.a.a::class.java, AchievementTypeTypeAdapter())
            .registerTypeAdapter(h.w.a.g.a.a::class.java, TokenTypeAdapter())
            .registerTypeAdapter(h.w.a.i.b.g::class.java, TemperatureTypeAdapter())
            .create()
        // Retrofit requires the base URL to end in "/" for relative endpoint paths to resolve.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.strava.com/api/v3/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        val authenticationService: h.w.a.i.a.b = h.w.a.i.a.c(retrofit)
        val uploadService = h.w.a.m.a.a(authenticationService)

        val stravaFile = File(AppConfig.filesDir.absolutePath + "/" + filename)

        // Sport model codes 2, 3 and 5 all upload as RUN. Any code not listed also falls back to
        // RUN.
        val activityType = when (sportBean.model) {
            1 -> h.w.a.m.b.b.WALK
            2 -> h.w.a.m.b.b.RUN
            3 -> h.w.a.m.b.b.RUN
            5 -> h.w.a.m.b.b.RUN
            6 -> h.w.a.m.b.b.RIDE
            4 -> h.w.a.m.b.b.HIKE
            7 -> h.w.a.m.b.b.SWIM
            else -> h.w.a.m.b.b.RUN
        }

        val stravaUploadApi = authenticationService.a.create(h.w.a.m.c.a::class.java)
        val dataType: h.w.a.m.b.a = h.w.a.m.b.a.GPX

        val activityName = DateUtils.formatDateTime(sportBean.date)
        // The GPX is sent as the multipart part named "file", keeping the name it was written
        // under.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), stravaFile)
        val body = MultipartBody.Part.createFormData("file", stravaFile.name, requestBody)
        // Text values are sent as form-encoded parts alongside the file part.
        val call = stravaUploadApi.b(
            RequestBody.create(MultipartBody.FORM, activityType.toString()),
            RequestBody.create(MultipartBody.FORM, activityName),
            RequestBody.create(MultipartBody.FORM, "No"),
            0,
            0,
            0,
            RequestBody.create(MultipartBody.FORM, dataType.toString()),
            RequestBody.create(MultipartBody.FORM, "test.fit"),
            body
        )
        val uploadStatus = uploadService.a(call)
        AppLogger.log("uploadStatus  $uploadStatus")
        val id = uploadStatus.b()
        uploadService
            .a(
                authenticationService.a.create(h.w.a.m.c.a::class.java).a(id)
            )
            .let {
                // A null result posts the success event. Anything else posts the failure event.
                if (it.a() == null) {
                    AppLogger.log("sport_strava_share_succeed")
                    EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_SUCCESS"))
                } else {
                    AppLogger.log("sport_strava_share_fail")
                    EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_FAILED"))
                }
            }
    }
}
