/*
 * Parses one short SQL statement per call and answers it by running a catalog script through the
 * connection, then filtering and projecting the script's rows. run splits the text with WORD,
 * checks keyword order with next, collects the WHERE or EXEC name=value pairs, runs the script,
 * drops rows that fail a condition and keeps the chosen columns. The last result stays available
 * to getResultSet until getMoreResults clears it. Each ? reads the shared parameters map when it
 * is met, so values must be set before execution.
 */
package JalneTor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The statement core: reads SELECT * | col[, col...] FROM table [WHERE col = value [AND ...]] or
 * EXEC[UTE] procedure [name = value[, ...]] and runs the table's or procedure's script. A value is
 * 'text', a number, or ? for the next parameter.
 */
public class bic implements Statement {
	/**
	 * A token is a quoted string with '' inside, a run of word characters and dots, or any other
	 * single non-space character; WHERE a.b = 'it''s' gives WHERE, a.b, = and 'it''s'.
	 */
	private static final Pattern WORD = Pattern.compile("'(?:[^']|'')*'|[\\w.]+|\\S");
	protected final rhc connection;
	// Filled only by the prepared statement's set methods.
	protected final Map<Integer, Object> parameters = new HashMap<Integer, Object>();
	private final int resultSetType, resultSetConcurrency, resultSetHoldability;
	private ResultSet resultSet;
	private boolean closed;

	public bic(rhc connection, int kind, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		this.connection = connection;
		this.resultSetType = resultSetType;
		this.resultSetConcurrency = resultSetConcurrency;
		this.resultSetHoldability = resultSetHoldability;
	}

	/**
	 * Takes the next word and throws when none is left or, if expected is given, when the word
	 * differs from it ignoring case; with expected null any word passes.
	 */
	private static String next(List<String> words, String expected) throws hnb {
		String word = words.isEmpty() ? "" : words.remove(0);
		if (word.isEmpty() || expected != null && !word.equalsIgnoreCase(expected)) {
			throw new hnb("SQL", "Expected " + (expected == null ? "a name" : expected) + " but found '" + word + "'");
		}
		return word;
	}

	/**
	 * Index of the first column with this name ignoring case, or -1 when there is none.
	 */
	private static int column(wmb[] columns, String name) {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].name.equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	private ResultSet run(String sql) throws SQLException {
		List<String> words = new ArrayList<String>(), picked = new ArrayList<String>();
		// One trailing semicolon is removed after trimming.
		Matcher m = WORD.matcher(sql.trim().replaceFirst(";$", ""));
		while (m.find()) {
			words.add(m.group());
		}
		// EXEC or EXECUTE in any case marks a procedure call; anything else must begin with
		// SELECT.
		boolean procedure = !words.isEmpty() && words.get(0).matches("(?i)EXEC(UTE)?");
		next(words, procedure ? null : "SELECT");
		// Names are taken up to FROM with commas dropped; the size check leaves a word for the
		// FROM check, so SELECT a fails there instead of using every word.
		while (!procedure && words.size() > 1 && !words.get(0).equalsIgnoreCase("FROM")) {
			String word = words.remove(0);
			if (!word.equals(",")) {
				picked.add(word);
			}
		}
		if (!procedure) {
			next(words, "FROM");
		}
		String table = next(words, null);
		// Tables map to .RSD scripts and procedures to .RSB scripts.
		qtb script = connection.script(table + (procedure ? ".RSB" : ".RSD"));
		if (script == null) {
			throw new hnb("SQL", "Unknown table or procedure: " + table);
		}
		TreeMap<String, String> where = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		int marks = 0;
		// SELECT wants WHERE before the first pair and AND between pairs; EXEC wants nothing
		// before the first and commas between. Example: EXEC P a = 1, b = ? gives a=1 and b from
		// parameter 1.
		for (String join = procedure ? null : "WHERE"; !words.isEmpty(); join = procedure ? "," : "AND") {
			if (join != null) {
				next(words, join);
			}
			String name = next(words, null);
			next(words, "=");
			String value = next(words, null);
			if (value.equals("?")) {
				// Each ? takes the next index from 1 in the order the marks appear; an unset index
				// gives null.
				Object parameter = parameters.get(++marks);
				value = parameter == null ? null : parameter.toString();
			} else if (value.startsWith("'")) {
				// Quotes are stripped and doubled quotes undone, so 'it''s' becomes it's; numbers
				// stay as their text.
				value = value.substring(1, value.length() - 1).replace("''", "'");
			}
			where.put(name, value);
		}
		// Running the script adds defaults and set values to the map it gets, so it gets a copy;
		// where keeps only the statement's pairs, and the copy keeps their case-insensitive order.
		rob all = connection.run(script, new TreeMap<String, String>(where));
		// Procedure results come back whole, with no filtering or projection.
		if (procedure) {
			return connection.createResultSet(all, true);
		}
		// A pair naming a result column keeps rows whose value as text equals it ignoring case; a
		// pair naming only a script input filters nothing; any other name fails, after the script
		// has already run.
		for (Map.Entry<String, String> pair : where.entrySet()) {
			int at = column(all.columns, pair.getKey());
			if (at >= 0) {
				all.rows.removeIf(row -> !String.valueOf(row[at]).equalsIgnoreCase(pair.getValue()));
			} else if (column(script.inputs, pair.getKey()) < 0) {
				throw new hnb("SQL", "Unknown column: " + pair.getKey());
			}
		}
		// Only a lone * returns every column as the script declares them.
		if (picked.equals(List.of("*"))) {
			return connection.createResultSet(all, false);
		}
		// Columns come in the order written, and a name may appear twice.
		int[] at = new int[picked.size()];
		wmb[] columns = new wmb[at.length];
		for (int i = 0; i < at.length; i++) {
			at[i] = column(all.columns, picked.get(i));
			if (at[i] < 0) {
				throw new hnb("SQL", "Unknown column: " + picked.get(i));
			}
			columns[i] = all.columns[at[i]];
		}
		rob result = new rob(script, columns);
		for (Object[] row : all.rows) {
			Object[] values = new Object[at.length];
			for (int i = 0; i < at.length; i++) {
				values[i] = row[at[i]];
			}
			result.rows.add(values);
		}
		return connection.createResultSet(result, false);
	}

