// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real DLNA/UPnP work.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

/** What a launch left running on the TV; closing it stops that media. */
public class LaunchSession {
    private final DeviceService service;

    public LaunchSession(DeviceService service) { this.service = service; }

    public DeviceService getService() { return service; }

    public void close(ResponseListener<Object> listener) { service.closeLaunchSession(this, listener); }
}
