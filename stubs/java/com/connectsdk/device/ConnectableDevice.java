// Stand-in for ConnectSDK (not served): a discovered device and its services, connected and asked for capabilities through them.
package com.connectsdk.device;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** A TV or speaker on the network with the services discovery found on it. */
public class ConnectableDevice {
    private final List<DeviceService> services = new CopyOnWriteArrayList<>();
    private final List<ConnectableDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private String id, ipAddress, friendlyName, manufacturer, modelName, modelNumber;
    private boolean connected;
    private DeviceService.PairingType pairingType = DeviceService.PairingType.NONE;

    public ConnectableDevice() {
    }

    /** Rebuilds a device from its toJSONObject() form. */
    public ConnectableDevice(JSONObject json) throws JSONException {
        id = json.optString("id", null);
        ipAddress = json.optString("ipAddress", null);
        friendlyName = json.optString("friendlyName", null);
        manufacturer = json.optString("manufacturer", null);
        modelName = json.optString("modelName", null);
        modelNumber = json.optString("modelNumber", null);
        JSONObject serviceMap = json.getJSONObject("services");
        for (Iterator<String> keys = serviceMap.keys(); keys.hasNext(); ) {
            DeviceService service = DeviceService.getService(serviceMap.getJSONObject(keys.next()));
            if (service != null) addService(service);
        }
    }

    public ConnectableDevice(ServiceDescription description) {
        id = description.getUUID();
        ipAddress = description.getIpAddress();
        friendlyName = description.getFriendlyName();
        manufacturer = description.getManufacturer();
        modelName = description.getModelName();
        modelNumber = description.getModelNumber();
    }

    public void addService(DeviceService service) {
        if (service == null) return;
        service.setDevice(this);
        services.add(service);
    }

    public Collection<DeviceService> getServices() { return services; }

    public DeviceService getServiceByName(String serviceId) {
        for (DeviceService service : services) {
            if (service.getServiceName().equals(serviceId)) return service;
        }
        return null;
    }

    /** The id of the first service found on the device. */
    public String getServiceId() { return services.isEmpty() ? null : services.get(0).getServiceName(); }

    public ServiceDescription getServiceDescription() {
        return services.isEmpty() ? null : services.get(0).getServiceDescription();
    }

    public String getId() { return id; }
    public String getIpAddress() { return ipAddress; }
    public String getFriendlyName() { return friendlyName; }
    public String getManufacturer() { return manufacturer; }
    public String getModelName() { return modelName; }
    public String getModelNumber() { return modelNumber; }

    public boolean isConnected() { return connected; }

    public DeviceService.PairingType getPairingType() { return pairingType; }

    public void setPairingType(DeviceService.PairingType pairingType) { this.pairingType = pairingType; }

    /** Hands the code the TV shows to each service that asked for it. */
    public void sendPairingKey(String pairingKey) {
        for (DeviceService service : services) service.sendPairingKey(pairingKey);
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) { listeners.remove(listener); }

    public List<ConnectableDeviceListener> getListeners() { return new ArrayList<>(listeners); }

    /** Opens every service, then reports ready, or the failure of the first service that fails. */
    public void connect() {
        // Services connect one after another on the calling thread, and listeners hear the result
        // before this returns. In ConnectSDK the connection is asynchronous and the result arrives
        // later through the listeners.
        for (DeviceService service : services) {
            try {
                service.connect();
            } catch (Exception e) {
                ServiceCommandError error = e instanceof ServiceCommandError
                        ? (ServiceCommandError) e : new ServiceCommandError(0, String.valueOf(e.getMessage()));
                for (ConnectableDeviceListener listener : listeners) listener.onConnectionFailed(this, error);
                return;
            }
        }
        connected = true;
        for (ConnectableDeviceListener listener : listeners) listener.onDeviceReady(this);
    }

    public void disconnect() {
        for (DeviceService service : services) service.disconnect();
        connected = false;
        for (ConnectableDeviceListener listener : listeners) listener.onDeviceDisconnected(this);
    }

    @SuppressWarnings("unchecked")
    public <T> T getCapability(Class<T> capability) {
        // The first service of the wanted type wins. ConnectSDK instead picks, among the services
        // offering the capability, the one with the highest capability priority level.
        for (DeviceService service : services) {
            if (capability.isInstance(service)) return (T) service;
        }
        return null;
    }

    public Launcher getLauncher() { return getCapability(Launcher.class); }

    public boolean hasCapability(String capability) {
        for (DeviceService service : services) {
            if (service.getCapabilities().contains(capability)) return true;
        }
        return false;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id).put("ipAddress", ipAddress).put("friendlyName", friendlyName)
                    .put("manufacturer", manufacturer).put("modelName", modelName).put("modelNumber", modelNumber);
            JSONObject serviceMap = new JSONObject();
            for (DeviceService service : services) serviceMap.put(service.getServiceName(), service.toJSONObject());
            json.put("services", serviceMap);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "ConnectableDevice{" + friendlyName + " @" + ipAddress + " " + getServiceId() + "}";
    }
}
