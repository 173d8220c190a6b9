/*
 * Client side of two blocking remote calls, refreshComplete and servicesUpdate, each of which
 * sends string-map arguments (plus an endpoint list for servicesUpdate) and gets a boolean back.
 * Each call writes a request tagged with the next sequence id and flushes it. It then reads the
 * next input message as its reply, so calls on one client must run one at a time. A reply of type
 * 3 is rethrown, a mismatched sequence id raises code 4, and a reply without result field 0 raises
 * code 5.
 */
package app.discovery.rpc;

import com.google.android.gms.internal.ads.ProtocolWrites;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import protocol.FieldDescriptor;
import protocol.ListHeader;
import protocol.MapHeader;
import protocol.MessageHeader;
import protocol.Protocol;
import protocol.ProtocolUtil;
import rpc.ApplicationException;
import rpc.ClientFactory;
import rpc.RpcClient;
import rpc.TException;

public final class ServiceRpcs {

  public static final class RefreshCompleteFields implements Serializable {
    public static final FieldDescriptor mapDesc = new FieldDescriptor((byte) 13, (short)1);

  }

  public static final class ServicesUpdateFields implements Serializable {
    public static final FieldDescriptor servicesMapDesc = new FieldDescriptor((byte) 13, (short)1);
    public static final FieldDescriptor servicesListDesc = new FieldDescriptor((byte) 15, (short)2);

  }

  public interface ServiceApi {
    public boolean refreshComplete(final HashMap<String, String> map) throws TException;
    public boolean servicesUpdate(final List<ServiceEndpointData> list, final HashMap<String, String> map) throws TException;

  }

  public static final class ServiceClient implements RpcClient, ServiceApi {
    /**
     * Builds a client that reads and writes through the one protocol it is given.
     */
    public static final class ServiceClientFactory implements ClientFactory {
      public final RpcClient create(final Protocol iprot) {
        return new ServiceClient(iprot, iprot);
      }

    }

    /**
     * Starts at 0, so the first request carries sequence id 1. Both methods share and increment
     * this counter.
     */
    public int sequenceId;
    public final Protocol inputProtocol;
    public final Protocol outputProtocol;

    public ServiceClient(final Protocol iprot, final Protocol oprot) {
      this.inputProtocol = iprot;
      this.outputProtocol = oprot;
    }

    public final boolean refreshComplete(final HashMap<String, String> map) throws TException {
      final MessageHeader message_ = new MessageHeader("refreshComplete", (byte) 1, ++this.sequenceId);
      this.outputProtocol.writeMessageBegin(message_);
      this.outputProtocol.writeStructBegin();
      // A null map leaves field 1 out entirely. An empty map writes a map header of size 0 and no
      // entries.
      if (map != null) {
        this.outputProtocol.writeFieldBegin(RefreshCompleteFields.mapDesc);
        this.outputProtocol.writeMapBegin(new MapHeader((byte) 11, (byte) 11, map.size()));
        for (final Map.Entry<String, String> entry : map.entrySet()) {
          this.outputProtocol.writeString(entry.getKey());
          this.outputProtocol.writeString(entry.getValue());
        }

        this.outputProtocol.writeMapEnd();
        this.outputProtocol.writeFieldEnd();
      }

      // The request is finished and the transport flushed before reading, because the read below
      // blocks until the peer answers a request it has actually received.
      ProtocolWrites.finishMessage(this.outputProtocol);
      this.outputProtocol.transport.flush();

      final MessageHeader msg = this.inputProtocol.readMessageBegin();
      // message type 3 carries an exception
      if (msg.type == 3) {
        // The message end is read before throwing so the input is positioned past the exception
        // message.
        final ApplicationException x = ApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      }
      if (msg.sequenceId != this.sequenceId) {
        throw new ApplicationException(4, "refreshComplete failed: out of sequence response");
      }
      // result_isset_ records whether a bool field 0 was decoded. Without it, a reply that omits
      // the result could not be told apart from a false result.
      boolean result_ = false;
      final boolean[] result_isset_ = new boolean[1];
      this.inputProtocol.readStructBegin();
      while (true) {
        final FieldDescriptor field = this.inputProtocol.readFieldBegin();
        if (field.type == 0) {
          break;
        }
        switch (field.id) {
          case 0: {
            if (field.type == 2) {
              result_ = this.inputProtocol.readBool();
              result_isset_[0] = true;
            } else {
              ProtocolUtil.skip(this.inputProtocol, field.type);
            }
            break;
          }
          default: {
            ProtocolUtil.skip(this.inputProtocol, field.type);
            break;
          }
        }
        this.inputProtocol.readFieldEnd();
      }
      this.inputProtocol.readStructEnd();
      this.inputProtocol.readMessageEnd();
      // For example, a reply struct holding only the stop marker ends the loop with the flag still
      // false and raises code 5 instead of returning false.
      if (!result_isset_[0]) {
        throw new ApplicationException(5, "refreshComplete failed: unknown result");
      }
      return result_;
    }

