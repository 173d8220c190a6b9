// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface TVControl {
    void channelUp(ResponseListener<Object> listener);
    void channelDown(ResponseListener<Object> listener);
    void set3DEnabled(boolean enabled, ResponseListener<Object> listener);
}
