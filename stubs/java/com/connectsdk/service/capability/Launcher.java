// Stand-in for ConnectSDK (not served): the app-launch capability interface; RokuService implements it over ECP.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.List;

/** Starts apps on the TV; each launch answers with the session it left running. */
public interface Launcher {
    void getAppList(AppListListener listener);
    void launchApp(String appId, AppLaunchListener listener);
    void launchBrowser(String url, AppLaunchListener listener);
    void launchNetflix(String contentId, AppLaunchListener listener);
    void launchHulu(String contentId, AppLaunchListener listener);
    void launchYouTube(String contentId, float startTime, AppLaunchListener listener);
    void closeApp(LaunchSession launchSession, ResponseListener<Object> listener);

    interface AppListListener extends ResponseListener<List<AppInfo>> {
    }

    interface AppLaunchListener extends ResponseListener<LaunchSession> {
    }
}
