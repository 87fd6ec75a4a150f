/*
 * Collects stateless static helpers that shorten repeated call sequences: joining strings and
 * numbers, appending to a caller's StringBuilder and then logging, showing or running its text as
 * SQL, reading string resources and remote config values behind Kotlin null checks, setting up
 * MPAndroidChart bar charts, adding Realm query filters, and building fitness data sets, DFU
 * results and BLE command packets. The class has no fields, so calls share no state except what
 * callers pass in. Builders, maps, lists, sets and queries passed as arguments are changed in
 * place and keep the appended content afterwards. Many later methods are alternate names that
 * forward to an earlier helper. Methods that return an exception build it without throwing, so the
 * caller decides whether to throw.
 */
package app.text;

import org.greenrobot.eventbus.EventBus;

import android.bluetooth.BluetoothGattCharacteristic;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.sync.UserDeviceManager;
import app.event.MessageEvent;
import app.util.AppLogger;

import com.cqkct.android.ble.BleManagerHandler;
import com.cqkct.fundo.dfu.DfuBaseService;
import com.github.mikephil.charting.charts.BarChart;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.valbelia.bluetooth.pkt.FunDo.Packet;
import com.valbelia.bluetooth.utils.Log;
import com.valbelia.bluetooth.utils.Utils;
import com.valbelia.command.PacketHeader;
import com.valbelia.command.CommandBuilder;
import com.luck.picture.lib.PictureSelectorActivity;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.runningSetting.RunningSettingActivity;
import com.dradanor.orunningplus.view.them.ThemeTextView;

import app.util.DateUtils;

import com.cqkct.fundo.dfu.internal.exception.RemoteDfuException;
import com.github.mikephil.charting.components.YAxis;

import io.realm.RealmQuery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.android.gms.common.internal.Preconditions;

import org.greenrobot.greendao.database.Database;


/**
 * Shared static helper methods (string building, logging, charts, database and BLE packets).
 */
public class Helpers {
    /**
     * Returns the builder rather than a string so the caller can keep appending; a null part
     * appends the text "null" instead of failing.
     */
    public static StringBuilder buildTwoPart(String firstPart, String secondPart) {
        return new StringBuilder().append(firstPart).append(secondPart);
    }

    /**
     * The int is appended as decimal digits, e.g. ("Step ", 3, " of 5") gives "Step 3 of 5".
     */
    public static StringBuilder buildThreePart(String firstPart, int secondPart, String thirdPart) {
        return new StringBuilder().append(firstPart).append(secondPart).append(thirdPart);
    }

    /**
     * Changes the caller's builder, so both the returned string and the builder's later content
     * end with intValue followed by stringValue; a null builder throws NullPointerException.
     */
    public static String appendIntAndString(StringBuilder builder, int intValue, String stringValue) {
        builder.append(intValue).append(stringValue);
        return builder.toString();
    }

    /**
     * Nothing is returned, so the caller reads the result from the builder it passed in.
     */
    public static void appendFourVoid(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    /**
     * The SQL that runs is everything already in the builder plus header and sqlBody, so text left
     * from an earlier statement is sent as well. The builder is not cleared afterwards, and any
     * SQL error from execSQL reaches the caller.
     */
    public static void appendAndExecSql(StringBuilder builder, String header, String sqlBody, Database db) {
        builder.append(header).append(sqlBody);
        db.execSQL(builder.toString());
    }

    public static StringBuilder buildFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder().append(s1).append(s2).append(s3).append(s4).append(s5);
    }

    /**
     * The stack trace text from Utils.getStackTrace goes after whatever prefix the builder already
     * holds, and the whole text is written as one warning under tag.
     */
    public static void logThrowableTo(Throwable t, StringBuilder builder, String tag) {
        builder.append(Utils.getStackTrace(t));
        Log.w(tag, builder.toString());
    }

    /**
     * The view shows the builder's full content, not just newText, because newText is appended
     * first and then the whole builder is converted.
     */
    public static void setViewText(StringBuilder builder, String newText, ThemeTextView textView) {
        builder.append(newText);
        textView.setText(builder.toString());
    }

    /**
     * Stores list under the int key, autoboxed to Integer and replacing any list already there,
     * then starts the next list with prefix as its first element. capacity is only an initial size
     * hint; a negative value throws IllegalArgumentException.
     */
    public static ArrayList putAndNewList(int key, HashMap map, ArrayList list, int capacity, String prefix) {
        map.put(key, list);
        ArrayList newList = new ArrayList(capacity);
        newList.add(prefix);
        return newList;
    }

