/*
 * Holds a fixed, in-memory catalog of XML script definitions for data tables, system tables and
 * procedures, plus summary view rows for the data tables, all filed under an upper-case catalog
 * name. A static initializer fills both shared maps once, when the class loads. Callers then get
 * an instance through open or getDefault, which points that instance's script map and view list at
 * the shared entries for the catalog. Script lookups use upper-case file-style keys such as
 * ACTIVITIES.RSD. View rows are handed out as the shared list itself.
 */
package JalneTor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

@SuppressWarnings({"rawtypes","unused","unchecked"})
public class AdobeTargetCatalog {
	// Shared across all instances: upper-case catalog name, then upper-case script file name, then
	// the XML script text. Only ADOBETARGET is ever registered.
	private static Hashtable<String, Hashtable<String, String>> tableDefinitions = new Hashtable<String, Hashtable<String, String>>();
	// Shared view rows per upper-case catalog name, filled by initViews under the same ADOBETARGET
	// key that tableDefinitions uses, so open can fetch both with one name.
	private static Hashtable<String, List<String[]>> tableViews = new Hashtable<String, List<String[]>>();
	// Starts empty and is replaced by open only when the catalog is known; an instance for an
	// unknown catalog keeps this empty map, so every getScript call on it returns null.
	private Hashtable<String, String> scripts = new Hashtable<String, String>();
	// Likewise replaced by open for a known catalog; otherwise getViews returns this empty
	// per-instance list.
	private List<String[]> views = new ArrayList<String[]>();
	
