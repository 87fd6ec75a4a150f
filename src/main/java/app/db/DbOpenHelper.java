package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens osport.db for DaoManager: creates the tables on a new file and keeps the rows across
 * schema upgrades (SchemaMigrationHelper).
 */
public class DbOpenHelper extends SchemaMigrationHelper {

    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
