/*
 * Holds a column name and its SQL type text, which createTableSql joins with a space.
 */
package lt.aldeto.libraries.marketapi.database.table;

public class Column {

	private String name;
	private String type;

	public Column(String name, String type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

}
