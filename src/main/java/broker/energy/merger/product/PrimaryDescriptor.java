/*
 * A primary descriptor whose clone returns a shallow copy. If cloning throws, clone logs an error
 * through the registry's log factory and returns null instead of a copy.
 */
package broker.energy.merger.product;

import app.core.model.descriptor.Primary;
import app.registry.ServiceRegistry;

/**
 * Primary descriptor; the registry hands out copies of it.
 **/
public class PrimaryDescriptor implements Primary, Cloneable {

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
