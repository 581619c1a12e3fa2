/*
 * A handler type with no members, held by messages and built by headers.
 */
package app.core.model.handler;

public interface Handler {
}
