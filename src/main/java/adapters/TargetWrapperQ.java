/*
 * Wraps one object whose type decides which callback is usable: the inverse of a parametric
 * transfer curve, ad element resolution, video size dispatch, reward forwarding, or reading a
 * token registration reply. A call on any other interface method fails its cast.
 */
package adapters;

import android.os.Bundle;
import android.util.Log;

import co.garrebex.mladkit.loader.RewardedAdLoader;

import com.applovin.impl.AdElement;
import com.applovin.impl.sdk.ad.AdDescriptor;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.GmsRpc;

import java.io.IOException;

import mapping.Mapper;
import media.Player;
import mediautil.ListenerSet;
import video.VideoSize;

public final class TargetWrapperQ implements TransferFunction, OnUserEarnedRewardListener, Mapper, ListenerSet.Event, Continuation<Bundle, String> {
    public final Object target;

    public TargetWrapperQ(Object target) {
        this.target = target;
    }

    @Override
    public double evaluate(double value) {
        TransferParameters delegate = (TransferParameters) this.target;
        double a = delegate.a;
        double b = delegate.d;
        double c = delegate.c;
        double x;

        // The field named d is read into b, so the test is value >= d*c. For example, with a=1,
        // b=0, c=1, d=0.5, e=0, f=0 and gamma 2, an input of 0.81 takes the power branch and
        // returns 0.9, undoing TargetWrapperS for the same parameters.
        if(value >= b * c)
            x = (Math.pow(value - delegate.e, 1.0 / delegate.gamma) -delegate.b) / a;
        else x = (value - delegate.f)/c;
        return x;
    }

    @Override
    public Object apply(Object t) {
        AdDescriptor delegate = (AdDescriptor) this.target;
        AdElement tArg = (AdElement) t;
        return AdDescriptor.resolveElement(delegate, tArg);
    }

    @Override
    public void invoke(Object o) {
        VideoSize delegate = (VideoSize) this.target;
        Player.Listener oArg = (Player.Listener) o;

        oArg.onVideoSizeChanged(delegate);
    }

    @Override
    public void onUserEarnedReward(RewardItem item) {
        RewardedAdLoader delegate = (RewardedAdLoader) this.target;

        RewardedAdLoader.dispatchReward(delegate, item);
    }

    @Override
    public String then(Task<Bundle> task) throws IOException {
        GmsRpc delegate = (GmsRpc) this.target;

        delegate.getClass();
        // Rethrows the task's IOException if it failed with one.
        Bundle response = task.getResult(IOException.class);
        if (response == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Checks keys in order: registration_id wins, then unregistered. Only when both are absent
        // is error consulted.
        String registrationId = response.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregisteredStr = response.getString("unregistered");
        if (unregisteredStr != null) {
            return unregisteredStr;
        }
        String error = response.getString("error");
        // An error of "RST" is turned into INSTANCE_ID_RESET, and any other error text becomes the
        // exception message.
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error != null) {
            throw new IOException(error);
        }
        // Reached when the reply has none of the three keys; the warning is logged with a stack
        // trace before failing.
        Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
