package app.util

import java.text.SimpleDateFormat
import java.util.Date

/** Calendar fields of a date, in the default time zone; month runs 1 to 12. */
fun Date.year(): Int = DateUtils.getYear(this)

fun Date.month(): Int = DateUtils.getMonth(this)

fun Date.day(): Int = DateUtils.getDayOfMonth(this)

/** yyyyMMdd, equal for two dates of the same day. */
fun Date.dayKey(): String = toDateString("yyyyMMdd")

fun Date.toDateString(pattern: String): String = SimpleDateFormat(pattern).format(this)

/** Bar index in a week chart that starts on Sunday: Sunday 0 to Saturday 6. */
fun getXValue(date: Date): Float = (DateUtils.getDayOfWeek(date) - 1).toFloat()
