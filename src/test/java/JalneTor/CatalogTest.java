/*
 * Unit tests for the catalog of embedded table scripts and for the S3 link builder, run without
 * any server.
 */
package JalneTor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CatalogTest {
	@Test
	void lookups() throws ProviderException {
		AdobeTargetCatalog catalog = AdobeTargetCatalog.getDefault();
		assertTrue(catalog.getScript("activities.rsd").contains("title=\"Activities\""));
		assertNull(catalog.getScript("Nope.rsd"));
		assertEquals(9, catalog.getViews().size());
		// A catalog opened under another name does not share the default catalog's scripts.
		assertNull(AdobeTargetCatalog.open("Other").getScript("ACTIVITIES.RSD"));
	}

	@Test
	void s3Link() throws ProviderException {
		S3LinkBuilder builder = new S3LinkBuilder();
		assertEquals("s3://bucket.s3.amazonaws.com/a/b?SharedKey=sk&AccessKey=ak", builder.createLink("c", new String[] {"sk", "ak", "bucket", "a/b"}));
		// Path slashes are kept while spaces and & are percent-encoded, and the key's +, / and =
		// are encoded too.
		assertEquals("s3://bucket.s3.amazonaws.com/my%20docs/a%26b?SharedKey=k%2B%2F%3D&AccessKey=ak", builder.createLink("c", new String[] {"k+/=", "ak", "bucket", "my docs/a&b"}));
		// Three parameters instead of four fail with code missingparameters.
		assertEquals("missingparameters", assertThrows(ProviderException.class, () -> builder.createLink("c", new String[3])).getCode());
	}
}
