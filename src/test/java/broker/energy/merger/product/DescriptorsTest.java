/*
 * Tests the product descriptors. The registry singleton gives new descriptors of each kind when no
 * prototype is set, and copies of the prototypes once they are set. A wrapped descriptor reads a
 * key as long as its field and then a value of the set length, writes both back, and fails when
 * the data runs short. Its handler holds the decoded key, holds none when there is no key, and
 * invalid UTF-8 gives ModelException. Wrapped descriptors equal and hash on their keys.
 */
package broker.energy.merger.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.core.error.SerializationException;
import app.core.model.ModelException;
import app.core.model.field.encoded.EncodedField;
import app.core.model.handler.ValueHandler;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class DescriptorsTest {

  /**
   * The UTF-8 bytes of the text form the field, and their length sets how many key bytes a read
   * takes.
   */
  private static EncodedField field(String text) {
    return new EncodedField(text.getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void registryHandsOutNewDescriptorsWithoutPrototypes() {
    ProductRegistry registry = ProductRegistry.getInstance();
    assertTrue(registry.getPrimary() instanceof PrimaryDescriptor);
    assertTrue(registry.getSecondary() instanceof SecondaryDescriptor);
    assertTrue(registry.getTertiary() instanceof TertiaryDescriptor);
    assertTrue(registry.getChannel() instanceof ChannelDescriptor);
    assertTrue(registry.getSequence() instanceof SequenceDescriptor);
    // Without a prototype, the wrapped descriptor has no key.
    assertNull(((WrappedDescriptor) registry.getWrapped()).getKey());
  }

  @Test
  public void registryHandsOutCopiesOfPrototypes() {
    ProductRegistry registry = ProductRegistry.getInstance();
    PrimaryDescriptor primary = new PrimaryDescriptor();
    SecondaryDescriptor secondary = new SecondaryDescriptor();
    TertiaryDescriptor tertiary = new TertiaryDescriptor();
    ChannelDescriptor channel = new ChannelDescriptor();
    SequenceDescriptor sequence = new SequenceDescriptor();
    WrappedDescriptor wrapped = new WrappedDescriptor(field("key"));
    registry.setPrimary(primary);
    registry.setSecondary(secondary);
    registry.setTertiary(tertiary);
    registry.setChannel(channel);
    registry.setSequence(sequence);
    registry.setWrapped(wrapped);
    try {
      // Each getter returns a clone, never the prototype itself.
      assertNotSame(primary, registry.getPrimary());
      assertNotSame(secondary, registry.getSecondary());
      assertNotSame(tertiary, registry.getTertiary());
      assertNotSame(channel, registry.getChannel());
      assertNotSame(sequence, registry.getSequence());
      WrappedDescriptor copy = (WrappedDescriptor) registry.getWrapped();
      assertNotSame(wrapped, copy);
      // The copy equals the prototype because both hold the key "key".
      assertEquals(wrapped, copy);
    }
    finally {
      // The registry is a singleton, so the prototypes are cleared for the other tests.
      registry.setPrimary(null);
      registry.setSecondary(null);
      registry.setTertiary(null);
      registry.setChannel(null);
      registry.setSequence(null);
      registry.setWrapped(null);
    }
  }

  @Test
  public void wrappedDescriptorWritesBackKeyAndValue() throws Exception {
    // A two-byte key then a three-byte value split "ab123" into "ab" and "123", five bytes in all.
    WrappedDescriptor descriptor = new WrappedDescriptor(new EncodedField(new byte[2]));
    descriptor.setValueLength(3);
    byte[] data = "ab123".getBytes(StandardCharsets.UTF_8);
    // With no offset the read starts at the beginning and returns the number of bytes taken.
    assertEquals(5, descriptor.readFrom(data));
    assertEquals(5, descriptor.getSize());
    assertArrayEquals(data, descriptor.toByteArray());
  }

  @Test
  public void wrappedDescriptorFailsToReadPastTheData() {
    WrappedDescriptor descriptor = new WrappedDescriptor(field("ab"));
    descriptor.setValueLength(3);
    try {
      // The key "ab" takes two bytes, which leaves one of the three value bytes needed.
      descriptor.readFrom("ab1".getBytes(StandardCharsets.UTF_8));
      fail("expected SerializationException");
    }
    catch (SerializationException expected) {
    }
  }

  @Test
  public void handlerHoldsTheDecodedKey() throws Exception {
    // A descriptor built without a key gives a handler whose value is null.
    assertNull(((ValueHandler) new WrappedDescriptor().createHandler()).getValue());
    assertEquals("key", ((ValueHandler) new WrappedDescriptor(field("key")).createHandler()).getValue().getValue());
    try {
      // 0xC3 starts a two-byte UTF-8 sequence, but 0x28 is not a continuation byte, so decoding
      // fails and is reported as ModelException.
      new WrappedDescriptor(new EncodedField(new byte[] { (byte) 0xC3, 0x28 })).createHandler();
      fail("expected ModelException");
    }
    catch (ModelException expected) {
    }
  }

  @Test
  public void wrappedDescriptorsEqualOnTheirKeys() {
    assertTrue(new WrappedDescriptor(field("a")).equals(new WrappedDescriptor(field("a"))));
    assertFalse(new WrappedDescriptor(field("a")).equals(new WrappedDescriptor(field("b"))));
    // Two descriptors without keys are equal.
    assertTrue(new WrappedDescriptor().equals(new WrappedDescriptor()));
    // A descriptor without a key is not equal to one with a key.
    assertFalse(new WrappedDescriptor().equals(new WrappedDescriptor(field("a"))));
    // The HashSet lookup shows that equal keys give equal hash codes.
    assertTrue(new HashSet<>(Arrays.asList(new WrappedDescriptor(field("a")))).contains(new WrappedDescriptor(field("a"))));
  }
}
