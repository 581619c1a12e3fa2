package app.stream;

import java.io.IOException;

/**
 * Source that can also be written to.
 */
public interface ReadWriteSource extends ByteSource {

	/**
	 * Writes the given bytes and fails with IOException when they cannot be written.
	 */
	void writeBytes(byte[] bytes) throws IOException;
}
