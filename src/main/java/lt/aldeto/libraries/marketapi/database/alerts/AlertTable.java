/*
 * Maps ModelAlert objects to rows of the alerts table and back, and runs lookups, deletes and
 * updates on that table. putAlert turns an alert into ContentValues and readAlert rebuilds one
 * from a cursor row, while fillValues and bindObject override BaseTable methods by delegating to
 * them. The query methods filter by the local flag, stored as 1 or 0, and return lists or group
 * alerts into maps keyed by symbol or stock id. updateLastFiredAt writes the firing times that
 * AlarmNotifier records.
 */
package lt.aldeto.libraries.marketapi.database.alerts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelAlert;
import lt.aldeto.libraries.marketapi.database.table.BaseTable;
import lt.aldeto.libraries.marketapi.database.table.Column;

/**
 * Stores alerts in the "alerts" table. Model fields and columns differ in name: intervalMin is
 * startPrice, intervalMax is endPrice, targetPrice is jumpPrice and symbol is commodity_id.
 */
public class AlertTable extends BaseTable<ModelAlert> {

    @Override
    protected void fillValues(ContentValues cv, ModelAlert alert) {
        // Every field this writes comes from putAlert.
        putAlert(cv, alert);
    }

    @Override
    protected ModelAlert bindObject(Cursor listCursor) {
        return readAlert(listCursor);
    }

    /**
     * AlarmNotifier uses the Context constructor, and MarketDatabase.onCreate uses the
     * SQLiteDatabase one so it works on the database still being created.
     */
    public AlertTable(Context context) {
        super("alerts", context);
    }

    public AlertTable(SQLiteDatabase database) {
        super("alerts", database);
    }

    public int insert(ModelAlert object) {
        return insertInto(object, database);
    }

