package JalneTor;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one result, with their columns and the script they came from.
 */
public class rob {
	public final qtb source;
	public final wmb[] columns;
	public final List<Object[]> rows = new ArrayList<Object[]>();

	public rob(qtb source, wmb[] columns) {
		this.source = source;
		this.columns = columns;
	}
}
