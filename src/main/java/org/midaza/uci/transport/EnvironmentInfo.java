/*
 * Holds installation settings as plain mutable properties: a secure token; resolver, registration
 * and WSDL URLs; web server details; wasName, wasVersion and wasPath; database server details; and
 * JDBC connection settings. Each field has a getter and setter with no validation, so callers fill
 * it in step by step, for example before passing it to EnvironmentStore.storeEnvironment. Every
 * string stays null until set, and only installType has a default.
 */
package org.midaza.uci.transport;

public class EnvironmentInfo {
	/**
	 * Stays null until setSecureToken is called; this class never creates or checks the token.
	 */
	private String	secureToken;
	private String	resolverUrl;
	private String	regUrl;
	private String	wsdlUrl;

	private String	webServerName;
	private String	webServerVersion;
	private String	webServerPath;

	private String	wasName;
	private String	wasVersion;
	private String	wasPath;
	
	private String	dbServerName;
	private String	dbServerVersion;

	/**
	 * These four together describe one JDBC connection; nothing here opens it or checks that the
	 * driver class exists.
	 */
	private String	jdbcDriver;
	private String	jdbcUrl;
	private String	jdbcUser;
	private String	jdbcPassword;
	/*
	 * Install Type : INSTALL_TYPE_CUSTOMIZE or INSTALL_TYPE_PACKAGE
	 */
	private int		installType = INSTALL_TYPE_CUSTOMIZE;

	/**
	 * The installType field defaults to this value (0) even though it is declared above these
	 * constants, because its initializer reads them as compile-time constants.
	 */
	public static final int	INSTALL_TYPE_CUSTOMIZE = 0;
	public static final int	INSTALL_TYPE_PACKAGE = 1;

	public String getDbServerName() {
		return dbServerName;
	}

	public void setDbServerName(String dbServerName) {
		this.dbServerName = dbServerName;
	}

	public String getDbServerVersion() {
		return dbServerVersion;
	}

	public void setDbServerVersion(String dbServerVersion) {
		this.dbServerVersion = dbServerVersion;
	}

	public String getJdbcDriver() {
		return jdbcDriver;
	}

	public void setJdbcDriver(String jdbcDriver) {
		this.jdbcDriver = jdbcDriver;
	}

	public String getJdbcPassword() {
		return jdbcPassword;
	}

	public void setJdbcPassword(String jdbcPassword) {
		this.jdbcPassword = jdbcPassword;
	}

	public String getJdbcUrl() {
		return jdbcUrl;
	}

	public void setJdbcUrl(String jdbcUrl) {
		this.jdbcUrl = jdbcUrl;
	}

	public String getJdbcUser() {
		return jdbcUser;
	}

	public void setJdbcUser(String jdbcUser) {
		this.jdbcUser = jdbcUser;
	}

	public String getRegUrl() {
		return regUrl;
	}

	public void setRegUrl(String regUrl) {
		this.regUrl = regUrl;
	}

	public String getResolverUrl() {
		return resolverUrl;
	}

	public void setResolverUrl(String resolverUrl) {
		this.resolverUrl = resolverUrl;
	}

	public String getSecureToken() {
		return secureToken;
	}

	public void setSecureToken(String secureToken) {
		this.secureToken = secureToken;
	}

	public String getWasName() {
		return wasName;
	}

	public void setWasName(String wasName) {
		this.wasName = wasName;
	}

	public String getWasPath() {
		return wasPath;
	}

	public void setWasPath(String wasPath) {
		this.wasPath = wasPath;
	}

	public String getWasVersion() {
		return wasVersion;
	}

	public void setWasVersion(String wasVersion) {
		this.wasVersion = wasVersion;
	}

	public String getWebServerName() {
		return webServerName;
	}

	public void setWebServerName(String webServerName) {
		this.webServerName = webServerName;
	}

	public String getWebServerPath() {
		return webServerPath;
	}

	public void setWebServerPath(String webServerPath) {
		this.webServerPath = webServerPath;
	}

	public String getWebServerVersion() {
		return webServerVersion;
	}

	public void setWebServerVersion(String webServerVersion) {
		this.webServerVersion = webServerVersion;
	}

	public String getWsdlUrl() {
		return wsdlUrl;
	}

	public void setWsdlUrl(String wsdlUrl) {
		this.wsdlUrl = wsdlUrl;
	}

	public int getInstallType() {
		return installType;
	}

	/**
	 * Accepts any int, not only INSTALL_TYPE_CUSTOMIZE (0) or INSTALL_TYPE_PACKAGE (1); for
	 * example setInstallType(2) is stored as is, so code comparing against the constants must
	 * handle other values.
	 */
	public void setInstallType(int installType) {
		this.installType = installType;
	}
	

	
}
