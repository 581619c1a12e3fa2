/*
 * Joins two byte sources into one: each read takes as many bytes as the first source supplies and
 * asks the second for the rest. With only one constructor argument, the second source is a
 * FallbackSource. Availability is merged from both sources, and a short first read turns into an
 * IOException when the second source fails or is absent.
 */
package app.stream;

import java.io.IOException;

/**
 * Reads from a first source and takes the missing bytes from a second one.
 */
public class ChainedInputStream implements CompositeSource {

	private ByteSource first = null;

	private ByteSource second = null;

	/**
	 * Count of bytes the last readBytes took from the first source; -1 until the first read.
	 */
	private int consumed = -1;

	private static String[] messages;

	// XOR-decoded messages
	static {
		String[] messageArray = new String[2];
		char[] chars = "".toCharArray();
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 118;
				break;
			case 1:
				chars[i] ^= 18;
				break;
			case 2:
				chars[i] ^= 16;
				break;
			case 3:
				chars[i] ^= 47;
				break;
			default:
				chars[i] ^= 25;
			}
		}
		messageArray[0] = new String(chars).intern();
		chars = "".toCharArray();
		for (int i = 0, required = chars.length; i < required; i++) {
			switch (i % 5) {
			case 0:
				chars[i] ^= 118;
				break;
			case 1:
				chars[i] ^= 18;
				break;
			case 2:
				chars[i] ^= 16;
				break;
			case 3:
				chars[i] ^= 47;
				break;
			default:
				chars[i] ^= 25;
			}
		}
		messageArray[1] = new String(chars).intern();
		messages = messageArray;
	}

	public ChainedInputStream(ByteSource first) {
		this(first, new FallbackSource());
	}

	public ChainedInputStream(ByteSource first, ByteSource second) {
		this.setFirst(first);
		this.setSecond(second);
	}

	private void setFirst(ByteSource first) {
		this.first = first;
	}

	protected ByteSource getFirst() {
		return this.first;
	}

	private void setSecond(ByteSource second) {
		this.second = second;
	}

	private ByteSource getSecond() {
		return this.second;
	}

	public int available() {
		int firstAvailable = -1;
		int secondAvailable = -1;
		if (this.getFirst() != null) {
			firstAvailable = this.getFirst().available();
		}
		if (this.getSecond() != null) {
			secondAvailable = this.getSecond().available();
		}

		// Merged result: 1 when either source reports data, else 0 when either reports none ready,
		// else -1, which is also the result when both sources are null.
		if (firstAvailable > 0 || secondAvailable > 0) {
			return 1;
		} else if (firstAvailable == 0 || secondAvailable == 0) {
			return 0;
		} else {
			return -1;
		}
	}

	public byte[] readBytes(int requiredBytes) throws IOException {

		// With a request of zero the remainder below is never positive, so the second source is
		// not asked.
		if (requiredBytes < 0) {
			requiredBytes = 0;
		}

		byte[] firstArray = null;
		byte[] secondArray = null;

		if (this.getFirst() != null) {
			firstArray = this.getFirst().readBytes(requiredBytes);
		} else {
			firstArray = new byte[0];
		}

		// Example: a request for 8 where the first source returns 3 leaves 5 to ask of the second;
		// the result holds the first 3 bytes followed by the second's.
		int extraBytes = requiredBytes - firstArray.length;
		if (extraBytes > 0) {
			if (this.getSecond() != null) {
				try {
					secondArray = this.getSecond().readBytes(extraBytes);
				} catch (IOException ioe) {
					// The second source's failure is rethrown with messages[0] placed before its
					// own message.
					throw new IOException(messages[0] + ioe.getMessage());
				}
			} else {
				throw new IOException(messages[1]);
			}
		} else {
			secondArray = new byte[0];
		}

		byte[] resultArray = new byte[firstArray.length + secondArray.length];
		System.arraycopy(firstArray, 0, resultArray, 0, firstArray.length);
		System.arraycopy(secondArray, 0, resultArray, firstArray.length,
				secondArray.length);

		this.consumed = firstArray.length;
		return resultArray;
	}

}
