package app.core.protocol;

import app.core.error.SerializationException;

/**
 * Part that is read from and written to byte arrays.
 */
public interface Streamable {

	int getSize();

	/**
	 * Returns the number of bytes taken from data at offset.
	 */
	int readFrom(byte[] data, int offset) throws SerializationException;

	int writeTo(byte[] data, int offset) throws SerializationException;
}
