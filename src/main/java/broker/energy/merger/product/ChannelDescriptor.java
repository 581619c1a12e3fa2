/*
 * A channel descriptor whose clone returns a shallow copy. If cloning throws, clone logs an error
 * through the registry's log factory and returns null, so callers must allow for a null copy.
 */
package broker.energy.merger.product;

import app.core.model.descriptor.Channel;
import app.registry.ServiceRegistry;

/**
 * Channel descriptor; the registry hands out copies of it.
 **/
public class ChannelDescriptor implements Channel, Cloneable {

  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException cns) {
      ServiceRegistry.getInstance().getFactory()
      .getLog(getClass().getName()).error("cannot clone " + getClass().getName());
    }
    return null;
  }
}
