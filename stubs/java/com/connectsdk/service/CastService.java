// Stand-in for ConnectSDK (not served): the Cast protocol is not spoken; plain stand-in service.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** Google Cast devices: the stand-in finds none (see CastDiscoveryProvider). */
public class CastService extends DeviceService {
    public static final String ID = "Chromecast";

    public CastService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "urn:dial-multiscreen-org:service:dial:1#cast"; }
}
