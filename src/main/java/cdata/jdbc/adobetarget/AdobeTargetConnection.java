/*
 * Binds the shared rhc connection logic to this driver's concrete JDBC classes. rhc calls these
 * factory methods whenever it needs a statement, prepared statement, result set or metadata
 * object, and each one passes this connection along so the new object can reach back to it.
 */
package cdata.jdbc.adobetarget;

import JalneTor.qtb;
import JalneTor.rhc;
import JalneTor.rob;
import JalneTor.wmb;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * The one class that creates this package's statements, result sets and metadata.
 */
public class AdobeTargetConnection extends rhc implements Connection {
   AdobeTargetConnection(String initString) throws SQLException {
      super(initString);
   }

   @Override
   public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
      return new AdobeTargetStatement(this, resultSetType, resultSetConcurrency, resultSetHoldability);
   }

   @Override
   protected PreparedStatement prepare(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability, int generatedKeys) throws SQLException {
      return new AdobeTargetPreparedStatement(sql, this, resultSetType, resultSetConcurrency, resultSetHoldability, generatedKeys);
   }

   @Override
   protected ResultSet createResultSet(rob rows, boolean procedure) throws SQLException {
      // Results of a stored procedure call (procedure true) get the SP result set class; all other
      // queries get the plain one.
      return procedure ? new AdobeTargetSPResultSet(rows, this) : new AdobeTargetResultSet(rows, this);
   }

   @Override
   protected ResultSetMetaData createMetaData(wmb[] columns, qtb source) throws SQLException {
      return new AdobeTargetResultSetMetaData(this, columns, source);
   }
}
