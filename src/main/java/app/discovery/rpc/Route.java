/*
 * Holds one route record (hardware address, IPv4, IPv6, URI and two ports), with a Thrift field
 * descriptor for each field and value semantics based on which fields are present. String fields
 * count as present when non-null. The int ports cannot be null, so isSet records whether each
 * port's setter has been called. equals, hashCode and toString all follow that presence rule, and
 * the copy constructor carries the flags over so a copy compares equal to its source.
 */
package app.discovery.rpc;

import java.io.Serializable;
import org.apache.thrift.protocol.TField;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public final class Route implements Serializable {
  /**
   * Presence flags for the primitive ports: index 0 for unsecurePort, index 1 for securePort.
   * Assigning the public port fields directly leaves these flags untouched, so only the setters
   * make a port count as set.
   */
  public final boolean[] isSet = new boolean[2];

  public String hardwareAddr;
  public static final TField hardwareAddrDesc = new TField("hardwareAddr", (byte) 11, (short)1);
  public String ipv4;
  public static final TField ipv4Desc = new TField("ipv4", (byte) 11, (short)2);
  public String ipv6;
  public static final TField ipv6Desc = new TField("ipv6", (byte) 11, (short)3);
  public String uri;
  public static final TField uriDesc = new TField("uri", (byte) 11, (short)4);

  public int unsecurePort;
  public static final TField unsecurePortDesc = new TField("unsecurePort", (byte) 8, (short)5);
  public int securePort;
  public static final TField securePortDesc = new TField("securePort", (byte) 8, (short)6);
  
  public Route() {
  }

  public final void setUnsecurePort(final int unsecurePort) {
    this.unsecurePort = unsecurePort;
    this.isSet[0] = true;
  }

  public final void setSecurePort(final int securePort) {
    this.securePort = securePort;
    this.isSet[1] = true;
  }

  /**
   * Two routes are equal when each field is either absent in both or present in both with equal
   * values. For example, if setUnsecurePort(0) was called on one route and never on the other,
   * both hold 0, but they differ because their isSet[0] flags differ.
   */
  public final boolean equals(final Object object) {
    if (object == null) {
      return false;
    }

    if (!(object instanceof Route)) {
      return false;
    }
    final Route that = (Route) object;

    boolean this_present_hardwareAddr = this.hardwareAddr != null;
    boolean that_present_hardwareAddr = that.hardwareAddr != null;
    // A field absent on both sides counts as a match, and the check falls through to the next
    // field.
    if (this_present_hardwareAddr || that_present_hardwareAddr) {
      if (!(this_present_hardwareAddr && that_present_hardwareAddr)) {
        return false;
      }

      if (!this.hardwareAddr.equals(that.hardwareAddr)) {
        return false;
      }
    }

    boolean this_present_ipv4 = this.ipv4 != null;
    boolean that_present_ipv4 = that.ipv4 != null;
    if (this_present_ipv4 || that_present_ipv4) {
      if (!(this_present_ipv4 && that_present_ipv4)) {
        return false;
      }

      if (!this.ipv4.equals(that.ipv4)) {
        return false;
      }
    }

    boolean this_present_ipv6 = this.ipv6 != null;
    boolean that_present_ipv6 = that.ipv6 != null;
    if (this_present_ipv6 || that_present_ipv6) {
      if (!(this_present_ipv6 && that_present_ipv6)) {
        return false;
      }

      if (!this.ipv6.equals(that.ipv6)) {
        return false;
      }
    }

    boolean this_present_uri = this.uri != null;
    boolean that_present_uri = that.uri != null;
    if (this_present_uri || that_present_uri) {
      if (!(this_present_uri && that_present_uri)) {
        return false;
      }

      if (!this.uri.equals(that.uri)) {
        return false;
      }
    }

    boolean this_present_unsecurePort = this.isSet[0];
    boolean that_present_unsecurePort = that.isSet[0];
    if (this_present_unsecurePort || that_present_unsecurePort) {
      if (!(this_present_unsecurePort && that_present_unsecurePort)) {
        return false;
      }

      if (!(this.unsecurePort == that.unsecurePort)) {
        return false;
      }
    }

    boolean this_present_securePort = this.isSet[1];
    boolean that_present_securePort = that.isSet[1];
    if (this_present_securePort || that_present_securePort) {
      if (!(this_present_securePort && that_present_securePort)) {
        return false;
      }

      if (!(this.securePort == that.securePort)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Appends a presence flag for every field, and the value only when it is present, in the same
   * field order that equals checks, so equal routes feed identical sequences and get the same
   * hash.
   */
  public final int hashCode() {
    final HashCodeBuilder builder = new HashCodeBuilder();
    boolean is_set = this.hardwareAddr != null;
    builder.append(is_set);
    if (is_set) {
      builder.append(this.hardwareAddr);
    }

    is_set = this.ipv4 != null;
    builder.append(is_set);
    if (is_set) {
      builder.append(this.ipv4);
    }

    is_set = this.ipv6 != null;
    builder.append(is_set);
    if (is_set) {
      builder.append(this.ipv6);
    }

    is_set = this.uri != null;
    builder.append(is_set);
    if (is_set) {
      builder.append(this.uri);
    }

    is_set = this.isSet[0];
    builder.append(is_set);
    if (is_set) {
      builder.append(this.unsecurePort);
    }

    is_set = this.isSet[1];
    builder.append(is_set);
    if (is_set) {
      builder.append(this.securePort);
    }

    return builder.toHashCode();
  }

  public final String toString() {
    // Only present fields are printed. A route with just uri "u" and securePort 443 set gives
    // "Route(uri:u, securePort:443)": uri is the first field printed, so no separator comes before
    // it, and the flag turned false there adds ", " before securePort.
    final StringBuffer result = new StringBuffer("Route(");

    // true until the first field has been appended
    boolean field_written = true;
    if (this.hardwareAddr != null) {
      field_written = false;
      result.append("hardwareAddr:");
      if (this.hardwareAddr == null) {
        result.append("null");
      } else
        result.append(this.hardwareAddr);

    }
    if (this.ipv4 != null) {
      if (!field_written)
        result.append(", ");
      else field_written = false;

      result.append("ipv4:");
      if (this.ipv4 == null) {
        result.append("null");
      } else
        result.append(this.ipv4);

    }
    if (this.ipv6 != null) {
      if (!field_written)
        result.append(", ");
      else field_written = false;

      result.append("ipv6:");
      if (this.ipv6 == null) {
        result.append("null");
      } else
        result.append(this.ipv6);

    }
    if (this.uri != null) {
      if (!field_written)
        result.append(", ");
      else field_written = false;

      result.append("uri:");
      if (this.uri == null) {
        result.append("null");
      } else
        result.append(this.uri);

    }
    if (this.isSet[0]) {
      if (!field_written)
        result.append(", ");
      else field_written = false;

      result.append("unsecurePort:");
      result.append(this.unsecurePort);

    }
    // The flag is not cleared here because securePort is the last field printed.
    if (this.isSet[1]) {
      if (!field_written)
        result.append(", ");

      result.append("securePort:");
      result.append(this.securePort);

    }
    result.append(")");
    return result.toString();
  }

  /**
   * Copies the presence flags first so each port keeps its set or unset state. Strings are shared
   * by reference because a String cannot change, and the port values are copied even when they are
   * unset.
   */
  public Route(final Route that) {
    super();

    System.arraycopy(that.isSet, 0, this.isSet, 0, that.isSet.length);

    if (that.hardwareAddr != null) {
      this.hardwareAddr = that.hardwareAddr;
    }

    if (that.ipv4 != null) {
      this.ipv4 = that.ipv4;
    }

    if (that.ipv6 != null) {
      this.ipv6 = that.ipv6;
    }

    if (that.uri != null) {
      this.uri = that.uri;
    }

    this.unsecurePort = that.unsecurePort;
    this.securePort = that.securePort;

  }
}