    public int insertInto(ModelAlert object, SQLiteDatabase db) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error, and the result is narrowed
        // here to int.
        return (int) db.insert("alerts", null, toValues(object));
    }

    public List<ModelAlert> selectByCommodity(String symbol, boolean isLocal) {
        String query = "SELECT * FROM alerts WHERE commodity_id = ? AND local = ? ";
        // isLocal is bound as the text 1 or 0, the same values putAlert stores.
        return readAll(database.rawQuery(query, new String[]{symbol, String.valueOf(isLocal ? 1 : 0)}));
    }

    public List<ModelAlert> selectByCommodityAndStock(String stockId, boolean isLocal) {
        String query = "SELECT * FROM alerts WHERE commodity_id = ? AND local = ? AND stock_id = ? ";
        // The bind order follows the placeholders: commodity_id, then local, then stock_id.
        return readAll(database.rawQuery(query, new String[]{"", String.valueOf(isLocal ? 1 : 0), stockId}));
    }

    /**
     * alertId is the alert's row id, which readAlert stores as its id. An id with no row updates
     * nothing.
     */
    public void updateLastFiredAt(int alertId, long lastFiredAt) {
        ContentValues values = new ContentValues();
        // The value is in milliseconds, as AlarmNotifier passes it, and readAlert maps it back to
        // the triggered time.
        values.put("lastFiredAt", lastFiredAt);
        database.update("alerts", values, "id = ?", new String[]{String.valueOf(alertId)});
    }

    public void deleteById(int id) {
        // An id with no row deletes nothing.
        database.delete("alerts", "id=?", new String[]{String.valueOf(id)});
    }

    public void deleteByCommodity(String symbol, boolean isLocal) {
        String where = "commodity_id= ? AND local=?";
        // Removes every alert for the symbol that has the given local flag.
        database.delete("alerts", where, new String[]{String.valueOf(symbol), String.valueOf(isLocal ? 1 : 0)});
    }

    public void deleteByCommodityAndStock(String stockId, boolean isLocal) {
        String where = "commodity_id= ? AND local= ? AND stock_id=?";
        String commodityId = "";
        database.delete("alerts", where, new String[]{String.valueOf(commodityId), String.valueOf(isLocal ? 1 : 0), String.valueOf(stockId)});
    }

    public Map<String, List<ModelAlert>> mapStockAlerts(boolean isLocal) {
        Map<String, List<ModelAlert>> result = new HashMap<>();
        String query = "SELECT * FROM alerts WHERE local =? AND commodity_id =?";
        String commodityId = "";
        Cursor listCursor = database.rawQuery(query, new String[]{String.valueOf(isLocal ? 1 : 0), String.valueOf(commodityId)});

        try {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // runs zero times and an empty map is returned. The finally block closes the cursor
            // either way.
            for (listCursor.moveToFirst(); !listCursor.isAfterLast(); listCursor.moveToNext()) {
                ModelAlert alert = readObject(listCursor);
                // Alerts are grouped by stock id with no empty check, so a null stock id becomes a
                // null key in the HashMap.
                if (!result.containsKey(alert.getStockId())) {
                    result.put(alert.getStockId(), new ArrayList<ModelAlert>());
                }
                result.get(alert.getStockId()).add(alert);
            }
        } finally {
            listCursor.close();
        }
        return result;
    }

    public Map<String, List<ModelAlert>> mapCommodityAlerts(boolean isLocal) {
        Map<String, List<ModelAlert>> result = new HashMap<>();
        String query = "SELECT * FROM alerts WHERE local =? ";
        Cursor listCursor = database.rawQuery(query, new String[]{String.valueOf(isLocal ? 1 : 0)});

        try {
            for (listCursor.moveToFirst(); !listCursor.isAfterLast(); listCursor.moveToNext()) {
                ModelAlert alert = readObject(listCursor);
                // Alerts with a null or empty symbol are left out. Example: symbols A, A and B
                // give A with two alerts and B with one.
                if (!TextUtils.isEmpty(alert.getSymbol())) {
                    if (!result.containsKey(alert.getSymbol())) {
                        result.put(alert.getSymbol(), new ArrayList<ModelAlert>());
                    }
                    result.get(alert.getSymbol()).add(alert);
                }
            }
        } finally {
            listCursor.close();
        }
        return result;
    }

    public Map<String, List<ModelAlert>> mapAlertsByStock(boolean isLocal) {
        Map<String, List<ModelAlert>> result = new HashMap<>();
        String query = "SELECT * FROM alerts WHERE local =? ";
        Cursor listCursor = database.rawQuery(query, new String[]{String.valueOf(isLocal ? 1 : 0)});

        try {
            for (listCursor.moveToFirst(); !listCursor.isAfterLast(); listCursor.moveToNext()) {
                ModelAlert alert = readObject(listCursor);
                // Uses the same grouping as mapCommodityAlerts, keyed by stock id, and leaves out
                // alerts with a null or empty stock id.
                if (!TextUtils.isEmpty(alert.getStockId())) {
                    if (!result.containsKey(alert.getStockId())) {
                        result.put(alert.getStockId(), new ArrayList<ModelAlert>());
                    }
                    result.get(alert.getStockId()).add(alert);
                }
            }
        } finally {
            listCursor.close();
        }
        return result;
    }

    public int countAlerts() {
        String query = "SELECT COUNT(*) FROM alerts";
        Cursor listCursor = database.rawQuery(query, null);
        try {
            listCursor.moveToFirst();
            // COUNT(*) yields one row, so this guard returns 0 only for a cursor with no rows. The
            // finally block closes the cursor after either return.
            if (listCursor.isAfterLast()) {
                return 0;
            }
            int result = listCursor.getInt(0);
            return result;
        } finally {
            listCursor.close();
        }


    }

    protected void putAlert(ContentValues cv, ModelAlert alert) {
        // The condition goes to the type column. Null Double or Long fields are stored as NULL,
        // which readAlert reads back as null.
        cv.put("type", alert.getCondition());
        cv.put("startPrice", alert.getIntervalMin());
        cv.put("endPrice", alert.getIntervalMax());
        cv.put("jumpPrice", alert.getTargetPrice());
        cv.put("commodity_id", alert.getSymbol());
        cv.put("stock_id", alert.getStockId());
        cv.put("market_company_id", alert.getMarketCompany());
        cv.put("createdAt", alert.getCreatedTime());
        cv.put("lastFiredAt", alert.getTriggeredTime());
        // local is stored as 1 or 0, and readAlert treats only 1 as true.
        cv.put("local", alert.isLocal() ? 1 : 0);
    }

    protected ModelAlert readAlert(Cursor listCursor) {
        ModelAlert alert = new ModelAlert();
        // id, type and local are read with the plain int readers, and every other column uses a
        // nullable reader so NULL stays null.
        alert.setId(CursorReader.getInt(listCursor, "id"));
        alert.setCondition(CursorReader.getInt(listCursor, "type"));
        alert.setIntervalMin(CursorReader.getNullableDouble(listCursor, "startPrice"));
        alert.setIntervalMax(CursorReader.getNullableDouble(listCursor, "endPrice"));
        alert.setTargetPrice(CursorReader.getNullableDouble(listCursor, "jumpPrice"));
        alert.setSymbol(CursorReader.getNullableString(listCursor, "commodity_id"));
        alert.setStockId(CursorReader.getNullableString(listCursor, "stock_id"));
        alert.setMarketCompany(CursorReader.getNullableString(listCursor, "market_company_id"));
        alert.setCreatedTime(CursorReader.getNullableLong(listCursor, "createdAt"));
        alert.setTriggeredTime(CursorReader.getNullableLong(listCursor, "lastFiredAt"));
        alert.setLocal(CursorReader.getInt(listCursor, "local") == 1);

        return alert;
    }

    @Override
    protected void defineColumns(List<Column> columns) {
        // Column names here must match the keys used in putAlert and readAlert. id is an
        // autoincrement row id, prices are REAL and times are INTEGER.
        columns.add(new Column("id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
        columns.add(new Column("type", "INTEGER"));
        columns.add(new Column("startPrice", "REAL"));
        columns.add(new Column("endPrice", "REAL"));
        columns.add(new Column("jumpPrice", "REAL"));
        columns.add(new Column("commodity_id", "VARCHAR"));
        columns.add(new Column("stock_id", "VARCHAR"));
        columns.add(new Column("market_company_id", "VARCHAR"));
        columns.add(new Column("createdAt", "INTEGER"));
        columns.add(new Column("lastFiredAt", "INTEGER"));
        columns.add(new Column("local", "INTEGER"));
    }
}
