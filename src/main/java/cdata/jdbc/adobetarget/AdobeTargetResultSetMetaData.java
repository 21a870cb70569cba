/*
 * Supplies java.sql.ResultSetMetaData by handing the connection, the wmb column array and the qtb
 * source to zhc; only this package can construct it.
 */
package cdata.jdbc.adobetarget;

import JalneTor.qtb;
import JalneTor.rhc;
import JalneTor.wmb;
import JalneTor.zhc;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class AdobeTargetResultSetMetaData extends zhc implements ResultSetMetaData {
   AdobeTargetResultSetMetaData(rhc connection, wmb[] columns, qtb source) throws SQLException {
      super(connection, columns, source);
   }
}
