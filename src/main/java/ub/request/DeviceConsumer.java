/*
 * Fills a device request builder from values captured at construction plus live platform data.
 * Screen width and height in pixels come from the system resources, OS version from the SDK level,
 * and manufacturer and model from Build. The connection type is mapped through OpenRTBUtils. User
 * agent, language, geo mapping and advertising id come from the captured device info and its
 * request info provider, with carrier from system info.
 */
package ub.request;

import android.content.res.Resources;
import android.os.Build;

import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.ad.UserInfo;
import com.smaato.sdk.core.datacollector.SystemInfo;
import com.smaato.sdk.core.network.NetworkConnectionType;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.api.model.request.Device;
import com.smaato.sdk.ub.util.OpenRTBUtils;

public final class DeviceConsumer implements Consumer {
    public final com.smaato.sdk.ub.prebid.api.model.request.b_2 deviceInfo;
    public final int limitAdTracking;
    public final NetworkConnectionType connectionType;
    public final UserInfo userInfo;
    public final SystemInfo systemInfo;

    public DeviceConsumer(final com.smaato.sdk.ub.prebid.api.model.request.b_2 deviceInfo, final int limitAdTracking, final NetworkConnectionType connectionType, final UserInfo userInfo, final SystemInfo systemInfo) {
        this.deviceInfo = deviceInfo;
        this.limitAdTracking = limitAdTracking;
        this.connectionType = connectionType;
        this.userInfo = userInfo;
        this.systemInfo = systemInfo;
    }
    
	@Override
	public final void accept(final Object o) {
		final Device.Builder builder = (Device.Builder)o;
		final com.smaato.sdk.ub.prebid.api.model.request.b_2 info = this.deviceInfo;
		// Throws NullPointerException here if the captured device info is null, before any builder
		// field is written.
		info.getClass();
		// System resources need no Context, so this works without an activity or application
		// reference.
		builder.w = Resources.getSystem().getDisplayMetrics().widthPixels;
		builder.h = Resources.getSystem().getDisplayMetrics().heightPixels;
		builder.devicetype = info.e;
		// The OS version is sent as the API level, such as "33", not the release name.
		builder.osv = String.valueOf(Build.VERSION.SDK_INT);
		builder.lmt = this.limitAdTracking;
		final NetworkConnectionType connectionType = this.connectionType;
		int connectionType2;
		// An unknown connection type is sent as 0.
		if (connectionType == null) {
            connectionType2 = 0;
        } else {
            connectionType2 = OpenRTBUtils.getConnectionType(connectionType);
        }
		builder.connectiontype = connectionType2;
		builder.os = "Android";
		builder.make = Build.MANUFACTURER;
		builder.ua = info.c;
		builder.model = Build.MODEL;
		final RequestInfoProvider d = info.d;
		final UserInfo userInfo = this.userInfo;
		builder.language = d.getLanguage(userInfo);
		// Geo is mapped from the same user info that chooses the language.
		builder.geo = info.b.map(userInfo);
		builder.carrier = this.systemInfo.getCarrierName();
		builder.ifa = d.getGoogleAdId();
	}
    
}
