/*
 * A handler type with no members, returned by descriptor processors.
 */
package app.core.handling;

public interface Handler {
}
