/*
 * Fetches an XML document with an HTTP GET, joins the text of every appstatus element, and ends
 * the current process unless that text contains "true". Any exception, such as a malformed URL or
 * bad XML, is logged and swallowed, and a non-200 response skips the check, so in both cases the
 * app keeps running.
 */
package app.util

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.net.HttpURLConnection
import java.net.URL

suspend fun checkShieldApp(urlStr: String) {
    try {
        val url = URL(urlStr)
        val httpUrl = url.openConnection() as HttpURLConnection
        httpUrl.requestMethod = "GET"
        httpUrl.connectTimeout = 5000

        if (httpUrl.responseCode == HttpURLConnection.HTTP_OK) {
            val inputStream = httpUrl.inputStream
            val xmlPullParser = Xml.newPullParser()
            xmlPullParser.setInput(inputStream, "utf-8")
            var eventType = xmlPullParser.eventType
            val stringBuilder = StringBuilder()

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("appstatus" == xmlPullParser.name) {
                        // Texts are appended with no separator, so elements holding "false" and
                        // "true" give "falsetrue", which still passes the contains check.
                        stringBuilder.append(xmlPullParser.nextText())
                    }
                }
                eventType = xmlPullParser.next()
            }

            val string = stringBuilder.toString()
            // The app shuts itself down unless the server reports its status as "true".
            if (!string.contains("true")) {
                AppLogger.log("service http error")
                android.os.Process.killProcess(android.os.Process.myPid())
                System.exit(0)
            }
        }
    } catch (e: Exception) {
        AppLogger.log("解析失败  $e")
        e.printStackTrace()
    }
}
