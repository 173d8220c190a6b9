package app.discovery.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;

public final class RouteRequestFields implements Serializable {
   /**
    * Struct-typed descriptor at field id 0, the id peers match on.
    */
   public static final TField structDesc = new TField("struct", (byte) 12, (short)0);


}
