/*
 * One stored target serves four callback interfaces. Each method casts it to the type its role
 * needs: o5_2 in a, Exception in accept, FireTVRepository in b, and FirebaseMessaging in
 * onSuccess.
 */
package co.garrebex.fluttv.service.firetv;

import app.rx.b_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.e0_2;
import com.google.firebase.messaging.j0_2;
import com.ironsource.e6_2;
import com.ironsource.g6_2;
import com.ironsource.o5_2;

import ud.j_2;

public final class FireTvMessagingListener implements tn.d_2, qf.h_2, OnSuccessListener, g6_2 {
    public final Object target;

    public FireTvMessagingListener(Object target) {
        this.target = target;
    }

    @Override
    public final e6_2 a(boolean z) {
        return o5_2.b((o5_2) this.target, z);
    }

    @Override
    public final void accept(Object obj) {
        // This cast succeeds only when the listener was built with an Exception, so accept and
        // onSuccess cannot share an instance.
        Exception exception = (Exception) this.target;
        j_2.a_2 dispatcher = (j_2.a_2) obj;
        dispatcher.e(exception);
    }

    @Override
    public final void b(b_2.a_2 emitter) {
        FireTVRepository.startDiscovery$lambda33((FireTVRepository) this.target, emitter);
    }

    // Starts the topics sync when auto-init is enabled and a token is present.
    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        j0_2 topicsSubscriber = (j0_2) obj;
        e0_2 store = FirebaseMessaging.n;
        FirebaseMessaging.a_2 autoInit = firebaseMessaging.g;
        boolean enabled = false;
        // Holds autoInit's lock while reading so that a() and the flag read form one step.
        synchronized (autoInit) {
            autoInit.a();
            // An explicit flag decides alone. Only when it is null does the fallback check h()
            // choose.
            Boolean enabledFlag = autoInit.c;
            if (enabledFlag != null) {
                enabled = enabledFlag.booleanValue();
            } else if (autoInit.this$0.a.h()) {
                enabled = true;
            }
        }
        // Returns without scheduling when auto-init is off or h.a() yields null.
        if (!enabled || topicsSubscriber.h.a() == null) {
            return;
        }
        boolean syncScheduled;
        // g is read under the subscriber's own lock, and f(0L) runs only when g is false, so a
        // sync already marked is not started twice.
        synchronized (topicsSubscriber) {
            syncScheduled = topicsSubscriber.g;
        }
        if (!syncScheduled) {
            topicsSubscriber.f(0L);
        }
    }
}
