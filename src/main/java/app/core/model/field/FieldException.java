/*
 * A checked exception that EncodedField.decode throws when the field's bytes are not valid UTF-8.
 */
package app.core.model.field;

public class FieldException extends Exception {

	public FieldException(String message) {
		super(message);
	}
}
