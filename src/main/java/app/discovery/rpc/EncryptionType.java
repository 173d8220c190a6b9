/*
 * Defines a fixed set of encryption-mode constants, each a TEnum wrapping an int value, and maps a
 * constant's name back to its shared instance.
 */
package app.discovery.rpc;

import java.io.Serializable;
import org.apache.thrift.TEnum;

public final class EncryptionType implements TEnum, Serializable {
  public static final EncryptionType NO_ENCRYPTION = new EncryptionType(0);

  public static final EncryptionType EXTERNAL_ENCRYPTION = new EncryptionType(1);

  public static final EncryptionType SERVICE_ENCRYPTION = new EncryptionType(2);

  public static final EncryptionType INTERNAL_ENCRYPTION = new EncryptionType(4);

  public static final EncryptionType AUTHENTICATED = new EncryptionType(8);

  /**
   * The value 9 equals AUTHENTICATED (8) plus EXTERNAL_ENCRYPTION (1).
   */
  public static final EncryptionType AUTHENTICATED_EXTERNAL_ENCRYPTION = new EncryptionType(9);


  public final int value;
  public EncryptionType(final int value) {
    this.value = value;
  }

  public final int getValue() {
    return this.value;
  }

  /**
   * Matches the exact, case-sensitive constant name; any other string, including null, falls
   * through every check and returns null.
   */
  public static EncryptionType findByName(final String name) {
    if ("EXTERNAL_ENCRYPTION".equals(name)) {
      return EXTERNAL_ENCRYPTION;
    }

    if ("SERVICE_ENCRYPTION".equals(name)) {
      return SERVICE_ENCRYPTION;
    }

    if ("INTERNAL_ENCRYPTION".equals(name)) {
      return INTERNAL_ENCRYPTION;
    }

    if ("AUTHENTICATED".equals(name)) {
      return AUTHENTICATED;
    }

    if ("AUTHENTICATED_EXTERNAL_ENCRYPTION".equals(name)) {
      return AUTHENTICATED_EXTERNAL_ENCRYPTION;
    }

    if ("NO_ENCRYPTION".equals(name)) {
      return NO_ENCRYPTION;
    }

    return null;
  }
}
