// Stand-in for ConnectSDK (not served): Amazon's Fling protocol is not spoken; plain stand-in service.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** A Fire TV; it serves no capability here (the repository drives it over ADB). */
public class FireTVService extends DeviceService {
    public static final String ID = "FireTV";

    public FireTVService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "amzn.fling"; }
}
