/*
 * Checked exception carrying a code string beside its message, read back through getCode.
 */
package JalneTor;

public class ProviderException extends Exception {
	private final String code;

	public ProviderException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
