// Stand-in for Google Play services Fitness (not served by any registry here): only what this app calls.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The fitness history of an account. Stands in for the Google service: the points the app inserts
 * are kept in memory for the life of the process, per account, and reads answer from them.
 */
public class HistoryClient {
    static final Map<String, List<DataPoint>> HISTORY = new HashMap<>();

    private final String accountKey;

    HistoryClient(GoogleSignInAccount account) {
        accountKey = key(account);
    }

    static String key(GoogleSignInAccount account) {
        return account == null ? "" : String.valueOf(account.getEmail());
    }

    private List<DataPoint> points() {
        List<DataPoint> points = HISTORY.get(accountKey);
        if (points == null) {
            points = new ArrayList<>();
            HISTORY.put(accountKey, points);
        }
        return points;
    }

    public Task<Void> insertData(DataSet dataSet) {
        synchronized (HISTORY) {
            points().addAll(dataSet.getDataPoints());
        }
        return Tasks.forResult(null);
    }

    /** Replaces the points of the set's type that lie within the request's interval. */
    public Task<Void> updateData(DataUpdateRequest request) {
        DataType type = request.getDataSet().getDataType();
        long start = request.getStartTime(TimeUnit.NANOSECONDS);
        long end = request.getEndTime(TimeUnit.NANOSECONDS);
        synchronized (HISTORY) {
            for (Iterator<DataPoint> it = points().iterator(); it.hasNext(); ) {
                DataPoint point = it.next();
                if (point.getDataType() == type && point.getStartTime(TimeUnit.NANOSECONDS) >= start
                        && point.getEndTime(TimeUnit.NANOSECONDS) <= end) {
                    it.remove();
                }
            }
            points().addAll(request.getDataSet().getDataPoints());
        }
        return Tasks.forResult(null);
    }

    /** One set per requested type, holding the recorded points that overlap the time range. */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        long start = request.getStartTime(TimeUnit.NANOSECONDS);
        long end = request.getEndTime(TimeUnit.NANOSECONDS);
        List<DataSet> sets = new ArrayList<>();
        synchronized (HISTORY) {
            for (DataType type : request.getDataTypes()) {
                DataSet set = DataSet.create(new DataSource.Builder().setDataType(type)
                        .setType(DataSource.TYPE_DERIVED).setStreamName("history").build());
                for (DataPoint point : points()) {
                    if (point.getDataType() == type && point.getEndTime(TimeUnit.NANOSECONDS) >= start
                            && point.getStartTime(TimeUnit.NANOSECONDS) <= end) {
                        set.add(point);
                    }
                }
                sets.add(set);
            }
        }
        return Tasks.forResult(new DataReadResponse(sets));
    }
}
