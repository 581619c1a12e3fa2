// Stand-in for the outside logging library: the log interface with the levels the project calls.
package org.base.log;

public interface Log {

	void debug(String message);

	void warn(String message);

	void error(String message);
}
