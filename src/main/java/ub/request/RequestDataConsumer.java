/*
 * Fills the top-level bid request builder for one prebid request. It sets fixed test, at and
 * allimps values, a new id, and the bid timeout from remote configuration. It then adds app,
 * device, user, one currency, one impression, extensions and regulation flags. Device and
 * impression are built by nested consumers and mappers. Gender and age are gated on GDPR
 * permission and the age-restriction flag.
 */
package ub.request;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.KeyValuePairs;
import com.smaato.sdk.core.ad.UserInfo;
import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.datacollector.SystemInfo;
import com.smaato.sdk.core.gdpr.PiiParam;
import com.smaato.sdk.core.gdpr.SomaGdprDataSource;
import com.smaato.sdk.core.gpp.SomaGppData;
import com.smaato.sdk.core.remoteconfig.publisher.Configuration;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.ub.prebid.PrebidRequest;
import com.smaato.sdk.ub.prebid.api.model.request.Device;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestData;
import com.smaato.sdk.ub.prebid.api.model.request.PrebidRequestMapper;
import com.smaato.sdk.ub.prebid.api.model.request.Regs;
import com.smaato.sdk.ub.prebid.api.model.request.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestDataConsumer implements Consumer {
	public final PrebidRequestMapper mapper;
    public final Configuration configuration;
    public final PrebidRequest request;
    public final Map extensions;

    public RequestDataConsumer(final PrebidRequestMapper mapper, final Configuration configuration, final PrebidRequest request, final HashMap extensions) {
        this.mapper = mapper;
		this.configuration = configuration;
		this.request = request;
		this.extensions = extensions;
	}
    
	@Override
	public final void accept(final Object target) {
		final PrebidRequestData.Builder builder = (PrebidRequestData.Builder)target;
		final PrebidRequestMapper mapper = this.mapper;
        // Throws NullPointerException here if the mapper is null, before any field is set.
        mapper.getClass();
		builder.test = 0;
		builder.at = 2;
		builder.allimps = 0;
		// The id must be set before the impression is mapped, because the impression mapping
		// receives builder.id.
		builder.id = mapper.c.get().toString();
		builder.tmax = this.configuration.getUnifiedBidding().getBidTimeoutMillis();
		final PrebidRequest request = this.request;
		builder.app = mapper.e.map(request.publisherId);
		final UserInfo userInfo = request.userInfo;
		final com.smaato.sdk.ub.prebid.api.model.request.b_2 deviceInfo = mapper.f;
		final DataCollector dataCollector = deviceInfo.a;
		final SystemInfo systemInfo = dataCollector.getSystemInfo();
		// an unknown tracking setting counts as limited
		final int limitAdTracking = systemInfo.isGoogleLimitAdTrackingEnabled() == null
				|| systemInfo.isGoogleLimitAdTrackingEnabled() ? 1 : 0;
		// The connection type comes from a second getSystemInfo() call, not from the systemInfo
		// read above.
		builder.device = Device.buildWith(new DeviceConsumer(deviceInfo, limitAdTracking, dataCollector.getSystemInfo().getNetworkConnectionType(), userInfo, systemInfo));
		final UserInfo userInfo2 = request.userInfo;
		final KeyValuePairs keyValuePairs = request.keyValuePairs;
		final UserMapper userMapper = mapper.d;
		final SomaGdprDataSource gdprDataSource = userMapper.gdprDataSource;
		// Gender is sent only when GDPR data allows gender use and the user is not age-restricted;
		// otherwise it is null.
		final String gender = gdprDataSource.getSomaGdprData().isUsageAllowedFor(PiiParam.GENDER) && !SmaatoSdk.isAgeRestrictedUser()
				? (String)Objects.transformOrNull(userInfo2.getGender(), new GenderMapper(userMapper)) : null;
		// Age passes the same two checks, using PiiParam.AGE instead of GENDER.
		final Integer age = gdprDataSource.getSomaGdprData().isUsageAllowedFor(PiiParam.AGE) && !SmaatoSdk.isAgeRestrictedUser()
				? (Integer)Objects.transformOrNull(userInfo2.getAge(), new AgeMapper(userMapper)) : null;
		// Keywords, key-value pairs and the consent string go in without a PII permission check.
		builder.user = new User(gender, age, (Map)Objects.transformOrNull(keyValuePairs, new KeyValuePairsMapper(userMapper)), userInfo2.getKeywords(), gdprDataSource.getSomaGdprData().getConsentString());
		// Exactly one currency and exactly one impression are sent, each wrapped in an immutable
		// single-element list.
		builder.cur = Collections.singletonList(mapper.a);
		builder.imp = Collections.singletonList(mapper.b.map(builder.id, request));
		builder.ext = this.extensions;
		Boolean gdprEnabled;
		SomaGppData gpp;
		// COPPA is always 1 or 0. The GDPR flag stays null when enablement is unknown, so
		// isGdprEnabled() returning null gives null and TRUE gives 1.
		builder.regs = new Regs(SmaatoSdk.getCoppa() ? 1 : 0,
				(gdprEnabled = mapper.g.isGdprEnabled()) != null ? Integer.valueOf(gdprEnabled ? 1 : 0) : null,
				mapper.i.getUsPrivacyString(), (gpp = mapper.h).getGppString(), gpp.getGppSid());
	}
}
