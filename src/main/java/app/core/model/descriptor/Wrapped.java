/*
 * A header kind with no members of its own, handed out by a descriptor factory.
 */
package app.core.model.descriptor;

public interface Wrapped extends Header {
}
