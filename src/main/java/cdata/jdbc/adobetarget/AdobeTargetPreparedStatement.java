/*
 * Gives the driver a java.sql.PreparedStatement type whose behaviour all comes from xhc.
 */
package cdata.jdbc.adobetarget;

import JalneTor.rhc;
import JalneTor.xhc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class AdobeTargetPreparedStatement extends xhc implements PreparedStatement {
   public AdobeTargetPreparedStatement(String sql, rhc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int generatedKeys) throws SQLException {
      // Passes every argument through unchanged; no validation or extra state is added here.
      super(sql, connection, resultSetType, resultSetConcurrency, resultSetHoldability, generatedKeys);
   }
}
