// Stand-in for ConnectSDK (not served): the web-app capability interface the casting code names; no stand-in service has it.
package com.connectsdk.service.capability;

import com.connectsdk.service.sessions.WebAppSession;

public interface WebAppLauncher {
    void launchWebApp(String webAppId, WebAppSession.LaunchListener listener);
}
