// Stand-in for ConnectSDK (not served): DIAL app launching is not spoken; plain stand-in service.
package com.connectsdk.service;

import com.connectsdk.service.config.ServiceDescription;

/** A DIAL device (Vizio and others), found by its SSDP search target; it serves no capability here. */
public class DIALService extends DeviceService {
    public static final String ID = "DIAL";

    public DIALService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "urn:dial-multiscreen-org:service:dial:1"; }
}
