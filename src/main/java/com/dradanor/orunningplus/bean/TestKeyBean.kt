package com.dradanor.orunningplus.bean

/** The server's key-test response; data.type "0" means the key passed. */
class TestKeyBean {
    var data: DataBean? = null

    class DataBean {
        var type: String? = null
    }
}