    /**
     * Appends the two resolved resource strings with mid between them, e.g. resources "5" and "km"
     * with mid " " give "5 km"; an unknown resource id makes getString throw
     * Resources.NotFoundException.
     */
    public static void appendActivityStrings(RunningSettingActivity activity, int res1, StringBuilder builder, String mid, int res2) {
        builder.append(activity.getString(res1));
        builder.append(mid);
        builder.append(activity.getString(res2));
    }

    public static String concatIntSuffix(String prefix, int number) {
        return prefix + number;
    }

    /**
     * capacity only presizes the builder and does not change the result, but a negative capacity
     * throws NegativeArraySizeException.
     */
    public static String buildIntString(int capacity, String prefix, int number) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

    /**
     * Describes the view, its adapter, layout manager and context after a leading space; a null
     * recyclerView fails at getAdapter with NullPointerException, while a null adapter or layout
     * manager prints as "null".
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    /**
     * The char is appended as one character, not as its numeric code, so 'x' starts the builder
     * with "x".
     */
    public static StringBuilder newStringBuilderFromChar(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * The whole builder content, with value at its end, is logged at info level under tag.
     */
    public static void logInfoBuilder(StringBuilder builder, int value, String tag) {
        builder.append(value);
        android.util.Log.i(tag, builder.toString());
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThreeParts(String part1, int part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3).toString();
    }

    /**
     * obj is turned into text by string concatenation, so a null obj logs as prefix followed by
     * "null".
     */
    public static void callbackWithObject(String prefix, Object obj, AppLogger callback) {
        callback.log(prefix + obj);
    }

    public static String concatObject(String prefix, Object obj) {
        return new StringBuilder().append(prefix).append(obj).toString();
    }

    /**
     * type becomes the first argument of handler.log; e.g. ("mtu=", 247) logs "mtu=247".
     */
    public static void sendBleMessage(String message, int value, BleManagerHandler handler, int type) {
        handler.log(type, message + value);
    }

    public static void logInfoConcat(String message, int value) {
        com.realsil.sdk.core.logger.ZLogger.i(message + value);
    }

    public static void callbackConcat(String message, int value, AppLogger callback) {
        callback.log(message + value);
    }

    /**
     * Two unrelated steps: value1 is stored under key, replacing an earlier entry, and the return
     * value is only adjust + baseValue, which wraps around on int overflow.
     */
    public static int putAndSum(int value1, HashMap map, String key, int adjust, int baseValue) {
        map.put(key, value1);
        return adjust + baseValue;
    }

    public static void callbackWithBuilder(StringBuilder builder, int value, AppLogger callback) {
        builder.append(value);
        callback.log(builder.toString());
    }

    /**
     * tag is the format pattern for args, and a mismatch between them throws
     * IllegalFormatException before anything is logged. The DfuException built from msg and value
     * is returned, not thrown.
     */
    public static com.realsil.sdk.dfu.DfuException logFormatAndNewResult(String tag, Object[] args, String msg, int value) {
        String formatted = String.format(tag, args);
        com.realsil.sdk.core.logger.ZLogger.w(formatted);
        return new com.realsil.sdk.dfu.DfuException(msg, value);
    }

    /**
     * Each call starts a fresh Packet.Builder with only the type set; the caller fills the other
     * fields and builds it.
     */
    public static Packet.Builder newFunDoPacketBuilder(int type) {
        return new Packet.Builder().setType(type);
    }

    public static void appendWithChar(StringBuilder builder, String before, char separator, String after) {
        builder.append(before).append(separator).append(after);
    }

    /**
     * checkNotNull throws NullPointerException for a null bean before setType can run.
     */
    public static void setRemindType(RemindBean remindBean, int type) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(remindBean);
        remindBean.setType(type);
    }

    /**
     * AudioOnClick is an inner class, so it is created on the given activity instance; each call
     * replaces the view's previous click listener.
     */
    public static void bindClickListener(PictureSelectorActivity activity, String con, TextView text) {
        text.setOnClickListener(activity.new AudioOnClick(con));
    }

