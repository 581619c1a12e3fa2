/*
 * Singleton store of prototypes for six descriptor kinds. Each getter returns a clone of the
 * prototype set for its kind, or a fresh default descriptor when none is set, so callers can
 * change what they receive without touching the stored prototype. Setters keep the reference they
 * are given.
 */
package broker.energy.merger.product;

import app.core.model.descriptor.Channel;
import app.core.model.descriptor.DescriptorFactory;
import app.core.model.descriptor.Primary;
import app.core.model.descriptor.Secondary;
import app.core.model.descriptor.Sequence;
import app.core.model.descriptor.Tertiary;
import app.core.model.descriptor.Wrapped;

/**
 * Hands out copies of the registered descriptor prototypes.
 **/
public class ProductRegistry implements DescriptorFactory {

  /**
   * Null until setPrimary is called; while it is null, getPrimary builds a default
   * PrimaryDescriptor.
   */
  private PrimaryDescriptor primary;

  public Primary getPrimary() {
    if (primary != null)
      return (PrimaryDescriptor)primary.clone();
    else
      return new PrimaryDescriptor();
  }
  public void setPrimary(PrimaryDescriptor desc) {
    primary = desc;
  }

  private SecondaryDescriptor secondary;
  public Secondary getSecondary() {
    if (secondary != null)
      return (SecondaryDescriptor)secondary.clone();
    else
      return new SecondaryDescriptor();
  }
  public void setSecondary(SecondaryDescriptor desc) {
    secondary = desc;
  }

  private TertiaryDescriptor tertiary;
  public Tertiary getTertiary() {
    if (tertiary != null)
      return (TertiaryDescriptor)tertiary.clone();
    else
      return new TertiaryDescriptor();
  }
  public void setTertiary(TertiaryDescriptor desc) {
    tertiary = desc;
  }

  private WrappedDescriptor wrapped;
  /**
   * WrappedDescriptor.clone deep-copies the key but shares the payload array with the prototype.
   */
  public Wrapped getWrapped() {
    if (wrapped != null)
      return (WrappedDescriptor)wrapped.clone();
    else
      return new WrappedDescriptor();
  }
  public void setWrapped(WrappedDescriptor desc) {
    wrapped = desc;
  }

  private ChannelDescriptor channel;
  public Channel getChannel() {
    if (channel != null)
      return (ChannelDescriptor)channel.clone();
    else
      return new ChannelDescriptor();
  }
  public void setChannel(ChannelDescriptor desc) {
    channel = desc;
  }

  private SequenceDescriptor sequence;
  public Sequence getSequence() {
    if (sequence != null)
      return (SequenceDescriptor)sequence.clone();
    else
      return new SequenceDescriptor();
  }
  public void setSequence(SequenceDescriptor desc) {
    sequence = desc;
  }

  /**
   * Created eagerly when the class loads; no prototypes are set at that point, so every getter
   * starts out returning defaults.
   */
  static private ProductRegistry INSTANCE = new ProductRegistry();
  static public ProductRegistry getInstance() {
    return INSTANCE;
  }

}
