/*
 * Maps a Gender to its one-letter request code: MALE to "M", FEMALE to "F", OTHER to "O". Any
 * other constant throws IllegalArgumentException.
 */
package ub.request;

import com.smaato.sdk.core.Gender;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Function;

public final class GenderMapper implements Function {
	public final  UserMapper owner;

	public GenderMapper(final UserMapper owner) {
		this.owner = owner;
	}

	@Override
	public final Object apply(final Object o) {
		// Throws NullPointerException if the owner is null.
		this.owner.getClass();
		final Gender requireNonNull = Objects.requireNonNull((Gender)o);
		switch (requireNonNull) {

			default: throw new IllegalArgumentException("Unable to parse unknown Gender: %s" + requireNonNull.name());
			case OTHER: return "O";
			case FEMALE: return "F";
			case MALE: return "M";
					
		}
        
	}
}
