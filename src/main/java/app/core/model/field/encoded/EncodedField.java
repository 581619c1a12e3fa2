package app.core.model.field.encoded;

import app.core.format.body.Body;
import app.core.model.field.FieldException;
import app.core.model.field.value.FieldValue;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Field held in its encoded bytes, which are read and written like a body's.
 */
public class EncodedField extends Body {

	public EncodedField(byte[] encoded) {
		super(encoded);
	}

	/**
	 * Gives the text that the bytes hold in UTF-8.
	 */
	public FieldValue decode() throws FieldException {
		try {
			// A fresh decoder reports malformed input instead of replacing it, so bad bytes throw
			// FieldException.
			return new FieldValue(StandardCharsets.UTF_8.newDecoder()
					.decode(ByteBuffer.wrap(this.getContent())).toString());
		} catch (CharacterCodingException e) {
			throw new FieldException(e.toString());
		}
	}

	/**
	 * Two fields are equal only on equal content bytes; hashCode hashes the same bytes, so it
	 * agrees.
	 */
	public boolean equals(Object o) {
		return o instanceof EncodedField
				&& Arrays.equals(this.getContent(), ((EncodedField) o).getContent());
	}

	public int hashCode() {
		return Arrays.hashCode(this.getContent());
	}
}
