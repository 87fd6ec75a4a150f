package app.util

import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.pm.PackageInfoCompat
import com.dradanor.orunningplus.OSportApplciation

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
    }
}
