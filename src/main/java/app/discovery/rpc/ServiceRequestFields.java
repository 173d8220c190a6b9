package app.discovery.rpc;

import java.io.Serializable;
import protocol.FieldDescriptor;

public final class ServiceRequestFields implements Serializable {
   public static final FieldDescriptor structDesc = new FieldDescriptor((byte) 12, (short)0);


}
