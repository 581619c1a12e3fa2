package app.stream;

import java.io.IOException;

/**
 * Source of bytes.
 */
public interface ByteSource {

	/**
	 * Returns 1 when bytes can be read, 0 when none can be read yet and -1
	 * when the source is not open.
	 */
	int available();

	/**
	 * The array can be shorter than requiredBytes, so callers check its length.
	 */
	byte[] readBytes(int requiredBytes) throws IOException;
}
