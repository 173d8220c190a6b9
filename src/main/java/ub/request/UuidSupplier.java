/*
 * Supplies a new random UUID object on each get call.
 */
package ub.request;

import com.smaato.sdk.core.util.fi.Supplier;

import java.util.UUID;

public final class UuidSupplier implements Supplier {
	@Override
	public final Object get() {
		return UUID.randomUUID();
	}
	
}
