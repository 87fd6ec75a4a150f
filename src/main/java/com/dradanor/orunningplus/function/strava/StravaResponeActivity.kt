/*
 * Handles the return from Strava's authorization page. On a VIEW intent, initData pulls the
 * authorization code out of the URI query, and getAuth exchanges it for an access token through
 * Retrofit and RxJava, handing the response to a StravaAuthObserver built around this activity.
 * showResult then shows a success or failure message and enables the check button, which opens
 * MainActivity and finishes this screen.
 */
package com.dradanor.orunningplus.function.strava

import android.content.Intent
import android.view.View
import app.strava2.StravaApi
import app.strava2.StravaAuthObserver
import app.util.AppLogger
import app.util.NetworkClient
import com.bumptech.glide.Glide
import com.dradanor.igetgoplus.R
import com.dradanor.orunningplus.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_strava_respone.*

class StravaResponeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_strava_respone
    }

    override fun initView() {
        initToolbar(getString(R.string.strava_title), false) // 标题

        btn_check.setOnClickListener {
            startActivity(Intent(this, com.dradanor.orunningplus.function.main.MainActivity::class.java))
            finish()
        }
    }

    override fun initData() {

        val intent = intent
        val action = intent.action

        // Only a VIEW intent carries the redirect URI, so any other launch leaves the screen as it
        // is.
        if (Intent.ACTION_VIEW != action) {
            return
        }
        val uri = intent.data
        // 不记录查询参数，其中含有授权码
        AppLogger.log("授权返回   ${uri?.buildUpon()?.clearQuery()?.build()}")

        if (uri == null) {
            showResult(false)
            return
        }

        val queryStr = uri.query
        // A URI with no query returns here without calling showResult, unlike the null URI case
        // above.
        if(queryStr == null){
            return
        }
        if (queryStr.contains("code")) {
            // Each &-separated pair containing code= has that prefix removed, and a later match
            // overwrites an earlier one; for state=x&code=abc&scope=read the code becomes abc. If
            // no pair matches, the empty code is still sent.
            val paramArry = queryStr.split("[&]".toRegex())
            var code = ""
            for (s in paramArry) {
                if (s.contains("code=")) {
                    code = s.replace("code=", "")
                }
            }

            AppLogger.log("onCreate: code received  ${code.isNotEmpty()}")
            getAuth(
                getString(R.string.strava_client_id),              //your App id
                getString(R.string.strava_client_key),
                code, //代码
                "authorization_code"
            )
        } else {
            showResult(false)
        }
    }

    override fun onClick(v: View) {

    }

    override fun initListeners() {

    }

    /**
     * 用code换取访问令牌
     */
    private fun getAuth(
        client_id: String,
        client_secret: String,
        code: String,
        grant_type: String
    ) {
        // The base URL comes from the strava.url system property when it is set. The request runs
        // on the IO scheduler and its result is observed on the main thread.
        NetworkClient.INSTANCE.createRetrofit(System.getProperty("strava.url", "https://www.strava.com"))
            .create(StravaApi::class.java)
            .getAccessTokenByCode(client_id, client_secret, code, grant_type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StravaAuthObserver(this))

    }


    /**
     * 显示结果
     */
    fun showResult(isSucess: Boolean) {
        // Wrapped in runOnUiThread so callers on any thread can use it. Only the failure branch
        // loads the failed image.
        runOnUiThread {

            if (isSucess) {
                tv_Respone_message.animateText(getString(R.string.strava_success))
            } else {

                Glide.with(this)
                    .load(R.mipmap.strava_failed)
                    .into(iv_respone)

                tv_Respone_message.animateText(getString(R.string.strava_file))
            }
            btn_check.isEnabled=true
        }




    }
}
