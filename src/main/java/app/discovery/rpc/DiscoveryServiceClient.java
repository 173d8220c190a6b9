/*
 * Implements each discovery operation as one blocking request and reply over a pair of protocol
 * objects. A call writes a message header holding the operation name, type byte 1 and a freshly
 * incremented sequence number, then the argument fields, and flushes the output transport. It then
 * reads one message from the input protocol. A type 3 message is rethrown as an
 * ApplicationException, a sequence mismatch raises one, and otherwise the fields of the reply
 * struct are walked. Field id 0 supplies the return value and every other field is skipped. The
 * seqId counter is the only mutable state, so calls must run strictly one after another: each call
 * assumes the next message on the input belongs to the request it just sent.
 */
package app.discovery.rpc;

import com.google.android.gms.internal.ads.i_2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import protocol.FieldDescriptor;
import protocol.ListHeader;
import protocol.MessageHeader;
import protocol.Protocol;
import protocol.ProtocolUtil;
import rpc.ApplicationException;
import rpc.RpcClient;
import rpc.RpcException;

public final class DiscoveryServiceClient implements RpcClient, DiscoveryService {
	/**
	 * Every reply is read from this protocol, field by field, right after the request has been
	 * flushed on the output protocol.
	 */
	public final Protocol inputProtocol;
	/**
	 * Every request message is written to this protocol, and its transport is flushed before the
	 * reply is read.
	 */
	public final Protocol outputProtocol;
	/**
	 * Sequence counter shared by all calls. Each call pre-increments it, writes the new value into
	 * the header and later compares the reply's seqId with it. It starts at 0, so the first call
	 * sends 1. After Integer.MAX_VALUE it wraps to Integer.MIN_VALUE, and the comparison still
	 * holds because the header and the check use the same wrapped value.
	 */
	public int seqId;

	/**
	 * Factory used through the rpc.ClientFactory interface to build a client from a single
	 * protocol.
	 */
	public static final class ClientFactory implements rpc.ClientFactory {
		@Override
		public final RpcClient getClient(Protocol protocol) {
			// The same protocol is passed as both input and output, so requests and replies share
			// one transport.
			return new DiscoveryServiceClient(protocol, protocol);
		}
	}

	/**
	 * Stores both protocols as given; no request is sent until a service method is called.
	 */
	public DiscoveryServiceClient(final Protocol inputProtocol, final Protocol outputProtocol) {
		this.inputProtocol = inputProtocol;
		this.outputProtocol = outputProtocol;
	}

