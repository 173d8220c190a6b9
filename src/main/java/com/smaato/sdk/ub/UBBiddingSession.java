/*
 * Models a bidding session for one ad space. It is built from a logger, a prebid provider, a
 * configuration provider, extras, the SDK configuration and four flags for which ad-format modules
 * are present. The constructor passes every object argument through requireNonNull and keeps only
 * the logger as a field. A static set names native as the single native format, and a nested
 * abstract factory type turns an ad space id into a session.
 */
package com.smaato.sdk.ub;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.KeyValuePairs;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.remoteconfig.publisher.ConfigurationProvider;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.ub.prebid.PrebidProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UBBiddingSession {
	/**
	 * Holds exactly one element, AdFormat.NATIVE, and is created as a singleton set in the static
	 * block.
	 */
	public static final Set<AdFormat> NATIVE_FORMATS;
	@NonNull
	public final Logger logger;

	static {
		// These format sets are built but not kept
		new HashSet<>(Arrays.asList(AdFormat.STATIC_IMAGE, AdFormat.RICH_MEDIA, AdFormat.VIDEO));
		new HashSet<>(Arrays.asList(AdFormat.STATIC_IMAGE, AdFormat.RICH_MEDIA, AdFormat.VIDEO));
		new HashSet<>(Arrays.asList(AdFormat.VIDEO));
		NATIVE_FORMATS = Collections.singleton(AdFormat.NATIVE);
	}

	/**
	 * Factories extend this so that apply maps an ad space id string to a new session.
	 */
	public abstract static class BaseBidFactory implements Function<String, UBBiddingSession> {
	}

	/**
	 * The trailing booleans follow the order banner, interstitial, rewarded, native, and
	 * UBBidFactory passes its module checks in that same order.
	 */
	public UBBiddingSession(@NonNull String adSpaceId, @NonNull Logger logger, @NonNull PrebidProvider prebidProvider, @NonNull ConfigurationProvider configurationProvider, @NonNull KeyValuePairs extras, @NonNull SdkConfiguration sdkConfiguration, boolean hasBannerModule, boolean hasInterstitialModule, boolean hasRewardedModule, boolean hasNativeModule) {
		String str = Objects.requireNonNull(adSpaceId);
		this.logger = Objects.requireNonNull(logger);
		PrebidProvider prebidProvider2 = Objects.requireNonNull(prebidProvider);
		ConfigurationProvider configurationProvider2 = Objects.requireNonNull(configurationProvider);
		KeyValuePairs extras2 = Objects.requireNonNull(extras);
		SdkConfiguration sdkConfiguration2 = Objects.requireNonNull(sdkConfiguration);
	}
}
