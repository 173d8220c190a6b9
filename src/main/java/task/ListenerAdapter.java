/*
 * Wraps one target behind three interfaces, and each method casts it to a different type, so only
 * the methods that match its real type can work. The boolean method forwards to jh_2.b, onSuccess
 * forwards to K0.a, and the request method forwards to rc_2.k.
 */
package task;

import com.google.android.gms.tasks.OnSuccessListener;
import com.inmobi.media.K0;
import com.ironsource.a0_2;
import com.ironsource.jh_2;
import com.ironsource.rc_2;
import com.ironsource.sc_2;

import functions.ResultConsumer;

public final class ListenerAdapter implements OnSuccessListener, sc_2, a0_2 {
    public final Object target;

    public ListenerAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final rc_2 a(boolean flag) {
        return jh_2.b((jh_2) this.target, flag);
    }

    @Override
    public final void onSuccess(Object result) {
        K0.a((ResultConsumer) this.target, result);
    }

    @Override
    public final com.ironsource.x_2 a(com.ironsource.y_2 request) {
        return rc_2.k((rc_2) this.target, request);
    }
}
