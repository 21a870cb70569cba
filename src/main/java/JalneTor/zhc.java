/*
 * Describes a result set's columns to JDBC callers. Names and SQL types come straight from the wmb
 * array, the table name from the qtb's title, and schema and catalog from the owning rhc
 * connection at call time. Every other answer is fixed, so each column reports as read-only,
 * nullable, not auto-increment and 255 wide.
 */
package JalneTor;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Result set metadata over a script's columns; the table name is the script's title.
 */
public class zhc implements ResultSetMetaData {
	private final rhc connection;
	private final wmb[] columns;
	private final qtb source;

	public zhc(rhc connection, wmb[] columns, qtb source) throws SQLException {
		this.connection = connection;
		this.columns = columns;
		this.source = source;
	}

	public int getColumnCount() { return columns.length; }
	/**
	 * Column indexes are 1-based as JDBC requires; index 0 or one past the count throws
	 * ArrayIndexOutOfBoundsException, not SQLException.
	 */
	public String getColumnName(int column) { return columns[column - 1].name; }
	public String getColumnLabel(int column) { return columns[column - 1].name; }
	public int getColumnType(int column) { return columns[column - 1].type; }
	/**
	 * For example, Types.BIGINT (-5) gives "BIGINT"; a code JDBCType does not know makes valueOf
	 * throw IllegalArgumentException.
	 */
	public String getColumnTypeName(int column) { return JDBCType.valueOf(getColumnType(column)).getName(); }
	public String getTableName(int column) { return source.title; }
	public String getSchemaName(int column) { return connection.getSchema(); }
	public String getCatalogName(int column) { return connection.getCatalog(); }
	public boolean isAutoIncrement(int column) { return false; }
	public boolean isCaseSensitive(int column) { return false; }
	public boolean isSearchable(int column) { return true; }
	public boolean isCurrency(int column) { return false; }
	public int isNullable(int column) { return columnNullable; }
	/**
	 * Only BIGINT and INTEGER count as signed, so every other numeric type reports unsigned.
	 */
	public boolean isSigned(int column) { return getColumnType(column) == Types.BIGINT || getColumnType(column) == Types.INTEGER; }
	public int getColumnDisplaySize(int column) { return 255; }
	public int getPrecision(int column) { return 0; }
	public int getScale(int column) { return 0; }
	public boolean isReadOnly(int column) { return true; }
	public boolean isWritable(int column) { return false; }
	public boolean isDefinitelyWritable(int column) { return false; }
	public <T> T unwrap(Class<T> type) throws SQLException { return rhc.unwrap(this, type); }
	public boolean isWrapperFor(Class<?> type) { return type.isInstance(this); }

	/**
	 * Every type not listed, including dates other than TIMESTAMP, falls back to String.
	 */
	public String getColumnClassName(int column) {
		switch (getColumnType(column)) {
		case Types.BIGINT: return Long.class.getName();
		case Types.INTEGER: return Integer.class.getName();
		case Types.BOOLEAN: return Boolean.class.getName();
		case Types.TIMESTAMP: return Timestamp.class.getName();
		default: return String.class.getName();
		}
	}
}
