/*
 * Turns one recorded sport session into a GPX 1.1 file and uploads it to Strava, then reports the
 * result on EventBus. run reads the session from the activity and builds a DOM whose trkseg holds
 * one trkpt per GpsBean row stored under the session id. It writes that DOM to a file under
 * AppConfig.filesDir named after the session date. It then builds an OkHttp client carrying the
 * stored token, a Gson with the stravazpot type adapters and a Retrofit instance, sends the file
 * as a multipart upload and checks the upload status once. The file must be fully written and
 * closed before the upload reads it back by the same path.
 */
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
 * Holds the SportDetailsActivity only to read its sportBean; each run call repeats the whole
 * build, write and upload sequence.
 */
class StravaGpxUploadTask(private val activity: SportDetailsActivity) {

    /**
     * Runs the DOM, file and network steps one after another with no catch, so an exception from
     * any step propagates out and neither result event is posted.
     */
    suspend fun run() {
        val sportBean = activity.sportBean
        // Without a session there is nothing to export, so the method returns before touching
        // files or the network and posts no event.
        if (sportBean == null) {
            return
        }
        // The stored token, or the empty default when none is saved, is passed unchanged to the
        // AuthorizationInterceptor below.
        val stravaToken = PreferenceStore.instance.getString("STRAVA_TOKEN", "")
        // The name is the session date in epoch milliseconds, e.g. a date of 123456 ms gives
        // 123456.gpx; a null date makes the template print null, giving null.gpx.
        val filename = "${sportBean.date?.time}.gpx"
        val time = sportBean.time.toString()
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // time is turned into text and parsed back as a Long of epoch milliseconds; text that is
        // not a whole number makes valueOf throw NumberFormatException.
        val lt = java.lang.Long.valueOf(time)
        val date = Date(lt)
        // A SimpleDateFormat built from only a pattern uses the device's default time zone, so
        // this is local time with no zone suffix.
        val formatDateTime = simpleDateFormat.format(date)

        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
        val document = documentBuilder.newDocument()
        // The root declares GPX 1.1 and the Garmin extension prefixes; the gpxtpx-prefixed element
        // names created for each point rely on the xmlns:gpxtpx declaration set here.
        val elementGpx = document.createElement("gpx")
        elementGpx.setAttribute("creator", "StravaGPX")
        elementGpx.setAttribute("version", "1.1")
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
        elementGpx.setAttribute(
            "xsi:schemaLocation",
            "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd " +
                    "http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd http://www.garmin.com/xmlschemas/TrackPointExtension/v1 " +
                    "http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd http://www.garmin.com/xmlschemas/GpxExtensions/v3 http://www.garmin.com/xmlschemas/GpxExtensionsv3.xsd " +
                    "http://www.garmin.com/xmlschemas/TrackPointExtension/v1 http://www.garmin.com/xmlschemas/TrackPointExtensionv1.xsd"
        );
        val elementMetadata = document.createElement("metadata")
        val elementMetadataTime = document.createElement("time")
        // Swapping the single space for T turns the yyyy-MM-dd HH:mm:ss pattern into the form
        // yyyy-MM-ddTHH:mm:ss.
        elementMetadataTime.textContent = formatDateTime.replace(" ", "T")
        // The tree is built bottom-up: points go into trkseg, trkseg into trk, and metadata and
        // trk are attached to gpx only after the loop.
        val elementTrk = document.createElement("trk")
        elementMetadata.appendChild(elementMetadataTime)

        val elementTrkseg = document.createElement("trkseg")

        val id = sportBean.id
        // The rows whose gpsIndex equals the session id are written in the order the query returns
        // them; with no rows the segment stays empty, but the file is still written and uploaded.
        val gpsBeans = GpsBean().query { equalTo("gpsIndex", id) }

        for (gpsBean in gpsBeans) {
            var elevation = ""
            // gpsBean.date must be non-null or the !! throws; Z is appended and every space
            // becomes T, so formatted text shaped like date time becomes dateTtimeZ.
            val timestamp = (DateUtils.formatDateTime(gpsBean.date!!) + "Z")
                .replace(Regex(" "), "T")
            // Heart rate and cadence come from the session's avgHeart and avgPace, so every point
            // in the track carries the same two values.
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
            // The temperature extension is written as 0 for every point.
            elementTrkptExtensionsTPEAtemp.textContent = "0"
            val elementTrkptExtensionsTPEHr = document.createElement("gpxtpx:hr")
            elementTrkptExtensionsTPEHr.textContent = heart
            val elementTrkptExtensionsTPECd = document.createElement("gpxtpx:cad")
            elementTrkptExtensionsTPECd.textContent = step
            elementTrkptExtensionsTPE.appendChild(elementTrkptExtensionsTPEAtemp)
            elementTrkptExtensionsTPE.appendChild(elementTrkptExtensionsTPEHr)
            elementTrkptExtensionsTPE.appendChild(elementTrkptExtensionsTPECd)
            elementTrkptExtensions.appendChild(elementTrkptExtensionsTPE)

            // ele is attached only when elevation holds text, so no empty elevation element is
            // written; time and extensions are always attached after it.
            if (elevation.isNotEmpty()) {
                elementTrkpt.appendChild(elementTrkptEle)
            }
            elementTrkpt.appendChild(elementTrkptTime)
            elementTrkpt.appendChild(elementTrkptExtensions)
            elementTrkseg.appendChild(elementTrkpt)
        }

        elementTrk.appendChild(elementTrkseg)
        elementGpx.appendChild(elementMetadata)
        elementGpx.appendChild(elementTrk)
        document.appendChild(elementGpx)
        val transformerFactory = TransformerFactory.newInstance()
        val transformer = transformerFactory.newTransformer()
        // INDENT makes the transformer pretty-print, and ENCODING sets UTF-8 for both the XML
        // declaration and the bytes written.
        transformer.setOutputProperty(OutputKeys.INDENT, "yes")
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8")
        val filesDir = AppConfig.filesDir.absolutePath + "/" + filename
        // When a regular file with this name already exists, nothing is created here; otherwise
        // the files directory is made if it is absent and an empty file is created for the write
        // below to fill.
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
        // FileOutputStream opens in truncating mode, so a file left by an earlier run is
        // overwritten, not appended to; close must run before the upload reads the same path.
        val fileWriter = FileOutputStream(file)
        val result = StreamResult(fileWriter)
        transformer.transform(domSource, result)
        fileWriter.close()
        AppLogger.log("uploadGPX")
        // Adding the interceptor to the OkHttp client gives it every request made through this
        // Retrofit instance, both the upload and the status check.
        val client = OkHttpClient.Builder()
            .addInterceptor(com.sweetzpot.stravazpot.common.api.AuthorizationInterceptor(stravaToken))
            .build()
        // These adapters let Gson deserialize the stravazpot model types in responses, such as the
        // upload status; dates are parsed with a literal Z in the pattern.
        val gson = GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Distance::class.java, DistanceTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.ResourceState::class.java, ResourceStateTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Gender::class.java, GenderTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.athlete.model.FriendStatus::class.java, FriendStatusTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.athlete.model.AthleteType::class.java, AthleteTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.athlete.model.MeasurementPreference::class.java, MeasurementPreferenceTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Time::class.java, TimeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.gear.model.FrameType::class.java, FrameTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.route.model.RouteType::class.java, RouteTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.route.model.RouteSubtype::class.java, RouteSubtypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Percentage::class.java, PercentageTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Coordinates::class.java, CoordinatesTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.activity.model.ActivityType::class.java, ActivityTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.stream.model.StreamType::class.java, StreamTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.stream.model.SeriesType::class.java, SeriesTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.stream.model.Resolution::class.java, ResolutionTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.club.model.ClubType::class.java, ClubTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.club.model.SportType::class.java, SportTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.club.model.Membership::class.java, MembershipTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.club.model.SkillLevel::class.java, SkillLevelTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.club.model.Terrain::class.java, TerrainTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Speed::class.java, SpeedTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.activity.model.PhotoSource::class.java, PhotoSourceTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.activity.model.WorkoutType::class.java, WorkoutTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.activity.model.AchievementType::class.java, AchievementTypeTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.authenticaton.model.Token::class.java, TokenTypeAdapter())
            .registerTypeAdapter(com.sweetzpot.stravazpot.common.model.Temperature::class.java, TemperatureTypeAdapter())
            .create()
        // The host can be replaced through the strava.url system property; the api/v3 path is
        // appended with a trailing slash, which Retrofit requires of a base URL that has a path.
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("strava.url", "https://www.strava.com") + "/api/v3/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        // StravaConfig wraps the Retrofit instance; UploadAPI executes calls through it, and its
        // retrofit field is used below to create UploadRest for both requests.
        val authenticationService: com.sweetzpot.stravazpot.common.api.StravaConfig = com.sweetzpot.stravazpot.common.api.StravaConfig(retrofit)
        val uploadService = com.sweetzpot.stravazpot.upload.api.UploadAPI(authenticationService)

