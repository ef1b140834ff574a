// Replacement of net.tsz.afinal (afinal, not served by any registry): FinalDb, opening the
// named SQLite database through SQLiteOpenHelper.
package net.tsz.afinal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 按名称和版本打开（没有则创建）的数据库
 */
public class FinalDb {

    /** 版本升级时调用 */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;

    private FinalDb(Context context, String dbName, final boolean isDebug, int dbVersion,
                    final DbUpdateListener listener) {
        db = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (isDebug) {
                    Log.d("FinalDb", "create " + getDatabaseName());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static FinalDb create(Context context, String dbName, boolean isDebug, int dbVersion,
                                 DbUpdateListener listener) {
        return new FinalDb(context, dbName, isDebug, dbVersion, listener);
    }
}
