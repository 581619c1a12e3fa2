/*
 * A checked exception that ByteArrays.slice throws when the requested range falls outside the
 * array.
 */
package app.core.bytes;

public class ByteArrayException extends Exception {

	public ByteArrayException(String message) {
		super(message);
	}
}
