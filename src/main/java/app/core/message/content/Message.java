/*
 * A read-only view of a message: its handler, its content bytes and its name.
 */
package app.core.message.content;

import app.core.model.handler.Handler;

public interface Message {

	Handler getHandler();

	byte[] getContent();

	String getName();
}
