/*
 * Static helpers for turning Date values into text and back, and for calendar arithmetic, all in
 * the device's default time zone and locale. Most formatting methods build a new SimpleDateFormat
 * per call, while formatDateTime and currentDate share long-lived formatters. Calendar methods
 * copy the date into a fresh Calendar, adjust it and return a new Date, leaving the argument
 * unchanged.
 */
package app.util

import android.annotation.SuppressLint
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 *
 * Date操作类
 *
 */
@SuppressLint("SimpleDateFormat")
class DateUtils {

    companion object {



        /**
         * SimpleDateFormat keeps mutable state while formatting, so these shared instances must
         * not be used from several threads at once.
         */
        val datetimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val dateFormat = SimpleDateFormat("yyyy-MM-dd")

        val timeFormat = SimpleDateFormat("HH:mm:ss")

        /**
         * 获取当前日期
         */
        val currentDate: String
            get() {
                return dateFormat.format(Date())
            }

        /**
         * format Date as yyyy-MM-dd HH:mm:ss
         */
        @JvmStatic fun formatDateTime(date: Date): String {
            return datetimeFormat.format(date)
        }

        /**
         * Goes through a Calendar and then formatDate, so 5 March 2024 gives 05-03-2024.
         */
        @JvmStatic fun formatDateDmy(date: Date): String {
            val now = Calendar.getInstance()
            now.time = date
            return formatDate(now.time, "dd-MM-yyyy")
        }

        /**
         * parse Date
         *
         * @param dateString
         * @param format
         * as yyyy-MM-dd HH:mm:ss when empty
         * @return null if the string is empty or cannot be parsed
         */
        @JvmStatic fun parseDate(dateString: String?, format: String): Date? {
            // An empty format falls back to yyyy-MM-dd HH:mm:ss. Parsing is lenient,
            // SimpleDateFormat's default, so fields out of range roll over and 2024-13-01 parses
            // as 2025-01-01. Text after a full match is ignored, and any failure is logged and
            // returns null.
            if (dateString == null || dateString.length == 0)
                return null

            var formatStr = format
            if (formatStr.length == 0) {
                formatStr = "yyyy-MM-dd HH:mm:ss"
            }
            try {
                val sdf = SimpleDateFormat(formatStr)
                return sdf.parse(dateString)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.error( "str2Date  " , e) }

            return null
        }

        /**
         * 格式化成四位的日期
         */
        @JvmStatic fun padDate(dateStr: String): String {
            // Needs at least three dash-separated parts, or strings[2] throws. Only one-digit
            // month and day get a leading zero, so 2024-3-5 becomes 2024-03-05, and the year is
            // left as given.
            var year = ""
            var month = ""
            var day = ""
            val strings = dateStr.split("-")
            year = strings[0]
            month = strings[1]
            day = strings[2]
            if (month.length == 1) {
                month = "0$month"
            }
            if (day.length == 1) {
                day = "0$day"
            }
            return "$year-$month-$day"
        }

        /**
         * format Date, the default format is 'yyyy-MM-dd HH:mm:ss'
         *
         * @param date
         * @param format
         *            as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss
         * @return string
         */
        @JvmStatic fun formatDate(date: Date?, format: String?): String {
            var format = format
            // A null date gives an empty string, and a null or empty format uses yyyy-MM-dd
            // HH:mm:ss.
            if (date == null)
                return ""

            if (format == null || format.length == 0) {
                format = "yyyy-MM-dd HH:mm:ss"
            }
            val sdf = SimpleDateFormat(format)
            return sdf.format(date)
        }

        /**
         * 格式化时间
         */
        @JvmStatic fun formatTime(time: Date?): String {
            if (time == null)
                // A null time shows as --:--; otherwise the 24-hour clock is used.
                return "--:--"

            val format = "HH:mm"
            val sdf = SimpleDateFormat(format)
            return sdf.format(time)
        }

        /**
         * 格式化时间  秒---> (时：)分：秒
         *
         * @param second
         */
        @JvmStatic fun formatDuration(second: Int): String {
            var second = second
            var time = ""
            // Below an hour the result is mm:ss, and from an hour on it is hh:mm:ss, each part
            // padded to two digits: 5 gives 00:05, 75 gives 01:15 and 3725 gives 01:02:05. Hours
            // above 99 keep all their digits.
            if (second < 10) {
                time = "00:0$second"
            } else if (second < 60) {
                time = "00:$second"
            } else if (second >= 60 && second < 3600) {
                val minute = second / 60
                second = second - minute * 60
                if (minute < 10 && second < 10) {
                    time = "0$minute:0$second"
                } else if (minute < 10 && second >= 10) {
                    time = "0$minute:$second"
                } else if (minute >= 10 && second < 10) {
                    time = "$minute:0$second"
                } else {
                    time = "$minute:$second"
                }
            } else {
                val hour = second / 3600
                var minute = (second - hour * 3600) / 60
                second = (second - hour * 3600) - minute * 60
                if (hour < 10 && minute < 10 && second < 10) {
                    time = "0$hour:0$minute:0$second"
                } else if (hour < 10 && minute < 10 && second >= 10) {
                    time = "0$hour:0$minute:$second"
                } else if (hour < 10 && minute >= 10 && second < 10) {
                    time = "0$hour:$minute:0$second"
                } else if (hour < 10 && minute >= 10 && second >= 10) {
                    time = "0$hour:$minute:$second"
                } else if (hour >= 10 && minute < 10 && second < 10) {
                    time = "$hour:0$minute:0$second"
                } else if (hour >= 10 && minute < 10 && second >= 10) {
                    time = "$hour:0$minute:$second"
                } else if (hour >= 10 && minute >= 10 && second < 10) {
                    time = "$hour:$minute:0$second"
                } else {
                    time = "$hour:$minute:$second"
                }
            }
            return time
        }

        /**
         * 获取昨天
         */
        @JvmStatic fun getYesterday(today: Date): Date {
            val now = Calendar.getInstance()
            now.time = today
            // Calendar.add crosses month and year borders, so 1 March 2024 gives 29 February.
            now.add(Calendar.DAY_OF_MONTH, -1)
            return now.time
        }

        /**
         * get the previous month of a day
         *
         * @param today
         * @return Date
         */
        @JvmStatic fun getPreviousMonth(today: Date): Date {
            val ca = Calendar.getInstance()
            ca.time = today
            // add clamps to the last valid day, so 31 March 2024 gives 29 February.
            ca.add(Calendar.MONTH, -1)
            return ca.time
        }

        @JvmStatic fun getDayOfMonth(date: Date): Int {
            val now = Calendar.getInstance()
            now.time = date
            return now.get(Calendar.DATE)
        }

        @JvmStatic fun getHourOfDay(date: Date): Int {
            val now = Calendar.getInstance()
            now.time = date
            return now.get(Calendar.HOUR_OF_DAY)
        }

        /**
         * 获取分
         */
        @JvmStatic fun getMinute(today: Date): Int {
            val now = Calendar.getInstance()
            now.time = today
            return now.get(Calendar.MINUTE)
        }

        /**
         * 获取月
         */
        @JvmStatic fun getMonth(date: Date): Int {
            val now = Calendar.getInstance()
            now.time = date
            // Calendar months start at 0, so adding 1 makes January 1.
            return now.get(Calendar.MONTH) + 1
        }

        /**
         * 获取某年某月的天数
         *
         * @param year
         * @param m
         */
        @JvmStatic fun getDaysInMonth(year: Int, m: Int): Int {
            // m is 1-based. Setting day 1 and then rolling the day back one wraps around inside
            // the same month to its last day, because roll never changes the month; year 2024 with
            // m 2 returns 29.
            val now = Calendar.getInstance()
            now.set(Calendar.YEAR, year)
            now.set(Calendar.MONTH, m - 1)
            now.set(Calendar.DAY_OF_MONTH, 1)
            now.roll(Calendar.DAY_OF_MONTH, -1)
            return now.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * 获取月份时长
         */
        @JvmStatic fun getMonthLength(day: Date): Int {
            val now = Calendar.getInstance()
            now.time = day
            // Uses the same roll trick as getDaysInMonth, on the month that contains day.
            now.set(Calendar.DAY_OF_MONTH, 1)
            now.roll(Calendar.DAY_OF_MONTH, -1)
            return now.get(Calendar.DAY_OF_MONTH)
        }

        /**
         * 获取当月第一天
         */
        @JvmStatic fun getFirstDayOfMonth(day: Date): Date {
            val now = Calendar.getInstance()
            now.time = day
            now.set(Calendar.DAY_OF_MONTH, 1)
            return now.time
        }

        /**
         * 获取下一天
         */
        @JvmStatic fun getNextDay(today: Date): Date {
            val now = Calendar.getInstance()
            now.time = today
            now.add(Calendar.DAY_OF_MONTH, 1)
            return now.time
        }

        /**
         * get the next month of a day
         *
         * @param today
         * @return Date
         */
        @JvmStatic fun getNextMonth(today: Date): Date {
            val ca = Calendar.getInstance()
            ca.time = today
            ca.add(Calendar.MONTH, 1)
            return ca.time
        }

        /**
         * 获取秒
         */
        @JvmStatic fun getSecond(date: Date): Int {
            val now = Calendar.getInstance()
            now.time = date
            return now.get(Calendar.SECOND)
        }

        /**
         * 将总秒数格式话为 时:分:秒
         *
         * @param sumSecond
         */
        @JvmStatic fun formatHms(sumSecond: Int): String {
            var hh: String
            var mm: String
            var ss: String

            // 3725 gives 01:02:05. Unlike formatDuration, it always shows the hours.
            val hour = sumSecond / (60 * 60)
            val minute = (sumSecond - hour * 60 * 60) / 60
            val second = sumSecond - 3600 * hour - 60 * minute

            hh = hour.toString()
            if (hour < 10) {
                hh = "0$hh"
            }
            mm = minute.toString()
            if (minute < 10) {
                mm = "0$mm"
            }
            ss = second.toString()
            if (second < 10) {
                ss = "0$ss"
            }
            return "$hh:$mm:$ss"
        }

        @JvmStatic fun getDayOfWeek(date: Date): Int {
            val now = Calendar.getInstance()
            now.time = date
            // Calendar numbering: Sunday is 1 and Saturday is 7.
            return now.get(Calendar.DAY_OF_WEEK)
        }

        @JvmStatic fun getWeekStart(date: Date): Date {
            val now = Calendar.getInstance()
            now.time = date
            // Moves back to the Sunday of the same week and keeps the time of day. A Wednesday,
            // DAY_OF_WEEK 4, shifts by 1 - 4 = -3 days.
            now.firstDayOfWeek = Calendar.SUNDAY
            val day = now.get(Calendar.DAY_OF_WEEK)
            now.add(Calendar.DATE, now.firstDayOfWeek - day)
            return now.time
        }

        /**
         * 获取年
         */
        @JvmStatic fun getYear(today: Date): Int {
            val now = Calendar.getInstance()
            now.time = today
            return now.get(Calendar.YEAR)
        }

        @JvmStatic fun getWeekOfYear(date: Date): Int {
            val weeks = -1
            try {
                val now = Calendar.getInstance()
                // Weeks start on Sunday here, while the minimum number of days in the first week
                // still comes from the default locale.
                now.firstDayOfWeek = Calendar.SUNDAY
                now.time = date
                val week = now.get(Calendar.WEEK_OF_YEAR)
                return week
            } catch (e: ParseException) {
                return weeks
            }

        }

        @JvmStatic fun formatMinutes(minutes: Int): String {
            val sb = StringBuilder()
            // 125 gives 02:05. There is no wrap at 24 hours, so 1500 gives 25:00.
            val hour = minutes / 60
            val min = minutes % 60
            if (hour < 10)
                sb.append("0")
            sb.append(hour)
            sb.append(":")

            if (min < 10)
                sb.append("0")
            sb.append(min)

            return sb.toString()
        }

        @JvmStatic fun getCurrentTimestamp(): Long {
            // Whole seconds, truncated; the same unit as the device timestamps that
            // NordicDfuManager multiplies by 1000.
            return System.currentTimeMillis() / 1000
        }

        /** 00:00:00.000 of the given day. */
        @JvmStatic fun startOfDay(date: Date): Date {
            val now = Calendar.getInstance()
            now.time = date
            now.set(Calendar.HOUR_OF_DAY, 0)
            now.set(Calendar.MINUTE, 0)
            now.set(Calendar.SECOND, 0)
            now.set(Calendar.MILLISECOND, 0)
            return now.time
        }
    }
}
