// Stand-in for ConnectSDK (not served): what discovery learned about one service (address, search target, control URLs); plain data.
package com.connectsdk.service.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** What discovery learned about one service of a device: where it answers and its control URLs. */
public class ServiceDescription {
    private String serviceId = "", searchTarget = "", uuid = "", ipAddress = "", location = "";
    private String friendlyName, manufacturer, modelName, modelNumber;
    private int port;
    /**
     * Control URLs are kept here in one map keyed by short service name, so getControlUrl and
     * putControlUrl exist only in this stub; ConnectSDK's ServiceDescription keeps each control
     * URL on an entry of its service list instead.
     */
    private final Map<String, String> controlUrls = new HashMap<>();

    public String getServiceID() { return serviceId; }
    public void setServiceID(String serviceId) { this.serviceId = serviceId; }
    public String getSearchTarget() { return searchTarget; }
    public void setSearchTarget(String searchTarget) { this.searchTarget = searchTarget; }
    public String getUUID() { return uuid; }
    public void setUUID(String uuid) { this.uuid = uuid; }
    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getFriendlyName() { return friendlyName; }
    public void setFriendlyName(String friendlyName) { this.friendlyName = friendlyName; }
    public String getManufacturer() { return manufacturer; }
    public void setManufacturer(String manufacturer) { this.manufacturer = manufacturer; }
    public String getModelName() { return modelName; }
    public void setModelName(String modelName) { this.modelName = modelName; }
    public String getModelNumber() { return modelNumber; }
    public void setModelNumber(String modelNumber) { this.modelNumber = modelNumber; }

    /** Control URL of a UPnP service, keyed by the service type's short name (e.g. "AVTransport"). */
    public String getControlUrl(String serviceName) { return controlUrls.get(serviceName); }
    public void putControlUrl(String serviceName, String url) { controlUrls.put(serviceName, url); }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceId", serviceId).put("searchTarget", searchTarget).put("uuid", uuid)
                    .put("ipAddress", ipAddress).put("port", port).put("location", location)
                    .put("friendlyName", friendlyName).put("manufacturer", manufacturer)
                    .put("modelName", modelName).put("modelNumber", modelNumber)
                    .put("controlUrls", new JSONObject(controlUrls));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static ServiceDescription getDescription(JSONObject json) {
        ServiceDescription d = new ServiceDescription();
        d.serviceId = json.optString("serviceId");
        d.searchTarget = json.optString("searchTarget");
        d.uuid = json.optString("uuid");
        d.ipAddress = json.optString("ipAddress");
        d.port = json.optInt("port");
        d.location = json.optString("location");
        d.friendlyName = json.optString("friendlyName", null);
        d.manufacturer = json.optString("manufacturer", null);
        d.modelName = json.optString("modelName", null);
        d.modelNumber = json.optString("modelNumber", null);
        JSONObject urls = json.optJSONObject("controlUrls");
        if (urls != null) {
            for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
                String key = keys.next();
                d.controlUrls.put(key, urls.optString(key));
            }
        }
        return d;
    }
}
