// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** A Roku player, found by its ECP search target; the repositories speak ECP over HTTP themselves. */
public class RokuService extends DeviceService {
    public static final String ID = "Roku";

    public RokuService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "roku:ecp"; }
}
