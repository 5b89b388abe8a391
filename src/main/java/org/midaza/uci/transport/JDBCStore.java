/*
 * Keeps metadata, RA settings and resolution logs in one database. Every public method opens its
 * own DriverManager connection through execute or query and closes it in finally, so no connection
 * is shared between calls. The first getInstance(ServletContext) builds the singleton and runs the
 * schema script; until then the no-argument getInstance returns null. Metadata is stored as its
 * XML string and reparsed into IdentificationMetadata on read. query turns CLOB values into
 * strings so toMetadata can cast them.
 */
package org.midaza.uci.transport;

import java.io.InputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;
import org.midaza.uci.md.IdentificationMetadata;
import org.midaza.uci.md.Metadata;
import org.midaza.uci.md.MetadataStore;
import org.midaza.uci.resolution.DefaultResolutionConfig;
import org.midaza.uci.resolution.ResolutionConfigFactory;
import org.midaza.uci.resolution.ResolutionResultStore;
import org.midaza.uci.util.StringUtil;

/**
 * 메타데이타, 시큐어 토큰, RA 환경정보, 해석결과를 JDBC(H2) 데이타베이스에 저장한다.
 * 테이블은 처음 사용할 때 schema.sql 로 생성한다.
 */
public class JDBCStore implements MetadataStore, SecureTokenStore, EnvironmentStore, ResolutionResultStore {
	private static Logger logger = Logger.getLogger(JDBCStore.class);
	/**
	 * Set once under the class lock by getInstance(ServletContext) and read without locking by
	 * getInstance().
	 */
	private static JDBCStore singleton;
	// EnvironmentInfo 의 항목, 컬럼 이름은 같은 이름의 snake_case
	private static final String[] ENVIRONMENT = {"secureToken", "resolverUrl", "regUrl", "wsdlUrl",
		"webServerName", "webServerVersion", "webServerPath", "wasName", "wasVersion", "wasPath",
		"dbServerName", "dbServerVersion", "jdbcDriver", "jdbcUrl", "jdbcUser", "jdbcPassword", "installType"};

	/**
	 * Kept for every DriverManager call, since no connection is held open.
	 */
	private String url;
	private String user;
	private String password;

	/**
	 * web.xml 의 context-param jdbcUrl, jdbcUser, jdbcPassword (같은 이름의 시스템 프로퍼티가 우선)로 생성한다.
	 */
	public static synchronized JDBCStore getInstance(ServletContext context) throws Exception {
		// Settings are read only on first creation. Later calls, even with another context, return
		// the same instance.
		if(singleton == null) {
			singleton = new JDBCStore(getSetting(context, "jdbcUrl"), getSetting(context, "jdbcUser"), getSetting(context, "jdbcPassword"));
		}
		return singleton;
	}

	/**
	 * Returns null until the context-taking overload has run once.
	 */
	public static JDBCStore getInstance() {
		return singleton;
	}

	private static String getSetting(ServletContext context, String name) {
		// A system property of the same name wins; otherwise the context-param is used, which may
		// be null.
		return System.getProperty(name, context.getInitParameter(name));
	}

	private JDBCStore(String url, String user, String password) throws Exception {
		this.url = url;
		this.user = user;
		this.password = password;
		// Loads the H2 driver so DriverManager can find it for the url.
		Class.forName("org.h2.Driver");
		// schema.sql is resolved relative to this class's package.
		InputStream in = getClass().getResourceAsStream("schema.sql");
		String[] statements = StringUtil.split(";", new String(in.readAllBytes(), "UTF-8"));
		in.close();
		// The script runs on every creation of the singleton. Each statement must succeed against
		// an existing schema, or construction fails with DBException.
		for(int i=0; i<statements.length; i++) {
			execute(statements[i], new Object[0]);
		}
	}

