package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/** A watch face of the server list, kept locally (from DialBean.DataBean). */
open class LocalDialBean(
    var id: Int? = null,
    var adapterID: String? = null,
    var dialName: String? = null,
    var dialSize: String? = null,
    var dialPreviewPath: String? = null,
    var filePath: String? = null,
    var appDescribe: String? = null
) : RealmObject()
