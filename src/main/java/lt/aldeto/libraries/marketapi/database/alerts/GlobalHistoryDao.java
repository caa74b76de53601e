/*
 * Keeps a history of global price snapshots in the global_history table, one row per commodity and
 * close time. putPrice, readGlobalPrice and defineColumns describe the same fourteen price and
 * time columns for writing, reading and table creation, and the fillValues and bindObject
 * overrides route the inherited conversions through them. saveLatest reads the commodity's rows
 * newest date first. It writes only when nothing is stored yet or when the new close time is more
 * than a day past that first row's. upsertPrice then updates the row with the same commodity id
 * and close time, or inserts a new one.
 */
package lt.aldeto.libraries.marketapi.database.alerts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalPrice;
import lt.aldeto.libraries.marketapi.database.table.Column;
import lt.aldeto.libraries.marketapi.database.table.PriceTable;

public class GlobalHistoryDao extends PriceTable<ModelGlobalPrice> {

    public GlobalHistoryDao(Context context) {
        super("global_history", context);
    }

    public GlobalHistoryDao(SQLiteDatabase database) {
        super("global_history", database);
    }

    /**
     * Base-class hook for turning the current cursor row into a model; it delegates so the read
     * column list lives in one place.
     */
    @Override
    protected ModelGlobalPrice bindObject(Cursor cursor) {
        return readGlobalPrice(cursor);
    }

    @Override
    protected void fillValues(ContentValues values, ModelGlobalPrice price) {
        putPrice(values, price);
    }

    /**
     * Every column written here must also be declared in defineColumns and read back in
     * readGlobalPrice, or the value is lost on the round trip.
     */
    protected void putPrice(ContentValues values, ModelGlobalPrice model) {
        values.put("open", model.getOpen());
        values.put("open_time", model.getOpenTime());
        values.put("close", model.getClose());
        values.put("close_time", model.getCloseTime());
        values.put("high", model.getHigh());
        values.put("high_time", model.getHighTime());
        values.put("low", model.getLow());
        values.put("low_time", model.getLowTime());
        values.put("bid", model.getBid());
        values.put("bid_time", model.getBidTime());
        values.put("ask", model.getAsk());
        values.put("ask_time", model.getAskTime());
        values.put("volume", model.getVolume());
        values.put("cash_flow", model.getCashFlow());
    }

    /**
     * Every column goes through a getNullable reader of the matching type: doubles for the REAL
     * prices and cash flow, longs for the INTEGER times, and an integer for volume.
     */
    protected ModelGlobalPrice readGlobalPrice(Cursor c) {
        ModelGlobalPrice model = new ModelGlobalPrice();

        model.setOpen(CursorReader.getNullableDouble(c, "open"));
        model.setOpenTime(CursorReader.getNullableLong(c, "open_time"));

        model.setClose(CursorReader.getNullableDouble(c, "close"));
        model.setCloseTime(CursorReader.getNullableLong(c, "close_time"));

        model.setHigh(CursorReader.getNullableDouble(c, "high"));
        model.setHighTime(CursorReader.getNullableLong(c, "high_time"));

        model.setLow(CursorReader.getNullableDouble(c, "low"));
        model.setLowTime(CursorReader.getNullableLong(c, "low_time"));

        model.setBid(CursorReader.getNullableDouble(c, "bid"));
        model.setBidTime(CursorReader.getNullableLong(c, "bid_time"));

        model.setAsk(CursorReader.getNullableDouble(c, "ask"));
        model.setAskTime(CursorReader.getNullableLong(c, "ask_time"));

        model.setVolume(CursorReader.getNullableInteger(c, "volume"));
        model.setCashFlow(CursorReader.getNullableDouble(c, "cash_flow"));

        return model;
    }

    /**
     * Prices are REAL and their times INTEGER; saveLatest treats close_time as milliseconds when
     * it applies its one-day gap.
     */
    @Override
    protected void defineColumns(List<Column> columns) {
        columns.add(new Column("open", "REAL"));
        columns.add(new Column("open_time", "INTEGER"));
        columns.add(new Column("close", "REAL"));
        columns.add(new Column("close_time", "INTEGER"));
        columns.add(new Column("high", "REAL"));
        columns.add(new Column("high_time", "INTEGER"));
        columns.add(new Column("low", "REAL"));
        columns.add(new Column("low_time", "INTEGER"));
        columns.add(new Column("bid", "REAL"));
        columns.add(new Column("bid_time", "INTEGER"));
        columns.add(new Column("ask", "REAL"));
        columns.add(new Column("ask_time", "INTEGER"));
        columns.add(new Column("volume", "INTEGER"));
        columns.add(new Column("cash_flow", "REAL"));
    }

    // Stores the price only if its close time is more than a day after the newest stored one
    public void saveLatest(ModelGlobalPrice price) {
        // findByCommodity sorts by date descending, so element 0 is the row with the newest date.
        if (findByCommodity(price.getCommodityId()).size() > 0) {
            ModelGlobalPrice latest = findByCommodity(price.getCommodityId()).get(0);
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, and fits in an int. Example: stored
            // close time 1,000,000,000 and new 1,086,400,000 gives a bound of 1,000,000,000. That
            // is not strictly greater than the stored time, so nothing is written; one millisecond
            // later it would be stored.
            if (latest.getCloseTime() < price.getCloseTime() - 1000 * 60 * 60 * 24)
                upsertPrice(price, database);
        }else {
            // With no history for the commodity, the first price is written unconditionally.
            upsertPrice(price, database);
        }
    }

    /**
     * Matching on commodity id plus close time means a repeated snapshot overwrites its own row,
     * and a new row is inserted only when the update touched nothing. The database parameter is
     * used instead of the inherited field, so callers choose the handle.
     */
    public void upsertPrice(final ModelGlobalPrice price, SQLiteDatabase database) {
        final ContentValues values = toValues(price);
        int rows = database.update("global_history", values, "commodity_id =? AND close_time =?", new String[]{price.getCommodityId(), String.valueOf(price.getCloseTime())});
        if (rows == 0) {
            database.insert("global_history", null, values);
        }
    }

    /**
     * Returns the commodity's rows with the newest date first, the order saveLatest relies on when
     * it takes element 0.
     */
    public List<ModelGlobalPrice> findByCommodity(String commodityId) {

        return readAll(database.rawQuery("SELECT * FROM global_history WHERE " + "commodity_id =? ORDER BY date DESC", new String[]{commodityId}));
    }
}
