/*
 * Groups a device, a service description and a list of channel ids into one value, with protocol
 * descriptors giving each field's wire type and id. Any field may be null. equals, hashCode and
 * toString treat a null field as absent rather than failing on it.
 */
package app.discovery.rpc;

import java.io.Serializable;
import java.util.List;
import protocol.FieldDescriptor;
import rpc.HashCodeBuilder;

public final class ServiceEndpointData implements Serializable {
  public Device device;
  public static final FieldDescriptor deviceDesc = new FieldDescriptor((byte) 12, (short)1);
  public ServiceDescription serviceDescription;
  public static final FieldDescriptor serviceDescriptionDesc = new FieldDescriptor((byte) 12, (short)2);
  public List<String> channelIds;
  public static final FieldDescriptor channelIdsDesc = new FieldDescriptor((byte) 15, (short)3);

  public ServiceEndpointData() {
  }

  /**
   * Stores the arguments as given, nulls included. The channel id list is the caller's own object,
   * not a copy, so later changes to that list show up here and change equals and hashCode.
   */
  public ServiceEndpointData(final Device device, final ServiceDescription serviceDescription, final List<String> channelIds) {
    this();
    this.device = device;
    this.serviceDescription = serviceDescription;
    this.channelIds = channelIds;
  }
  /**
   * Equal when each of the three fields is null on both sides, or non-null on both and equal by
   * its own equals. channelIds is compared with List.equals, so the same ids in a different order
   * make the objects unequal.
   */
  public final boolean equals(final Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof ServiceEndpointData)) {
      return false;
    }
    final ServiceEndpointData that = (ServiceEndpointData) object;

    boolean this_present_device = this.device != null;
    boolean that_present_device = that.device != null;
    if (this_present_device || that_present_device) {
      if (!(this_present_device && that_present_device)) {
        return false;
      }

      if (!(this.device.equals(that.device))) {
        return false;
      }
    }

    boolean this_present_serviceDescription = this.serviceDescription != null;
    boolean that_present_serviceDescription = that.serviceDescription != null;
    if (this_present_serviceDescription || that_present_serviceDescription) {
      if (!(this_present_serviceDescription && that_present_serviceDescription)) {
        return false;
      }

      if (!(this.serviceDescription.equals(that.serviceDescription))) {
        return false;
      }
    }

    boolean this_present_channelIds = this.channelIds != null;
    boolean that_present_channelIds = that.channelIds != null;
    if (this_present_channelIds || that_present_channelIds) {
      if (!(this_present_channelIds && that_present_channelIds)) {
        return false;
      }

      if (!this.channelIds.equals(that.channelIds)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Appends a presence flag for each field, then the field itself only when it is non-null, in the
   * same order equals compares them. A null field and a present one therefore feed different
   * inputs. The builder's total after all three fields is returned as the hash.
   */
  public final int hashCode() {
    final HashCodeBuilder builder = new HashCodeBuilder();
    boolean is_set = this.device != null;
    builder.appendBoolean(is_set);
    if (is_set) {
      builder.appendObject(this.device);
    }

    is_set = this.serviceDescription != null;
    builder.appendBoolean(is_set);
    if (is_set) {
      builder.appendObject(this.serviceDescription);
    }

    is_set = this.channelIds != null;
    builder.appendBoolean(is_set);
    if (is_set) {
      builder.appendObject(this.channelIds);
    }

    return builder.total;
  }

  /**
   * Unlike Route, every field is printed, with "null" shown for absent ones.
   */
  public final String toString() {
    final StringBuffer result = new StringBuffer("ServiceEndpointData(");

    result.append("device:");
    if (this.device == null) {
      result.append("null");
    } else
      result.append(this.device);

    result.append(", ");
    result.append("serviceDescription:");
    if (this.serviceDescription == null) {
      result.append("null");
    } else
      result.append(this.serviceDescription);

    result.append(", ");
    result.append("channelIds:");
    // An empty channel list prints in its List.toString form, which stays distinct from the "null"
    // printed for an absent list.
    if (this.channelIds == null) {
      result.append("null");
    } else
      result.append(this.channelIds);

    result.append(")");
    return result.toString();
  }
}