	@Override
	public final void deregisterService(final ServiceInfo serviceInfo) throws RpcException {
		// Request phase: header, argument struct, flush. The local variable is later reassigned to
		// the input protocol for the reply phase.
		Protocol temp = this.outputProtocol;
		// The pre-increment happens before the header is built, so the header and the later reply
		// check see the same number. For example, after two earlier calls seqId is 2, this request
		// carries 3, and only a reply with seqId 3 is accepted.
		MessageHeader header = new MessageHeader("deregisterService", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null argument is not written at all, so the request struct simply lacks that field
		// rather than carrying an explicit null.
		if (serviceInfo != null) {
			temp.writeFieldBegin(DeregisterServiceArgs.serviceInfoDesc);
			serviceInfo.write(temp);
			temp.writeFieldEnd();
		}
		// Called on the output protocol after the last argument field and before the flush. The
		// methods that take no arguments write writeFieldStop, writeStructEnd and writeMessageEnd
		// themselves at this point.
		i_2.b(temp);
		// The flush hands the whole buffered request to the transport before the blocking read of
		// the reply starts.
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		// A reply of message type 3 carries an ApplicationException instead of a result struct. It
		// is read from the input, and the message end is consumed before the throw, so the input
		// is positioned past this reply.
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "deregisterService failed: out of sequence response");
		} else {
			FieldDescriptor field;
			// This operation returns nothing, so every reply field is skipped by its type until
			// the stop field. The call returns normally once the struct and message ends are read.
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				// A field whose type is 0 is the stop marker that ends the struct; any other type
				// is consumed before the next field is read.
				if (((int) field.type) == 0) {
					break;
				}
				// ProtocolUtil.skip consumes a value of the given type without keeping it, which
				// keeps the stream aligned for the following field.
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final ArrayList getLocalRegisteredServices() throws RpcException {
		// Takes no arguments, so the request struct holds only a stop field.
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getLocalRegisteredServices", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// An empty argument struct is a stop field directly after the struct begin.
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getLocalRegisteredServices failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ListHeader list1;
			// The result stays null until field id 0 with the expected type is read. A null here
			// after the loop means the reply had no usable result.
			ArrayList<ServiceInfo> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				// Only field id 0 carries the return value. Fields with any other id are skipped
				// whatever their type.
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					list1 = temp.readListBegin();
					// The list is pre-sized from the header count. A count of 0 gives an empty but
					// non-null list, which is returned rather than treated as an unknown result.
					ret = new ArrayList(list1.size);
					for (int i = 0; i < list1.size; i++) {
						ServiceInfo item = new ServiceInfo();
						// Each element reads itself from the input protocol, consuming exactly its
						// own struct before the next element starts.
						item.read(temp);
						ret.add(item);
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			// If field id 0 appeared more than once, the last one read is returned.
			if (ret != null) {
				return ret;
			}
			// Code 5 is raised when the reply struct ended without a field id 0 of the expected
			// type.
			throw new ApplicationException(5, "getLocalRegisteredServices failed: unknown result");
		}
	}

	@Override
	public final ConnectionInfo getConnectionInfo(final String str) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getConnectionInfo", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null name omits the field; the descriptor comes from NameFields rather than from a
		// per-operation argument class.
		if (str != null) {
			temp.writeFieldBegin(NameFields.nameDesc);
			// The string is written directly from the parameter; there is no intermediate argument
			// object.
			temp.writeString(str);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getConnectionInfo failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ConnectionInfo ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 12) {
					ret = new ConnectionInfo();
					ret.read(temp);
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getConnectionInfo failed: unknown result");
		}
	}

