package app.discovery.rpc;

import java.io.Serializable;
import protocol.FieldDescriptor;

public final class AuthFields implements Serializable {
  /**
   * Field 1 carries a struct and field 2 a bool. Peers match on these ids.
   */
  public static final FieldDescriptor authDesc = new FieldDescriptor((byte) 12, (short)1);
  public static final FieldDescriptor flagDesc = new FieldDescriptor((byte) 2, (short)2);

}
