/*
 * Describes a value made of an optional encoded key followed by valueLength raw bytes. Reading
 * consumes the key, if there is one, and then slices valueLength bytes into the payload; writing
 * emits the key and then the held payload, in the same order. createHandler decodes the key into a
 * ValueHandler. Equality and hash depend on the key alone, so descriptors whose payloads or
 * lengths differ can still compare equal.
 */
package broker.energy.merger.product;

import app.core.bytes.ByteArrayException;
import app.core.bytes.ByteArrays;
import app.core.error.SerializationException;
import app.core.model.ModelException;
import app.core.model.descriptor.Wrapped;
import app.core.model.field.FieldException;
import app.core.model.field.encoded.EncodedField;
import app.core.model.handler.Handler;
import app.core.model.handler.ValueHandler;
import app.registry.ServiceRegistry;

/**
 * Descriptor made of an optional key followed by raw value bytes.
 **/
public class WrappedDescriptor
implements Wrapped {
  
  private EncodedField key;
  private int valueLength;
  
  private byte[] payload;

  public WrappedDescriptor() {
    this(null);
  }
  
  /**
   * A null key gives a descriptor of raw bytes only, with an empty payload until the first read.
   */
  public WrappedDescriptor(EncodedField key) {
    payload = new byte[0];
    valueLength = 0;
    setKey(key);
  }

  public void setKey(EncodedField key) { this.key = key; }
  public EncodedField getKey() { return key; }

  /**
   * Creates a handler for the decoded key, or an empty one without a key.
   **/
  public Handler createHandler() throws ModelException {
    // With no key, the handler is built with no value; a decode FieldException is wrapped with
    // message 2 and a ClassCastException with message 1.
    ValueHandler handler = null;
    if (getKey() == null) {
      handler = new ValueHandler();
    }
    else {
	    try {
	      handler = new ValueHandler(getKey().decode());
	    }
	    catch (FieldException rex) {
        throw new ModelException(messages[2], rex);
      }
	    catch (ClassCastException ccx) {
	      throw new ModelException(messages[1], ccx);
	    }
    }
    return handler;
  }
  
  /**
   * Sets the number of raw value bytes that follow the key.
   **/
  public void setValueLength(int length) { 
    valueLength = length; 
  }

  /**
   * Example: a 5-byte key and valueLength 3 give 8; with no key, only valueLength counts.
   */
  public int getSize() {
    int size = valueLength;
    if (getKey() != null)
      size += getKey().getSize();
    return size; 
  }

  public boolean equals(Object o) {
    if (o == null) return false;
    try {
      WrappedDescriptor other = (WrappedDescriptor)o;
      // Two null keys count as equal; otherwise the key's own equals decides, even when the other
      // key is null.
      return (   (getKey() == null && other.getKey() == null)
              || (getKey() != null && getKey().equals(other.getKey())));
    }
    catch (ClassCastException classCastException) {
      return false;
    }
  }

  public int hashCode() {
    return getKey() == null ? 0 : getKey().hashCode();
  }
  
	/**
	 * The key reads at offset and the value at offset plus the bytes the key consumed; the method
	 * returns the key bytes plus valueLength, and message 4 wraps a slice failure.
	 */
	public int readFrom(byte[] data, int offset) throws SerializationException {
		int read = 0;
    
		if (getKey() != null) {
			read += getKey().readFrom(data, offset+read);
		}
    
		try {
      payload = ByteArrays.slice(data, offset+read, valueLength);
      read += valueLength;
		}
		catch (ByteArrayException e) {
			throw new SerializationException(messages[4]+e.toString());
    }
		
		return read;
	}
  
	public int readFrom(byte[] data) throws SerializationException {
		return readFrom(data, 0);
	}

	/**
	 * Emits payload.length bytes after the key, not valueLength bytes; an arraycopy failure is
	 * wrapped with message 3.
	 */
	public int writeTo(byte[] data, int offset) throws SerializationException {
		int written = 0;
	
    if (getKey() != null) {
		  written += getKey().writeTo(data, offset+written);
    }
    
		try {
			System.arraycopy(payload, 0, data, offset+written, payload.length);
			written += payload.length;
		}
		catch (Exception e) {
			throw new SerializationException(messages[3]+e.toString());
		}
		
		return written;
  }

	public int writeTo(byte[] data) throws SerializationException {
		return writeTo(data, 0);
	}
  
	/**
	 * A zero size returns an empty array without writing; otherwise the buffer is trimmed to the
	 * number of bytes actually written.
	 */
	public byte[] toByteArray() throws SerializationException {
    int size = getSize();
    if (size == 0) return new byte[0];
    byte[] data = new byte[size];
    int actual = this.writeTo(data, 0);
    if (actual < data.length) {
      byte[] subset = new byte[actual];
      System.arraycopy(data, 0, subset, 0, actual);
      data = subset;
    }
    return data;
	}

  /**
   * The key is cloned, but payload and valueLength are copied as they are, so both descriptors
   * share one payload array until one of them reads again. A CloneNotSupportedException logs
   * message 0 and returns null.
   */
  public Object clone() {
    try {
      WrappedDescriptor clone = (WrappedDescriptor)super.clone();
      if (getKey() != null)
        clone.setKey((EncodedField)getKey().clone());
      return clone;
    }
    catch (CloneNotSupportedException cns) {
      ServiceRegistry.getInstance().getFactory()
      .getLog(getClass().getName()).error(messages[0]);
    }
    return null;
  }

  // XOR-decodes a stored message string
  private static String unmask(String masked) {
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 77; break;
        case 1: key = 96; break;
        case 2: key = 110; break;
        case 3: key = 4; break;
        default: key = 125; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

    static private String[] messages = new String[] {
        // 0
        unmask(""),
        // 1
        unmask(""),
        // 2
        unmask(""),
        // 3
        unmask(""),
        // 4
        unmask("")
};
  
}
