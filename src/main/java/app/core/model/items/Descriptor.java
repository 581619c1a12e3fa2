/*
 * Wraps any object, possibly null, as a target for descriptor processing, with no check on its
 * type.
 */
package app.core.model.items;

public class Descriptor {

	private Object target;

	public Descriptor(Object target) {
		this.target = target;
	}

	public Object getTarget() {
		return this.target;
	}
}
