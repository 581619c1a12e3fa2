/*
 * A record type that streams to bytes and can be cloned, with no members of its own.
 */
package app.core.message.spi;

import app.core.protocol.Streamable;

public interface MessageRecord extends Streamable, Cloneable {
}
