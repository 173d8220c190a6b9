package app.discovery.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class NameFields implements Serializable {
  /**
   * Single string field with id 1, the id peers match on.
   */
  public static final TField nameDesc = new TField("name", (byte) 11, (short)1);


}
