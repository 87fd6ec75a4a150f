/*
 * Writes step, calorie, distance and heart-rate readings to the Google Fit History API for the
 * last signed-in account. Each write builds a DataSet with one point. The point's interval ends
 * now, or at the given date for past days. The set is then either inserted or sent as an update
 * request that covers exactly that point's interval. The PreferenceStore flag "IS_FIRST" picks
 * insert or update, and "GOOGLE_FIT_IS_OPEN" must be true before non-step data is sent. The
 * Fitness calls run asynchronously, and their outcomes reach only the listener classes, which log
 * them; one shared object is reached through getInstance.
 */
package app.googlefit.history;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.dradanor.orunningplus.OSportApplciation;

import app.util.DateUtils;
import app.text.Helpers;
import app.util.AppLogger;
import app.util.PreferenceStore;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public final class GoogleFitHistory {
    public static final GoogleFitHistory INSTANCE = null;
    /**
     * Built once, on the first getValue, by InstanceFactory. SYNCHRONIZED mode means threads
     * racing on that first call still all receive the same object.
     */
    public static final kotlin.Lazy lazyInstance = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);
    /**
     * Serves as the log tag here and in every listener class. It is also the prefix of each stream
     * name built below.
     */
    public final String tag = "GoogleFitHistory";

    /**
     * Returns the same lazily built object on every call. The cast is needed because the Lazy
     * field is declared raw.
     */
    public static final GoogleFitHistory getInstance() {
        return (GoogleFitHistory) lazyInstance.getValue();
    }

    /**
     * True only when date has the same year and day-of-year as now, in the device's default time
     * zone. For example, 23:59 yesterday gives false even when it is just a minute ago.
     */
    private static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Builds FitnessOptions for seven step, calorie, distance and heart-rate types and asks
     * GoogleSignIn whether the last signed-in account, looked up through the application context,
     * holds them.
     */
    public final boolean hasFitPermissions(Activity activity) {
        FitnessOptions.Builder builder = FitnessOptions.builder();
        DataType dataType = DataType.TYPE_STEP_COUNT_DELTA;
        builder.addDataType(dataType, 1);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, 1);
        builder.addDataType(DataType.TYPE_CALORIES_EXPENDED, 1);
        builder.addDataType(DataType.AGGREGATE_CALORIES_EXPENDED, 1);
        builder.addDataType(DataType.TYPE_DISTANCE_DELTA, 1);
        builder.addDataType(DataType.AGGREGATE_DISTANCE_DELTA, 1);
        builder.addDataType(DataType.TYPE_HEART_RATE_BPM, 1);
        FitnessOptions options = builder.build();
        return com.google.android.gms.auth.api.signin.GoogleSignIn.hasPermissions(com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(OSportApplciation.getContext()), options);
    }

    /**
     * Builds a one-point step-count DataSet covering the hour that ends now, holding increaseCount
     * steps. It sends nothing itself; the insert branch of insertOrUpdateStep sends it.
     */
    public final DataSet createStepDataSet(int increaseCount) {
        AppLogger.INSTANCE.log(this.tag, "Creating a new data insert request.");
        Calendar instance = Calendar.getInstance();
        Date date = new Date();
        instance.setTime(date);
        long timeInMillis = instance.getTimeInMillis();
        // Field 11 is Calendar.HOUR_OF_DAY, so this steps back one hour. timeInMillis keeps the
        // end and timeInMillis2 the start; for example, 14:30 gives 13:30 to 14:30.
        instance.add(11, -1);
        long timeInMillis2 = instance.getTimeInMillis();
        String packageName = OSportApplciation.getContext().getPackageName();
        // DataSource.Builder.setAppPackageName takes the package name as given (the Play services
        // package itself is recognised there).
        String application = packageName;
        DataType dataType = DataType.TYPE_STEP_COUNT_DELTA;
        String streamName = this.tag + " - step count";
        com.google.android.gms.common.internal.Preconditions.checkArgument(streamName != null, "Must specify a valid stream name");
        DataSet dataSet = Helpers.createDataSet(dataType != null, "Must set data type", true, "Must set data source type", dataType, 0, null, application, streamName);
        DataPoint point = dataSet.createDataPoint();
        // The earlier time must be the first argument, because a point's start may not come after
        // its end.
        point.setTimeInterval(timeInMillis2, timeInMillis, TimeUnit.MILLISECONDS);
        // FIELD_STEPS holds an integer, so setInt is the matching setter for it.
        point.getValue(Field.FIELD_STEPS).setInt(increaseCount);
        dataSet.add(point);
        return dataSet;
    }

    /**
     * Sends one calorie (type 0), distance (type 1) or heart-rate (type 2) reading. When IS_FIRST
     * is true the reading is inserted over the hour ending now, and currentDate is ignored.
     * Otherwise it is sent as an update over 50 minutes ending now, or ending at currentDate when
     * that date is not today. Either way, nothing is sent unless GOOGLE_FIT_IS_OPEN is true and an
     * account is signed in.
     */
    public final void insertOrUpdateData(int type, float value, Date currentDate) {
        DataSet dataSet;
        AppLogger.INSTANCE.log(this.tag, "insertOrUpdateData  " + type + "  " + value + ' ' + currentDate);
        // IS_FIRST defaults to true, so this insert branch runs until that preference is stored as
        // false.
        if (PreferenceStore.instance.getBoolean("IS_FIRST", true)) {
            if (PreferenceStore.instance.getBoolean("GOOGLE_FIT_IS_OPEN", false)) {
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            // Any type outside 0 to 2 leaves dataSet null, so the null check
                            // further down skips the insert.
                            dataSet = null;
                        } else {
                            AppLogger.INSTANCE.log(this.tag, "Creating a new data update request.");
                            Calendar instance = Calendar.getInstance();
                            Date date = new Date();
                            instance.setTime(date);
                            long timeInMillis = instance.getTimeInMillis();
                            // This is the same one-hour window as in createStepDataSet, ending at
                            // the current time.
                            instance.add(11, -1);
                            long timeInMillis2 = instance.getTimeInMillis();
                            String packageName = OSportApplciation.getContext().getPackageName();
                            String application = packageName;
                            DataType dataType = DataType.TYPE_HEART_RATE_BPM;
                            String streamName = this.tag + " - step count";
                            com.google.android.gms.common.internal.Preconditions.checkArgument(streamName != null, "Must specify a valid stream name");
                            dataSet = Helpers.createDataSet(dataType != null, "Must set data type", true, "Must set data source type", dataType, 0, null, application, streamName);
                            DataPoint point = dataSet.createDataPoint();
                            point.setTimeInterval(timeInMillis2, timeInMillis, TimeUnit.MILLISECONDS);
                            point.getValue(Field.FIELD_BPM).setFloat(value);
                            dataSet.add(point);
                        }
                    } else {
                        AppLogger.INSTANCE.log(this.tag, "Creating a new data update request.");
                        Calendar instance2 = Calendar.getInstance();
                        Date date2 = new Date();
                        instance2.setTime(date2);
                        long timeInMillis3 = instance2.getTimeInMillis();
                        instance2.add(11, -1);
                        long timeInMillis4 = instance2.getTimeInMillis();
                        String packageName2 = OSportApplciation.getContext().getPackageName();
                        String application2 = packageName2;
                        DataType dataType2 = DataType.TYPE_DISTANCE_DELTA;
                        String streamName2 = this.tag + " - step count";
                        com.google.android.gms.common.internal.Preconditions.checkArgument(streamName2 != null, "Must specify a valid stream name");
                        dataSet = Helpers.createDataSet(dataType2 != null, "Must set data type", true, "Must set data source type", dataType2, 0, null, application2, streamName2);
                        DataPoint point2 = dataSet.createDataPoint();
                        point2.setTimeInterval(timeInMillis4, timeInMillis3, TimeUnit.MILLISECONDS);
                        // The distance is scaled by 1000 before storing; for example, a value of
                        // 2.5 is written as 2500.0.
                        point2.getValue(Field.FIELD_DISTANCE).setFloat(value * ((float) 1000));
                        dataSet.add(point2);
                    }
                } else {
                    AppLogger.INSTANCE.log(this.tag, "Creating a new data update request.");
                    Calendar instance3 = Calendar.getInstance();
                    Date date3 = new Date();
                    instance3.setTime(date3);
                    long timeInMillis5 = instance3.getTimeInMillis();
                    instance3.add(11, -1);
                    long timeInMillis6 = instance3.getTimeInMillis();
                    String packageName3 = OSportApplciation.getContext().getPackageName();
                    String application3 = packageName3;
                    DataType dataType3 = DataType.TYPE_CALORIES_EXPENDED;
                    String streamName3 = this.tag + " - step count";
                    com.google.android.gms.common.internal.Preconditions.checkArgument(streamName3 != null, "Must specify a valid stream name");
                    dataSet = Helpers.createDataSet(dataType3 != null, "Must set data type", true, "Must set data source type", dataType3, 0, null, application3, streamName3);
                    DataPoint point3 = dataSet.createDataPoint();
                    point3.setTimeInterval(timeInMillis6, timeInMillis5, TimeUnit.MILLISECONDS);
                    point3.getValue(Field.FIELD_CALORIES).setFloat(value);
                    dataSet.add(point3);
                }
                // This line is logged even when dataSet is null and nothing is inserted.
                Log.i(this.tag, "Inserting the dataset in the History API.");
                if (dataSet != null) {
                    OSportApplciation appHolder = OSportApplciation.getInstance();
                    Context context = appHolder.getContext();
                    GoogleSignInAccount lastSignedInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(appHolder.getContext());
                    // With no signed-in account, the reading is dropped with no log and no error.
                    if (lastSignedInAccount == null) {
                        return;
                    }
                    kotlin.jvm.internal.Intrinsics.checkNotNull(lastSignedInAccount);
                    // insertData returns at once. InsertCompleteListener only logs the result
                    // later, so the caller never learns whether the insert failed.
                    Fitness.getHistoryClient(context, lastSignedInAccount).insertData(dataSet).addOnCompleteListener(new InsertCompleteListener(this));
                    return;
                }
                return;
            }
            return;
        }
        // Update branch: IS_FIRST is stored as false. dataSet2 stays null unless one of the cases
        // 0 to 2 below fills it.
        DataSet dataSet2 = null;
        if (PreferenceStore.instance.getBoolean("GOOGLE_FIT_IS_OPEN", false)) {
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        AppLogger.INSTANCE.log(this.tag, "心率: " + value);
                        AppLogger.INSTANCE.log(this.tag, "Creating a new data update request.");
                        Calendar instance4 = Calendar.getInstance();
                        // For today, the window ends at the current time. For any other day it
                        // ends at the exact time held in currentDate; for example, a past date at
                        // 18:00 gives 17:10 to 18:00.
                        Date date4 = isToday(currentDate) ? new Date() : currentDate;
                        instance4.setTime(date4);
                        // Field 12 is Calendar.MINUTE. Adding 0 leaves the time as set, so
                        // timeInMillis7 is the window's end.
                        instance4.add(12, 0);
                        long timeInMillis7 = instance4.getTimeInMillis();
                        // Stepping back 50 minutes from the end gives the window's start.
                        instance4.add(12, -50);
                        long timeInMillis8 = instance4.getTimeInMillis();
                        Log.i(this.tag, "updateFitnessData: " + DateUtils.formatTime(new Date(timeInMillis8)));
                        Log.i(this.tag, "updateFitnessData: " + DateUtils.formatTime(new Date(timeInMillis7)));
                        String packageName4 = OSportApplciation.getContext().getPackageName();
                        String application4 = packageName4;
                        DataType dataType4 = DataType.TYPE_HEART_RATE_BPM;
                        String streamName4 = this.tag + " - step count";
                        com.google.android.gms.common.internal.Preconditions.checkArgument(streamName4 != null, "Must specify a valid stream name");
                        dataSet2 = Helpers.createDataSet(dataType4 != null, "Must set data type", true, "Must set data source type", dataType4, 0, null, application4, streamName4);
                        DataPoint point4 = dataSet2.createDataPoint();
                        point4.setTimeInterval(timeInMillis8, timeInMillis7, TimeUnit.MILLISECONDS);
                        point4.getValue(Field.FIELD_BPM).setFloat(value);
                        dataSet2.add(point4);
                    } else if (type != 3) {
                        if (type == 4) {
                            AppLogger.INSTANCE.log(this.tag, "体重: " + value);
                        }
                    } else {
                        AppLogger.INSTANCE.log(this.tag, "身高: " + value);
                    }
                } else {
                    AppLogger.INSTANCE.log(this.tag, "距离: " + value);
                    AppLogger.INSTANCE.log(this.tag, "Creating a new data update request.");
                    Calendar instance5 = Calendar.getInstance();
                    // Same rule as for heart rate: today ends the window now, any other day ends
                    // it at currentDate.
                    Date date5 = isToday(currentDate) ? new Date() : currentDate;
                    instance5.setTime(date5);
                    instance5.add(12, 0);
                    long timeInMillis9 = instance5.getTimeInMillis();
                    instance5.add(12, -50);
                    long timeInMillis10 = instance5.getTimeInMillis();
                    Log.i(this.tag, "updateFitnessData: " + DateUtils.formatTime(new Date(timeInMillis10)));
                    Log.i(this.tag, "updateFitnessData: " + DateUtils.formatTime(new Date(timeInMillis9)));
                    String packageName5 = OSportApplciation.getContext().getPackageName();
                    String application5 = packageName5;
                    DataType dataType5 = DataType.TYPE_DISTANCE_DELTA;
                    String streamName5 = this.tag + " - step count";
                    com.google.android.gms.common.internal.Preconditions.checkArgument(streamName5 != null, "Must specify a valid stream name");
                    dataSet2 = Helpers.createDataSet(dataType5 != null, "Must set data type", true, "Must set data source type", dataType5, 0, null, application5, streamName5);
                    DataPoint point5 = dataSet2.createDataPoint();
                    point5.setTimeInterval(timeInMillis10, timeInMillis9, TimeUnit.MILLISECONDS);
                    Log.d(this.tag, "updateDistanceData:  distance  " + value);
                    // The value is multiplied by 1000 before storing; the insert path for type 1
                    // scales it the same way.
                    point5.getValue(Field.FIELD_DISTANCE).setFloat(value * ((float) 1000));
                    dataSet2.add(point5);
                }
            } else {
                AppLogger.INSTANCE.log(this.tag, "卡路里: " + value);
                AppLogger.INSTANCE.log(this.tag, "Creating a new data update request.");
                Calendar instance6 = Calendar.getInstance();
                Date date6 = currentDate;
                // The calorie case applies the same today-or-given-date rule. It only adds debug
                // logs for each branch.
                if (isToday(currentDate)) {
                    Log.d(this.tag, "updateCalorieData:  判断是否是当天 ");
                    date6 = new Date();
                } else {
                    Log.d(this.tag, "updateCalorieData:  不是当天就是历史计步数据 ");
                }
                instance6.setTime(date6);
                instance6.add(12, 0);
                long timeInMillis11 = instance6.getTimeInMillis();
                instance6.add(12, -50);
                long timeInMillis12 = instance6.getTimeInMillis();
                Log.i(this.tag, "updateFitnessData: " + DateUtils.formatTime(new Date(timeInMillis12)));
                Log.i(this.tag, "updateFitnessData: " + DateUtils.formatTime(new Date(timeInMillis11)));
                String packageName6 = OSportApplciation.getContext().getPackageName();
                String application6 = packageName6;
                DataType dataType6 = DataType.TYPE_CALORIES_EXPENDED;
                String streamName6 = this.tag + " - step count";
                com.google.android.gms.common.internal.Preconditions.checkArgument(streamName6 != null, "Must specify a valid stream name");
                dataSet2 = Helpers.createDataSet(dataType6 != null, "Must set data type", true, "Must set data source type", dataType6, 0, null, application6, streamName6);
                DataPoint point6 = dataSet2.createDataPoint();
                point6.setTimeInterval(timeInMillis12, timeInMillis11, TimeUnit.MILLISECONDS);
                point6.getValue(Field.FIELD_CALORIES).setFloat(value);
                dataSet2.add(point6);
            }
            // dataSet2 is non-null only for types 0 to 2.
            if (dataSet2 != null) {
                // Each set built here holds one point. The loop therefore leaves startTime and
                // endTime at that point's interval, so the request's interval matches the data it
                // carries exactly.
                Iterator<DataPoint> it = dataSet2.getDataPoints().iterator();
                long startTime = 0;
                long endTime = 0;
                while (it.hasNext()) {
                    DataPoint next = it.next();
                    startTime = next.getStartTime(TimeUnit.MILLISECONDS);
                    endTime = next.getEndTime(TimeUnit.MILLISECONDS);
                }
                Log.i(this.tag, "Updating the dataset in the History API.");
                DataUpdateRequest.Builder builder = new DataUpdateRequest.Builder();
                com.google.android.gms.common.internal.Preconditions.checkNotNull(dataSet2, "Must set the data set");
                builder.setDataSet(dataSet2);
                builder.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
                DataUpdateRequest request = builder.build();
                OSportApplciation appHolder2 = OSportApplciation.getInstance();
                GoogleSignInAccount lastSignedInAccount2 = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(appHolder2.getContext());
                // With no signed-in account, the update is skipped silently. As on the insert
                // path, there is no error in that case.
                if (lastSignedInAccount2 != null) {
                    Context context2 = appHolder2.getContext();
                    // updateData runs asynchronously. UpdateCompleteListener only logs the result,
                    // and nothing retries a failed update.
                    Fitness.getHistoryClient(context2, lastSignedInAccount2).updateData(request).addOnCompleteListener(new UpdateCompleteListener(this));
                }
            }
        }
    }

    /**
     * Writes a step count. When IS_FIRST is true, it inserts createStepDataSet's one-hour set
     * ending now and ignores time. Otherwise it sends an update for createStepUpdateSet's
     * 50-minute window. Neither path checks GOOGLE_FIT_IS_OPEN. An exception thrown while building
     * or starting a request is caught, printed and logged as an error; failures reported later go
     * to the listeners.
     */
    public final void insertOrUpdateStep(int stepCount, Date time) {
        AppLogger.INSTANCE.log(this.tag, "insertOrUpdateStep  " + stepCount + ' ' + time);
        if (PreferenceStore.instance.getBoolean("IS_FIRST", true)) {
            try {
                DataSet createStepDataSet = createStepDataSet(stepCount);
                AppLogger.INSTANCE.log(this.tag, "Inserting the dataset in the History API.");
                OSportApplciation appHolder = OSportApplciation.getInstance();
                Context context = appHolder.getContext();
                GoogleSignInAccount lastSignedInAccount = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(appHolder.getContext());
                // Unlike insertOrUpdateData, a missing account is not skipped here. Kotlin's
                // checkNotNull throws a NullPointerException, which the catch below logs.
                kotlin.jvm.internal.Intrinsics.checkNotNull(lastSignedInAccount);
                com.google.android.gms.tasks.Task<Void> insertTask = Fitness.getHistoryClient(context, lastSignedInAccount).insertData(createStepDataSet);
                // InsertCompleteLogListener reports success through AppLogger rather than Log.
                insertTask.addOnCompleteListener(new InsertCompleteLogListener(this));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.INSTANCE.error("google fit insertStepData error " + e);
                return;
            }
        }
        AppLogger.INSTANCE.log(this.tag, "步数: " + stepCount);
        try {
            DataSet createStepUpdateSet = createStepUpdateSet(stepCount, time);
            // The set holds one point, so the loop yields exactly that point's interval for the
            // request.
            Iterator<DataPoint> it = createStepUpdateSet.getDataPoints().iterator();
            long startTime = 0;
            long endTime = 0;
            while (it.hasNext()) {
                DataPoint next = it.next();
                startTime = next.getStartTime(TimeUnit.MILLISECONDS);
                endTime = next.getEndTime(TimeUnit.MILLISECONDS);
            }
            Log.i(this.tag, "Updating the dataset in the History API.");
            DataUpdateRequest.Builder builder = new DataUpdateRequest.Builder();
            com.google.android.gms.common.internal.Preconditions.checkNotNull(createStepUpdateSet, "Must set the data set");
            builder.setDataSet(createStepUpdateSet);
            builder.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            DataUpdateRequest request = builder.build();
            OSportApplciation appHolder2 = OSportApplciation.getInstance();
            GoogleSignInAccount lastSignedInAccount2 = com.google.android.gms.auth.api.signin.GoogleSignIn.getLastSignedInAccount(appHolder2.getContext());
            // With no account, the step update is skipped silently, unlike the insert branch
            // above, which throws and logs.
            if (lastSignedInAccount2 != null) {
                Context context2 = appHolder2.getContext();
                com.google.android.gms.tasks.Task<Void> updateTask = Fitness.getHistoryClient(context2, lastSignedInAccount2).updateData(request);
                updateTask.addOnCompleteListener(new UpdateCompleteLogListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.INSTANCE.error("google fit updateStepData error " + e);
        }
    }

    /**
     * Builds the one-point step DataSet for the update path, holding increaseCount steps. The
     * window covers the 50 minutes ending now when currentDate is today, or ending at currentDate
     * otherwise. Its bounds are logged as raw epoch milliseconds, not formatted times.
     */
    public final DataSet createStepUpdateSet(int increaseCount, Date currentDate) {
        AppLogger appLogger = AppLogger.INSTANCE;
        appLogger.log(this.tag, "Creating a new data update request.");
        Calendar instance = Calendar.getInstance();
        Date date = isToday(currentDate) ? new Date() : currentDate;
        instance.setTime(date);
        instance.add(12, 0);
        long timeInMillis = instance.getTimeInMillis();
        // For example, a call today at 09:20 gives a window from 08:30 to 09:20.
        instance.add(12, -50);
        long timeInMillis2 = instance.getTimeInMillis();
        appLogger.log(this.tag, "updateFitnessData:  " + timeInMillis2);
        appLogger.log(this.tag, "updateFitnessData: " + timeInMillis);
        String packageName = OSportApplciation.getContext().getPackageName();
        String application = packageName;
        DataType dataType = DataType.TYPE_STEP_COUNT_DELTA;
        String streamName = this.tag + " - step count";
        com.google.android.gms.common.internal.Preconditions.checkArgument(streamName != null, "Must specify a valid stream name");
        DataSet dataSet = Helpers.createDataSet(dataType != null, "Must set data type", true, "Must set data source type", dataType, 0, null, application, streamName);
        DataPoint point = dataSet.createDataPoint();
        point.setTimeInterval(timeInMillis2, timeInMillis, TimeUnit.MILLISECONDS);
        point.getValue(Field.FIELD_STEPS).setInt(increaseCount);
        dataSet.add(point);
        return dataSet;
    }
}
