/*
 * A second java.sql.ResultSet type, built on aic rather than yhc, that takes the same rob rows and
 * connection.
 */
package cdata.jdbc.adobetarget;

import JalneTor.aic;
import JalneTor.rhc;
import JalneTor.rob;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AdobeTargetSPResultSet extends aic implements ResultSet {
   AdobeTargetSPResultSet(rob rows, rhc connection) throws SQLException {
      super(rows, connection);
   }
}
