package JalneTor;

import java.sql.SQLException;
import java.util.Map;

/**
 * The driver's error: one record of source, code, message and properties.
 */
public class hnb extends SQLException {
	private final String source;
	private final Map<String, String> properties;

	public hnb(String source, int code, String message, Map<String, String> properties) {
		super(message, null, code);
		this.source = source;
		this.properties = properties;
	}

	public hnb(String source, String message) {
		this(source, 0, message, Map.of());
	}
}
