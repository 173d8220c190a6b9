// Stand-in for Google's User Messaging Platform (consent), which is not served on Maven Central.
// No consent server can be reached here: every consent update fails and consent is never given.
package com.google.android.ump;

public class FormError {
    public static final class ErrorCode {
        public static final int INTERNET_ERROR = 2;
    }

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
