/*
 * Runs one of six deferred actions on a single stored object, chosen by an integer code; note that
 * the constructor takes the object before the code. Most cases call one method. Code 4 instead
 * pauses the handler's current pausable action inline. It checks threads, removes the pending
 * callback, records the pause time and reduces the remaining delay by the time already elapsed,
 * then notifies a listener and logs.
 */
package co.garrebex.mladkit;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.applovin.impl.dc_2;
import com.applovin.impl.u9_2;
import com.inmobi.media.q1_2;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler$a;
import com.smaato.sdk.core.appbgdetection.PausableAction;
import com.smaato.sdk.core.appbgdetection.PauseUnpauseListener;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.util.Threads;
import com.unity3d.services.ads.operation.load.LoadModuleDecoratorTimeout;
import com.unity3d.services.ads.operation.load.LoadOperationState;

public final class MLAdKitTask implements Runnable {

    public final int kind;
    public final Object target;

    public MLAdKitTask(Object intent, int kind) {
        this.kind = kind;
        this.target = intent;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;

        switch (kind) {
            case 0:
                MLAdKit.launchAppOpenAd((Activity) target);
                return;
            case 1:
                ((dc_2) target).notifyDataSetChanged();
                return;
            case 2:
                u9_2.D((u9_2) target);
                return;
            case 3:
                q1_2.d((q1_2) target);
                return;
            case 4:
                AppBackgroundAwareHandler$a pauseTask = (AppBackgroundAwareHandler$a) target;
                AppBackgroundAwareHandler appBackgroundAwareHandler = pauseTask.this$0;
                // The outer handler, and below it the action's own handler, must be on their
                // expected thread before any state is touched.
                Threads.ensureHandlerThread(appBackgroundAwareHandler.a);
                PausableAction pausableAction = appBackgroundAwareHandler.d;
                // Only an action that exists and is not already paused gets paused. Otherwise code
                // 4 does nothing.
                if (pausableAction != null && !pausableAction.a()) {
                    PausableAction currentAction = appBackgroundAwareHandler.d;
                    Handler handler = currentAction.c;
                    Threads.ensureHandlerThread(handler);
                    if (currentAction.a()) {
                        // The check is repeated on the fetched action. Reaching this point with it
                        // already paused raises a RuntimeException.
                        throw new RuntimeException("unexpected pause call - action has been already paused");
                    }
                    // Removing the action from its handler stops it from firing while paused.
                    handler.removeCallbacks(currentAction);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    currentAction.h = uptimeMillis;
                    // Subtracts the time since g from f. With f at 5,000, g at 10,000 and the
                    // pause at 12,000, f becomes 3,000, and h keeps the pause moment.
                    currentAction.f -= uptimeMillis - currentAction.g;
                    PauseUnpauseListener pauseUnpauseListener = currentAction.d;
                    if (pauseUnpauseListener != null) {
                        pauseUnpauseListener.onActionPaused();
                    }
                    LogDomain logDomain = LogDomain.CORE;
                    String str = appBackgroundAwareHandler.d.name;
                    Object[] args = {str};
                    appBackgroundAwareHandler.c.info(logDomain, "paused %s", args);
                }

                return;
            default:
                // Any code other than 0 to 4 treats the object as a load operation state for the
                // timeout helper.
                LoadModuleDecoratorTimeout.a((LoadOperationState) target);
        }
    }
}
