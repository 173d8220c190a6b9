/*
 * Specialises the core KPI data interceptor for a single ad space. It fills the inherited
 * kpiDBHelper field and reports one fixed ad space id.
 */
package com.smaato.sdk.ub.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.kpi.KpiDBHelper;
import com.smaato.sdk.core.network.Request;
import com.smaato.sdk.core.network.interceptors.KpiDataInterceptor;

public class UbKpiDataInterceptor extends KpiDataInterceptor {

    public final String adSpaceId;

    public UbKpiDataInterceptor(@NonNull KpiDBHelper kpiDBHelper, String adSpaceId) {
        this.kpiDBHelper = kpiDBHelper;
        this.adSpaceId = adSpaceId;
    }

    @Nullable
    @Override
    public String getAdSpaceId(Request request) {
        // The request argument is ignored, so every request through this interceptor is attributed
        // to the same ad space id, which may be null.
        return adSpaceId;
    }
}
