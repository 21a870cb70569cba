/*
 * Implements a read-only JDBC connection whose tables and procedures are catalog scripts run
 * against one provider. script parses and caches a script by its uppercased name. run fills
 * defaults, checks required inputs, then walks the body in document order: set elements change
 * inputs, nested script elements recurse, and any element with an op attribute calls an operation.
 * Index listing, cache clearing, schema listing and licence installs are handled here, and every
 * other operation goes to the provider, which appends rows to the shared result. Statements,
 * result sets and metadata come from the subclass's abstract factories, and writes and
 * transactions throw.
 */
package JalneTor;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import org.w3c.dom.Element;

/**
 * The connection core: holds the provider and the catalog, and runs the catalog's scripts. The
 * driver package's subclass creates its statements, result sets and metadata.
 */
public abstract class rhc implements Connection {
	/**
	 * Built once from the init string and shared by every script this connection runs.
	 */
	private final BaseProvider provider;
	private final AdobeTargetCatalog catalog;
	/**
	 * Parsed scripts keyed by uppercased name, such as SYS_CONNECT.RSD; coreClearMetadataCache
	 * removes entries.
	 */
	private final Map<String, qtb> scripts = new HashMap<String, qtb>();
	private boolean closed;

	protected rhc(String initString) throws SQLException {
		// A catalog failure becomes a driver error with source Catalog.
		provider = new DefaultProvider(initString);
		try {
			catalog = AdobeTargetCatalog.getDefault();
		} catch (ProviderException e) {
			throw new hnb("Catalog", e.getMessage());
		}
	}

	protected abstract PreparedStatement prepare(String sql, int type, int concurrency, int holdability, int generatedKeys) throws SQLException;

	protected abstract ResultSet createResultSet(rob rows, boolean procedure) throws SQLException;

	protected abstract ResultSetMetaData createMetaData(wmb[] columns, qtb source) throws SQLException;

	/**
	 * Returned for every write, transaction and optional feature the connection refuses.
	 */
	static SQLFeatureNotSupportedException unsupported() {
		return new SQLFeatureNotSupportedException("The driver reads only");
	}

	/**
	 * Casts when the object already has the type, since no inner object is wrapped; otherwise it
	 * throws.
	 */
	static <T> T unwrap(Object wrapper, Class<T> type) throws hnb {
		if (type.isInstance(wrapper)) {
			return type.cast(wrapper);
		}
		throw new hnb("SQL", "Not a wrapper for " + type.getName());
	}

	// Each script is parsed once, on first use; null when the catalog has no such script.
	public synchronized qtb script(String name) throws hnb {
		// Uppercasing makes lookups ignore case, so sys_connect.rsd and SYS_CONNECT.RSD share one
		// cache entry.
		name = name.toUpperCase();
		String text = catalog.getScript(name);
		// The catalog is asked on every call, so a name it lacks returns null even if a parse was
		// cached earlier.
		if (text != null && !scripts.containsKey(name)) {
			scripts.put(name, new qtb(text));
		}
		return text == null ? null : scripts.get(name);
	}

	public rob run(qtb script, Map<String, String> inputs) throws SQLException {
		for (wmb input : script.inputs) {
			// Defaults are applied before the required check, so a required input with a default
			// never fails; an empty default counts as none. The caller's map is changed in place.
			if (!inputs.containsKey(input.name) && !input.defaultValue.isEmpty()) {
				inputs.put(input.name, input.defaultValue);
			}
			if (input.required && !inputs.containsKey(input.name)) {
				throw new hnb("SQL", "Missing required input: " + input.name);
			}
		}
		// Rows start empty with the script's declared columns, and each operation appends to them.
		rob result = new rob(script, script.columns);
		run(script.body, inputs, result);
		return result;
	}

	private void run(Element element, Map<String, String> inputs, rob result) throws SQLException {
		for (Element e : qtb.children(element)) {
			if (e.getTagName().equals("rsb:set")) {
				// One inputs map is shared down the walk, so a set value holds for every later
				// element, nested scripts included.
				inputs.put(e.getAttribute("attr"), e.getAttribute("value"));
			} else if (e.getTagName().equals("rsb:script")) {
				// A nested script shares the same inputs and result, so its rows join the outer
				// script's rows.
				run(e, inputs, result);
			} else if (e.hasAttribute("op")) {
				// An element that is neither set nor script and has no op attribute is skipped
				// along with its children.
				call(e.getAttribute("op"), inputs, result);
			}
		}
	}

