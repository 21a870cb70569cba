/*
 * Carries one driver error record and answers questions about a chain of them linked through
 * setNextException. records walks from this error while each link is an hnb and stops at the first
 * other exception. Every lookup scans that list in order, so the first matching record wins.
 */
package JalneTor;

import cdata.jdbc.adobetarget.IDriverSQLException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * The driver's error: one record of source, code, message and properties. Further records chain
 * with setNextException, and the lookups cover the whole chain.
 */
public class hnb extends SQLException implements IDriverSQLException {
	private final String source;
	private final Map<String, String> properties;

	public hnb(String source, int code, String message, Map<String, String> properties) {
		// The code is kept as the SQL error code, with no SQL state.
		super(message, null, code);
		this.source = source;
		this.properties = properties;
	}

	public hnb(String source, String message) {
		// Errors built from a source and message alone have code 0 and no properties.
		this(source, 0, message, Map.of());
	}

	private List<hnb> records() {
		List<hnb> records = new ArrayList<hnb>();
		for (SQLException e = this; e instanceof hnb; e = e.getNextException()) {
			records.add((hnb) e);
		}
		return records;
	}

	public boolean containsErrorSource(String source) {
		return getErrorCodeFromSource(source) != -1;
	}

	public int getErrorCodeFromSource(String source) {
		// Returns the code of the first record with this source, or -1 when no record has it.
		return records().stream().filter(r -> r.source.equals(source)).findFirst().map(SQLException::getErrorCode).orElse(-1);
	}

	public boolean containsErrorCode(int code) {
		return records().stream().anyMatch(r -> r.getErrorCode() == code);
	}

	public String findErrorProperty(String name) {
		// The value comes from the first record that has the property, or null.
		return records().stream().filter(r -> r.properties.containsKey(name)).findFirst().map(r -> r.properties.get(name)).orElse(null);
	}

	public String formatErrorRecords() {
		// One line per record: source, code, then message.
		return records().stream().map(r -> r.source + " " + r.getErrorCode() + ": " + r.getMessage()).collect(Collectors.joining("\n"));
	}

	@SuppressWarnings("unchecked")
	public void visit(Object visitor) {
		// The visitor must be a Consumer; it receives each record in chain order.
		records().forEach((Consumer<Object>) visitor);
	}

	public hnb unwrap() {
		return this;
	}
}
