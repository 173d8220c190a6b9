// Stand-in for ConnectSDK (not served): the keyboard state TextInputControl names; plain data, nothing reports one here.
package com.connectsdk.core;

/** Whether the TV's on-screen keyboard is up. */
public class TextInputStatusInfo {
    private TextInputStatusInfo() {
    }
}