        val stravaFile = File(AppConfig.filesDir.absolutePath + "/" + filename)

        // Maps the session's numeric model to an upload type: 1 WALK, 4 HIKE, 6 RIDE, 7 SWIM, and
        // 2, 3, 5 or any other value RUN, e.g. model 9 uploads as RUN.
        val activityType = when (sportBean.model) {
            1 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.WALK
            2 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
            3 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
            5 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
            6 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RIDE
            4 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.HIKE
            7 -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.SWIM
            else -> com.sweetzpot.stravazpot.upload.model.UploadActivityType.RUN
        }

        val stravaUploadApi = authenticationService.retrofit.create(com.sweetzpot.stravazpot.upload.rest.UploadRest::class.java)
        val dataType: com.sweetzpot.stravazpot.upload.model.DataType = com.sweetzpot.stravazpot.upload.model.DataType.GPX

        // The activity name is the session date formatted by DateUtils; unlike the file name, a
        // null date here throws at the !!.
        val activityName = DateUtils.formatDateTime(sportBean.date!!)
        // The written file is streamed as the multipart part named file, under the file's own name
        // such as 123456.gpx.
        val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), stravaFile)
        val body = MultipartBody.Part.createFormData("file", stravaFile.name, requestBody)
        // Arguments go to UploadRest.upload by position: text values are wrapped as form request
        // bodies, the three integers are passed as 0, and the file part comes last.
        val call = stravaUploadApi.upload(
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
        // The returned status carries the id that the follow-up status query uses to find this
        // upload.
        val uploadStatus = uploadService.execute(call)
        AppLogger.log("uploadStatus  $uploadStatus")
        val uploadId = uploadStatus.id
        // The status is asked for once, right after the upload, with no wait or retry, and the
        // outcome depends only on whether the response's error is null.
        uploadService
            .execute(
                authenticationService.retrofit.create(com.sweetzpot.stravazpot.upload.rest.UploadRest::class.java).checkUploadStatus(uploadId)
            )
            .let {
                // Listeners on the default EventBus learn the result only through these two
                // message strings.
                if (it.error == null) {
                    AppLogger.log("sport_strava_share_succeed")
                    EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_SUCCESS"))
                } else {
                    AppLogger.log("sport_strava_share_fail")
                    EventBus.getDefault().post(MessageEvent("STRAVA_SHARE_FAILED"))
                }
            }
    }
}
