/*
 * Table base for commodity models, which are stored as price rows with three more columns: stock
 * name, market company name and a tracking flag.
 */
package lt.aldeto.libraries.marketapi.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import lt.aldeto.libraries.marketapi.database.CursorReader;
import lt.aldeto.libraries.marketapi.database.models.ModelCommodity;

public abstract class CommodityTable<T extends ModelCommodity> extends PriceTable<T> {

	public CommodityTable(String tableName, Context applicationContext) {
		super(tableName, applicationContext);
	}

	public CommodityTable(String tableName, SQLiteDatabase database) {
		super(tableName, database);
	}

	@Override
	protected void addColumns(List<Column> columns) {
		// The price columns are added first, so these three follow them and come before any
		// columns the concrete table's defineColumns adds.
		super.addColumns(columns);
		columns.add(new Column("stock_name", "VARCHAR"));
		columns.add(new Column("market_company_name", "VARCHAR"));
		columns.add(new Column("tracking", "INTEGER"));
	}

	@Override
	protected ContentValues toValues(T commodity) {
		ContentValues values = super.toValues(commodity);
		values.put("stock_name", commodity.getStockName());
		values.put("market_company_name", commodity.getMarketCompanyName());
		// The flag goes into SQLite as the INTEGER 1 or 0.
		values.put("tracking", commodity.getTracking() ? 1 : 0);
		return values;
	}

	@Override
	protected T readPrice(Cursor cursor) {
		// The price fields are bound first, then the commodity-specific ones are set on the same
		// object.
		T commodity = super.readPrice(cursor);
		// Only a stored 1 reads back as tracking, so any other value, such as 2, reads as false.
		commodity.setTracking(CursorReader.getInt(cursor, "tracking") == 1);
		commodity.setStockName(CursorReader.getNullableString(cursor, "stock_name"));
		commodity.setMarketCompanyName(CursorReader.getNullableString(cursor, "market_company_name"));
		return commodity;
	}
}
