/*
 * Runs one action against a single stored target: 0 passes it as a wc_2 to vc_2.a, 1 passes it to
 * SmaatoSdkViewModel.a, and any other value calls onInitializationComplete on it as an
 * IUnityAdsInitializationListener.
 */
package task;

import com.inmobi.media.vc_2;
import com.inmobi.media.wc_2;
import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.unity3d.ads.IUnityAdsInitializationListener;

public final class InitListenerTask implements Runnable {
    public final int action;
    public final Object target;

    public InitListenerTask(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                vc_2.a((wc_2) this.target);
                return;
            case 1:
                SmaatoSdkViewModel.a((SmaatoSdkViewModel) this.target);
                return;
            // Unlike the other branches, this one calls a method on the target itself instead of a
            // static helper.
            default:
                ((IUnityAdsInitializationListener) this.target).onInitializationComplete();
                return;
        }
    }
}
