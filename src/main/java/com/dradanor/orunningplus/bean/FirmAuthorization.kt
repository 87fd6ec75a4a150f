package com.dradanor.orunningplus.bean

/** The server's authorization-time response; time 0 means none. */
class FirmAuthorization {
    var time: Long = 0
}
