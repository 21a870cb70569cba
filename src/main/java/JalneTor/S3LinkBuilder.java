package JalneTor;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.URLEncoder;

public class S3LinkBuilder extends BaseLinkProvider implements LinkProvider {

	@Override
	public String createLink(String component, String[] parameters) throws ProviderException {
		if(parameters.length < 4) {
			throw new ProviderException("missingparameters", "You must provide at least a sharedkey, accesskey, bucket, and path in order to retrieve a link");
		}
		// Path spaces become %20 instead of + and slashes stay literal, so "a b/c.txt" gives
		// a%20b/c.txt; both keys go into the query string.
		return "s3://" + parameters[2] + ".s3.amazonaws.com/" +
						URLEncoder.encode(parameters[3], UTF_8).replace("+", "%20").replace("%2F", "/") + "?SharedKey=" + URLEncoder.encode(parameters[0], UTF_8) + "&AccessKey=" + URLEncoder.encode(parameters[1], UTF_8);
	}

}
