/*
 * Builds a link string from a component and its parameters, or fails with a ProviderException.
 */
package JalneTor;

public interface LinkProvider {
	String createLink(String component, String[] parameters) throws ProviderException;
}
