package com.dradanor.orunningplus.function.shield

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.widget.TextView
import app.privacy.WebLinkSpan
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity

/**
 * Shown instead of connecting a watch that is on the block list (DeviceClickListener): names the
 * company the watch belongs to and links its address (CompanyName, CompanyUrl).
 */
class ShieldActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_shield

    override fun initView() {
        initToolbar(getString(R.string.shield_warning), false)
        val name = intent.getStringExtra("CompanyName") ?: ""
        val url = intent.getStringExtra("CompanyUrl") ?: ""
        val text = getString(R.string.shield_tip, name, url)
        val span = SpannableString(text)
        val start = text.lastIndexOf(url)
        if (url.isNotEmpty() && start >= 0) {
            span.setSpan(WebLinkSpan(this, url), start, start + url.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val tip = findViewById<TextView>(R.id.tv_shield_tip)
        tip.text = span
        tip.movementMethod = LinkMovementMethod.getInstance()
    }
}