	private void call(String op, Map<String, String> inputs, rob result) throws SQLException {
		// Index listing reads TableName; all other operations read Name.
		String name = inputs.get(op.equals("coreListIndexes") ? "TableName" : "Name");
		switch (op) {
		case "coreInstallLicense":
			// Stand-in for the licence service, which is not rebuilt: it always refuses, makes no
			// key and writes no file.
			throw new hnb("License", "The licence service is not available; no licence was installed");
		case "coreClearMetadataCache":
			// With no name every cached parse is dropped; otherwise those starting with the
			// uppercased name and a dot, so Foo clears FOO.RSD and FOO.RSB.
			scripts.keySet().removeIf(key -> name == null || key.startsWith(name.toUpperCase() + "."));
			return;
		case "coreListIndexes":
			for (String key : catalog.getScriptNames()) {
				// Only table scripts are listed, all of them when no name is given.
				if (key.endsWith(".RSD") && (name == null || key.equalsIgnoreCase(name + ".RSD"))) {
					qtb table = script(key);
					for (wmb column : table.columns) {
						if (column.key) {
							// One row per key column: the kind, column, catalog, schema, table
							// title, two true flags, the column's xs type and null.
							result.rows.add(new Object[] {"PrimaryKey", column.name, getCatalog(), getSchema(), table.title, true, true, column.xsType, null});
						}
					}
				}
			}
			return;
		default:
			// Schema listing is answered here with the fixed catalog and schema names, without
			// calling the provider.
			if ("listschemas".equals(inputs.get("operationName"))) {
				result.rows.add(new Object[] {getCatalog(), getSchema()});
			} else {
				// Everything else, such as API reads, connection tests and token requests, goes to
				// the provider with the current inputs.
				provider.call(result, inputs);
			}
		}
	}

	public Statement createStatement() throws SQLException { return createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); }
	public Statement createStatement(int type, int concurrency) throws SQLException { return createStatement(type, concurrency, ResultSet.HOLD_CURSORS_OVER_COMMIT); }
	public PreparedStatement prepareStatement(String sql) throws SQLException { return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); }
	public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException { return prepareStatement(sql, type, concurrency, ResultSet.HOLD_CURSORS_OVER_COMMIT); }
	/**
	 * Every prepare overload ends in the subclass's prepare with defaults filled in.
	 */
	public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException { return prepare(sql, type, concurrency, holdability, Statement.NO_GENERATED_KEYS); }
	public PreparedStatement prepareStatement(String sql, int generatedKeys) throws SQLException { return prepare(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT, generatedKeys); }
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { throw unsupported(); }
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String sql) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException { throw unsupported(); }
	public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException { throw unsupported(); }
	public String nativeSQL(String sql) { return sql; }
	public void setAutoCommit(boolean autoCommit) throws SQLException { throw unsupported(); }
	/**
	 * Reports auto-commit, while setAutoCommit, commit and rollback are refused.
	 */
	public boolean getAutoCommit() { return true; }
	public void commit() throws SQLException { throw unsupported(); }
	public void rollback() throws SQLException { throw unsupported(); }
	public void close() { closed = true; }
	public boolean isClosed() { return closed; }
	public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
	public void setReadOnly(boolean readOnly) {}
	public boolean isReadOnly() { return true; }
	public void setCatalog(String catalog) {}
	/**
	 * Catalog and schema names are fixed, and their setters are ignored.
	 */
	public String getCatalog() { return "AdobeTarget"; }
	public void setTransactionIsolation(int level) throws SQLException { throw unsupported(); }
	public int getTransactionIsolation() { return TRANSACTION_NONE; }
	public SQLWarning getWarnings() { return null; }
	public void clearWarnings() {}
	public Map<String, Class<?>> getTypeMap() { return new HashMap<String, Class<?>>(); }
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException { throw unsupported(); }
	public void setHoldability(int holdability) {}
	public int getHoldability() { return ResultSet.HOLD_CURSORS_OVER_COMMIT; }
	public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
	public Savepoint setSavepoint(String name) throws SQLException { throw unsupported(); }
	public void rollback(Savepoint savepoint) throws SQLException { throw unsupported(); }
	public void releaseSavepoint(Savepoint savepoint) throws SQLException { throw unsupported(); }
	public Clob createClob() throws SQLException { throw unsupported(); }
	public Blob createBlob() throws SQLException { throw unsupported(); }
	public NClob createNClob() throws SQLException { throw unsupported(); }
	public SQLXML createSQLXML() throws SQLException { throw unsupported(); }

	// Runs Sys_Connect: one authenticated request to the API.
	public boolean isValid(int timeout) {
		try {
			// The timeout is not used; the answer needs the script to run without a driver error
			// and the connection to be open, and any SQLException gives false.
			run(script("SYS_CONNECT.RSD"), new HashMap<String, String>());
			return !closed;
		} catch (SQLException e) {
			return false;
		}
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public void setClientInfo(Properties properties) throws SQLClientInfoException { throw new SQLClientInfoException(); }
	public String getClientInfo(String name) { return null; }
	public Properties getClientInfo() { return new Properties(); }
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException { throw unsupported(); }
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException { throw unsupported(); }
	public void setSchema(String schema) {}
	public String getSchema() { return "AdobeTarget"; }
	/**
	 * Abort only marks the connection closed, like close; the executor is not used.
	 */
	public void abort(Executor executor) { closed = true; }
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { throw unsupported(); }
	public int getNetworkTimeout() { return 0; }
	public <T> T unwrap(Class<T> type) throws SQLException { return unwrap(this, type); }
	public boolean isWrapperFor(Class<?> type) { return type.isInstance(this); }
}
