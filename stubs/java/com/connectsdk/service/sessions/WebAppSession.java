// Stand-in for ConnectSDK (not served): the web-app session interface the casting code names; nothing opens one here.
package com.connectsdk.service.sessions;

import com.connectsdk.service.capability.listeners.ResponseListener;

/** A web app running on the TV that messages can be sent to. */
public interface WebAppSession {
    void connect(ResponseListener<Object> listener);
    void sendMessage(String message, ResponseListener<Object> listener);
    void disconnectFromWebApp();

    interface LaunchListener extends ResponseListener<WebAppSession> {
    }
}
