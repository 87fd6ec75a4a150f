package com.dradanor.orunningplus.bean

/** The OAuth token response (JSON field names). */
class TokenRespone {
    var access_token: String? = null
    var refresh_token: String? = null
    var token_type: String? = null
}
