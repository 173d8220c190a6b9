// Stand-in for ConnectSDK (not served): what a capability's subscribe call hands back, to end that subscription.
package com.connectsdk.service.command;

public interface ServiceSubscription<T> {
    void unsubscribe();
}
