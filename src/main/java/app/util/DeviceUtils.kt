package app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Process
import android.telecom.TelecomManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.pm.PackageInfoCompat
import app.ble.uuid.ActivityStack
import app.device.sync.AppCameraHolder
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.DeviceInfo
import com.dradanor.orunningplus.function.welcome.WelcomeActivity
import com.vicpin.krealmextensions.deleteAll
import java.util.Locale

/**
 * Facts about the installed app and the phone: package, name and version, contacts, network.
 */
class DeviceUtils {
    companion object {
        /** Java callers reach the helpers as DeviceUtils.companion as well as statically. */
        @JvmField val companion = this

        @JvmStatic fun getPackageName(context: Context): String = context.packageName

        @JvmStatic fun getPackageName2(context: Context): String = context.packageName

        /** The app's label as the launcher shows it. */
        @JvmStatic fun getAppName(context: Context): CharSequence =
            context.applicationInfo.loadLabel(context.packageManager)

        /** The installed version code; 0 if the package cannot be read. */
        @JvmStatic fun getVersionCode(context: Context): Long = try {
            PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
        } catch (e: Exception) {
            0L
        }

        /** The installed version name; empty if the package cannot be read. */
        @JvmStatic fun getVersionName(context: Context): String = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }

        /** The client name the app's servers know it by: its package name. */
        @JvmStatic fun getClientName(context: Context): String = context.packageName

        @JvmStatic fun getClientVersion(context: Context): Long = getVersionCode(context)

        /** Address of the FAQ page (Remote Config "faq_url"). */
        @JvmStatic fun getFaqUrl(): String = OSportApplciation.getFirebaseRemoteConfig().getString("faq_url")

        /** The contact's name for a phone number, or the number when no contact has it. */
        @JvmStatic fun getContactName(context: Context, number: String): String {
            val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
            try {
                context.contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) return it.getString(0) ?: number
                }
            } catch (e: SecurityException) {
                AppLogger.log("no contacts permission: $e")
            }
            return number
        }

        @JvmStatic fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /** Distance in metres between two points given in degrees. */
        @JvmStatic fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
            val result = FloatArray(1)
            Location.distanceBetween(lat1, lng1, lat2, lng2, result)
            return result[0]
        }

        /** The phone's language as a BCP 47 tag, e.g. "en-US". */
        @JvmStatic val localeTag: String
            get() = Locale.getDefault().toLanguageTag()

        /** Address of the help page behind the ECG and HRV screens (Remote Config "usermanual_url"). */
        @JvmStatic fun getHelpUrl(): String = OSportApplciation.getFirebaseRemoteConfig().getString("usermanual_url")

        /** The address a Nordic bootloader advertises under: the watch's address with its last byte plus one. */
        @JvmStatic fun getStrictAddress(address: String): String {
            val last = (address.substringAfterLast(':').toInt(16) + 1) and 0xFF
            return address.substringBeforeLast(':') + ":" + String.format("%02X", last)
        }

        /** The watch's sport code as the app's sport type (1 walk … 16 tennis); codes 1 to 5 and 10, and any not listed, stay as they are. */
        @JvmStatic fun convertSportType(type: Int): Int = when (type) {
            50 -> 14
            51 -> 9
            8 -> 12
            9 -> 8
            11 -> 6
            14 -> 15
            15 -> 16
            16 -> 13
            17 -> 11
            18 -> 7
            else -> type
        }

        /** Decoding options that shrink the image file to about the given size as it is read. */
        @JvmStatic fun getSampleOptions(filePath: String, width: Int, height: Int): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            var sample = 1
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2
            options.inJustDecodeBounds = false
            options.inSampleSize = sample
            options.inPreferredConfig = Bitmap.Config.RGB_565
            return options
        }

        @JvmStatic fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
            Bitmap.createScaledBitmap(bitmap, width, height, true)

        /** Hangs up the ringing or current call, where the phone lets the app do so. */
        @JvmStatic fun endCall() {
            val telecom = OSportApplciation.getContext().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            try {
                telecom.endCall()
            } catch (e: SecurityException) {
                AppLogger.log("endCall not permitted: $e")
            }
        }

        /** The watch reported a factory reset: forget it and drop the link. */
        @JvmStatic fun reset() {
            DeviceInfo().deleteAll()
            AppCameraHolder.getInstance().disconnect()
        }

        /** Closes every screen and starts again at the welcome screen. */
        @JvmStatic fun logout(context: Context) {
            ActivityStack.COMPANION.getInstance().finishAll()
            context.startActivity(Intent(context, WelcomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Opens the app's page in the phone's app store. */
        @JvmStatic fun rateApp(context: Context) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** The remote kill switch: the app closes unless the status file says "true" (see checkShieldApp). */
        @JvmStatic suspend fun fetchAppStatus(url: String) = checkShieldApp(url)

        /** Remote Config itself says the app is switched off (fbrc_status "0"): it closes. */
        @JvmStatic fun checkShieldStatus() {
            AppLogger.log("app switched off by remote config")
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }
}
