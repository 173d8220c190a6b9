/*
 * Sends a single stored target to one of four static calls: 0 to b_2.b, 1 to ft_2.c as a qg_2, 2
 * to ph_2.e, and any other value to f_2.f.
 */
package task;

import com.ironsource.ft_2;
import com.ironsource.ph_2;
import com.ironsource.qg_2;
import com.vungle.ads.internal.presenter.f_2;

public final class ObjectDispatchTask implements Runnable {
    public final int action;
    public final Object target;

    public ObjectDispatchTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                com.inmobi.media.b_2.b((com.inmobi.media.b_2) target);
                return;
            case 1:
                // The target is cast to qg_2 here, while the static method it goes to belongs to
                // ft_2.
                ft_2.c((qg_2) target);
                return;
            case 2:
                ph_2.e((ph_2) target);
                return;
            default:
                f_2.f((f_2) target);
                return;
        }
    }
}
