package com.dradanor.orunningplus.bean

/** A phone notification (or incoming call) to forward to the watch. */
class NotificationDate(
    var pkg: String?,
    var tag: String?,
    var contentTitle: String?,
    var contentText: String?
)
