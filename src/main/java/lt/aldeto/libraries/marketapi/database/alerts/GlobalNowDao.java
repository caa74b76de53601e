/*
 * Holds the current quote for each global commodity in global_now, one row per commodity id. Each
 * row carries a symbol, a maturity month and year, and the same price and time fields as the
 * history table. putCommodity, readGlobalCommodity and defineColumns keep the column list in step,
 * and saveCommodity replaces a commodity's row or inserts it. Reads return a map keyed by
 * commodity id, a per-stock list that drops ids containing "=F", a single row by id, or the
 * nearest qualifying contract of each stock, which getByNames filters by stock id.
 */
package lt.aldeto.libraries.marketapi.database.alerts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelGlobalCommodity;
import lt.aldeto.libraries.marketapi.database.table.Column;
import lt.aldeto.libraries.marketapi.database.table.CommodityTable;

public class GlobalNowDao extends CommodityTable<ModelGlobalCommodity> {

    public GlobalNowDao(Context context) {
        super("global_now", context);
    }
    public GlobalNowDao(SQLiteDatabase database) {
        super("global_now", database);
    }

    @Override
    protected void fillValues(ContentValues values, ModelGlobalCommodity commodity) {
        putCommodity(values, commodity);
    }

    @Override
    protected ModelGlobalCommodity bindObject(Cursor cursor) {
        return readGlobalCommodity(cursor);
    }

    /**
     * Column names here, in readGlobalCommodity and in defineColumns must stay in step.
     */
    protected void putCommodity(ContentValues values, ModelGlobalCommodity model) {
        values.put("symbol", model.getSymbol());
        values.put("maturity_month", model.getMaturityMonth());
        values.put("maturity_year", model.getMaturityYear());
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
     * The symbol and maturity fields come first; the price fields that follow mirror
     * GlobalHistoryDao.readGlobalPrice.
     */
    protected ModelGlobalCommodity readGlobalCommodity(Cursor c) {
        ModelGlobalCommodity model = new ModelGlobalCommodity();
        model.setSymbol(CursorReader.getNullableString(c, "symbol"));
        model.setMaturityMonth(CursorReader.getNullableInteger(c, "maturity_month"));
        model.setMaturityYear(CursorReader.getNullableInteger(c, "maturity_year"));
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
     * There are seventeen columns: the symbol as VARCHAR, then maturity month and year as INTEGER,
     * which findByStock and getLatestCommodities sort on, then the fourteen price columns.
     */
    @Override
    protected void defineColumns(List<Column> columns) {
        columns.add(new Column("symbol", "VARCHAR"));
        columns.add(new Column("maturity_month", "INTEGER"));
        columns.add(new Column("maturity_year", "INTEGER"));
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
    /**
     * Saves through the DAO's own database handle.
     */
    public void saveCommodity(ModelGlobalCommodity commodity) {
        upsertCommodity(commodity, database);
    }
    /**
     * Matches on commodity id alone, so each commodity keeps one row that every save overwrites;
     * an insert happens only when the update changed no row.
     */
    public void upsertCommodity(final ModelGlobalCommodity commodity, SQLiteDatabase database) {
        final ContentValues values = toValues(commodity);
        int rows = database.update("global_now", values, "commodity_id =?", new String[]{commodity.getCommodityId()});

        if (rows == 0) {
            database.insert("global_now", null, values);
        }
    }


    /**
     * A null where clause deletes every row of global_now; the table itself remains.
     */
    public void clearAll() {

        database.delete("global_now", null, null);
    }

    /**
     * Rows are read in descending symbol order, but the HashMap keeps no order. If two rows shared
     * a commodity id, the later row in that order would replace the earlier.
     */
    public Map<String, ModelGlobalCommodity> getCommodityMap() {

        final Map<String, ModelGlobalCommodity> result = new HashMap<>();

        Cursor c = database.rawQuery("SELECT * FROM global_now ORDER BY symbol DESC ", null);
        try {
            // On an empty result the cursor is already after the last row, so the loop does not
            // run and an empty map is returned.
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final ModelGlobalCommodity model = readObject(c);
                result.put(model.getCommodityId(), model);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return result;
    }
    /**
     * Contracts are sorted by maturity year, then month, so the nearest comes first. Ids
     * containing "=F" are dropped after reading, so the list can be shorter than the query result.
     */
    public List<ModelGlobalCommodity> findByStock(String stockCode) {
        Cursor c = database.rawQuery("SELECT * FROM global_now WHERE stock_id=? ORDER BY maturity_year ASC,maturity_month ASC",
                new String[]{String.valueOf(stockCode)});
        List<ModelGlobalCommodity> results = new ArrayList<>();
        for (ModelGlobalCommodity commodity : readAll(c)) {
            if (!commodity.getCommodityId().contains("=F")) results.add(commodity);
        }
        return results;
    }

    // First (earliest maturity) commodity per stock whose id ends in "F" or "X", or that is on Euronext
    public List<ModelGlobalCommodity> getLatestCommodities() {

        // Rows arrive in ascending maturity order, so the first qualifying row seen for a stock is
        // its nearest contract. The map check then skips that stock's later rows.
        Cursor c = database.rawQuery("SELECT * FROM global_now" +
                " ORDER BY maturity_year ASC, maturity_month ASC ", null);
        Map<String, ModelGlobalCommodity> map = new HashMap<>();
        List<ModelGlobalCommodity> results = new ArrayList<>();
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final ModelGlobalCommodity commodity = readObject(c);
                String commodityId = commodity.getCommodityId();
                if (!map.containsKey(commodity.getStockId())) {
                    // Only the id's last character is tested, unless the market is Euronext.
                    // Example: a stock whose earlier contract id ends in "Z" on another market and
                    // whose later one ends in "F" gets the later one. A stock with no qualifying
                    // row is absent from the result.
                    if (commodityId.substring(commodityId.length() - 1).equals("F") || commodityId.substring(commodityId.length() - 1).equals("X") || commodity.getMarketCompanyId().equals("Euronext")) {
                        map.put(commodity.getStockId(), commodity);
                        results.add(commodity);
                    }
                }
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return results;
    }

    /**
     * Output follows the order of names. getLatestCommodities holds at most one entry per stock,
     * so each name adds at most one match. A name given twice adds its match twice, and the whole
     * table is reread on every call.
     */
    public List<ModelGlobalCommodity> getByNames(List<String> names){
        List<ModelGlobalCommodity> commodities= getLatestCommodities();
        List<ModelGlobalCommodity> results= new ArrayList<>();
        for (String name:names) {
            for (ModelGlobalCommodity model:commodities) {
                if (name.equals(model.getStockId())) results.add(model);
            }
        }
        return results;
    }

    /**
     * Returns the first row with this id, or null when there is none; finally closes the cursor on
     * both paths.
     */
    public ModelGlobalCommodity findByCommodityId(String commodityId) {

        Cursor c = database.rawQuery("SELECT * FROM global_now WHERE " + "commodity_id=?", new String[]{commodityId});
        try {
            if (c.moveToFirst()) return readObject(c);
            else {
                return null;
            }
        } finally {
            c.close();
        }
    }

}
