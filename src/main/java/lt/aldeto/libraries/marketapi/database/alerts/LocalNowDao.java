/*
 * Keeps the current local commodity rows in local_now, one per commodity id. As in
 * LocalHighestDao, the symbol is stored under link and the exchange name under country_code.
 * saveCommodity updates the row with the same commodity id or inserts one, and clearAll empties
 * the table. Reads return a stock's rows by last price, a map keyed by commodity id, a single row
 * by id, or one grouped row per stock.
 */
package lt.aldeto.libraries.marketapi.database.alerts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalCommodity;
import lt.aldeto.libraries.marketapi.database.table.Column;
import lt.aldeto.libraries.marketapi.database.table.CommodityTable;

public class LocalNowDao extends CommodityTable<ModelLocalCommodity> {

    public LocalNowDao(Context context) {
        super("local_now", context);
    }

    public LocalNowDao(SQLiteDatabase database) {
        super("local_now", database);
    }

    @Override
    protected void fillValues(ContentValues values, ModelLocalCommodity commodity) {
        putCommodity(values, commodity);
    }


    @Override
    protected ModelLocalCommodity bindObject(Cursor cursor) {
        return readLocalCommodity(cursor);
    }

    /**
     * As in LocalHighestDao, the symbol is stored under link and the exchange name under
     * country_code. readLocalCommodity must read the same columns.
     */
    protected void putCommodity(ContentValues values, ModelLocalCommodity model) {
        values.put("link", model.getSymbol());
        values.put("country_code", model.getExchangeName());
    }

    protected ModelLocalCommodity readLocalCommodity(Cursor c) {
        ModelLocalCommodity model = new ModelLocalCommodity();
        model.setSymbol(CursorReader.getString(c, "link"));
        model.setExchangeName(CursorReader.getString(c, "country_code"));
        return model;
    }


    @Override
    protected void defineColumns(List<Column> columns) {
        columns.add(new Column("link", "VARCHAR"));
        columns.add(new Column("country_code", "VARCHAR"));
    }


    public void saveCommodity(ModelLocalCommodity commodity) {
        upsertCommodity(commodity, database);
    }

    /**
     * Keys on commodity id, so several commodities of one stock each keep their own row, unlike in
     * local_highest.
     */
    public void upsertCommodity(final ModelLocalCommodity commodity, SQLiteDatabase database) {
        final ContentValues values = toValues(commodity);
        int rows = database.update("local_now", values, "commodity_id =?", new String[]{commodity.getCommodityId()});
        if (rows == 0) {
            database.insert("local_now", null, values);
        }
    }

    public void clearAll() {

        database.delete("local_now", null, null);
    }

    /**
     * GROUP BY stock_id returns at most one row per stock; groups are kept by the HAVING test on
     * last_price and ordered by stock name ascending.
     */
    public List<ModelLocalCommodity> getLatestByStock() {
        return readAll(database.rawQuery("SELECT * FROM local_now GROUP BY stock_id HAVING last_price=MAX(last_price) " +
                " ORDER BY stock_name ASC", null));
    }

    /**
     * Highest last price first, so element 0 is the stock's top-priced commodity.
     */
    public List<ModelLocalCommodity> findByStock(String stockCode) {
        return readAll(database.rawQuery("SELECT * FROM local_now WHERE stock_id=? " +
                " ORDER BY last_price DESC", new String[]{stockCode}));
    }

    public Map<String, ModelLocalCommodity> getCommodityMap() {

        final Map<String, ModelLocalCommodity> result = new HashMap<>();

        // Keyed by commodity id, which upsertCommodity keeps to one row each, so every row it
        // wrote gets its own entry; the HashMap does not keep the descending sort.
        Cursor c = database.rawQuery("SELECT * FROM local_now ORDER BY stock_name DESC, market_company_name DESC", null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final ModelLocalCommodity model = readObject(c);
                result.put(model.getCommodityId(), model);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Returns null when no row has the id; the finally block closes the cursor on both paths.
     */
    public ModelLocalCommodity findByCommodityId(String commodityId) {

        Cursor c = database.rawQuery("SELECT * FROM local_now WHERE " + "commodity_id=?", new String[]{commodityId});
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
