package app.discovery.rpc;

import java.io.Serializable;
import protocol.FieldDescriptor;

public final class NameFields implements Serializable {
  /**
   * Single string field with id 1, the id peers match on.
   */
  public static final FieldDescriptor nameDesc = new FieldDescriptor((byte) 11, (short)1);


}
