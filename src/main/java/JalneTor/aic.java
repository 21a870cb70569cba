package JalneTor;

import java.sql.SQLException;

/**
 * The result set of a procedure.
 */
public class aic extends yhc {
	public aic(rob rows, rhc connection) throws SQLException {
		super(rows, connection);
	}
}
