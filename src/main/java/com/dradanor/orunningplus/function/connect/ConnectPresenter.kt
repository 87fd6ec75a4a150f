package com.dradanor.orunningplus.function.connect

import android.view.View
import android.widget.TextView

/** Shows ConnectActivity's link and search state; an empty text hides the line. */
class ConnectPresenter {
    fun updateState(view: TextView, state: String) {
        view.text = state
        view.visibility = if (state.isEmpty()) View.GONE else View.VISIBLE
    }
}
