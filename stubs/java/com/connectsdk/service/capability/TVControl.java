// Stand-in for ConnectSDK (not served): the channel and 3D capability interface the casting code names; no stand-in service has it.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface TVControl {
    void channelUp(ResponseListener<Object> listener);
    void channelDown(ResponseListener<Object> listener);
    void set3DEnabled(boolean enabled, ResponseListener<Object> listener);
}
