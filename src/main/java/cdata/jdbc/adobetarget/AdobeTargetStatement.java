/*
 * Plain java.sql.Statement built on bic, which receives the connection, a fixed 2 and the caller's
 * result-set settings.
 */
package cdata.jdbc.adobetarget;

import JalneTor.bic;
import JalneTor.rhc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AdobeTargetStatement extends bic implements Statement {
   public AdobeTargetStatement(rhc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      super(connection, 2, resultSetType, resultSetConcurrency, resultSetHoldability);
   }

   /**
    * Always reports forward-only, whatever resultSetType was passed to the constructor.
    */
   @Override
   public int getResultSetType() throws SQLException {
      return ResultSet.TYPE_FORWARD_ONLY;
   }
}