    public final boolean servicesUpdate(final List<ServiceEndpointData> list, final HashMap<String, String> map) throws TException {
      final MessageHeader message_ = new MessageHeader("servicesUpdate", (byte) 1, ++this.sequenceId);
      this.outputProtocol.writeMessageBegin(message_);
      this.outputProtocol.writeStructBegin();
      // Arguments go out in field-id order: the map as field 1, then the endpoint list as field 2.
      // A null argument is left out.
      if (map != null) {
        this.outputProtocol.writeFieldBegin(ServicesUpdateFields.servicesMapDesc);
        this.outputProtocol.writeMapBegin(new MapHeader((byte) 11, (byte) 11, map.size()));
        for (final Map.Entry<String, String> entry : map.entrySet()) {
          this.outputProtocol.writeString(entry.getKey());
          this.outputProtocol.writeString(entry.getValue());
        }

        this.outputProtocol.writeMapEnd();
        this.outputProtocol.writeFieldEnd();
      }

      if (list != null) {
        this.outputProtocol.writeFieldBegin(ServicesUpdateFields.servicesListDesc);
        // Each endpoint is encoded inline as a struct that writes only its non-null fields, then a
        // stop field before the struct end so the receiver knows where the element ends.
        this.outputProtocol.writeListBegin(new ListHeader((byte) 12, list.size()));
        for (final ServiceEndpointData endpoint : list) {
          this.outputProtocol.writeStructBegin();
          // List elements must be non-null, because each element's fields are read directly.
          if (endpoint.device != null) {
            this.outputProtocol.writeFieldBegin(ServiceEndpointData.deviceDesc);
            endpoint.device.write(this.outputProtocol);
            this.outputProtocol.writeFieldEnd();
          }
          if (endpoint.serviceDescription != null) {
            this.outputProtocol.writeFieldBegin(ServiceEndpointData.serviceDescriptionDesc);
            endpoint.serviceDescription.write(this.outputProtocol);
            this.outputProtocol.writeFieldEnd();
          }
          if (endpoint.channelIds != null) {
            this.outputProtocol.writeFieldBegin(ServiceEndpointData.channelIdsDesc);
            // Channel ids are written as a list of strings whose header carries the list's current
            // size.
            this.outputProtocol.writeListBegin(new ListHeader((byte) 11, endpoint.channelIds.size()));
            for (final String channelId : endpoint.channelIds) {
              this.outputProtocol.writeString(channelId);
            }
            this.outputProtocol.writeListEnd();
            this.outputProtocol.writeFieldEnd();
          }
          this.outputProtocol.writeFieldStop();
          this.outputProtocol.writeStructEnd();
        }

        this.outputProtocol.writeListEnd();
        this.outputProtocol.writeFieldEnd();
      }

      ProtocolWrites.finishMessage(this.outputProtocol);
      this.outputProtocol.transport.flush();

      final MessageHeader msg = this.inputProtocol.readMessageBegin();
      // message type 3 carries an exception
      if (msg.type == 3) {
        final ApplicationException x = ApplicationException.read(this.inputProtocol);
        this.inputProtocol.readMessageEnd();
        throw x;
      }
      // A mismatch means this reply belongs to a different request, so it is rejected with code 4
      // before its body is read.
      if (msg.sequenceId != this.sequenceId) {
        throw new ApplicationException(4, "servicesUpdate failed: out of sequence response");
      }
      boolean result_ = false;
      final boolean[] result_isset_ = new boolean[1];
      this.inputProtocol.readStructBegin();
      while (true) {
        final FieldDescriptor field = this.inputProtocol.readFieldBegin();
        if (field.type == 0) {
          break;
        }
        switch (field.id) {
          case 0: {
            if (field.type == 2) {
              result_ = this.inputProtocol.readBool();
              result_isset_[0] = true;
            } else {
              ProtocolUtil.skip(this.inputProtocol, field.type);
            }
            break;
          }
          default: {
            ProtocolUtil.skip(this.inputProtocol, field.type);
            break;
          }
        }
        this.inputProtocol.readFieldEnd();
      }
      this.inputProtocol.readStructEnd();
      this.inputProtocol.readMessageEnd();
      // As in refreshComplete, a missing result field 0 becomes code 5 instead of a default false.
      if (!result_isset_[0]) {
        throw new ApplicationException(5, "servicesUpdate failed: unknown result");
      }
      return result_;
    }


  }
}
