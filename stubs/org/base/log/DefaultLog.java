// Stand-in for the outside logging library: writes each line with its level to standard error.
package org.base.log;

public class DefaultLog implements Log {

	public void debug(String message) {
		System.err.println("DEBUG " + message);
	}

	public void warn(String message) {
		System.err.println("WARN " + message);
	}

	public void error(String message) {
		System.err.println("ERROR " + message);
	}
}