	@Override
	public final Callback registerCallback(final String clientId, final String serviceId, final int priority, final short requestType, final int duration) throws RpcException {
		// Unlike most operations, the arguments are first gathered into a RegisterCallbackArgs
		// object and written from its fields.
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("registerCallback", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		RegisterCallbackArgs args = new RegisterCallbackArgs(clientId, serviceId, priority, requestType, duration);
		temp.writeStructBegin();
		// The two string arguments are optional on the wire: each is written only when non-null.
		if (args.clientId != null) {
			temp.writeFieldBegin(RegisterCallbackArgs.clientIdDesc);
			temp.writeString(args.clientId);
			temp.writeFieldEnd();
		}
		if (args.serviceId != null) {
			temp.writeFieldBegin(RegisterCallbackArgs.serviceIdDesc);
			temp.writeString(args.serviceId);
			temp.writeFieldEnd();
		}
		// priority, requestType and duration are primitives and are written unconditionally. A
		// value of 0 is sent as an explicit 0, not omitted.
		temp.writeFieldBegin(RegisterCallbackArgs.priorityDesc);
		temp.writeI32(args.priority);
		temp.writeFieldEnd();
		temp.writeFieldBegin(RegisterCallbackArgs.requestTypeDesc);
		// requestType is a short and is written as a 16-bit integer, while priority and duration
		// use 32-bit integers.
		temp.writeI16(args.requestType);
		temp.writeFieldEnd();
		temp.writeFieldBegin(RegisterCallbackArgs.durationDesc);
		temp.writeI32(args.duration);
		temp.writeFieldEnd();
		// This method ends its own struct and message here instead of using the shared helper call
		// the other argument-taking methods use.
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "registerCallback failed: out of sequence response");
		} else {
			FieldDescriptor field;
			Callback ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 12) {
					// The reply value is a struct of type 12, read into a new Callback.
					ret = new Callback();
					ret.read(temp);
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "registerCallback failed: unknown result");
		}
	}

	@Override
	public final void deregisterDataExporter(final ServiceInfo service) throws RpcException {
		// Writes the service argument and then discards every reply field, as deregisterService
		// does. The argument uses the descriptor from DeregisterDataExporterArgs.
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("deregisterDataExporter", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null service is omitted from the request rather than sent as an empty struct.
		if (service != null) {
			temp.writeFieldBegin(DeregisterDataExporterArgs.serviceDesc);
			service.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "deregisterDataExporter failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final void verifyConnectivity(final List<Device> devices) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("verifyConnectivity", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null list omits the field. An empty list is written as a list header with count 0 and
		// no elements.
		if (devices != null) {
			temp.writeFieldBegin(VerifyConnectivityArgs.devicesDesc);
			// The header announces element type 12 and the element count up front. The count comes
			// from size(), so the list must not change while it is being written, or the header
			// and the elements will not agree.
			temp.writeListBegin(new ListHeader((byte) 12, devices.size()));
			for (Device devices1_iterator : devices) {
				// Each Device serializes itself as one struct element of the list.
				devices1_iterator.write(temp);
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "verifyConnectivity failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final ConnectionInfo getConnectionInfo2(final String appId) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getConnectionInfo2", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (appId != null) {
			temp.writeFieldBegin(GetConnectionInfo2Args.appIdDesc);
			temp.writeString(appId);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getConnectionInfo2 failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ConnectionInfo ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 12) {
					ret = new ConnectionInfo();
					ret.read(temp);
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getConnectionInfo2 failed: unknown result");
		}
	}

	@Override
	public final String getAppId(final String appId) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getAppId", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null appId omits the only argument field, leaving an empty argument struct.
		if (appId != null) {
			temp.writeFieldBegin(GetAppIdArgs.appIdDesc);
			temp.writeString(appId);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getAppId failed: out of sequence response");
		} else {
			FieldDescriptor field;
			String ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 11) {
					ret = temp.readString();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getAppId failed: unknown result");
		}
	}

	@Override
	public final void searchAll(final ServiceInfo serviceInfo, final List<String> appIds, final boolean doSearch) throws RpcException {
		// The arguments are collected in a SearchAllArgs object, and each field is written from
		// that object.
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("searchAll", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		SearchAllArgs args = new SearchAllArgs(serviceInfo, appIds, doSearch);
		temp.writeStructBegin();
		// The serviceInfo struct and the appIds list are each written only when non-null; doSearch
		// is always written.
		if (args.serviceInfo != null) {
			temp.writeFieldBegin(SearchAllArgs.serviceInfoDesc);
			args.serviceInfo.write(temp);
			temp.writeFieldEnd();
		}
		if (args.appIds != null) {
			temp.writeFieldBegin(SearchAllArgs.appIdsDesc);
			// The list header declares element type 11 (strings) and the count from size(); each
			// id is then written with writeString in iteration order.
			temp.writeListBegin(new ListHeader((byte) 11, args.appIds.size()));
			for (String appIds1_iterator : args.appIds) {
				temp.writeString(appIds1_iterator);
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		temp.writeFieldBegin(SearchAllArgs.doSearchDesc);
		// The boolean is written even when false, so the receiver always gets an explicit value.
		temp.writeBool(args.doSearch);
		temp.writeFieldEnd();
		// Ends the struct and message directly, as registerCallback does, before flushing.
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "searchAll failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				// The reply of this void operation is drained field by field; no value is kept.
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final ServiceInfo registerService(final ServiceInfo serviceInfo, final List<String> appIds) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("registerService", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (serviceInfo != null) {
			temp.writeFieldBegin(RegisterServiceArgs.serviceInfoDesc);
			serviceInfo.write(temp);
			temp.writeFieldEnd();
		}
		// Null appIds leaves the list field out entirely; an empty list sends a header with count
		// 0.
		if (appIds != null) {
			temp.writeFieldBegin(RegisterServiceArgs.appIdsDesc);
			temp.writeListBegin(new ListHeader((byte) 11, appIds.size()));
			for (String appIds1_iterator : appIds) {
				temp.writeString(appIds1_iterator);
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "registerService failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ServiceInfo ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 12) {
					// The returned ServiceInfo is a new object read from the reply, separate from
					// the serviceInfo argument that was sent.
					ret = new ServiceInfo();
					ret.read(temp);
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			// A reply without a type 12 field 0 produces code 5 even though the request itself
			// succeeded on the wire.
			throw new ApplicationException(5, "registerService failed: unknown result");
		}
	}

	@Override
	public final void removeRegistrarListener(final Callback callback) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("removeRegistrarListener", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (callback != null) {
			temp.writeFieldBegin(RemoveRegistrarListenerArgs.callbackDesc);
			callback.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "removeRegistrarListener failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				// Any field in the reply, including an unexpected one, is skipped, so this call
				// only fails on a type 3 reply, a sequence mismatch or a transport error.
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final ArrayList getDevicesAndAllExplorerRoutes() throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getDevicesAndAllExplorerRoutes", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getDevicesAndAllExplorerRoutes failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ArrayList<ServiceSummary> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					ListHeader list2 = temp.readListBegin();
					ret = new ArrayList(list2.size);
					// The loop runs exactly the count from the list header; each iteration reads
					// one ServiceSummary struct.
					for (int i = 0; i < list2.size; i++) {
						ServiceSummary item = new ServiceSummary();
						item.read(temp);
						ret.add(item);
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getDevicesAndAllExplorerRoutes failed: unknown result");
		}
	}

	@Override
	public final ArrayList getKnownDevices(final Filter filter) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getKnownDevices", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// With a null filter the request struct is empty apart from whatever the following helper
		// call writes.
		if (filter != null) {
			temp.writeFieldBegin(GetKnownDevicesArgs.filterDesc);
			filter.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getKnownDevices failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ArrayList<Device> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					ListHeader list1 = temp.readListBegin();
					ret = new ArrayList(list1.size);
					for (int i = 0; i < list1.size; i++) {
						// Each list element becomes a new Device filled from the input, appended
						// in the order received.
						Device item = new Device();
						item.read(temp);
						ret.add(item);
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getKnownDevices failed: unknown result");
		}
	}

	@Override
	public final void clearDiscoveredCache() throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("clearDiscoveredCache", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "clearDiscoveredCache failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final void deregisterCallback(final Callback callback) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("deregisterCallback", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null callback omits the field, so the request carries no callback at all.
		if (callback != null) {
			temp.writeFieldBegin(DeregisterCallbackArgs.callbackDesc);
			callback.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "deregisterCallback failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final void cancelSearch(final ArrayList serviceIds) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("cancelSearch", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (serviceIds != null) {
			temp.writeFieldBegin(CancelSearchArgs.serviceIdsDesc);
			// The header count comes from serviceIds.size() before iteration starts.
			temp.writeListBegin(new ListHeader((byte) 11, serviceIds.size()));
			Iterator serviceIds1_iterator = serviceIds.iterator();
			while (serviceIds1_iterator.hasNext()) {
				// A non-String element throws ClassCastException at this cast, after the list
				// header and any earlier strings have already been written to the output protocol.
				temp.writeString((String) serviceIds1_iterator.next());
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "cancelSearch failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final Device getDevice(final String uuid) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getDevice", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (uuid != null) {
			temp.writeFieldBegin(GetDeviceArgs.uuidDesc);
			temp.writeString(uuid);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getDevice failed: out of sequence response");
		} else {
			FieldDescriptor field;
			Device ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 12) {
					ret = new Device();
					ret.read(temp);
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			// A reply with no field 0 of type 12 means no Device was returned, and the call ends
			// with code 5 instead of returning null.
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getDevice failed: unknown result");
		}
	}

	@Override
	public final void setDiscoverable(final int duration, final List excludeObjs, final boolean disableSockets) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("setDiscoverable", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		SetDiscoverableArgs args = new SetDiscoverableArgs(duration, excludeObjs, disableSockets);
		temp.writeStructBegin();
		// The fields are written in the order disableSockets, duration, excludeObjs, not the
		// parameter order. The readers in this class identify fields by id, not by position.
		temp.writeFieldBegin(SetDiscoverableArgs.disableSocketsDesc);
		temp.writeBool(args.disableSockets);
		temp.writeFieldEnd();
		temp.writeFieldBegin(SetDiscoverableArgs.durationDesc);
		temp.writeI32(args.duration);
		temp.writeFieldEnd();
		// Only the list is optional; the boolean and the int are always sent, even when they are
		// false or 0.
		if (args.excludeObjs != null) {
			temp.writeFieldBegin(SetDiscoverableArgs.excludeObjsDesc);
			// Element type 11 and the count from size() are written before the strings.
			temp.writeListBegin(new ListHeader((byte) 11, args.excludeObjs.size()));
			for (String excludeObjs1_iterator : args.excludeObjs) {
				temp.writeString(excludeObjs1_iterator);
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "setDiscoverable failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final void registerDataExporter(final ServiceInfo service, final List<String> appIds) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("registerDataExporter", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (service != null) {
			temp.writeFieldBegin(RegisterDataExporterArgs.serviceDesc);
			service.write(temp);
			temp.writeFieldEnd();
		}
		if (appIds != null) {
			temp.writeFieldBegin(RegisterDataExporterArgs.appIdsDesc);
			// An empty appIds list still produces the field, with a list header whose count is 0.
			temp.writeListBegin(new ListHeader((byte) 11, appIds.size()));
			for (String appIds1_iterator : appIds) {
				temp.writeString(appIds1_iterator);
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "registerDataExporter failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final ArrayList getAllServices() throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getAllServices", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getAllServices failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ArrayList<ServiceSummary> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					ListHeader list2 = temp.readListBegin();
					// The returned ArrayList is raw-typed at the method signature, so callers
					// receive it without its ServiceSummary element type.
					ret = new ArrayList(list2.size);
					for (int i = 0; i < list2.size; i++) {
						ServiceSummary item = new ServiceSummary();
						item.read(temp);
						ret.add(item);
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getAllServices failed: unknown result");
		}
	}

	@Override
	public final ArrayList getAvailableExplorers() throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getAvailableExplorers", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		temp.writeFieldStop();
		temp.writeStructEnd();
		temp.writeMessageEnd();
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getAvailableExplorers failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ArrayList<String> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					ListHeader list2 = temp.readListBegin();
					ret = new ArrayList(list2.size);
					for (int i = 0; i < list2.size; i++) {
						// Each element is read with readString and added directly, with no wrapper
						// object.
						ret.add(temp.readString());
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			// An empty list still counts as a result; only a missing or mistyped field 0 reaches
			// this exception.
			throw new ApplicationException(5, "getAvailableExplorers failed: unknown result");
		}
	}

	@Override
	public final void search(final ServiceInfo serviceInfo, final List<String> appIds) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("search", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (serviceInfo != null) {
			temp.writeFieldBegin(SearchArgs.serviceInfoDesc);
			serviceInfo.write(temp);
			temp.writeFieldEnd();
		}
		// The appIds list is optional: null leaves the field out, and an empty list writes a
		// header with count 0.
		if (appIds != null) {
			temp.writeFieldBegin(SearchArgs.appIdsDesc);
			temp.writeListBegin(new ListHeader((byte) 11, appIds.size()));
			for (String appIds1_iterator : appIds) {
				temp.writeString(appIds1_iterator);
			}
			temp.writeListEnd();
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "search failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final void addRegistrarListener(final Callback callback) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("addRegistrarListener", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (callback != null) {
			temp.writeFieldBegin(AddRegistrarListenerArgs.callbackDesc);
			// The callback writes itself as a nested struct inside the argument field.
			callback.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "addRegistrarListener failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final void whisperlinkConsumerInit(final String appId) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("whisperlinkConsumerInit", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (appId != null) {
			temp.writeFieldBegin(WhisperlinkConsumerInitArgs.appIdDesc);
			temp.writeString(appId);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e2 = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e2;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "whisperlinkConsumerInit failed: out of sequence response");
		} else {
			FieldDescriptor field;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				ProtocolUtil.skip(temp, field.type);
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
		}
	}

	@Override
	public final List<ServiceInfo> getServicesByDevice(final Device device) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getServicesByDevice", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		// A null device omits the only argument field, leaving an empty argument struct.
		if (device != null) {
			temp.writeFieldBegin(GetServicesByDeviceArgs.deviceDesc);
			device.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getServicesByDevice failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ArrayList<ServiceInfo> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					ListHeader list1 = temp.readListBegin();
					ret = new ArrayList(list1.size);
					for (int i = 0; i < list1.size; i++) {
						// Each element is a new ServiceInfo read in full before the next list
						// element is read.
						ServiceInfo item = new ServiceInfo();
						item.read(temp);
						ret.add(item);
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			throw new ApplicationException(5, "getServicesByDevice failed: unknown result");
		}
	}

	@Override
	public final ArrayList getFilteredServices(final Filter filter) throws RpcException {
		Protocol temp = this.outputProtocol;
		MessageHeader header = new MessageHeader("getFilteredServices", (byte) 1, ++this.seqId);
		temp.writeMessageBegin(header);
		temp.writeStructBegin();
		if (filter != null) {
			temp.writeFieldBegin(GetFilteredServicesArgs.filterDesc);
			filter.write(temp);
			temp.writeFieldEnd();
		}
		i_2.b(temp);
		temp.transport.flush();
		temp = this.inputProtocol;
		MessageHeader msg = temp.readMessageBegin();
		if (msg.type == 3) {
			ApplicationException e = ApplicationException.read(temp);
			temp.readMessageEnd();
			throw e;
		} else if (msg.seqId != this.seqId) {
			throw new ApplicationException(4, "getFilteredServices failed: out of sequence response");
		} else {
			FieldDescriptor field;
			ArrayList<ServiceInfo> ret = null;
			temp.readStructBegin();
			while (true) {
				field = temp.readFieldBegin();
				if (((int) field.type) == 0) {
					break;
				}
				if (field.id != (short) 0) {
					ProtocolUtil.skip(temp, field.type);
				} else if (field.type == (byte) 15) {
					ListHeader list2 = temp.readListBegin();
					// The list is pre-sized from the header count; a count of 0 yields an empty
					// list that is returned normally.
					ret = new ArrayList(list2.size);
					for (int i = 0; i < list2.size; i++) {
						ServiceInfo item = new ServiceInfo();
						item.read(temp);
						ret.add(item);
					}
					temp.readListEnd();
				} else {
					ProtocolUtil.skip(temp, field.type);
				}
				temp.readFieldEnd();
			}
			temp.readStructEnd();
			temp.readMessageEnd();
			if (ret != null) {
				return ret;
			}
			// Reached when the reply struct ended without a type 15 field 0, after the whole reply
			// message has been consumed.
			throw new ApplicationException(5, "getFilteredServices failed: unknown result");
		}
	}
}
