// Stand-in for ConnectSDK (not served): the Cast protocol is not spoken; plain stand-in provider.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;

/** Google Cast discovery (mDNS) is not spoken by the stand-in: it finds nothing. */
public class CastDiscoveryProvider implements DiscoveryProvider {
    public CastDiscoveryProvider(DiscoveryManager manager) {
    }

    @Override public void addSearchTarget(String searchTarget) {}
    @Override public void start() {}
    @Override public void stop() {}
}
