/*
 * A marker interface for sequence descriptors handed out by a descriptor factory.
 */
package app.core.model.descriptor;

public interface Sequence {
}
