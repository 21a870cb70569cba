/*
 * Contract for inspecting driver SQL errors by source, code or property, formatting their records,
 * visiting them, and unwrapping to hnb.
 */
package cdata.jdbc.adobetarget;

import JalneTor.hnb;

public interface IDriverSQLException {
   boolean containsErrorSource(String source);

   int getErrorCodeFromSource(String source);

   boolean containsErrorCode(int code);

   String findErrorProperty(String name);

   String formatErrorRecords();

   void visit(Object visitor) throws Exception;

   hnb unwrap();
}
