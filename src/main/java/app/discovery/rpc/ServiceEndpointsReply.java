/*
 * Decodes a reply struct holding a device, a list of service descriptions and a name from a
 * Protocol stream. read walks the fields until one with type 0 ends the struct, dispatches on
 * field id, and checks the wire type before decoding. A field with an unknown id or an unexpected
 * type goes to ProtocolUtil.skip, so the stream stays aligned for the next field.
 */
package app.discovery.rpc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import protocol.FieldDescriptor;
import protocol.ListHeader;
import protocol.Protocol;
import protocol.ProtocolUtil;
import rpc.TException;

public final class ServiceEndpointsReply implements Serializable {
  public Device device;
  public static final FieldDescriptor deviceDesc = new FieldDescriptor((byte) 12, (short)1);
  public List<ServiceDescription> services;
  public static final FieldDescriptor servicesDesc = new FieldDescriptor((byte) 15, (short)2);
  public String name;
  public static final FieldDescriptor nameDesc = new FieldDescriptor((byte) 11, (short)3);



  public ServiceEndpointsReply() {
  }

  /**
   * Fields absent from the input are not reset, so they keep their earlier values, which are null
   * on a new instance.
   */
  public final void read(final Protocol iprot) throws TException {
    iprot.readStructBegin();
    while (true) {
      final FieldDescriptor field = iprot.readFieldBegin();
      if (field.type == 0) {
        break;
      }
      switch (field.id) {
        case 1: {
          if (field.type == 12) {
            this.device = new Device();
            this.device.read(iprot);
          } else {
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        }
        case 2: {
          if (field.type == 15) {
            {
              final ListHeader header = iprot.readListBegin();
              // A fresh list replaces any earlier one. With a header size of 3, three
              // ServiceDescription structs are read in order and appended.
              this.services = new ArrayList<ServiceDescription>();
              for (int i = 0; i < header.size; ++i) {
                final ServiceDescription description = new ServiceDescription();
                description.read(iprot);
                this.services.add(description);
              }
              iprot.readListEnd();
            }
          } else {
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        }
        case 3: {
          if (field.type == 11) {
            this.name = iprot.readString();
          } else {
            ProtocolUtil.skip(iprot, field.type);
          }
          break;
        }
        default: {
          ProtocolUtil.skip(iprot, field.type);
          break;
        }
      }
      iprot.readFieldEnd();
    }
    iprot.readStructEnd();
  }

}
