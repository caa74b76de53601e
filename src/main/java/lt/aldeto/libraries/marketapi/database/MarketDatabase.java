/*
 * Opens the market SQLite database through one shared helper and creates its six tables when the
 * file is first made.
 */
package lt.aldeto.libraries.marketapi.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import lt.aldeto.libraries.marketapi.database.alerts.AlertTable;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.GlobalNowDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHighestDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalHistoryDao;
import lt.aldeto.libraries.marketapi.database.alerts.LocalNowDao;

public class MarketDatabase extends SQLiteOpenHelper {
    private static MarketDatabase instance = null;

    protected MarketDatabase(Context context) {
        super(context, "databasemarket.db", null, 1);
    }

    /**
     * The first caller's context builds the instance, and later calls return it and ignore their
     * own context.
     */
    public static MarketDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MarketDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(new AlertTable(db).createTableSql());
        Log.i("DatabaseMarket", "CREATE TABLE TableAlerts");

        db.execSQL(new GlobalHistoryDao(db).createTableSql());
        Log.i("DatabaseMarket", "CREATE TABLE TableGlobalHistory");

        db.execSQL(new LocalHistoryDao(db).createTableSql());
        Log.i("DatabaseMarket", "CREATE TABLE TableLocalHistory");

        db.execSQL(new GlobalNowDao(db).createTableSql());
        Log.i("DatabaseMarket", "CREATE TABLE TableNowGlobal");

        db.execSQL(new LocalNowDao(db).createTableSql());
        Log.i("DatabaseMarket", "CREATE TABLE TableNowLocal");

        db.execSQL(new LocalHighestDao(db).createTableSql());
        Log.i("DatabaseMarket", "CREATE TABLE TableHighestLocals");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