    /**
     * checkNotNullExpressionValue throws NullPointerException with msg as its message if the
     * lookup returns null; an unknown resId fails earlier with Resources.NotFoundException.
     */
    public static String getStringResource(OSportApplciation holder, int resId, String msg) {
        String result = holder.getContext().getResources().getString(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, msg);
        return result;
    }

    /**
     * Adds item to the current list, stores list2 under the autoboxed key, and returns a new empty
     * list presized to capacity for the caller to fill next.
     */
    public static ArrayList addAndPutList(ArrayList list1, String item, int key, HashMap map, ArrayList list2, int capacity) {
        list1.add(item);
        map.put(key, list2);
        return new ArrayList(capacity);
    }

    /**
     * The formatted text and the returned sum are unrelated; e.g. format "%d%%" with args {42}
     * appends "42%", and adjust 3 with baseValue 10 returns 13.
     */
    public static int appendFormatAndSum(String format, Object[] args, StringBuilder builder, int adjust, int baseValue) {
        builder.append(String.format(format, args));
        return adjust + baseValue;
    }

    public static void appendActivityString(StringBuilder builder, String prefix, RunningSettingActivity activity, int resId, String suffix) {
        builder.append(prefix);
        builder.append(activity.getString(resId));
        builder.append(suffix);
    }

    /**
     * Uses the same lookup and null check as getStringResource, then shows the text in textView.
     */
    public static void setStringResource(OSportApplciation holder, int resId, String msg, ThemeTextView textView) {
        String value = holder.getContext().getResources().getString(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, msg);
        textView.setText(value);
    }

