// Stand-in for ConnectSDK (not served): what a launch left running; closing it asks its service to stop that media.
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
