/*
 * Stores local commodities in local_highest, writing only the symbol, into the link column, and
 * the exchange name, into country_code, in this class. readLocalCommodity reads the same two
 * columns back. upsertCommodity keys rows on stock id, so each stock keeps one row that each save
 * overwrites, and clearAll empties the table. getCommodityMap and getLatestCommodities return the
 * rows as a map keyed by stock id or as a list ordered by stock name.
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

public class LocalHighestDao extends CommodityTable<ModelLocalCommodity> {


    public LocalHighestDao(Context context) {
        super("local_highest", context);
    }

    public LocalHighestDao(SQLiteDatabase database) {
        super("local_highest", database);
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
     * The symbol goes into the link column and the exchange name into country_code.
     * readLocalCommodity reads the same columns, so the two must change together.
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

    public void upsertCommodity(final ModelLocalCommodity commodity, SQLiteDatabase database) {
        final ContentValues values = toValues(commodity);
        // Keyed on stock id, unlike LocalNowDao, which keys on commodity id: saving a second
        // commodity of the same stock replaces the first.
        int rows = database.update("local_highest", values, "stock_id =?", new String[]{commodity.getStockId()});
        if (rows == 0) {
            database.insert("local_highest", null, values);
        }
    }

    public void clearAll() {

        database.delete("local_highest", null, null);
    }

    public Map<String, ModelLocalCommodity> getCommodityMap() {

        final Map<String, ModelLocalCommodity> result = new HashMap<>();

        // Stock id is the map key, so rows that share a stock id collapse to one entry, the one
        // last in the descending name order.
        Cursor c = database.rawQuery("SELECT * FROM local_highest ORDER BY stock_name DESC, market_company_name DESC", null);
        try {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                final ModelLocalCommodity model = readObject(c);
                result.put(model.getStockId(), model);
                c.moveToNext();
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * GROUP BY stock_id yields at most one row per stock, and the groups are sorted by stock name
     * ascending.
     */
    public List<ModelLocalCommodity> getLatestCommodities() {
        return readAll(database.rawQuery("SELECT * FROM local_highest GROUP BY stock_id HAVING date=MAX(date) " +
                " ORDER BY stock_name ASC", null));
    }
}