    /**
     * Logged at verbose level, with the fragment rendered through its toString.
     */
    public static void logVerboseFragment(String message, Fragment fragment, String tag) {
        android.util.Log.v(tag, message + fragment);
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first).append(second);
        return builder.toString();
    }

    /**
     * StringBuffer locks on each append separately, so another thread using the same buffer can
     * still insert text between first and second.
     */
    public static String appendTwoToBuffer(StringBuffer buffer, String first, String second) {
        buffer.append(first);
        buffer.append(second);
        return buffer.toString();
    }

    /**
     * checkNotNullParameter throws if msg is null and uses key as the parameter name in the error.
     * The DecimalFormat constructor throws IllegalArgumentException for an invalid pattern;
     * pattern "0.00" formats 3.14159 as "3.14".
     */
    public static DecimalFormat createDecimalFormat(String msg, String key, String pattern) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(msg, key);
        return new DecimalFormat(pattern);
    }

    /**
     * Returns the same axis after setting its label count, so the caller can keep configuring it;
     * the null check uses msg as its message.
     */
    public static YAxis configureLeftAxis(BarChart barChart, String msg, int defaultDisplay) {
        YAxis leftAxis = barChart.getAxisLeft();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(leftAxis, msg);
        leftAxis.setLabelCount(defaultDisplay);
        return leftAxis;
    }

    /**
     * activate() is called on the remote config before key is read, and the null check reports msg
     * if the read gives null.
     */
    public static String getFirebaseString(OSportApplciation holder, String key, String msg) {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig app = holder.getFirebaseRemoteConfig();
        app.activate();
        String value = app.getString(key);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, msg);
        return value;
    }

    public static StringBuffer newStringBuffer(String initial) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(initial);
        return buffer;
    }

    /**
     * Logged at error level under tag.
     */
    public static void logErrorConcat(String message, int value, String tag) {
        android.util.Log.e(tag, message + value);
    }

    /**
     * The builder's prefix and the UUID, in its 36-character hyphenated form, are logged together
     * at error level through ZLogger.
     */
    public static void logUuidTo(UUID uuid, StringBuilder builder) {
        builder.append(uuid.toString());
        com.realsil.sdk.core.logger.ZLogger.e(builder.toString());
    }

    /**
     * condition is passed as the first argument of ZLogger.v, together with the built text.
     */
    public static void logUuidFlag(UUID uuid, StringBuilder builder, boolean condition) {
        builder.append(uuid.toString());
        com.realsil.sdk.core.logger.ZLogger.v(condition, builder.toString());
    }

    public static String appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
        return builder.toString();
    }

    /**
     * The third argument is the log tag; the first two are joined to form the message.
     */
    public static void logInfoTwo(String tag1, String tag2, String msg) {
        android.util.Log.i(msg, tag1 + tag2);
    }

    public static StringBuilder buildLongPart(String name, long value, String tag) {
        return new StringBuilder().append(name).append(value).append(tag);
    }

    public static String concatViaBuffer(String first, String second) {
        StringBuffer buffer = (new StringBuffer()).append(first).append(second);
        return buffer.toString();
    }

    /**
     * E.g. (3, "/", 10, " ") appends "3/10 ".
     */
    public static void appendFourValues(StringBuilder builder, int value1, String mid1, int value2, String mid2) {
        builder.append(value1).append(mid1).append(value2).append(mid2);
    }

    /**
     * Wraps the given data sets in one BarData and sets its bar width to spacing; the caller hands
     * the result to the chart.
     */
    public static com.github.mikephil.charting.data.BarData newLineDataSet(ArrayList data, float spacing) {
        com.github.mikephil.charting.data.BarData barData = new com.github.mikephil.charting.data.BarData(data);
        barData.setBarWidth(spacing);
        return barData;
    }

    public static String concatPair(String prefix, long value) {
        return prefix + value;
    }

    /**
     * caller is used as the tag, and the message is tag with value appended.
     */
    public static void logDebugConcat(String tag, int value, String caller) {
        android.util.Log.d(caller, tag + value);
    }

    public static String concatFragment(String before, Fragment fragment, String after) {
        return before + fragment + after;
    }

    public static String concatUri(String msg, Uri uri) {
        return msg + uri;
    }

    /**
     * Sets three chart options before returning the x axis: fontSize becomes the maximum visible
     * value count, grid switches pinch zoom on or off, and scroll switches the grid background on
     * or off.
     */
    public static com.github.mikephil.charting.components.XAxis configureXAxis(BarChart barChart, int fontSize, boolean grid, boolean scroll, String msg) {
        barChart.setMaxVisibleValueCount(fontSize);
        barChart.setPinchZoom(grid);
        barChart.setDrawGridBackground(scroll);
        com.github.mikephil.charting.components.XAxis axis = barChart.getXAxis();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(axis, msg);
        return axis;
    }

    /**
     * The colors go to dataSet, but the returned list holds only item, so dataSet is in that list
     * only when item is the same object.
     */
    public static ArrayList applyValuesAndWrap(com.github.mikephil.charting.data.BarDataSet dataSet, int[] values, com.github.mikephil.charting.data.BarDataSet item) {
        dataSet.setColors(values);
        ArrayList list = new ArrayList();
        list.add(item);
        return list;
    }

    /**
     * Runs the builder's whole content as SQL and returns a new builder seeded with next for the
     * following statement; the old builder still holds the executed text.
     */
    public static StringBuilder appendExecAndNew(StringBuilder builder, String header, String sqlBody, Database db, String next) {
        builder.append(header);
        builder.append(sqlBody);
        db.execSQL(builder.toString());
        return new StringBuilder().append(next);
    }

    public static void callbackConcatTwo(String message, String value, AppLogger callback) {
        callback.log(message + value);
    }

    public static void callbackWithFlag(String message, boolean flag, AppLogger callback) {
        callback.log(message + flag);
    }

    /**
     * Posts a new MessageEvent carrying text, which reaches the subscribers registered on that bus
     * for MessageEvent.
     */
    public static void sendTextMessage(String text, EventBus bus) {
        bus.post(new MessageEvent(text));
    }

    /**
     * The three parts are joined with no separator, so any spaces between SQL clauses must be
     * inside the parts.
     */
    public static void execConcatSql(String prefix, String mid, String suffix, Database db) {
        db.execSQL(prefix + mid + suffix);
    }

    /**
     * The char is appended as a character after the number, e.g. (5, 'h') on an empty builder
     * gives "5h".
     */
    public static String buildIntChar(StringBuilder builder, int value, char type) {
        builder.append(value);
        builder.append(type);
        return builder.toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * NoClassDefFoundError has no constructor that takes a cause, so initCause attaches the
     * ClassNotFoundException afterwards; the error is returned for the caller to throw.
     */
    public static Throwable toNoClassDefError(ClassNotFoundException e) {
        NoClassDefFoundError error = new NoClassDefFoundError();
        error.initCause(e);
        return error;
    }

    /**
     * E.g. ("x=", 3, ", y=", 4, ";") builds "x=3, y=4;".
     */
    public static StringBuilder buildFivePart(String s1, int i1, String s2, int i2, String s3) {
        return new StringBuilder().append(s1).append(i1).append(s2).append(i2).append(s3);
    }

    public static void callbackWithThrowable(String tag, Throwable t, AppLogger callback) {
        callback.log(tag + t);
    }

    public static void callbackWithMap(String tag, HashMap map, AppLogger callback) {
        callback.log(tag + map);
    }

    /**
     * Plain concatenation, e.g. ("w", 1080, "h", 1920) gives "w1080h1920".
     */
    public static String concatFourParts(String s1, int i1, String s2, int i2) {
        return s1 + i1 + s2 + i2;
    }

    /**
     * Logged at debug level through ZLogger; a null uuid prints as "null".
     */
    public static void logUuidConcat(String tag, UUID uuid) {
        com.realsil.sdk.core.logger.ZLogger.d((tag) + uuid);
    }

    public static String concatFiveParts(String s1, int i1, String s2, int i2, String s3) {
        return s1 + i1 + s2 + i2 + s3;
    }

    /**
     * The device info is looked up from the UserDeviceManager singleton on each call, so the
     * address is that of whatever device is current at that moment.
     */
    public static String getBleAddress2() {
        return UserDeviceManager.getInstance().getDeviceInfo().getBleAddress();
    }

    /**
     * Adds an equalTo condition to the caller's query in place. The field named by value must hold
     * the month in the form DateUtils.getMonth returns, and later conditions on the same query are
     * combined with it by AND.
     */
    public static void filterByMonth(Date date, RealmQuery query, String value) {
        query.equalTo(value, DateUtils.getMonth(date));
    }

    /**
     * Adding this and filterByMonth to the same query narrows it to one month of one year.
     */
    public static void filterByYear(Date date, RealmQuery query, String value) {
        query.equalTo(value, DateUtils.getYear(date));
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    // The names other callers use for the helpers of this class (same arguments, same work).
    public static StringBuilder newBuilder(String text) { return newStringBuilder(text); }

    public static StringBuilder builder(String text) { return newStringBuilder(text); }

    public static String appendAndBuild(StringBuilder builder, String first, String second) { return appendTwo(builder, first, second); }

    public static void appendAndLog(StringBuilder builder, int value, AppLogger callback) { callbackWithBuilder(builder, value, callback); }

    public static void callbackConcatText(String message, String value, AppLogger callback) { callbackConcatTwo(message, value, callback); }

    public static void callbackWithBoolean(String message, boolean flag, AppLogger callback) { callbackWithFlag(message, flag, callback); }

    public static void logThrowable(String tag, Throwable t, AppLogger callback) { callbackWithThrowable(tag, t, callback); }

    public static void logValue(String prefix, Object value, AppLogger callback) { callbackWithObject(prefix, value, callback); }

    public static void equalToYear(Date date, RealmQuery query, String field) { filterByYear(date, query, field); }

    public static void equalYear(Date date, RealmQuery query, String field) { filterByYear(date, query, field); }

    public static void equalToMonth(Date date, RealmQuery query, String field) { filterByMonth(date, query, field); }

    public static void equalMonth(Date date, RealmQuery query, String field) { filterByMonth(date, query, field); }

    public static String getCurrentBleMac() { return getBleAddress2(); }

    public static String getRemoteConfigString(OSportApplciation holder, String key, String msg) { return getFirebaseString(holder, key, msg); }

    public static String getResString(OSportApplciation holder, int resId, String msg) { return getStringResource(holder, resId, msg); }

    public static String getResourceString(OSportApplciation holder, int resId, String msg) { return getStringResource(holder, resId, msg); }

    public static void setResourceText(OSportApplciation holder, int resId, String msg, ThemeTextView textView) { setStringResource(holder, resId, msg, textView); }

    public static DecimalFormat newDecimalFormat(String msg, String key, String pattern) { return createDecimalFormat(msg, key, pattern); }

    public static StringBuilder newStringBuilderOf(String firstPart, int secondPart, String thirdPart) { return buildThreePart(firstPart, secondPart, thirdPart); }

    /**
     * Forwards to newBuilderForView, which returns an empty builder; msg is only the null-check
     * message and is not appended.
     */
    public static StringBuilder newTextBuilder(ThemeTextView view, String msg) { return newBuilderForView(view, msg); }

    public static void setBuiltText(StringBuilder builder, String newText, ThemeTextView textView) { setViewText(builder, newText, textView); }

    public static void postMessageEvent(String text, EventBus bus) { sendTextMessage(text, bus); }

    /**
     * The set ignores duplicates, so adding four equal strings grows it by at most one.
     */
    public static void addFourToSet(HashSet setToAdd, String str1, String str2, String str3, String str4) {
        setToAdd.add(str1);
        setToAdd.add(str2);
        setToAdd.add(str3);
        setToAdd.add(str4);
    }

    /**
     * Only checks view for null, with msg as the error text, and returns an empty builder; neither
     * argument ends up in it.
     */
    public static StringBuilder newBuilderForView(ThemeTextView view, String msg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, msg);
        return new StringBuilder();
    }

    /**
     * The checkState calls throw IllegalStateException, with name or detail as the message, when
     * source or isRaw is false. The data source uses accuracy as its source type, dataSource as
     * the app package name and name2 as the stream name.
     */
    public static DataSet createDataSet(boolean source, String name, boolean isRaw, String detail, DataType type, int accuracy, Device device, String dataSource, String name2) {
        Preconditions.checkState(source, name);
        Preconditions.checkState(isRaw, detail);
        return DataSet.create(new DataSource.Builder().setDataType(type).setType(accuracy).setAppPackageName(dataSource).setStreamName(name2).build());
    }

    /**
     * Logs tag and uuid joined together at error level through ZLogger.e.
     */
    public static void logUuidInfo(String tag, UUID uuid) {
        com.realsil.sdk.core.logger.ZLogger.e(tag + uuid);
    }

    /**
     * Only tag is logged; msg and value go into the returned DfuException, which is not thrown
     * here.
     */
    public static com.realsil.sdk.dfu.DfuException logAndNewResult(String tag, String msg, int value) {
        com.realsil.sdk.core.logger.ZLogger.e(tag);
        return new com.realsil.sdk.dfu.DfuException(msg, value);
    }

    /**
     * Scales the difference a - b and then shifts it, e.g. a 10, b 4, factor 0.5 and offset 1 give
     * 4.0.
     */
    public static float interpolate(float a, float b, float factor, float offset) {
        return (a - b) * factor + offset;
    }

    /**
     * The service sends value and action as a log broadcast, and a RemoteDfuException built from
     * msg and type is returned without being thrown.
     */
    public static RemoteDfuException startDfuService(DfuBaseService service, int value, String action, String msg, int type) {
        service.sendLogBroadcast(value, action);
        return new RemoteDfuException(msg, type);
    }

    /**
     * Each call uses a new CommandBuilder, so no builder state carries over between packets.
     */
    public static byte[] buildCommandPacket(byte packetType, byte commandType, byte[] data) {
        CommandBuilder builder = new CommandBuilder();
        return builder.build(packetType, commandType, data);
    }

    /**
     * Multiplies before dividing, so integer truncation happens once: value 7, multiplier 3,
     * divisor 2 and offset 1 give 21 / 2 = 10, plus 1 = 11. A divisor of 0 throws
     * ArithmeticException, and a product beyond int range wraps before the division.
     */
    public static int scaleWithOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    /**
     * getAndIncrement returns the current number and advances the shared counter atomically, so
     * concurrent callers get different sequence numbers and the first packet uses the counter's
     * starting value.
     */
    public static byte[] buildSequencedPacket(AtomicInteger sequenceNumber, byte[] header, byte[] data) {
        int seq = sequenceNumber.getAndIncrement();
        return com.valbelia.command.Utils.concat(PacketHeader.stamp(seq, header), data);
    }

    public static void appendThreeVoid(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
    }

    /**
     * Logs the characteristic's property bitmask at debug level, in the text form
     * BluetoothHelper.parseProperty gives it.
     */
    public static void logCharacteristicProperties(BluetoothGattCharacteristic characteristic) {
        int props = characteristic.getProperties();
        com.realsil.sdk.core.logger.ZLogger.d(com.realsil.sdk.core.bluetooth.utils.BluetoothHelper.parseProperty(props));
    }

    public static StringBuilder buildThreeStrings(String s, String t, String u) {
        StringBuilder builder = new StringBuilder();
        builder.append(s).append(t).append(u);
        return builder;
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first).append(second).append(third);
        return builder.toString();
    }

    /**
     * getName gives the binary name, e.g. "java.util.HashMap", with nested classes written as
     * Outer$Inner.
     */
    public static String appendClassName(Class type, StringBuilder builder) {
        builder.append(type.getName());
        return builder.toString();
    }
}
