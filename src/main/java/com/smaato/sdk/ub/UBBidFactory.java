/*
 * Builds a bidding session for an ad space id by taking each collaborator from a
 * dependency-injection container. The container is kept and queried again on every apply call, so
 * each session gets what the container returns at that moment. The module flags come from checking
 * the application for each ad-format module interface.
 */
package com.smaato.sdk.ub;

import android.app.Application;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.KeyValuePairs;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.remoteconfig.publisher.ConfigurationProvider;
import com.smaato.sdk.ub.prebid.PrebidProvider;

public final class UBBidFactory extends UBBiddingSession.BaseBidFactory {
	public final DiConstructor diConstructor;

	public UBBidFactory(DiConstructor diConstructor) {
		this.diConstructor = diConstructor;
	}

	@Override
	@NonNull
	public final UBBiddingSession apply(@NonNull String str) {
		DiConstructor diConstructor = this.diConstructor;
		// Key-value pairs are fetched under the "UnifiedBidding" name. The four booleans are
		// banner, interstitial, rewarded and native, in that order, matching the constructor's
		// parameter order.
		return new UBBiddingSession(str, DiLogLayer.getLoggerFrom(diConstructor), diConstructor.get(PrebidProvider.class), diConstructor.get(ConfigurationProvider.class), diConstructor.get("UnifiedBidding", KeyValuePairs.class), diConstructor.get(SdkConfiguration.class), DiUnifiedBidding.isModuleAvailable(diConstructor.get(Application.class), "BannerModuleInterface"), DiUnifiedBidding.isModuleAvailable(diConstructor.get(Application.class), "InterstitialModuleInterface"), DiUnifiedBidding.isModuleAvailable(diConstructor.get(Application.class), "RewardedModuleInterface"), DiUnifiedBidding.isModuleAvailable(diConstructor.get(Application.class), "NativeModuleInterface"));
	}
}