	static {
		// Views are registered first and separately from the scripts; nothing below depends on
		// them.
		initViews();
		Hashtable<String,String> tables = new Hashtable<String, String>();
		// The map is registered before it is filled; the later puts still show up through
		// tableDefinitions because the outer table holds this same reference.
		tableDefinitions.put("ADOBETARGET", tables);
		String sDef = null;
		// One builder is reused for every script. setLength(0) before each append clears it, and
		// toString copies the current text into a new String, so each stored script stays intact
		// when the builder is cleared.
		StringBuilder sb = new StringBuilder();
		
				// Data table scripts share one shape: rsb:info lists each column as an attr with
				// its xs:type, key flag and filter operators, repeatelementxpath names the JSON
				// array whose elements become rows, and a GET block pushes to the shared provider
				// operation. Here Id is the single key and accepts only =.
				sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Activities\" description=\"Returns basic activity data that is used to fill in other tables.\" other:repeatelementxpath=\"/json/activities\"><attr name=\"Id\" xs:type=\"long\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The Id of the activity. Acts as a primary key and is set by Adobe Target.\" /><attr name=\"Type\" xs:type=\"string\" other:mirror=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"A string representing the endpoint to use when searching for this activity. Can be AB or XT.\" /><attr name=\"ThirdPartyId\" xs:type=\"string\" desc=\"A third party ID value.\" /><attr name=\"Name\" xs:type=\"string\" desc=\"The name of the activity.\" /><attr name=\"StartsAt\" xs:type=\"datetime\" desc=\"The ISO 8601 date-hour value at which the activity will begin being used.\" /><attr name=\"EndsAt\" xs:type=\"datetime\" desc=\"The ISO 8601 date-hour value at which the activity will stop being used.\" /><attr name=\"State\" xs:type=\"string\" other:filterable=\"true\" desc=\"The current state of the activity. Can only have a limited set of values.\" /><attr name=\"Priority\" xs:type=\"string\" desc=\"A number between 0 and 999 representing the priority of executing the activity. Defaults to 5.\" /><attr name=\"ModifiedAt\" xs:type=\"datetime\" desc=\"The ISO 8601 date-hour value representing the last time that this activity had some value changed.\" /><attr name=\"AutoAllocateTraffic.Enabled\" xs:type=\"boolean\" desc=\"Whether the activity's traffic is allocated automatically.\" /><attr name=\"AutoAllocateTraffic.successEvaluationCriteria\" xs:type=\"string\" desc=\"The criteria used to determine success. Contains a limited number of options.\" /><attr name=\"Workspace\" xs:type=\"string\" desc=\"The workspace ID in which this activity was created an assigned.\" /><attr name=\"PropertyIds\" xs:type=\"string\" desc=\"A list of the properties that this activity applies to. Represented in output in the form of [0, 1, 2...].\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		// Table keys are the upper-case file name with an .RSD suffix; getScript upper-cases its
		// argument, so callers must include the suffix but may use any case.
		tables.put("ACTIVITIES.RSD", sDef);

		// Without this reset the Audiences text would be appended after the Activities text and
		// both would be stored together under AUDIENCES.RSD.
		sb.setLength(0);
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Audiences\" description=\"Returns data about the Audiences.\" other:repeatelementxpath=\"/json/audiences\"><attr name=\"Id\" xs:type=\"long\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The Id of the audience.\" /><attr name=\"Name\" xs:type=\"string\" other:supportedoperators=\"=\" desc=\"The name given to the audience.\" /><attr name=\"Description\" xs:type=\"string\" desc=\"A short description of the audience.\" /><attr name=\"Origin\" xs:type=\"string\" desc=\"The origin of where this audience was created.\" /><attr name=\"ModifiedAt\" xs:type=\"datetime\" desc=\"The last time this audience was modified represented as an ISO 8601 Datetime string.\" /><attr name=\"Workspace\" xs:type=\"integer\" desc=\"The ID of the workspace this audience is stored in.\" /><attr name=\"TargetRule\" xs:type=\"string\" desc=\"A JSON object that contains the rule that determines the target of this audience.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("AUDIENCES.RSD", sDef);

		sb.setLength(0);
		// Experiences has a two-part key, ExperienceId plus ActivityId. other:internalname gives
		// ExperienceId the source name experienceLocalId, and ActivityId and ActivityType are
		// marked mirror and filterable with =, matching the Id and Type pair that Activities
		// exposes.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Experiences\" description=\"Returns information related to Experience Data from the tests and target.\" other:repeatelementxpath=\"/json/experiences/\"><attr name=\"ExperienceId\" xs:type=\"long\" key=\"true\" other:internalname=\"experienceLocalId\" desc=\"The Id of the experience.\" /><attr name=\"ActivityId\" xs:type=\"long\" key=\"true\" references=\"Activities.id\" other:filterable=\"true\" other:supportedoperators=\"=\" other:mirror=\"true\" desc=\"The ID of the activity that owns this experience.\" /><attr name=\"ActivityType\" xs:type=\"string\" other:mirror=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The ID of the activity that owns this experience.\" /><attr name=\"Name\" xs:type=\"string\" desc=\"The name given to this experience.\" /><attr name=\"VisitorPercentage\" xs:type=\"integer\" desc=\"A number representing the percentage of visitors that will receive this experience.\" /><attr name=\"AudienceIds\" xs:type=\"string\" desc=\"An array of IDs that represent the audiences this experience targets.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("EXPERIENCES.RSD", sDef);

		sb.setLength(0);
		// Rows come from the nested path /json/locations/mboxes/, and the key has three parts:
		// LocationId, ActivityId and ActivityType.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Locations\" description=\"Returns the location data for activities.\" other:repeatelementxpath=\"/json/locations/mboxes/\"><attr name=\"LocationId\" xs:type=\"long\" other:internalname=\"locationLocalId\" other:supportedoperators=\"=\" key=\"true\" desc=\"The Id of the Location.\" /><attr name=\"ActivityId\" xs:type=\"long\" references=\"Activities.id\" other:mirror=\"true\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The IDs of the activity assigned to this location where it was found.\" /><attr name=\"ActivityType\" xs:type=\"string\" other:mirror=\"true\" other:filterable=\"true\" key=\"true\" other:supportedoperators=\"=\" desc=\"The type of activity this location is assigned to.\" /><attr name=\"Name\" xs:type=\"string\" desc=\"The name given to this location.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("LOCATIONS.RSD", sDef);

		sb.setLength(0);
		// MBoxes is keyed by a string Name rather than a numeric id; Name and Status both accept
		// =.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"MBoxes\" description=\"Returns data relating the Adobe Target mailboxes.\" other:repeatelementxpath=\"/json/mboxes\"><attr name=\"Name\" xs:type=\"string\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The name of the mailbox. Acts as a primary key.\" /><attr name=\"Status\" xs:type=\"string\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The status of the mailbox. Can be either 'Active' or 'Blocked'.\" /><attr name=\"LastRequestAt\" xs:type=\"datetime\" desc=\"The ISO 8601 Datetime string of the last time this mailbox was requested.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("MBOXES.RSD", sDef);

		sb.setLength(0);
		// Like Experiences, the key joins MetricId with ActivityId and ActivityType, but here
		// ActivityType carries no filterable flag.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Metrics\" description=\"Returns data from the Metrics portion of the Adobe Target Activities\" other:repeatelementxpath=\"/json/metrics/\"><attr name=\"MetricId\" xs:type=\"long\" other:internalname=\"metricLocalId\" key=\"true\" other:supportedoperators=\"=\" desc=\"The Id of the metric.\" /><attr name=\"ActivityId\" xs:type=\"long\" references=\"Activities.id\" key=\"true\" other:mirror=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The ID of the activity this metric belongs to.\" /><attr name=\"ActivityType\" xs:type=\"string\" other:mirror=\"true\" key=\"true\" other:supportedoperators=\"=\" desc=\"The ID of the activity this metric belongs to.\" /><attr name=\"Name\" xs:type=\"string\" desc=\"The name given to this metric.\" /><attr name=\"Conversion\" xs:type=\"boolean\" desc=\"Whether a conversion is tracked.\" /><attr name=\"MBoxes\" xs:type=\"string\" desc=\"A JSON array containing the names and success events for this metric.\" /><attr name=\"Action\" xs:type=\"string\" desc=\"The action used to form this metric. For example, 'count_once.'\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("METRICS.RSD", sDef);

		sb.setLength(0);
		// Rows come from the offerlocations arrays nested inside each experience. ExperienceId is
		// read through other:xPath ../experienceLocalId, which steps up from each offerlocations
		// element to its parent experience. No attr in this script carries key="true".
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"OfferLocations\" description=\"Returns data from the OfferLocations table. This is a table that maps many-to-many relationships between experience, activity, location, and offer.\" other:repeatelementxpath=\"/json/experiences/offerlocations\"><attr name=\"ExperienceId\" xs:type=\"long\" references=\"Experiences.id\" other:xPath=\"../experienceLocalId\" desc=\"A foreign key (ID) to the experiences table.\" /><attr name=\"ActivityId\" xs:type=\"long\" references=\"Activities.id\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"A foreign key (ID) to the activities table.\" /><attr name=\"ActivityType\" xs:type=\"string\" other:filterable=\"true\" other:supportedoperators=\"=\" other:mirror=\"true\" desc=\"The type of activity this location is assigned to.\" /><attr name=\"LocationId\" xs:type=\"long\" references=\"Locations.id\" other:internalname=\"locationLocalId\" desc=\"A foreign key (ID) to the locations table.\" /><attr name=\"OfferId\" xs:type=\"long\" references=\"Offers.id\" other:internalname=\"offerId\" desc=\"A foreign key (ID) to the offers table.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("OFFERLOCATIONS.RSD", sDef);

		sb.setLength(0);
		// Offers is keyed by both Id and Name; Name and Type are filterable with =.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Offers\" description=\"Returns data about the offers linked to this account.\" other:repeatelementxpath=\"/json/offers\"><attr name=\"Id\" xs:type=\"long\" key=\"true\" other:supportedoperators=\"=\" desc=\"The Id of the offer.\" /><attr name=\"Name\" xs:type=\"string\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The name given to the offer.\" /><attr name=\"Type\" xs:type=\"string\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The type of offer.\" /><attr name=\"ModifiedAt\" xs:type=\"datetime\" desc=\"An ISO 8601 DateTime string representing the last time this offer was modified.\" /><attr name=\"Workspace\" xs:type=\"integer\" desc=\"A number representing the workspace in which this offer resides.\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("OFFERS.RSD", sDef);

		sb.setLength(0);
		// Id is typed string here, unlike the long ids of the other data tables.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Properties\" description=\"Returns data relating to the properties available to this account.\" other:repeatelementxpath=\"/json/properties\"><attr name=\"Id\" xs:type=\"string\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The Id of the property.\" /><attr name=\"Name\" xs:type=\"string\" key=\"true\" other:filterable=\"true\" other:supportedoperators=\"=\" desc=\"The name given to the property.\" /><attr name=\"Description\" xs:type=\"string\" desc=\"A short description of the property.\" /><attr name=\"Channel\" xs:type=\"string\" desc=\"The channel this property represents. May be something like 'web'.\" /><attr name=\"SegmentId\" xs:type=\"string\" desc=\"The ID of the segment this property is linked to.\" /><attr name=\"ModifiedAt\" xs:type=\"datetime\" desc=\"The last time this property was modifed represented as an ISO 8601 DateTime string.\" /><attr name=\"Workspaces\" xs:type=\"string\" desc=\"A list of the workspaces this property is present in represented as a string in the format [1,2,3...].\" /></rsb:info><rsb:script method=\"GET\"><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script></rsb:script>");
		sDef = sb.toString();
		tables.put("PROPERTIES.RSD", sDef);

		sb.setLength(0);
		// System and procedure scripts set the operationName attribute (testconnection here) and
		// push directly, with no GET block; Sys_Connect declares no columns.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that allows you to test a connection.\"></rsb:info><rsb:set attr=\"operationName\" value=\"testconnection\" /><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_CONNECT.RSD", sDef);


		sb.setLength(0);
		// Sys_Indexes takes a TableName input and pushes to coreListIndexes instead of the
		// provider operation.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_INDEXES.RSD", sDef);


		sb.setLength(0);
		// Sys_Schemas sets operationName to listschemas and wraps the provider operation in
		// rsb:call with an inner rsb:push, rather than the single push the other scripts use.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Schemas\" description=\"This is a system table that provides a list of schemas, this matches to Schemas in AdobeTarget.\"><attr name=\"CatalogName\" desc=\"The name of the catalog to filter.\" /><attr name=\"SchemaName\" desc=\"The name of the schema to filter.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"listschemas\" /><rsb:call op=\"adobetargetadoProviderOperationCaller\"><rsb:push /></rsb:call></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_SCHEMAS.RSD", sDef);


		sb.setLength(0);
		// GetOAuthAccessToken declares inputs, with AuthMode limited to APP or WEB and defaulting
		// to APP, plus a * wildcard input, and returns OAuthAccessToken and ExpiresIn as outputs.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Gets an authentication token from Adobe Target.\"><input name=\"AuthMode\" description=\"The type of authentication mode to use. Select App for getting authentication tokens via a desktop app. Select Web for getting authentication tokens via a Web app.\" values=\"APP,WEB\" default=\"APP\" /><input name=\"Scopes\" description=\"A comma-separated list of permissions to request from the user. Check the AdobeTarget API for a list of available permissions.\" /><input name=\"CallbackUrl\" description=\"The URL the user is redirected to after authorizing your application. This value must match the Redirect URL you have specified in the Adobe Target app settings. Only needed when the Authmode parameter is Web.\" /><input name=\"Verifier\" description=\"The verifier returned from Adobe Target after the user has authorized your app to have access to their data. This value is returned as a parameter to the callback URL.\" /><input name=\"State\" description=\"Indicates any state which may be useful to your application upon receipt of the response. Your application receives the same value it sent, as this parameter makes a round-trip to the AdobeTarget authorization server and back. Uses include redirecting the user to the correct resource in your site, nonces, and cross-site-request-forgery mitigations.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The access token used for communication with AdobeTarget.\" /><output name=\"ExpiresIn\" description='The remaining lifetime on the access token. A -1 denotes that it will not expire.' /></rsb:info><rsb:set attr=\"operationName\" value=\"GetOAuthAccessToken\" /><rsb:push op=\"adobetargetadoProviderOperationCaller\" /></rsb:script>");
		sDef = sb.toString();
		// Procedure keys use an .RSB suffix instead of .RSD, so
		// getScript("GetOAuthAccessToken.rsb") finds this entry.
		tables.put("GETOAUTHACCESSTOKEN.RSB", sDef);


		sb.setLength(0);
		// The licensing and cache procedures are marked other:ishidden. Activation and trial
		// installation both push to coreInstallLicense and differ only in their required inputs.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_ACTIVATELICENSE.RSB", sDef);


		sb.setLength(0);
		// CacheType is limited to the listed values, from All through ProcedureParameters; Name
		// narrows the clear to one table or procedure.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_CLEARMETADATACACHE.RSB", sDef);


		sb.setLength(0);
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_INSTALLTRIALLICENSE.RSB", sDef);


		sb.setLength(0);
		// sys_extensionColumns is marked other:isinternal and has no script body. It only
		// describes one NextPageToken column, flagged with other:extension api_call and capped at
		// 255 characters.
		sb.append("<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>");
		sDef = sb.toString();
		tables.put("SYS_EXTENSIONCOLUMNS.RSD", sDef);

	}

