/*
 * Implements a JDBC prepared statement on top of the plain statement by keeping the SQL text and a
 * map of parameter values. Each set method stores its value under the given index in the inherited
 * parameters map, where the first ? reads index 1. executeQuery and execute pass the kept SQL to
 * the inherited parser, which reads the map each time it meets a ?. Values are later turned into
 * text, so a value's toString decides what the script or filter sees. Byte, stream, large-object,
 * array, reference, row-id and XML parameters are refused.
 */
package JalneTor;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * The prepared statement core: the set methods keep parameter values by index, and each ? in the
 * SQL takes the next one.
 */
public class xhc extends bic implements PreparedStatement {
	/**
	 * Kept as written and parsed again on every execution, so values set between runs take effect
	 * on the next one.
	 */
	private final String sql;

	public xhc(String sql, rhc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int generatedKeys) throws SQLException {
		super(connection, 1, resultSetType, resultSetConcurrency, resultSetHoldability);
		this.sql = sql;
	}

	/**
	 * Runs the kept SQL with the values set so far, and the inherited method keeps the result for
	 * getResultSet.
	 */
	public ResultSet executeQuery() throws SQLException { return executeQuery(sql); }
	/**
	 * Always true, since every statement yields a result set.
	 */
	public boolean execute() throws SQLException { return execute(sql); }
	/**
	 * Updates are refused, as the connection only reads.
	 */
	public int executeUpdate() throws SQLException { throw rhc.unsupported(); }
	/**
	 * Batches are refused for prepared statements as well.
	 */
	public void addBatch() throws SQLException { throw rhc.unsupported(); }
	/**
	 * Empties the map, so each ? then reads null until set again.
	 */
	public void clearParameters() { parameters.clear(); }
	/**
	 * No metadata is known before execution, so this returns null.
	 */
	public ResultSetMetaData getMetaData() { return null; }
	public ParameterMetaData getParameterMetaData() throws SQLException { throw rhc.unsupported(); }
	/**
	 * Storing null makes the matching ? read as null, the same as an index never set; the SQL type
	 * is ignored.
	 */
	public void setNull(int index, int sqlType) { parameters.put(index, null); }
	public void setNull(int index, int sqlType, String typeName) { parameters.put(index, null); }
	public void setBoolean(int index, boolean value) { parameters.put(index, value); }
	public void setByte(int index, byte value) { parameters.put(index, value); }
	public void setShort(int index, short value) { parameters.put(index, value); }
	/**
	 * Values are stored as given and turned into text at execution, so setInt(1, 42) makes the
	 * first ? read 42, and setBoolean gives true or false.
	 */
	public void setInt(int index, int value) { parameters.put(index, value); }
	public void setLong(int index, long value) { parameters.put(index, value); }
	public void setFloat(int index, float value) { parameters.put(index, value); }
	public void setDouble(int index, double value) { parameters.put(index, value); }
	/**
	 * The text follows BigDecimal's toString, which can use exponent notation such as 1E+3.
	 */
	public void setBigDecimal(int index, BigDecimal value) { parameters.put(index, value); }
	public void setString(int index, String value) { parameters.put(index, value); }
	public void setNString(int index, String value) { parameters.put(index, value); }
	/**
	 * Refused at set time, so the caller fails here and not during execution.
	 */
	public void setBytes(int index, byte[] value) throws SQLException { throw rhc.unsupported(); }
	/**
	 * Dates read as yyyy-mm-dd text, and the calendar of the second overload is ignored.
	 */
	public void setDate(int index, Date value) { parameters.put(index, value); }
	public void setDate(int index, Date value, Calendar calendar) { parameters.put(index, value); }
	/**
	 * Times read as hh:mm:ss text, and the calendar is ignored here too.
	 */
	public void setTime(int index, Time value) { parameters.put(index, value); }
	public void setTime(int index, Time value, Calendar calendar) { parameters.put(index, value); }
	/**
	 * Timestamps read as their JDBC escape text with fractional seconds, and the calendar is
	 * ignored.
	 */
	public void setTimestamp(int index, Timestamp value) { parameters.put(index, value); }
	public void setTimestamp(int index, Timestamp value, Calendar calendar) { parameters.put(index, value); }
	public void setObject(int index, Object value) { parameters.put(index, value); }
	/**
	 * The SQL type and scale are ignored; only the value's text reaches the statement.
	 */
	public void setObject(int index, Object value, int sqlType) { parameters.put(index, value); }
	public void setObject(int index, Object value, int sqlType, int scale) { parameters.put(index, value); }
	/**
	 * A URL reads as its full text.
	 */
	public void setURL(int index, URL value) { parameters.put(index, value); }
	/**
	 * Streams of every kind are refused, since only values with a text form are kept.
	 */
	public void setAsciiStream(int index, InputStream value, int length) throws SQLException { throw rhc.unsupported(); }
	public void setAsciiStream(int index, InputStream value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setAsciiStream(int index, InputStream value) throws SQLException { throw rhc.unsupported(); }
	@Deprecated
	public void setUnicodeStream(int index, InputStream value, int length) throws SQLException { throw rhc.unsupported(); }
	public void setBinaryStream(int index, InputStream value, int length) throws SQLException { throw rhc.unsupported(); }
	public void setBinaryStream(int index, InputStream value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setBinaryStream(int index, InputStream value) throws SQLException { throw rhc.unsupported(); }
	public void setCharacterStream(int index, Reader value, int length) throws SQLException { throw rhc.unsupported(); }
	public void setCharacterStream(int index, Reader value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setCharacterStream(int index, Reader value) throws SQLException { throw rhc.unsupported(); }
	public void setNCharacterStream(int index, Reader value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setNCharacterStream(int index, Reader value) throws SQLException { throw rhc.unsupported(); }
	/**
	 * References, large objects, arrays, row ids and XML are refused as well.
	 */
	public void setRef(int index, Ref value) throws SQLException { throw rhc.unsupported(); }
	public void setBlob(int index, Blob value) throws SQLException { throw rhc.unsupported(); }
	public void setBlob(int index, InputStream value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setBlob(int index, InputStream value) throws SQLException { throw rhc.unsupported(); }
	public void setClob(int index, Clob value) throws SQLException { throw rhc.unsupported(); }
	public void setClob(int index, Reader value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setClob(int index, Reader value) throws SQLException { throw rhc.unsupported(); }
	public void setNClob(int index, NClob value) throws SQLException { throw rhc.unsupported(); }
	public void setNClob(int index, Reader value, long length) throws SQLException { throw rhc.unsupported(); }
	public void setNClob(int index, Reader value) throws SQLException { throw rhc.unsupported(); }
	public void setArray(int index, Array value) throws SQLException { throw rhc.unsupported(); }
	public void setRowId(int index, RowId value) throws SQLException { throw rhc.unsupported(); }
	public void setSQLXML(int index, SQLXML value) throws SQLException { throw rhc.unsupported(); }
}
