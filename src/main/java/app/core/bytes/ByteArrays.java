package app.core.bytes;

public class ByteArrays {

	/**
	 * Copies length bytes from offset; throws ByteArrayException when they
	 * are not all there.
	 */
	public static byte[] slice(byte[] data, int offset, int length)
			throws ByteArrayException {
		// A zero length at offset data.length is allowed and gives an empty array.
		if (offset < 0 || length < 0 || offset + length > data.length) {
			throw new ByteArrayException("cannot take " + length
					+ " bytes at " + offset + " of " + data.length);
		}
		byte[] slice = new byte[length];
		System.arraycopy(data, offset, slice, 0, length);
		return slice;
	}
}
