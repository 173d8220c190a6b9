/*
 * Mode 0 returns the system clipboard service from the Application context. Any other mode returns
 * an HttpClient whose only interceptor is the logging one.
 */
package browser.bindings;

import android.app.Application;
import android.content.ClipboardManager;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.core.network.interceptors.LoggingInterceptor;
import com.smaato.sdk.core.util.Objects;

public final class ClipboardClassFactory implements ClassFactory {

	public final int type;

	public ClipboardClassFactory(int type) {
		super();
		this.type = type;
	}

	@Override
	public final Object get(final DiConstructor input) {
		switch (this.type) {
			case 0: {
				// requireNonNull makes a missing clipboard service fail here rather than at its
				// first use.
				return Objects.requireNonNull((ClipboardManager) input.get(Application.class).getSystemService("clipboard"));
			}
			default: {
				return HttpClient.builder()
					.addInterceptor(input.get(LoggingInterceptor.class))
					.build();
			}
		}
	}
}
