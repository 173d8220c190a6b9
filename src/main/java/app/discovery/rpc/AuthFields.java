/*
 * Holds Thrift field descriptors: auth as a struct field with id 1, and flag as a bool field with
 * id 2.
 */
package app.discovery.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class AuthFields implements Serializable {
  public static final TField authDesc = new TField("auth", (byte) 12, (short)1);
  public static final TField flagDesc = new TField("flag", (byte) 2, (short)2);

}
