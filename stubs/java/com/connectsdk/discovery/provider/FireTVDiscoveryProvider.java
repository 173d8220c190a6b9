// Stand-in for ConnectSDK (not served): Amazon's Fling discovery is not spoken; plain stand-in provider.
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;

/** Fire TV discovery (WhisperPlay) is not spoken by the stand-in: it finds nothing. */
public class FireTVDiscoveryProvider implements DiscoveryProvider {
    public FireTVDiscoveryProvider(DiscoveryManager manager) {
    }

    @Override public void addSearchTarget(String searchTarget) {}
    @Override public void start() {}
    @Override public void stop() {}
}
