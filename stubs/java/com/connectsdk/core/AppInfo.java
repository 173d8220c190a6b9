// Stand-in for ConnectSDK (not served): an app on the TV, as Launcher.getAppList answers it; plain data.
package com.connectsdk.core;

import org.json.JSONObject;

/** An app installed on the TV. */
public class AppInfo {
    private final String id, name;
    private final JSONObject rawData;

    public AppInfo(String id, String name, JSONObject rawData) {
        this.id = id;
        this.name = name;
        this.rawData = rawData;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public JSONObject getRawData() { return rawData; }
}
