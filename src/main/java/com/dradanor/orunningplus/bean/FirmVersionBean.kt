package com.dradanor.orunningplus.bean

/** The server's latest-firmware response. */
class FirmVersionBean {
    var data: DataBean? = null

    class DataBean {
        var needUpdate: String? = null
        var version: String? = null
        var filePath: String? = null
    }
}
