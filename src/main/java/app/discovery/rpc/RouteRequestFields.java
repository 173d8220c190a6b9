package app.discovery.rpc;

import java.io.Serializable;
import protocol.FieldDescriptor;

public final class RouteRequestFields implements Serializable {
   /**
    * Struct-typed descriptor at field id 0, the id peers match on.
    */
   public static final FieldDescriptor structDesc = new FieldDescriptor((byte) 12, (short)0);


}
