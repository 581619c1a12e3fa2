/*
 * Serializes a message record as a body, then a header, then a run of extra raw bytes; header and
 * body may each be absent. readFrom and writeTo walk the parts in the same body-header-extra
 * order, so bytes written by one can be read back by the other. getSize adds up the same parts,
 * and toByteArray uses it to size its buffer. toRecord builds a BasicMessage from the header and
 * body, and clone gives copies that own their own header and body.
 */
package broker.energy.merger.econ;

import app.core.bytes.ByteArrayException;
import app.core.bytes.ByteArrays;
import app.core.error.SerializationException;
import app.core.format.body.Body;
import app.core.message.content.BasicMessage;
import app.core.message.content.Message;
import app.core.message.spi.MessageRecord;
import app.core.model.ModelException;
import app.core.model.descriptor.Header;
import app.registry.ServiceRegistry;

import java.io.Serializable;

/**
 * Serializable record of a header, a body and a name.
 **/
public class EconRecord implements MessageRecord, Serializable {

  private Header header;
  private Body body;
  private String name;
  /**
   * Number of trailing bytes that readFrom copies after body and header; set it through
   * setExtraLength before reading.
   */
  private int extraLength = 0;
  private byte[] payload = new byte[0];

    /**
     * Leaves header, body and name null, so getSize returns only extraLength.
     */
    public EconRecord() {
        setHeader(null);
        setBody(null);
        setName(null);
    }
    
  public EconRecord(Header header, Body body, String recName) {
    setHeader(header);
    setBody(body);
    setName(recName);
  }

  public Header getHeader() {
    return header;
  }

  public void setHeader(Header header) { 
    this.header = header; 
  }

  public Body getBody() {
    return body;
  }

  public void setBody(Body body) { 
    this.body = body; 
  }

  public String getName() {
    return name;
  }

  public void setName(String name) { 
    this.name = name; 
  }
  
	public void setExtraLength(int length) {
		extraLength = length;
	}

  /**
   * Example: body size 12, header size 8 and extraLength 4 give 24; a ClassCastException from the
   * header drops only the header's share.
   */
  public int getSize() {

		int size = 0;

		if (getBody() != null) {
			size += getBody().getSize();
		}
		if (getHeader() != null) {
			try {
				size += getHeader().getSize();
			}

			catch (ClassCastException e) {
				// ignored; the header is left out
			}
		}
		size += extraLength;

		return size;
  }

  /**
   * Needs a non-null header and body, since both are dereferenced.
   */
  public Message toRecord() throws ModelException {
    return new BasicMessage(getHeader().createHandler(), getBody().getContent(), getName());
  }
  
	/**
	 * Each part reads at offset plus the bytes consumed so far, so a 12-byte body moves the header
	 * to offset+12; the return value is the total consumed.
	 */
	public int readFrom(byte[] data, int offset) throws SerializationException {
		int read = 0;

		if (getBody() != null) {
			read += getBody().readFrom(data, offset+read);
		}
		if (getHeader() != null) {
			try {
				read += getHeader().readFrom(data, offset+read);
			}

			catch (ClassCastException e) {
				// ignored; the header is left out
			}
		}

		// A slice failure becomes a SerializationException with message 2 as its prefix.
		try {
			payload = ByteArrays.slice(data, offset+read, extraLength);
			read += extraLength;
		}
		catch (ByteArrayException e) {
			throw new SerializationException(messages[2]+e.toString());
    }
		
		return read;
	}

	public int readFrom(byte[] bytes) throws SerializationException {
		return readFrom(bytes, 0);
	}

	/**
	 * The trailing part is the payload last read, written at its own length rather than
	 * extraLength.
	 */
	public int writeTo(byte[] data, int offset) throws SerializationException {
	
		int bytesWritten = 0;
	
    if (getBody() != null) {
		  bytesWritten += getBody().writeTo(data, offset+bytesWritten);
    }
    if (getHeader() != null) {
        try {
            bytesWritten += getHeader().writeTo(data, offset+bytesWritten);
        }
        catch (ClassCastException e) {
            // ignored; the header is left out
        }
    }

		try {
			System.arraycopy(payload, 0, data, offset+bytesWritten, payload.length);
			bytesWritten += payload.length;
		}
		catch (Exception e) {
			throw new SerializationException(messages[1]+e.toString());
		}
		
		return bytesWritten;
  }

	public int writeTo(byte[] bytes) throws SerializationException {
		return writeTo(bytes, 0);
	}

	public byte[] toByteArray() throws SerializationException {
          int size = getSize();
          if (size == 0) return new byte[0];
          byte[] backing = new byte[size];
          int actual = this.writeTo(backing, 0);
          if (actual < backing.length) {
                  byte[] subset = new byte[actual];
                  System.arraycopy(backing, 0, subset, 0, actual);
                  backing = subset;
          }
          return backing;
	}

  /**
   * Header and body are cloned and the name is copied, but the payload array reference is shared
   * with the copy, because super.clone copies fields shallowly. On CloneNotSupportedException,
   * message 0 is logged and null is returned.
   */
  public Object clone() {
    try {
      EconRecord clone = (EconRecord)super.clone();
      if (getName() != null) clone.setName(new String(getName()));
      if (getHeader() != null) clone.setHeader((Header)getHeader().clone());
      if (getBody()   != null) clone.setBody((Body)getBody().clone());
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
        case 0: key = 27; break;
        case 1: key = 17; break;
        case 2: key = 100; break;
        case 3: key = 85; break;
        default: key = 16; break;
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
        unmask("")
};

}
