// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.core;

/** Whether the TV's on-screen keyboard is up. */
public class TextInputStatusInfo {
    private TextInputStatusInfo() {
    }
}
