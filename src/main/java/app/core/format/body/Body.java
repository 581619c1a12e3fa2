/*
 * Holds a record's content bytes and reads or writes them as a fixed-length run. The current
 * array's length sets how many bytes readFrom takes, so a body built with new byte[4] always reads
 * exactly four. Failures from slicing or copying come out as SerializationException. clone copies
 * the array, so a copy never shares content with its source.
 */
package app.core.format.body;

import app.core.bytes.ByteArrayException;
import app.core.bytes.ByteArrays;
import app.core.error.SerializationException;
import app.core.protocol.Streamable;

/**
 * Body of a record: its content bytes, read and written as they are.
 */
public class Body implements Streamable, Cloneable {

	private byte[] content;

	public Body(byte[] content) {
		this.content = content;
	}

	public byte[] getContent() {
		return this.content;
	}

	public int getSize() {
		return this.content.length;
	}

	public int readFrom(byte[] data, int offset) throws SerializationException {
		try {
			// If fewer bytes than the current length remain after offset, the slice throws and no
			// content is replaced.
			this.content = ByteArrays.slice(data, offset, this.content.length);
		} catch (ByteArrayException e) {
			throw new SerializationException(e.toString());
		}
		return this.content.length;
	}

	public int writeTo(byte[] data, int offset) throws SerializationException {
		try {
			// A target too short for the content at offset makes arraycopy throw, which is
			// rethrown as SerializationException.
			System.arraycopy(this.content, 0, data, offset, this.content.length);
		} catch (Exception e) {
			throw new SerializationException(e.toString());
		}
		return this.content.length;
	}

	public Object clone() {
		try {
			Body clone = (Body) super.clone();
			clone.content = (byte[]) this.content.clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
