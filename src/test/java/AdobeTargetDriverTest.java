/*
 * End-to-end tests that drive the JDBC driver through DriverManager against a local stub server,
 * which is started once for the whole class. Every test opens its own connection. The base URL
 * points both the API and the token endpoint at that server, and each test appends its own
 * authentication setting, so a valid token, a wrong token and a client secret are exercised
 * separately.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cdata.jdbc.adobetarget.IDriverSQLException;

import JalneTor.qtb;
import JalneTor.rhc;

import com.sun.net.httpserver.HttpServer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AdobeTargetDriverTest {
	private static HttpServer server;
	private static final String TOKEN = "OAuthAccessToken=stub-token";
	private static String url;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through getAddress so the
		// URL matches.
		server = AdobeTargetStub.start("stubs/target.json", 0);
		String root = "http://localhost:" + server.getAddress().getPort();
		// The trailing ';' makes a setting appended by a test start a new name=value pair.
		url = "jdbc:adobetarget:URL=" + root + ";OAuthAccessTokenURL=" + root + "/ims/token/v3;Tenant=acme;OAuthClientId=stub-client;";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * Joins each row's columns with single spaces, e.g. a row of 0 and 201 becomes "0 201".
	 * Connection and result set close even when the query throws.
	 */
	private static List<String> rows(String settings, String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url + settings); ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.append(i > 1 ? " " : "").append(rs.getString(i));
				}
				rows.add(row.toString());
			}
		}
		return rows;
	}

	@Test
	void queryWithParameterAndMetadata() throws SQLException {
		try (Connection c = DriverManager.getConnection(url + TOKEN); PreparedStatement ps = c.prepareStatement("SELECT Id, Name FROM Activities WHERE Type = ?")) {
			ps.setString(1, "XT");
			ResultSet rs = ps.executeQuery();
			// The second next() being false checks that binding XT to the parameter leaves exactly
			// one row.
			assertEquals(List.of(true, 102L, "Returning visitors offer", false), List.of(rs.next(), rs.getObject(1), rs.getString("Name"), rs.next()));
			assertEquals(List.of("Id", Types.BIGINT, "Activities"), List.of(rs.getMetaData().getColumnName(1), rs.getMetaData().getColumnType(1), rs.getMetaData().getTableName(1)));
		}
	}

	@Test
	void tablesReadFromActivityDocuments() throws SQLException {
		assertEquals(List.of("0 201", "1 202"), rows(TOKEN, "SELECT ExperienceId, OfferId FROM OfferLocations WHERE ActivityId = 101 AND ActivityType = 'ab'"));
		// One activity with two locations yields two rows, so rows come from each activity's own
		// document.
		assertEquals(List.of("101 ab home-hero", "102 xt cart-banner", "102 xt checkout-banner"), rows(TOKEN, "SELECT ActivityId, ActivityType, Name FROM Locations"));
	}

	@Test
	void errors() {
		assertTrue(((IDriverSQLException) assertThrows(SQLException.class, () -> rows(TOKEN, "SELECT * FROM Nope"))).containsErrorSource("SQL"));
		// The wrong token reaches the server, and its 401 status and message come back as
		// properties of the driver's exception.
		IDriverSQLException http = (IDriverSQLException) assertThrows(SQLException.class, () -> rows("OAuthAccessToken=wrong", "SELECT * FROM Offers"));
		assertEquals(List.of(401, "Authentication failed: the access token or API key is not valid"), List.of(http.getErrorCodeFromSource("HTTP"), http.findErrorProperty("message")));
	}

	@Test
	void accessTokenProcedure() throws SQLException {
		// The first column is taken as the newly issued token, which is then the only credential
		// of a second connection.
		String token = rows("OAuthClientSecret=stub-secret", "EXEC GetOAuthAccessToken").get(0).split(" ")[0];
		assertEquals(2, rows("OAuthAccessToken=" + token, "SELECT Id FROM Activities").size());
	}

	@Test
	void indexesOfOneTable() throws SQLException {
		assertEquals(List.of("MetricId long", "ActivityId long", "ActivityType string"), rows(TOKEN, "SELECT ColumnName, Type FROM Sys_Indexes WHERE TableName = 'Metrics'"));
	}

	@Test
	void licenceIsRefused() {
		assertTrue(assertThrows(SQLException.class, () -> rows(TOKEN, "EXEC SYS_ACTIVATELICENSE FileLocation = 'x'")).getMessage().contains("ProductKey"));
		assertTrue(assertThrows(SQLException.class, () -> rows(TOKEN, "EXEC SYS_ACTIVATELICENSE productkey = 'k', FileLocation = 'x'")).getMessage().contains("licence"));
	}

	@Test
	void clearMetadataCache() throws SQLException {
		try (Connection c = DriverManager.getConnection(url + TOKEN)) {
			qtb parsed = c.unwrap(rhc.class).script("Activities.rsd");
			// A differently cased name must return the very same parsed object, so cache lookups
			// ignore case.
			assertSame(parsed, c.unwrap(rhc.class).script("ACTIVITIES.RSD"));
			c.createStatement().execute("EXEC SYS_CLEARMETADATACACHE Name = 'Activities'");
			// After clearing, the script is parsed again and a new object comes back.
			assertNotSame(parsed, c.unwrap(rhc.class).script("Activities.rsd"));
		}
	}
}
