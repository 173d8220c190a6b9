// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface KeyControl {
    void up(ResponseListener<Object> listener);
    void down(ResponseListener<Object> listener);
    void left(ResponseListener<Object> listener);
    void right(ResponseListener<Object> listener);
    void ok(ResponseListener<Object> listener);
    void back(ResponseListener<Object> listener);
    void home(ResponseListener<Object> listener);
}
