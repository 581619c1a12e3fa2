package app.log;

import org.base.log.Log;

/**
 * Hands out the one log it is given, whatever the name.
 */
public class DefaultLogFactory implements LogFactory {

	private Log log;

	public DefaultLogFactory(Log log) {
		this.log = log;
	}

	/**
	 * The name is ignored, so every caller shares the same log.
	 */
	public Log getLog(String name) {
		return this.log;
	}
}
