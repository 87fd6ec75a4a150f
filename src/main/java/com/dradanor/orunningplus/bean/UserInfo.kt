package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/**
 * The user's profile and goals (one row). walkingStride and runningStride are the fields that
 * UserDataMigration adds (versions 2 and 3); sleepGoal is in minutes, bloodPressure "sbp/dbp".
 */
open class UserInfo : RealmObject() {
    var name: String? = null
    var iconPath: String? = null
    var gender: Int = 0
    var birthday: Date? = null
    var height: Float = 0f
    var weight: Float = 0f
    var stepGoal: Int = 0
    var distanceGoal: Float = 0f
    var caloriesGoal: Float = 0f
    var sleepGoal: Int = 0
    var walkingStride: Float = 0f
    var runningStride: Float = 0f
    var bloodPressure: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
