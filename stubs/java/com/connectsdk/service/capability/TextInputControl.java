// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.service.capability;

public interface TextInputControl {
    void sendText(String text);
}
