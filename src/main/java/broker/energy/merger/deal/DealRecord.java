/*
 * Holds a deal keyed by identifier, label and version, plus an opaque payload that is streamed
 * as-is. Equality and hash use only the three key fields. setDataLength must come before readFrom,
 * because reading copies exactly that many bytes. writeTo emits whatever payload is currently
 * held, and toByteArray sizes its buffer from the declared length.
 */
package broker.energy.merger.deal;

import app.core.bytes.ByteArrayException;
import app.core.bytes.ByteArrays;
import app.core.error.SerializationException;
import app.core.protocol.Streamable;

import java.util.Objects;

/**
 * Deal record identified by identifier, label and version.
 **/
public class DealRecord implements Streamable {

  private String identifier;
  private String label;
  private int version;
  /**
   * Declared length that readFrom copies and getSize reports; it need not match payload.length.
   */
  private int dataLength = 0;
	private byte[] payload = new byte[0];

  
  public DealRecord(String deliveryID, String marketID, int version) {
    setIdentifier(deliveryID);
    setLabel(marketID);
    setVersion(version);
  }

  public void setIdentifier(String id) { 
      identifier = id;
  }

  public String getIdentifier() { 
      return identifier;
  }

  public void setLabel(String marketId) { 
    label = marketId; 
  }

  public String getLabel() { 
      return label; 
  }

  public void setVersion(int version) { 
    this.version = version; 
  }

  public int getVersion() { 
    return version; 
  }

  /**
   * Null and non-DealRecord objects give false; this record's identifier and label must be
   * non-null, because equals is called on them.
   */
  public boolean equals(Object o) {
        if (o == null) return false;
        try {
                DealRecord r = (DealRecord)o;
                return (getIdentifier().equals(r.getIdentifier()) && getLabel().equals(r.getLabel()) && getVersion() == r.getVersion());
        }
        catch (ClassCastException classCastException) {
                return false;
        }
  }

  /**
   * Hashes the same three fields that equals compares, so equal records hash alike.
   */
  public int hashCode() {
    return Objects.hash(getIdentifier(), getLabel(), getVersion());
  }

  public int getSize() {
    return dataLength;
  }

  public void setDataLength(int length) {
    dataLength = length;
  }
  
  /**
   * Copies dataLength bytes starting at offset into a new payload and returns dataLength; a slice
   * failure is rethrown with message 1 as its prefix.
   */
  public int readFrom(byte[] data, int offset) throws SerializationException {
          int read = 0;
  	try {
                  payload = ByteArrays.slice(data, offset+read, dataLength);
                  read += dataLength;
          }
          catch (ByteArrayException e) {
                  throw new SerializationException(messages[1]+e.toString());
          }
  	
          return read;
  }

  public int readFrom(byte[] bytes) throws SerializationException {
          return this.readFrom(bytes, 0);
  }

  /**
   * Writes the whole payload, not dataLength bytes; if data lacks room, the arraycopy failure is
   * wrapped with message 0.
   */
  public int writeTo(byte[] data, int offset) throws SerializationException {
  	
          int bytesWritten = 0;
          try {
                  System.arraycopy(payload, 0, data, offset+bytesWritten, payload.length);
                  bytesWritten += payload.length;
          }
          catch (Exception e) {
                  throw new SerializationException(messages[0]+e.toString());
          }
  	
          return bytesWritten;
  }

  public int writeTo(byte[] bytes) throws SerializationException {
          return this.writeTo(bytes, 0);
  }

  /**
   * Example: dataLength 10 and a 6-byte payload give a 10-byte buffer, which is trimmed to 6;
   * dataLength 0 returns an empty array without writing anything.
   */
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

  // XOR-decodes a stored message string
  private static String unmask(String masked) {
    // Each character is XORed with a key chosen by its index modulo 5, and the resulting string is
    // interned.
    char[] chars = masked.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 87; break;
        case 1: key = 105; break;
        case 2: key = 95; break;
        case 3: key = 71; break;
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
        unmask("")
};

  
}
