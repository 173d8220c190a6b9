/*
 * Wraps one object and exposes it either as a forward parametric transfer curve with offsets or as
 * an ad element binder, depending on the wrapped type.
 */
package adapters;

import com.applovin.impl.AdElement;
import com.applovin.impl.sdk.ad.AdDescriptor;

import mapping.Mapper;

public final class TargetWrapperS implements TransferFunction, Mapper {
    public final Object target;

    public TargetWrapperS(Object target) {
        this.target = target;
    }

    @Override
    public final double evaluate(double value) {
        TransferParameters delegate = (TransferParameters) this.target;
        double a = delegate.a;
        double b = delegate.d;
        double x;

        // Adds e to the power branch and f to the linear branch. With a=1, b=0, gamma 2, e=0 and
        // d=0.5, 0.9 gives 0.81.
        if(value >= b)
            x = Math.pow(a*value + delegate.b, delegate.gamma)
                    + delegate.e;
        else x = delegate.c*value + delegate.f;
        return x;
    }

    @Override
    public final Object apply(Object t) {
        AdDescriptor delegate = (AdDescriptor) this.target;
        AdElement tArg = (AdElement) t;
        return AdDescriptor.bindElement(delegate, tArg);
    }
}