	// Private, so instances come only from open or getDefault, which decide what scripts and views
	// the instance sees.
	private AdobeTargetCatalog() {

	}

	// Returns null for a null or empty name, or for a name not in this instance's map. The name is
	// upper-cased first, so "Activities.rsd" becomes ACTIVITIES.RSD and matches, while
	// "Activities" without a suffix does not.
	public String getScript(String name) {
		String result = null;
		if (name != null && name.length() > 0) {
			name = name.toUpperCase();
			if (scripts.containsKey(name)) {
				result = scripts.get(name);
			}
		}
		return result;
	}

	// Returns the list itself, not a copy. For a known catalog it is the static list shared with
	// every other instance, so changes made through it are seen by all of them.
	public List<String[]> getViews() {
		return views;
	}

	// Goes through getScript, so it follows the same case-folding and null-or-empty rules.
	public boolean hasScript(String name) {
		return getScript(name) != null;
	}

	// Names come back upper-case with their suffix, in Hashtable enumeration order rather than
	// insertion order. For ADOBETARGET there are 17, hidden and internal entries included.
	public String[] getScriptNames() {
		Enumeration<String> iter = scripts.keys();
		// The array is sized from size() before the walk, and each enumerated key fills the next
		// slot.
		String[] result = new String[scripts.size()];
		int i = 0;
		while (iter.hasMoreElements()) {
			result[i++] = iter.nextElement();
		}
		return result;
	}

