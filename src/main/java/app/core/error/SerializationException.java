/*
 * A checked exception that parts throw when reading or writing their bytes fails.
 */
package app.core.error;

public class SerializationException extends Exception {

	public SerializationException(String message) {
		super(message);
	}
}
