package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/** A phone contact sent to the watch (added by UserDataMigration, schema version 4). */
open class ContactBean(
    var contactName: String? = null,
    var contactPhone: String? = null
) : RealmObject()
