package ub.request;

/**
 * Returns the same fixed values as the banner video strategy, 1, 5 and false, passing the boolean
 * to the parent constructor.
 */
public final class InterstitialVideoStrategy extends com.smaato.sdk.ub.prebid.api.model.request.e_2 {

	public InterstitialVideoStrategy(final boolean b) {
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
