/*
 * String constants whose values have the form of the command that ReceiveServlet.getCommand cuts
 * from a request path, for example "metadataUpdate" from ".../metadataUpdate.do". Each constant is
 * implicitly public static final as an interface field.
 */
package org.midaza.uci.transport;

public interface RequestCommand {

	public static final String REQ_SECURE_TOKEN = "storeSecureToken";	
	public static final String REQ_ENVIRONMENT = "storeEnvironment";
	public static final String REQ_RESOLUTION_RESULT = "storeResolutionResult";
	public static final String REQ_METADATA_REGISTRATION = "metadataTransfer";
	public static final String REQ_METADATA_UPDATE = "metadataUpdate";
	public static final String REQ_METADATA_DELETE = "metadataDelete";
	public static final String REQ_METADATA_GETMETADATA = "getMetadata";
	public static final String REQ_METADATA_UPDATEDMETADATA = "updatedMetadata";
	public static final String REQ_METADATA_UPDATEDUCI = "updatedUCI";
	
	/**
	 * The values of these four are short words without the "metadata" part of their names.
	 */
	public static final String REQ_METADATA_INSERT = "insert";
	public static final String REQ_METADATA_SEARCHMETADATA = "searchMetadata";
	public static final String REQ_METADATA_STORE = "store";
	public static final String REQ_METADATA_INSERT_BATCH = "insertBatch";
	}
