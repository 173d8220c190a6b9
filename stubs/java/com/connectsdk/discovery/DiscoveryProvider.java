// Stand-in for ConnectSDK (not served): the discovery-provider interface; SSDPDiscoveryProvider searches for real, the others find nothing.
package com.connectsdk.discovery;

/** Finds services on the network; public classes need a constructor taking the DiscoveryManager. */
public interface DiscoveryProvider {
    void addSearchTarget(String searchTarget);

    void start();

    void stop();
}
