// Stand-in for ConnectSDK (not served): the text-input capability interface; RokuService implements it over ECP.
package com.connectsdk.service.capability;

import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;

public interface TextInputControl {
    void sendText(String text);

    ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener);

    interface TextInputStatusListener extends ResponseListener<TextInputStatusInfo> {
    }
}
