package JalneTor;

public class S3LinkBuilder extends BaseLinkProvider implements LinkProvider {

	@Override
	public String createLink(String component, String[] parameters) throws ProviderException {
		// Parameters are positional: shared key, access key, bucket, path. Entries after the
		// fourth are ignored.
		if(parameters.length < 4) {
			throw new ProviderException("missingparameters", "You must provide at least a sharedkey, accesskey, bucket, and path in order to retrieve a link");
		}
		String result = "s3://" + parameters[2] + ".s3.amazonaws.com/" +
						parameters[3] + "?SharedKey=" + parameters[0] + "&AccessKey=" + parameters[1];
		return result;
	}

}
