/*
 * Generic base for a table mapping. It builds a column list when constructed, turns that list into
 * a CREATE TABLE statement, and converts between cursor rows and model objects through abstract
 * bind and fill hooks.
 */
package lt.aldeto.libraries.marketapi.database.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import lt.aldeto.libraries.marketapi.database.MarketDatabase;

public abstract class BaseTable<T> {
	protected String tableName;
	protected List<Column> columns;
	protected SQLiteDatabase database;

	public BaseTable(String tableName, Context applicationContext) {
		// Uses the writable database returned by MarketDatabase.getInstance for the given context.
		initialize(tableName, MarketDatabase.getInstance(applicationContext).getWritableDatabase());
	}

	public BaseTable(String tableName, SQLiteDatabase database) {
		initialize(tableName, database);
	}

	private void initialize(String aTableName, SQLiteDatabase aDatabase) {
		database = aDatabase;
		tableName = aTableName;
		columns = new ArrayList<>();
		// Shared columns from addColumns are added before defineColumns, so they come first in the
		// CREATE TABLE text. Both run inside the constructor, before subclass field initializers,
		// so overrides must not depend on subclass instance fields.
		addColumns(columns);
		defineColumns(columns);
	}

	// Lets intermediate table classes add their shared columns before the concrete table's own ones
	protected void addColumns(List<Column> columns) {
	}

	protected abstract void defineColumns(List<Column> columns);

	public String createTableSql() {
		// Example: columns id INTEGER and name VARCHAR in table t produce CREATE TABLE t (id
		// INTEGER, name VARCHAR);
		String queryText = "CREATE TABLE " + tableName + " (";
		for (int i = 0; i < columns.size(); i++) {
			Column column = columns.get(i);
			queryText += column.getName() + " " + column.getType();
			if (i != columns.size() - 1) {
				queryText += ", ";
			}
		}
		queryText += ");";
		return queryText;
	}

	protected T readObject(Cursor cursor) {
		T instance = bindObject(cursor);
		if (instance == null) {
			throw new IllegalArgumentException("Do not return null from bindCursorToObject(Cursor cursor) ");
		}
		return instance;
	}

	protected abstract T bindObject(Cursor cursor);


	protected ContentValues toValues(T instance) {
		ContentValues values = new ContentValues();
		fillValues(values, instance);
		return values;
	}

	protected abstract void fillValues(ContentValues values, T instance);

	protected List<T> readAll(Cursor cursor) {
		List<T> instances = new ArrayList<>();
		try {
			// On an empty cursor isAfterLast is already true, so an empty list comes back; the
			// finally block closes the cursor even if a row fails to bind.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				T instance = readObject(cursor);
				instances.add(instance);
				cursor.moveToNext();
			}
		} finally {
			cursor.close();
		}
		return instances;
	}
}
