package co.garrebex.speakerconnect.ui.features.subscription

import androidx.compose.ui.e_2

import b0.BoxScope
import b0.d2_2
import b0.r_2
import b0.y1_2

import c0.LazyItemScope

import co.garrebex.speakerconnect.ui.composables.SpacingKt
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle

import com.google.firebase.messaging.p_2

import f1.a_2

import dorvedex.c_2

import m0.p6_2

import t0.Composer
import t0.r3_2
import t0.s2_2

import x1.t_2

import z1.g_2

class SubscriptionBenefitsItem(
    private val thisBox: BoxScope
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int
    ) {
        // The same rule applies here: the body is skipped only when the flags masked by 81 equal
        // 16 and p2.d() is true.
        if ((p3 and 81) != 16 || !p2.d()) {
            val box2 = thisBox
            val modifyFrom =
                e_2.a_2.c
            // Only the column is placed inside thisBox. The rows below use the plain modifyFrom.
            val columnModifier =
                box2.c(
                    modifyFrom,
                    a_2.a_3.e
                )
            val alignment = a_2.a_3.l
            // Column holding one row per benefit
            p2.C(
                -483455358
            )
            // The column's measure policy is built before its node is opened, so it can be written
            // onto that node below.
            val obj = r_2.a(
                b0.e_2.c,
                alignment,
                p2
            )
            p2.C(
                -1323940314
            )
            val compositeKeyHash =
                p2.I()
            val localMap = p2.f()
            val constructorFn =
                g_2.e8
            constructorFn.javaClass
            val factory =
                g_2.a_2.b_5
            val materialized =
                t_2.b(
                    columnModifier
                )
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
            val setMeasurePolicy =
                g_2.a_2.f_4
            // The measure policy is written first, then the local map. The same setters are reused
            // for every row.
            r3_2.a(
                p2,
                obj,
                setMeasurePolicy
            )
            val setLocalMap =
                g_2.a_2.e_4
            r3_2.a(
                p2,
                localMap,
                setLocalMap
            )
            val setCompositeKeyHash =
                g_2.a_2.i
            if (p2.t() || p2.D() != compositeKeyHash) {
                d2_2.g(
                    compositeKeyHash,
                    p2,
                    compositeKeyHash,
                    setCompositeKeyHash
                )
            }
            // The column content starts here. Every row below is emitted inside it until the final
            // closing calls.
            materialized.invoke(
                s2_2(
                    p2
                ),
                p2,
                0
            )
            p2.C(
                2058660585
            )
            p2.C(
                693286680
            )
            // All four rows share this arrangement and alignment, so they line up the same way.
            val rowArrangement =
                b0.e_2.a
            val rowAlignment =
                a_2.a_3.i
            // Each row builds its own measure policy from the same inputs.
            val modifyFrom1 =
                y1_2.a(
                    rowArrangement,
                    rowAlignment,
                    p2
                )
            p2.C(
                -1323940314
            )
            // This row reads its hash and local map at its own position rather than reusing the
            // column's values.
            val compositeKeyHash1 =
                p2.I()
            val localMap1 =
                p2.f()
            val materialized1 =
                t_2.b(
                    modifyFrom
                )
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
            // The hash is written when b7.b_2.c returns true or when p2.D() differs from this
            // row's hash.
            if (b7.b_2.c(p2, modifyFrom1, setMeasurePolicy, p2, localMap1, setLocalMap) || p2.D() != compositeKeyHash1) {
                d2_2.g(
                    compositeKeyHash1,
                    p2,
                    compositeKeyHash1,
                    setCompositeKeyHash
                )
            }
            p_2.c(
                0,
                materialized1,
                s2_2(
                    p2
                ),
                p2,
                2058660585
            )
            // The same icon, tinted white, starts each of the four rows.
            val icon = c_2.f
            ik.a_2.a(
                icon,
                null,
                0.0f,
                AppColor.getWhite_0d7_KjU(),
                p2,
                0,
                6
            )
            // The small horizontal gap separates the icon from the label.
            SpacingKt.HSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            val style =
                AppTextStyle.getTypography()
            // Only the label and style.h are set. The remaining arguments stay at the values
            // shown.
            p6_2.b(
                "500M+ Songs and Podcasts",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style.h,
                p2,
                6,
                0,
                65534
            )
            // These calls close the first row. They must run before the vertical spacing so the
            // gap falls between rows instead of inside one.
            p2.K()
            p2.h()
            p2.K()
            p2.K()
            // Small vertical spacing separates the rows. None follows the last row.
            SpacingKt.VSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            // The second row repeats the first row's steps with its own policy and hash. Only the
            // label differs.
            p2.C(
                693286680
            )
            val modifyFrom2 =
                y1_2.a(
                    rowArrangement,
                    rowAlignment,
                    p2
                )
            p2.C(
                -1323940314
            )
            val compositeKeyHash2 =
                p2.I()
            val localMap2 =
                p2.f()
            val materialized2 =
                t_2.b(
                    modifyFrom
                )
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
            if (b7.b_2.c(p2, modifyFrom2, setMeasurePolicy, p2, localMap2, setLocalMap) || p2.D() != compositeKeyHash2) {
                d2_2.g(
                    compositeKeyHash2,
                    p2,
                    compositeKeyHash2,
                    setCompositeKeyHash
                )
            }
            materialized2.invoke(
                s2_2(
                    p2
                ),
                p2,
                0
            )
            p2.C(
                2058660585
            )
            ik.a_2.a(
                icon,
                null,
                0.0f,
                AppColor.getWhite_0d7_KjU(),
                p2,
                0,
                6
            )
            SpacingKt.HSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            val style2 =
                AppTextStyle.getTypography()
            p6_2.b(
                "Listening with Unlimited Skips",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style2.h,
                p2,
                6,
                0,
                65534
            )
            p2.K()
            p2.h()
            p2.K()
            p2.K()
            SpacingKt.VSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            // The third row follows the same steps, with its own hash and local map.
            p2.C(
                693286680
            )
            val modifyFrom3 =
                y1_2.a(
                    rowArrangement,
                    rowAlignment,
                    p2
                )
            p2.C(
                -1323940314
            )
            val compositeKeyHash3 =
                p2.I()
            val localMap3 =
                p2.f()
            val materialized3 =
                t_2.b(
                    modifyFrom
                )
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
            if (b7.b_2.c(p2, modifyFrom3, setMeasurePolicy, p2, localMap3, setLocalMap) || p2.D() != compositeKeyHash3) {
                d2_2.g(
                    compositeKeyHash3,
                    p2,
                    compositeKeyHash3,
                    setCompositeKeyHash
                )
            }
            materialized3.invoke(
                s2_2(
                    p2
                ),
                p2,
                0
            )
            p2.C(
                2058660585
            )
            ik.a_2.a(
                icon,
                null,
                0.0f,
                AppColor.getWhite_0d7_KjU(),
                p2,
                0,
                6
            )
            SpacingKt.HSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            val style3 =
                AppTextStyle.getTypography()
            p6_2.b(
                "Ads Free Experience",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style3.h,
                p2,
                6,
                0,
                65534
            )
            p2.K()
            p2.h()
            p2.K()
            p2.K()
            SpacingKt.VSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            // The fourth row follows the same steps. It is followed by the closing of the column
            // as well.
            p2.C(
                693286680
            )
            val modifyFrom4 =
                y1_2.a(
                    rowArrangement,
                    rowAlignment,
                    p2
                )
            p2.C(
                -1323940314
            )
            val compositeKeyHash4 =
                p2.I()
            val localMap4 =
                p2.f()
            val materialized4 =
                t_2.b(
                    modifyFrom
                )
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
            if (b7.b_2.c(p2, modifyFrom4, setMeasurePolicy, p2, localMap4, setLocalMap) || p2.D() != compositeKeyHash4) {
                d2_2.g(
                    compositeKeyHash4,
                    p2,
                    compositeKeyHash4,
                    setCompositeKeyHash
                )
            }
            materialized4.invoke(
                s2_2(
                    p2
                ),
                p2,
                0
            )
            p2.C(
                2058660585
            )
            ik.a_2.a(
                icon,
                null,
                0.0f,
                AppColor.getWhite_0d7_KjU(),
                p2,
                0,
                6
            )
            SpacingKt.HSpacing_kHDZbjc(
                AppDimens.getSmallSpacing_D9Ej5fM(),
                p2,
                6,
                0
            )
            val style4 =
                AppTextStyle.getTypography()
            p6_2.b(
                "Gain Acess to Premium Features",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style4.h,
                p2,
                6,
                0,
                65534
            )
            // The first four calls close the fourth row and the last four close the column, in
            // reverse order of opening.
            p2.K()
            p2.h()
            p2.K()
            p2.K()
            p2.K()
            p2.h()
            p2.K()
            p2.K()
            return
        }
        p2.l()
    }
}
