package app.db;

import android.content.Context;

/**
 * The name some callers use for DaoManager: the same shared instance and DAOs.
 */
public class DBHelper {

    public static DaoManager getInstance(Context context) {
        return DaoManager.getInstance(context);
    }
}
