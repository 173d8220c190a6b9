/*
 * Base strategy that supplies an ad type for a bid request and a key joined with underscores.
 */
package com.smaato.sdk.ub;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Joiner;

public class UBAdTypeStrategy {
	@NonNull
	public Object getUBRequestAdType() {
		return null;
	}

	@NonNull
	public String getUniqueKey() {
		return Joiner.join("_", (Iterable) null);
	}
}
