/*
 * Tests the records. A deal record reads a set number of bytes at an offset and writes them back,
 * and it equals and hashes on its three constructor arguments. Deal and econ records both throw
 * SerializationException when the data runs short. An econ record reads body, key, value and extra
 * in that order, writes them back and becomes a message. The record factory's create gives an
 * empty record until a prototype is set and deep copies after that; the factory is a singleton, so
 * the prototype is reset in finally.
 */
package broker.energy.merger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.core.error.SerializationException;
import app.core.format.body.Body;
import app.core.message.content.Message;
import app.core.model.field.encoded.EncodedField;
import app.core.model.handler.ValueHandler;
import broker.energy.merger.deal.DealRecord;
import broker.energy.merger.econ.EconRecord;
import broker.energy.merger.econ.RecordFactory;
import broker.energy.merger.product.WrappedDescriptor;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class RecordsTest {

  private static byte[] bytes(String text) {
    return text.getBytes(StandardCharsets.UTF_8);
  }

  /** Record of body "BODY", key "key", value "VV" and extra "X", read from those bytes. */
  private static EconRecord econRecord() throws SerializationException {
    // A three-byte key plus a two-byte value make a five-byte header.
    WrappedDescriptor header = new WrappedDescriptor(new EncodedField(new byte[3]));
    header.setValueLength(2);
    EconRecord record = new EconRecord(header, new Body(new byte[4]), "trade");
    record.setExtraLength(1);
    // 4 body + 3 key + 2 value + 1 extra = 10 bytes, the whole input, and readFrom returns that
    // count.
    assertEquals(10, record.readFrom(bytes("BODYkeyVVX")));
    return record;
  }

  @Test
  public void dealRecordWritesBackWhatItRead() throws Exception {
    DealRecord record = new DealRecord("D1", "M1", 2);
    record.setDataLength(3);
    // Starting at offset 1 skips the "-"; the three bytes "abc" are read and the count 3 is
    // returned.
    assertEquals(3, record.readFrom(bytes("-abc"), 1));
    assertArrayEquals(bytes("abc"), record.toByteArray());
  }

  @Test
  public void dealRecordsEqualOnIdLabelAndVersion() {
    DealRecord record = new DealRecord("D1", "M1", 2);
    assertTrue(record.equals(new DealRecord("D1", "M1", 2)));
    assertFalse(record.equals(new DealRecord("D2", "M1", 2)));
    assertFalse(record.equals(new DealRecord("D1", "M2", 2)));
    assertFalse(record.equals(new DealRecord("D1", "M1", 3)));
    // Finding an equal record in a HashSet shows that hashCode agrees with equals.
    assertTrue(new HashSet<>(Arrays.asList(record)).contains(new DealRecord("D1", "M1", 2)));
  }

  @Test
  public void recordsFailToReadPastTheData() {
    DealRecord deal = new DealRecord("D1", "M1", 2);
    deal.setDataLength(3);
    try {
      // The record asks for three bytes where only two exist.
      deal.readFrom(bytes("ab"));
      fail("expected SerializationException from DealRecord");
    }
    catch (SerializationException expected) {
    }
    // With no header, 2 body bytes plus 2 extra bytes need four, one more than the three given.
    EconRecord econ = new EconRecord(null, new Body(new byte[2]), "trade");
    econ.setExtraLength(2);
    try {
      econ.readFrom(bytes("abc"));
      fail("expected SerializationException from EconRecord");
    }
    catch (SerializationException expected) {
    }
  }

  @Test
  public void econRecordReadsBodyHeaderExtraAndMakesMessage() throws Exception {
    EconRecord record = econRecord();
    // The size is the sum of the parts: 4 + 3 + 2 + 1.
    assertEquals(10, record.getSize());
    assertArrayEquals(bytes("BODYkeyVVX"), record.toByteArray());

    Message message = record.toRecord();
    // The handler holds the decoded key, not the value bytes.
    assertEquals("key", ((ValueHandler) message.getHandler()).getValue().getValue());
    assertArrayEquals(bytes("BODY"), message.getContent());
    assertEquals("trade", message.getName());
  }

  @Test
  public void factoryCopiesItsPrototypeDeeply() throws Exception {
    RecordFactory factory = RecordFactory.getInstance();
    // With no prototype set, create gives a record with neither header nor body.
    EconRecord empty = (EconRecord) factory.create();
    assertNull(empty.getHeader());
    assertNull(empty.getBody());

    EconRecord prototype = econRecord();
    factory.setPrototype(prototype);
    try {
      EconRecord copy = (EconRecord) factory.create();
      assertNotSame(prototype, copy);
      // Distinct header and body objects show that the copy is deep, yet it still writes the same
      // bytes.
      assertNotSame(prototype.getHeader(), copy.getHeader());
      assertNotSame(prototype.getBody(), copy.getBody());
      assertArrayEquals(prototype.toByteArray(), copy.toByteArray());
    }
    finally {
      factory.setPrototype(null);
    }
  }
}
