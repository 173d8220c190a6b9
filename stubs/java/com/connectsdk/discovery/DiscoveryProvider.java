// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.discovery;

/** Finds services on the network; public classes need a constructor taking the DiscoveryManager. */
public interface DiscoveryProvider {
    void addSearchTarget(String searchTarget);

    void start();

    void stop();
}
