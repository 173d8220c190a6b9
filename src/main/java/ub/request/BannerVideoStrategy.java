package ub.request;

/**
 * Video strategy returning the fixed values 1, 5 and false; the boolean goes straight to the
 * parent constructor.
 */
public final class BannerVideoStrategy extends com.smaato.sdk.ub.prebid.api.model.request.e_2 {

	public BannerVideoStrategy(final boolean b) {
		super(b);
	}

	@Override
	public final int a() {
		return 1;
	}

	@Override
	public final int b() {
		return 5;
	}

	@Override
	public final boolean c() {
		return false;
	}
}
