// Stand-in for ConnectSDK (not served): the error a failed device command reports; a plain exception.
package com.connectsdk.service.command;

/** A failed device command: the HTTP status (0 when none came back) and the reason. */
public class ServiceCommandError extends Exception {
    public ServiceCommandError(int code, String message) {
        super(code == 0 ? message : code + ": " + message);
    }

    public ServiceCommandError(String message) {
        this(0, message);
    }
}
