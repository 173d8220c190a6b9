// Stand-in for ConnectSDK (not served): LG's SSAP websocket is not spoken; plain stand-in service.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** An LG webOS TV, found by its SSDP search target; it serves no capability here. */
public class WebOSTVService extends DeviceService {
    public static final String ID = "webOS TV";

    public WebOSTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "urn:lge-com:service:webos-second-screen:1"; }
}
