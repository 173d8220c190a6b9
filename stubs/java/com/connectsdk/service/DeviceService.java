// Stand-in for ConnectSDK (not served): the base of every service (DLNA, Roku and the plain stand-ins), keeping its connection state.
package com.connectsdk.service;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One protocol a device speaks. Subclasses name their SSDP search target in a static
 * discoveryFilter() and list the capabilities they serve.
 */
public class DeviceService {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    protected final ServiceDescription serviceDescription;
    protected ConnectableDevice device;
    private boolean connected;

    public DeviceService(ServiceDescription serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public ServiceDescription getServiceDescription() { return serviceDescription; }

    public String getServiceName() { return serviceDescription.getServiceID(); }

    public List<String> getCapabilities() { return Collections.emptyList(); }

    public void setDevice(ConnectableDevice device) { this.device = device; }

    public boolean isConnected() { return connected; }

    /** Opens the service; throws when the device does not answer. */
    public void connect() throws Exception { connected = true; }

    public void disconnect() { connected = false; }

    /** Services that pair with a code override this; the others need none. */
    public void sendPairingKey(String pairingKey) {}

    /** Stops what the session launched; a service that launches nothing just reports success. */
    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> listener) {
        if (listener != null) listener.onSuccess(null);
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("class", getClass().getSimpleName());
            json.put("description", serviceDescription.toJSONObject());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    /** Rebuilds a service from its toJSONObject() form. */
    public static DeviceService getService(JSONObject json) {
        try {
            Class<?> type = Class.forName("com.connectsdk.service." + json.getString("class"));
            ServiceDescription description = ServiceDescription.getDescription(json.getJSONObject("description"));
            return (DeviceService) type.getConstructor(ServiceDescription.class).newInstance(description);
        } catch (Exception e) {
            return null;
        }
    }
}
