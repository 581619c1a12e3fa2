package app.core.model.field.value;

/**
 * Decoded text of a field.
 */
public class FieldValue {

	/**
	 * Set only by the constructor and never changed afterwards.
	 */
	private String value;

	public FieldValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}
}
