/*
 * Wraps I/O failures as data source exceptions that carry an error code and a typeCode. Each
 * constructor turns code 2000 into 2001, the typed one only when the type is 1, and
 * fromIOException picks the code from the exception's class and message.
 */
package io.datasource;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

/**
 * Wrapper class for IOExceptions
 */
public class IoDataSourceException extends DataSourceException {

    public final int typeCode;

    /**
     * Creates IOException wrapper class with default type code
     */
    public IoDataSourceException() {
        super(2008);
        this.typeCode = 1;
    }

    /**
     * Creates IOException wrapper class with custom error code
     */
    public IoDataSourceException(String message, int errorCode) {
        super(message, errorCode == 2000 ? 2001 : errorCode);
        this.typeCode = 1;
    }

    /**
     * Creates IOException wrapper class
     */
    public IoDataSourceException(IOException cause, int errorCode, int dataSourceType) {
        // For example, 2000 with type 1 becomes 2001, while 2000 with type 2 stays 2000.
        super(cause, errorCode == 2000 && dataSourceType == 1 ? 2001 : errorCode);
        this.typeCode = dataSourceType;
    }

    /**
     * Creates IOException wrapper class
     */
    public IoDataSourceException(String message, @Nullable IOException cause, int errorCode) {
        super(message, cause, errorCode == 2000 ? 2001 : errorCode);
        this.typeCode = 1;
    }

    /**
     * Creates IOException wrapper class
     */
    public static IoDataSourceException fromIOException(IOException exception, int dataSourceType) {
        String string = exception.getMessage();
        // SocketTimeoutException is tested first because it is also an InterruptedIOException: a
        // timeout gives 2002 and any other interruption 1004. A message that lowercases to match
        // "cleartext…not permitted…" gives 2007 and yields a CleartextNotPermittedException, and
        // anything else gives 2001.
        int i = exception instanceof SocketTimeoutException ? 2002 : exception instanceof InterruptedIOException ? 1004 : string == null || !common.StreamCloser.toLowerCase(string).matches("cleartext.*not permitted.*") ? 2001 : 2007;
        return i == 2007 ? new CleartextNotPermittedException(exception) : new IoDataSourceException(exception, i, dataSourceType);
    }
}