	// "AdobeTarget" upper-cases to ADOBETARGET, the one catalog the static initializer registers,
	// so this instance sees every script and view.
	public static AdobeTargetCatalog getDefault() throws ProviderException {
		return AdobeTargetCatalog.open("AdobeTarget");
	}

	// Case-insensitive check against the registered catalogs; a null name throws
	// NullPointerException from toUpperCase.
	public static boolean hasTable(String catalogName) {
		catalogName = catalogName.toUpperCase();
		return tableDefinitions.containsKey(catalogName);
	}

	// Always returns a new instance; an unknown name gives one with an empty script map and empty
	// view list, not null. A null name throws NullPointerException from toUpperCase.
	public static AdobeTargetCatalog open(String catalogName) throws ProviderException {
		catalogName = catalogName.toUpperCase();
		AdobeTargetCatalog result = new AdobeTargetCatalog();
		if (tableDefinitions.containsKey(catalogName)) {
			// Both fields take the shared static objects by reference, so every instance opened on
			// the same catalog reads the same map and list.
			result.scripts = tableDefinitions.get(catalogName);
			result.views = tableViews.get(catalogName);
		}
		return result;
	}

	// Creates the ADOBETARGET view list and registers it before filling it, so later adds land in
	// the shared entry.
	private static void initViews() {
		List<String[]> views = new ArrayList<String[]>();
		tableViews.put("ADOBETARGET", views);
		addViewRows(views);
	}

