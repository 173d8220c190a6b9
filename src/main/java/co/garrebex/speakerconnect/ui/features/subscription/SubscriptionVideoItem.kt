package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.foundation.layout.b_2
import androidx.compose.foundation.layout.g_2

import b0.BoxScope
import b0.d2_2
import b0.k_2

import c0.LazyItemScope

import com.google.firebase.messaging.p_2

import f1.a_2

import t0.Composer
import t0.r3_2
import t0.s2_2

import x1.t_2

class SubscriptionVideoItem(
    private val thisBox: BoxScope
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // The body runs unless the flags masked by 81 equal 16 and p2.d() returns true, in which
        // case only p2.l() runs. For example, p3 = 0 masks to 0, so the body runs.
        if ((p3 and 81) != 16 || !p2.d()) {
            // Box aligned inside the parent box, kept at a fixed aspect ratio
            val modifier =
                thisBox.c(
                    b_2.a(
                        g_2.a,
                        1.2931035f
                    ),
                    a_2.a_3.b
                )
            p2.C(
                733328855
            )
            val obj2 = k_2.c(
                a_2.a_3.a,
                false,
                p2
            )
            p2.C(
                -1323940314
            )
            val compositeKeyHash =
                p2.I()
            val localMap = p2.f()
            val constructorFn =
                z1.g_2.e8
            constructorFn.javaClass
            val factory =
                z1.g_2.a_2.b_5
            val materialized2 =
                t_2.b(modifier)
            if (p2.v() !is t0.d_2) {
                lr.d_2.k()
                throw null
            }
            p2.k()
            if (p2.t()) {
                p2.x(factory)
            } else {
                p2.g()
            }
            r3_2.a(
                p2,
                obj2,
                z1.g_2.a_2.f_4
            )
            r3_2.a(
                p2,
                localMap,
                z1.g_2.a_2.e_4
            )
            val setCompositeKeyHash =
                z1.g_2.a_2.i
            // d2_2.g runs only when p2.t() is true or p2.D() differs from compositeKeyHash, so an
            // unchanged hash is not written again.
            if (p2.t() || p2.D() != compositeKeyHash) {
                d2_2.g(
                    compositeKeyHash,
                    p2,
                    compositeKeyHash,
                    setCompositeKeyHash
                )
            }
            p_2.c(
                0,
                materialized2,
                s2_2(
                    p2
                ),
                p2,
                2058660585
            )
            // The clip comes from the app's bundled assets under videos/, so the file must ship
            // inside the APK.
            VideoPlayerCompose(
                "file:///android_asset/videos/subs_video.mp4",
                g_2.c,
                p2,
                54,
                0
            )
            // These closing calls must come after the player so that the player stays inside this
            // box.
            p2.K()
            p2.h()
            p2.K()
            p2.K()
            return
        }
        p2.l()
    }
}
