package JalneTor;

import java.sql.Timestamp;
import java.sql.Types;
import java.time.OffsetDateTime;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * One column, output or input of a script, as its attr, output or input element describes it.
 */
public class wmb {
	public final String name, xsType, internalName, xPath, defaultValue;
	public final int type;
	public final boolean key, required;

	public wmb(Element element) {
		name = element.getAttribute("name");
		xsType = element.getAttribute("xs:type");
		internalName = element.getAttribute("other:internalname");
		xPath = element.getAttribute("other:xPath");
		defaultValue = element.getAttribute("default");
		key = element.getAttribute("key").equals("true");
		required = element.getAttribute("required").equals("true");
		switch (xsType) {
		case "long": type = Types.BIGINT; break;
		case "integer": type = Types.INTEGER; break;
		case "boolean": type = Types.BOOLEAN; break;
		case "datetime": type = Types.TIMESTAMP; break;
		default: type = Types.VARCHAR;
		}
	}

	// Arrays and objects give their JSON text; JSON null or a missing key gives null.
	public Object convert(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		String text = value.toString();
		switch (type) {
		case Types.BIGINT: return Long.valueOf(text);
		case Types.INTEGER: return Integer.valueOf(text);
		case Types.BOOLEAN: return Boolean.valueOf(text);
		case Types.TIMESTAMP: return Timestamp.from(OffsetDateTime.parse(text).toInstant());
		default: return text;
		}
	}
}