	// Each row has seven strings: a "VIEW" tag, then three name/value pairs for title, description
	// and repeat element path. These copy the rsb:info attributes of the nine data table scripts;
	// system tables and procedures get no row.
	private static void addViewRows(List<String[]> views) {
		views.add(new String[]{"VIEW", "title",  "Activities", "description",  "Returns basic activity data that is used to fill in other tables.", "other:repeatelementxpath",  "/json/activities"}); 
		views.add(new String[]{"VIEW", "title",  "Audiences", "description",  "Returns data about the Audiences.", "other:repeatelementxpath",  "/json/audiences"}); 
		views.add(new String[]{"VIEW", "title",  "Experiences", "description",  "Returns information related to Experience Data from the tests and target.", "other:repeatelementxpath",  "/json/experiences/"}); 
		views.add(new String[]{"VIEW", "title",  "Locations", "description",  "Returns the location data for activities.", "other:repeatelementxpath",  "/json/locations/mboxes/"}); 
		views.add(new String[]{"VIEW", "title",  "MBoxes", "description",  "Returns data relating the Adobe Target mailboxes.", "other:repeatelementxpath",  "/json/mboxes"}); 
		views.add(new String[]{"VIEW", "title",  "Metrics", "description",  "Returns data from the Metrics portion of the Adobe Target Activities", "other:repeatelementxpath",  "/json/metrics/"}); 
		views.add(new String[]{"VIEW", "title",  "OfferLocations", "description",  "Returns data from the OfferLocations table. This is a table that maps many-to-many relationships between experience, activity, location, and offer.", "other:repeatelementxpath",  "/json/experiences/offerlocations"}); 
		views.add(new String[]{"VIEW", "title",  "Offers", "description",  "Returns data about the offers linked to this account.", "other:repeatelementxpath",  "/json/offers"}); 
		views.add(new String[]{"VIEW", "title",  "Properties", "description",  "Returns data relating to the properties available to this account.", "other:repeatelementxpath",  "/json/properties"}); 
	}

}
