/*
 * Records local price rows in local_history and adds only an exchange code column, stored under
 * country_code, to the columns the base table provides. savePrice upserts on the pair of commodity
 * id and last price, so a repeated price for a commodity rewrites its row, while a new price adds
 * another. findByCommodity returns a commodity's rows with the newest date first.
 */
package lt.aldeto.libraries.marketapi.database.alerts;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelLocalPrice;
import lt.aldeto.libraries.marketapi.database.table.Column;
import lt.aldeto.libraries.marketapi.database.table.PriceTable;

public class LocalHistoryDao extends PriceTable<ModelLocalPrice> {

    public LocalHistoryDao(Context context) {
        super("local_history", context);
    }


    public LocalHistoryDao(SQLiteDatabase database) {
        super("local_history", database);
    }

    @Override
    protected void fillValues(ContentValues values, ModelLocalPrice price) {
        putPrice(values, price);
    }
    @Override
    protected ModelLocalPrice bindObject(Cursor cursor) {
        return readLocalPrice(cursor);
    }



    /**
     * The exchange code is stored under country_code and read back from the same column in
     * readLocalPrice.
     */
    protected void putPrice(ContentValues values, ModelLocalPrice model) {
        values.put("country_code", model.getExchangeCode());
    }

    protected ModelLocalPrice readLocalPrice(Cursor c) {
        ModelLocalPrice model = new ModelLocalPrice();
        model.setExchangeCode(CursorReader.getNullableString(c, "country_code"));
        return model;
    }

    @Override
    protected void defineColumns(List<Column> columns) {

        columns.add(new Column("country_code", "VARCHAR"));
    }
    public void savePrice(ModelLocalPrice price) {
        upsertPrice(price, database);
    }
    public void upsertPrice(final ModelLocalPrice price, SQLiteDatabase database) {
        final ContentValues values = toValues(price);
        // Last price is bound as text through String.valueOf. Example: a commodity saved at 12.5
        // twice keeps one row, but saved at 12.5 and then 12.6 it gets two.
        int rows = database.update("local_history", values, "commodity_id =? AND last_price =? ", new String[]{price.getCommodityId(), String.valueOf(price.getLastPrice())});

        if (rows == 0) {
            database.insert("local_history", null, values);
        }
    }

    /**
     * Sorted newest date first, so element 0 is the latest record for the commodity.
     */
    public List<ModelLocalPrice> findByCommodity(String commodityId) {
        return readAll(database.rawQuery("SELECT * FROM local_history WHERE " + "commodity_id =? " + "ORDER BY date DESC ", new String[]{String.valueOf(commodityId)}));
    }
}
