/*
 * Acts as an identity transfer curve and as a mapper whose behaviour is picked by the int type. It
 * also rebuilds a remotable timeline from a Bundle.
 */
package adapters;

import android.database.Cursor;
import android.os.Bundle;

import com.applovin.impl.AdElement;
import com.applovin.impl.sdk.ad.AdDescriptor;
import com.google.common.collect.ImmutableList;

import eventstore.EventStore;
import mapping.Mapper;
import media.Bundleable;
import media.Timeline;
import mediautil.BundleUtil;

public final class TypeWrapper implements TransferFunction, Mapper,
        EventStore.Function, Bundleable.Creator {
    public final int type;

    public TypeWrapper(int type) {
        this.type = type;
    }

    @Override
    public final double evaluate(double value) {
        return value;
    }

    @Override
    public final Object apply(Object t) {
        // A type of 1 converts an ad element. Every other value treats the argument as a cursor
        // and returns whether it advanced to another row.
        switch (type) {
            case 1:
                AdElement tArg1 = (AdElement) t;
                return AdDescriptor.convertElement(tArg1);
            default:
                Cursor tArg0 = (Cursor) t;
                return tArg0.moveToNext();
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        Timeline delegate = Timeline.EMPTY;

        // Window and period lists are read from binders stored under their bundle keys.
        ImmutableList formats = Timeline.fromBundleListRetriever(Timeline.Window.CREATOR,
                BundleUtil.getBinder(bundle, Timeline.FIELD_WINDOWS));
        ImmutableList initialExcludedIndexIds = Timeline.fromBundleListRetriever(Timeline.Period.CREATOR,
                BundleUtil.getBinder(bundle, Timeline.FIELD_PERIODS));
        int[] initialIndexOrder = bundle.getIntArray(Timeline.FIELD_SHUFFLED_WINDOW_INDICES);
        // Without a stored shuffled order, the identity order over the window count is used, so 3
        // windows give [0, 1, 2].
        if (initialIndexOrder == null) {
            int formatsSize = formats.size();
            initialIndexOrder = new int[formatsSize];
            for (int i = 0; i < formatsSize; i++) {
                initialIndexOrder[i] = i;
            }
        }
        return new Timeline.RemotableTimeline(
                formats, initialExcludedIndexIds, initialIndexOrder);
    }
}
