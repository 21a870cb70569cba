/*
 * JDBC entry point that registers itself with DriverManager when the class loads and turns a
 * matching URL plus Properties into a new AdobeTargetConnection.
 */
package cdata.jdbc.adobetarget;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Accepts URLs that begin jdbc:adobetarget:, whose rest is the connection's init string, joined
 * with the Properties handed to connect.
 */
public class AdobeTargetDriver implements Driver {
   private static final String PREFIX = "jdbc:adobetarget:";

   static {
      try {
         // A failure surfaces as ExceptionInInitializerError, so loading the class fails rather
         // than leaving the driver quietly unregistered.
         DriverManager.registerDriver(new AdobeTargetDriver());
      } catch (SQLException e) {
         throw new ExceptionInInitializerError(e);
      }
   }

   @Override
   public Connection connect(String url, Properties info) throws SQLException {
      // Returning null for a foreign URL, rather than throwing, lets DriverManager go on to try
      // the next registered driver.
      if (!acceptsURL(url)) {
         return null;
      }
      StringBuilder initString = new StringBuilder(url.substring(PREFIX.length()));
      // Each property is appended as ;name=value after the URL remainder, e.g.
      // jdbc:adobetarget:Tenant=acme; with OAuthAccessToken=t gives
      // Tenant=acme;;OAuthAccessToken=t; the order of the properties is whatever the Properties
      // set yields.
      for (String name : info.stringPropertyNames()) {
         initString.append(';').append(name).append('=').append(info.getProperty(name));
      }
      return new AdobeTargetConnection(initString.toString());
   }

   @Override
   public boolean acceptsURL(String url) {
      return url != null && url.startsWith(PREFIX);
   }

   public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) { return new DriverPropertyInfo[0]; }
   public int getMajorVersion() { return 1; }
   public int getMinorVersion() { return 0; }
   public boolean jdbcCompliant() { return false; }
   public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
