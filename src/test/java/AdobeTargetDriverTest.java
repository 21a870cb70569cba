import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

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
	private static String url;

	@BeforeAll
	static void start() throws Exception {
		server = AdobeTargetStub.start("stubs/target.json", 0);
		url = "jdbc:adobetarget:URL=http://localhost:" + server.getAddress().getPort() + ";Tenant=acme;OAuthClientId=stub-client;OAuthAccessToken=";
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	private static List<String> rows(String sql) throws SQLException {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url + "stub-token"); ResultSet rs = c.createStatement().executeQuery(sql)) {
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
		try (Connection c = DriverManager.getConnection(url + "stub-token"); PreparedStatement ps = c.prepareStatement("SELECT Id, Name FROM Activities WHERE Type = ?")) {
			ps.setString(1, "XT");
			ResultSet rs = ps.executeQuery();
			assertEquals(List.of(true, 102L, "Returning visitors offer", false), List.of(rs.next(), rs.getObject(1), rs.getString("Name"), rs.next()));
			assertEquals(List.of("Id", Types.BIGINT, "Activities"), List.of(rs.getMetaData().getColumnName(1), rs.getMetaData().getColumnType(1), rs.getMetaData().getTableName(1)));
		}
	}

	@Test
	void tablesReadFromActivityDocuments() throws SQLException {
		assertEquals(List.of("0 201", "1 202"), rows("SELECT ExperienceId, OfferId FROM OfferLocations WHERE ActivityId = 101 AND ActivityType = 'ab'"));
		assertEquals(List.of("101 ab home-hero", "102 xt cart-banner", "102 xt checkout-banner"), rows("SELECT ActivityId, ActivityType, Name FROM Locations"));
	}

	@Test
	void errors() {
		assertThrows(SQLException.class, () -> rows("SELECT * FROM Nope"));
		assertThrows(SQLException.class, () -> DriverManager.getConnection(url + "wrong").createStatement().executeQuery("SELECT * FROM Offers"));
	}
}
