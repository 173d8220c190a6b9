// Stand-in for ConnectSDK (not served): the power capability interface the casting code names; no stand-in service has it.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface PowerControl {
    void powerOff(ResponseListener<Object> listener);
}
