/*
 * Holds one unified-bidding bid as a price and a metadata map. The map holds the bid's unique id,
 * session id and expiration timestamp, read from a prebid response.
 */
package com.smaato.sdk.ub;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ub.UbId;
import com.smaato.sdk.core.util.collections.Maps;
import com.smaato.sdk.ub.prebid.PrebidResponseData;
import com.smaato.sdk.ub.prebid.api.model.UbAdResponse;

import java.util.Map;

public class UBBid {
	public final double bidPrice;
	@NonNull
	public final Map<String, Object> metadata;

	/**
	 * Constant string keys under which the constructor stores each value in the metadata map.
	 */
	public static final class MetadataKeys {
		public static final String EXPIRATION_TIMESTAMP = "sma_ub_expiration_timestamp";
		public static final String SESSION_ID = "sma_ub_session_id";
		public static final String UNIQUE_ID = "sma_ub_unique_id";
	}

	public UBBid(double bidPrice, UbId id, PrebidResponseData responseData) {
		this.bidPrice = bidPrice;
		UbAdResponse adResponse = responseData.apiPrebidResponse.apiAdResponse;
		// Exactly three entries are built here. The unique id is stored in its string form, and
		// the other two values are stored as the ad response returns them.
		this.metadata = Maps.mapOf(
				Maps.entryOf(MetadataKeys.UNIQUE_ID, id.toString()),
				Maps.entryOf(MetadataKeys.SESSION_ID, adResponse.getSessionId()),
				Maps.entryOf(MetadataKeys.EXPIRATION_TIMESTAMP, adResponse.getExpiration().getTimestamp()));
	}

	public double getBidPrice() {
		return this.bidPrice;
	}

	@NonNull
	public Map<String, Object> getMetadata() {
		return this.metadata;
	}
}
