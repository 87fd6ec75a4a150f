package com.dradanor.orunningplus.bean

/** The server's watch-face list; status 0 means success. */
class DialBean {
    var status: Int = 0
    var data: List<DataBean>? = null

    class DataBean {
        var id: Int? = null
        var adapterID: String? = null
        var dialName: String? = null
        var dialSize: String? = null
        var dialPreviewPath: String? = null
        var filePath: String? = null
        var appDescribe: String? = null
    }
}
