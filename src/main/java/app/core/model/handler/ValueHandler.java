package app.core.model.handler;

import app.core.model.field.value.FieldValue;

/**
 * Handler of a field value, or of none.
 */
public class ValueHandler implements Handler {

	private FieldValue value;

	/**
	 * Holds no value, so getValue returns null, as for a descriptor without a key.
	 */
	public ValueHandler() {
	}

	public ValueHandler(FieldValue value) {
		this.value = value;
	}

	public FieldValue getValue() {
		return this.value;
	}
}
