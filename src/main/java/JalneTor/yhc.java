package JalneTor;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.h2.tools.SimpleResultSet;

/**
 * The result set core: the columns and rows of a rob, with the connection's metadata for them.
 */
public class yhc extends SimpleResultSet {
	private final ResultSetMetaData metaData;

	public yhc(rob rows, rhc connection) throws SQLException {
		for (wmb column : rows.columns) {
			addColumn(column.name, column.type, 0, 0);
		}
		for (Object[] row : rows.rows) {
			addRow(row);
		}
		metaData = connection.createMetaData(rows.columns, rows.source);
	}

	@Override
	public ResultSetMetaData getMetaData() {
		return metaData;
	}
}
