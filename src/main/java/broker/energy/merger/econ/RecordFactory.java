/*
 * Singleton source of EconRecords: create clones the prototype when one is set, and otherwise
 * returns an empty record.
 */
package broker.energy.merger.econ;

import app.core.message.spi.MessageRecord;
import app.core.message.spi.MessageRecordFactory;

/**
 * Creates records as copies of a prototype, or empty ones without it.
 **/
public class RecordFactory implements MessageRecordFactory {

  static private RecordFactory INSTANCE = new RecordFactory();
  static public RecordFactory getInstance() {
    return INSTANCE;
  }
  
  private EconRecord prototype;
  public MessageRecord create() {
    if (prototype != null)
      return (EconRecord)prototype.clone();
    else
      return new EconRecord();
  }
  
  /**
   * Stores the reference as given, so later changes to that object show up in later copies.
   */
  public void setPrototype(EconRecord msg) {
    prototype = msg;
  }
  
}