	public ResultSet executeQuery(String sql) throws SQLException { return resultSet = run(sql); }
	/**
	 * Every statement yields a result set, so execute always reports true.
	 */
	public boolean execute(String sql) throws SQLException { executeQuery(sql); return true; }
	public ResultSet getResultSet() { return resultSet; }
	public int getUpdateCount() { return -1; }
	/**
	 * Clears the held result, so a later getResultSet returns null.
	 */
	public boolean getMoreResults() { resultSet = null; return false; }
	public boolean getMoreResults(int current) { return getMoreResults(); }
	public int executeUpdate(String sql) throws SQLException { throw rhc.unsupported(); }
	public int executeUpdate(String sql, int generatedKeys) throws SQLException { throw rhc.unsupported(); }
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException { throw rhc.unsupported(); }
	public int executeUpdate(String sql, String[] columnNames) throws SQLException { throw rhc.unsupported(); }
	/**
	 * The generated-keys flag is ignored.
	 */
	public boolean execute(String sql, int generatedKeys) throws SQLException { return execute(sql); }
	public boolean execute(String sql, int[] columnIndexes) throws SQLException { throw rhc.unsupported(); }
	public boolean execute(String sql, String[] columnNames) throws SQLException { throw rhc.unsupported(); }
	public void addBatch(String sql) throws SQLException { throw rhc.unsupported(); }
	public void clearBatch() throws SQLException { throw rhc.unsupported(); }
	public int[] executeBatch() throws SQLException { throw rhc.unsupported(); }
	public ResultSet getGeneratedKeys() throws SQLException { throw rhc.unsupported(); }
	public void close() { closed = true; }
	public boolean isClosed() { return closed; }
	public int getMaxFieldSize() { return 0; }
	public void setMaxFieldSize(int max) {}
	public int getMaxRows() { return 0; }
	public void setMaxRows(int max) {}
	public void setEscapeProcessing(boolean enable) {}
	public int getQueryTimeout() { return 0; }
	public void setQueryTimeout(int seconds) {}
	public void cancel() throws SQLException { throw rhc.unsupported(); }
	public SQLWarning getWarnings() { return null; }
	public void clearWarnings() {}
	public void setCursorName(String name) throws SQLException { throw rhc.unsupported(); }
	public void setFetchDirection(int direction) {}
	public int getFetchDirection() { return ResultSet.FETCH_FORWARD; }
	public void setFetchSize(int rows) {}
	public int getFetchSize() { return 0; }
	public int getResultSetConcurrency() { return resultSetConcurrency; }
	public int getResultSetType() throws SQLException { return resultSetType; }
	public int getResultSetHoldability() { return resultSetHoldability; }
	public Connection getConnection() { return connection; }
	public void setPoolable(boolean poolable) {}
	public boolean isPoolable() { return false; }
	public void closeOnCompletion() {}
	public boolean isCloseOnCompletion() { return false; }
	public <T> T unwrap(Class<T> type) throws SQLException { return rhc.unwrap(this, type); }
	public boolean isWrapperFor(Class<?> type) { return type.isInstance(this); }
}
