package app.discovery.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class ServiceRequestFields implements Serializable {
   /**
    * Holds the Thrift descriptor for a struct-typed field called struct, with id 0.
    */
   public static final TField structDesc = new TField("struct", (byte) 12, (short)0);


}
