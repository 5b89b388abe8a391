/*
 * Reloads one prefix's resolution config from the JDBC store into the shared factory; failures are
 * only logged, so callers see no error.
 */
package org.midaza.uci.resolution;

import org.apache.log4j.Logger;
import org.midaza.uci.transport.JDBCStore;

public class ResolutionUtil {
	private static Logger logger = Logger.getLogger(ResolutionUtil.class);

	public void loadConfig(String prefix) {
		try {
			JDBCStore.getInstance().loadConfig(ResolutionConfigFactory.getInstance(), prefix);
		}
		catch(Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
