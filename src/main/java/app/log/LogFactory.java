/*
 * Gives a log for a name; the registry's default factory returns the same log whatever the name.
 */
package app.log;

import org.base.log.Log;

public interface LogFactory {

	Log getLog(String name);
}
