/*
 * Abstract base for link providers that adds no code and leaves createLink to subclasses.
 */
package JalneTor;

public abstract class BaseLinkProvider implements LinkProvider {
}
