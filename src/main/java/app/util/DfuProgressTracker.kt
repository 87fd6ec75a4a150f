package app.util

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType

/** Starts the store's immediate update of this app once an update was found available. */
class DfuProgressTracker {
    companion object {
        const val APP_UPDATE_REQUEST_CODE = 1001

        fun startAppUpdate(activity: Activity) {
            val manager = AppUpdateManagerFactory.create(activity)
            manager.appUpdateInfo.addOnSuccessListener { info ->
                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, APP_UPDATE_REQUEST_CODE)
            }
        }
    }
}
