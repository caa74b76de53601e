/*
 * Table base for price models. It contributes the shared price columns and reads a row by letting
 * the subclass create the object, then setting the common fields on it. It also writes those
 * common fields into ContentValues.
 */
package lt.aldeto.libraries.marketapi.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelPrice;

public abstract class PriceTable<T extends ModelPrice> extends BaseTable<T> {

	public PriceTable(String tableName, Context applicationContext) {
		super(tableName, applicationContext);
	}

	public PriceTable(String tableName, SQLiteDatabase database) {
		super(tableName, database);
	}

	@Override
	protected void addColumns(List<Column> columns) {
		super.addColumns(columns);
		// AUTOINCREMENT makes SQLite assign a new id, never reused, on insert; toValues does not
		// put id itself.
		this.columns.add(new Column("id", "INTEGER PRIMARY KEY AUTOINCREMENT"));
		this.columns.add(new Column("stock_id", "VARCHAR"));
		this.columns.add(new Column("commodity_id", "VARCHAR"));
		this.columns.add(new Column("market_company_id", "VARCHAR"));
		this.columns.add(new Column("last_price", "REAL"));
		this.columns.add(new Column("last_change", "REAL"));
		this.columns.add(new Column("last_percent", "REAL"));
		this.columns.add(new Column("currency", "VARCHAR"));
		this.columns.add(new Column("date", "INTEGER"));
	}

	@Override
	protected T readObject(Cursor cursor) {
		// Routes every readObject call, including those from readAll, through readPrice, which
		// CommodityTable overrides.
		return readPrice(cursor);
	}

	protected T readPrice(Cursor cursor) {
		// Calls BaseTable.readObject directly through super, which runs bindObject and rejects
		// null; calling readObject here instead would loop back into this method without end.
		T price = super.readObject(cursor);
		// Fields are read by column name, so their order in the table does not matter here.
		price.setId(CursorReader.getInt(cursor, "id"));
		price.setStockId(CursorReader.getString(cursor, "stock_id"));
		price.setCommodityId(CursorReader.getString(cursor, "commodity_id"));
		price.setMarketCompanyId(CursorReader.getString(cursor, "market_company_id"));
		price.setLastPrice(CursorReader.getNullableDouble(cursor, "last_price"));
		price.setLastChange(CursorReader.getNullableDouble(cursor, "last_change"));
		price.setLastPercent(CursorReader.getNullableDouble(cursor, "last_percent"));
		price.setCurrency(CursorReader.getString(cursor, "currency"));
		price.setDate(CursorReader.getNullableLong(cursor, "date"));
		return price;
	}

	protected ContentValues toValues(T price) {
		ContentValues values = super.toValues(price);
		values.put("stock_id", price.getStockId());
		values.put("commodity_id", price.getCommodityId());
		values.put("market_company_id", price.getMarketCompanyId());
		values.put("last_price", price.getLastPrice());
		values.put("last_change", price.getLastChange());
		values.put("last_percent", price.getLastPercent());
		values.put("currency", price.getCurrency());
		values.put("date", price.getDate());
		fillValues(values, price);
		return values;
	}

}
