/*
 * A checked exception with a cause; a header's createHandler throws it when the key fails to
 * decode.
 */
package app.core.model;

public class ModelException extends Exception {

	public ModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
