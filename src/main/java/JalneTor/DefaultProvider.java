/*
 * Provider that hands its init string, or defaultInitString, to BaseProvider.
 */
package JalneTor;

class DefaultProvider extends BaseProvider {

	public DefaultProvider() {
		super(defaultInitString);
	}

	protected DefaultProvider(String initString) {
		super(initString);
	}
}