	/**
	 * Binds params to placeholders in order, using JDBC's 1-based indexes.
	 */
	private PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for(int i=0; i<params.length; i++) {
			ps.setObject(i+1, params[i]);
		}
		return ps;
	}

	/**
	 * Returns the update count, which update and delete use to detect a missing UCI.
	 */
	private int execute(String sql, Object[] params) throws DBException {
		Connection con = null;
		try {
			con = DriverManager.getConnection(url, user, password);
			return prepare(con, sql, params).executeUpdate();
		}
		catch(SQLException e) {
			// Only the message is carried over; the SQLException is not chained as cause.
			throw new DBException(e.getMessage());
		}
		finally {
			close(con);
		}
	}

	/**
	 * 조회 결과의 각 행을 Object[] 로 반환한다.
	 */
	private List query(String sql, Object[] params, int maxRows) throws DBException {
		Connection con = null;
		try {
			con = DriverManager.getConnection(url, user, password);
			PreparedStatement ps = prepare(con, sql, params);
			// A limit of 0 means no limit in JDBC. getMetadata passes 1 and searchMetadata passes
			// the caller's count.
			ps.setMaxRows(maxRows);
			ResultSet rs = ps.executeQuery();
			int columns = rs.getMetaData().getColumnCount();
			List rows = new ArrayList();
			while(rs.next()) {
				Object[] row = new Object[columns];
				for(int i=0; i<columns; i++) {
					row[i] = rs.getObject(i+1);
					// CLOBs are read as strings here because they must be read before the
					// connection closes.
					if(row[i] instanceof Clob) row[i] = rs.getString(i+1);
				}
				rows.add(row);
			}
			return rows;
		}
		catch(SQLException e) {
			throw new DBException(e.getMessage());
		}
		finally {
			close(con);
		}
	}

	/**
	 * Close failures are logged, not thrown, so they never replace the result or the original
	 * exception.
	 */
	private void close(Connection con) {
		try {
			if(con != null) con.close();
		}
		catch(SQLException e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The first column of each row must hold the XML string.
	 */
	private IdentificationMetadata[] toMetadata(List rows) throws Exception {
		IdentificationMetadata[] result = new IdentificationMetadata[rows.size()];
		for(int i=0; i<result.length; i++) {
			result[i] = new IdentificationMetadata();
			result[i].parse((String)((Object[])rows.get(i))[0]);
		}
		return result;
	}

	/**
	 * H2 MERGE with KEY(uci) replaces the row with this uci or adds one, and stamps updated with
	 * the current time.
	 */
	public void store(Metadata metadata) throws Exception {
		execute("MERGE INTO metadata (uci, metadata, updated) KEY(uci) VALUES (?, ?, ?)",
			new Object[] {metadata.getUCI(), metadata.toString(), new Timestamp(System.currentTimeMillis())});
	}

	/**
	 * Unlike store, this does not replace an existing row.
	 */
	public void insert(Metadata metadata) throws Exception {
		execute("INSERT INTO metadata (uci, metadata, updated) VALUES (?, ?, ?)",
			new Object[] {metadata.getUCI(), metadata.toString(), new Timestamp(System.currentTimeMillis())});
	}

	public void update(String uci, Metadata metadata) throws Exception {
		// Matches on the old uci and may rename the row to the metadata's own UCI. Zero changed
		// rows means the old uci was absent.
		if(execute("UPDATE metadata SET uci = ?, metadata = ?, updated = ? WHERE uci = ?",
				new Object[] {metadata.getUCI(), metadata.toString(), new Timestamp(System.currentTimeMillis()), uci}) == 0)
			throw new DBException("UCI not found:" + uci);
	}

	public void delete(String uci) throws Exception {
		// Zero deleted rows is reported as an error rather than ignored.
		if(execute("DELETE FROM metadata WHERE uci = ?", new Object[] {uci}) == 0)
			throw new DBException("UCI not found:" + uci);
	}

	/**
	 * Rows stamped exactly at date are included. Errors are logged and an empty array returned, so
	 * a failure looks the same as no updates.
	 */
	public Metadata[] getUpdatedMetadata(Date date) {
		try {
			return toMetadata(query("SELECT metadata FROM metadata WHERE updated >= ?", new Object[] {new Timestamp(date.getTime())}, 0));
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			return new Metadata[0];
		}
	}

	public Metadata getMetadata(String uci) throws Exception {
		IdentificationMetadata[] result = toMetadata(query("SELECT metadata FROM metadata WHERE uci = ?", new Object[] {uci}, 1));
		return result.length == 0 ? null : result[0];
	}

	/**
	 * method is ignored. The keyword matches anywhere in the XML text, so % or _ act as wildcards
	 * and a tag name such as Title matches every document. count caps the rows.
	 */
	public IdentificationMetadata[] searchMetadata(String keyword, int method, int count) {
		try {
			return toMetadata(query("SELECT metadata FROM metadata WHERE metadata LIKE ?", new Object[] {"%" + keyword + "%"}, count));
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
			return new IdentificationMetadata[0];
		}
	}

	public void storeSecureToken(String uci, String secureToken) throws Exception {
		// The uci is used as the ra_code, and only secure_token is written for it.
		execute("MERGE INTO ra (ra_code, secure_token) KEY(ra_code) VALUES (?, ?)", new Object[] {uci, secureToken});
	}

	public void storeEnvironment(String raCode, EnvironmentInfo environmentInfo) throws Exception {
		StringBuffer sql = new StringBuffer("MERGE INTO ra (ra_code");
		Object[] params = new Object[ENVIRONMENT.length + 1];
		params[0] = raCode;
		for(int i=0; i<ENVIRONMENT.length; i++) {
			// Puts an underscore before each capital letter, e.g. webServerName becomes
			// web_Server_Name. That matches web_server_name because unquoted identifiers ignore
			// case.
			sql.append(", ").append(ENVIRONMENT[i].replaceAll("([A-Z])", "_$1"));
			// Each value is read through its bean getter, so EnvironmentInfo needs a getter for
			// every name.
			params[i+1] = PropertyUtils.getProperty(environmentInfo, ENVIRONMENT[i]);
		}
		sql.append(") KEY(ra_code) VALUES (?");
		// One placeholder for raCode plus one per ENVIRONMENT entry, 18 in all, matching params.
		for(int i=0; i<ENVIRONMENT.length; i++) {
			sql.append(", ?");
		}
		// Every listed column is written, so a null field in info overwrites the stored value,
		// secure_token included.
		execute(sql.append(')').toString(), params);
	}

	public void storeResolutionResult(ResolutionResult resolutionResult) throws Exception {
		execute("INSERT INTO resolution_result (request_url, result_code, request_time_millis, response_time_millis) VALUES (?, ?, ?, ?)",
			new Object[] {resolutionResult.getRequestUrl(), Integer.valueOf(resolutionResult.getResultCode()),
				Long.valueOf(resolutionResult.getRequestTimeMillis()), Long.valueOf(resolutionResult.getResponseTimeMillis())});
	}

	/**
	 * RA 행으로 해석서버 설정을 읽어 factory 에 넣는다. prefix 가 null 이면 모든 RA.
	 */
	public void loadConfig(ResolutionConfigFactory factory, String prefix) throws DBException {
		// The selected column order must match the casts below. active and use_token must be
		// non-null, or unboxing them fails.
		List rows = query("SELECT ra_code, active, resolver_url, secure_token, use_token, service_type FROM ra"
			+ (prefix == null ? "" : " WHERE ra_code = ?"), prefix == null ? new Object[0] : new Object[] {prefix}, 0);
		for(int i=0; i<rows.size(); i++) {
			Object[] row = (Object[])rows.get(i);
			// Each config is keyed by the row's ra_code.
			factory.setResolutionConfig((String)row[0], new DefaultResolutionConfig(((Boolean)row[1]).booleanValue(),
				(String)row[2], (String)row[3], ((Boolean)row[4]).booleanValue(), (String)row[5]));
		}
	}
}
