package app.stream;

/**
 * Source that never runs dry: it gives as many zero bytes as are asked for.
 */
public class FallbackSource implements ByteSource {

	public int available() {
		return 1;
	}

	public byte[] readBytes(int requiredBytes) {
		// Zero gives an empty array; a negative count throws NegativeArraySizeException.
		return new byte[requiredBytes];
	}
}
