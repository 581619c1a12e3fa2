/*
 * A record header that streams to bytes, has a public clone and builds a handler, which may fail
 * with ModelException.
 */
package app.core.model.descriptor;

import app.core.model.ModelException;
import app.core.model.handler.Handler;
import app.core.protocol.Streamable;

/**
 * Header of a record.
 */
public interface Header extends Streamable, Cloneable {

	Handler createHandler() throws ModelException;

	Object clone();
}
