package com.dradanor.orunningplus.bean

/** The cloud watch-face list of FitCloud watches; errorCode 0 means success. */
class DialFitCloudBean {
    var errorCode: Int = 0
    var data: List<DataBean> = emptyList()

    class DataBean {
        var binUrl: String? = null
        var imgUrl: String? = null
    }
}
