/*
 * Presents a rob row source as a java.sql.ResultSet through yhc; the package-private constructor
 * keeps creation inside this package.
 */
package cdata.jdbc.adobetarget;

import JalneTor.rhc;
import JalneTor.rob;
import JalneTor.yhc;

import java.sql.ResultSet;
import java.sql.SQLException;

public class AdobeTargetResultSet extends yhc implements ResultSet {
   AdobeTargetResultSet(rob rows, rhc connection) throws SQLException {
      super(rows, connection);
   }
}
