package co.garrebex.speakerconnect.ui.features.discover

import a5.r_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import b0.d2_2
import b0.y1_2
import b1.b_2
import c0.c_2
import c0.d_2
import c0.i0_2
import co.garrebex.fluttv.community.Device
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.composables.VSpacing
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.clickableSingle
import com.google.firebase.messaging.p_2
import k1.g0_2
import k1.z_2
import kotlin.jvm.internal.b0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.i3_2
import m0.p6_2
import t0.k1_2
import t0.k_2
import t0.n3_2
import t0.r3_2
import t0.s2_2
import x1.t_2
import z4.o0_2

/**
 * Builds the Discover list; items appear in the order of the calls below, so reordering the calls
 * reorders the screen. The shared dialog, sheet and selection holders are passed through so every
 * item acts on the same state.
 */
internal class DiscoverScreenListContent(
    private val viewModel: DiscoverViewModel,
    private val navController: o0_2,
    private val viewState: n3_2<DiscoverState>,
    private val isPremium: b0_2,
    private val scope: CoroutineScope,
    private val context: MainActivity,
    private val dialogConnectConfirm: k1_2<Boolean?>,
    private val disconnectModalSheet: i3_2,
    private val limitAdViewModel: LimitAdViewModel,
    private val deviceSelect: k1_2<Device?>,
    private val hidePopup: k1_2<Boolean>,
    private val arg: String,
    private val helpSetUpSheetState: i3_2,
) : (i0_2) -> Unit {

    override fun invoke(lazyColumnScope: i0_2) {
        lazyColumnScope.a(null, null, b_2.c(1835557804, DiscoverHeaderItem(viewModel, navController), true))

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_2,
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_3,
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_4,
        )

        lazyColumnScope.a(
            null,
            null,
            b_2.c(
                -1624808270,
                HeaderSection(
                    viewState,
                    isPremium,
                    scope,
                    context,
                    dialogConnectConfirm,
                    disconnectModalSheet,
                ),
                true,
            ),
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_5,
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_6,
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_7,
        )

        // The device section sits after HeaderSection, and the help card directly after it.
        lazyColumnScope.a(
            null,
            null,
            b_2.c(
                -1893050578,
                DeviceListItem(
                    viewState,
                    limitAdViewModel,
                    scope,
                    deviceSelect,
                    dialogConnectConfirm,
                    hidePopup,
                    viewModel,
                    disconnectModalSheet,
                ),
                true,
            ),
        )

        lazyColumnScope.a(
            null,
            null,
            b_2.c(
                -886369331,
                HelpSetUpItem(
                    scope = scope,
                    arg = arg,
                    helpSetUpSheetState = helpSetUpSheetState,
                    navController = navController,
                ),
                true,
            ),
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_8,
        )

        lazyColumnScope.a(
            null,
            null,
            `ComposableSingletons$DiscoverScreenKt`.lambda_9,
        )
    }
}

/**
 * Chooses between the network prompt and the device list on each composition of this item.
 */
internal class DeviceListItem(
    private val viewState: n3_2<DiscoverState>,
    private val limitAdViewModel: LimitAdViewModel,
    private val scope: CoroutineScope,
    private val deviceSelect: k1_2<Device?>,
    private val dialogConnectConfirm: k1_2<Boolean?>,
    private val hidePopup: k1_2<Boolean>,
    private val viewModel: DiscoverViewModel,
    private val disconnectModalSheet: i3_2,
) : (d_2, k_2, Int) -> Unit {

    override fun invoke(itemScope: d_2, composer: k_2, changed: Int) {
        // When the 0x51 bits of changed equal 16 and composer.d() is true, the body is skipped via
        // composer.l().
        if ((changed and 0x51) == 16 && composer.d()) {
            composer.l()
        } else if (viewState.value.isWifiDisconnect) {
            composer.C(1368112598)
            RequirementNetwork(composer, 0)
            composer.K()
        } else {
            // This group stays open around both inner branches and is closed by the last
            // composer.K(); each composer.C must keep its matching K.
            composer.C(1368112664)
            if (viewState.value.listDevices.isNotEmpty()) {
                composer.C(1368112732)
                val modifierCompanion = e_2.a_2.c
                c_2.a(
                    g_2.g(
                        g_2.f(
                            f_2.j(
                                modifierCompanion,
                                AppDimens.regularSpacing,
                                0.0f,
                                AppDimens.regularSpacing,
                                0.0f,
                                10,
                            ),
                        ),
                        200f,
                    ),
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    DeviceListContent(
                        viewState,
                        limitAdViewModel,
                        scope,
                        deviceSelect,
                        dialogConnectConfirm,
                        hidePopup,
                        viewModel,
                        disconnectModalSheet,
                    ),
                    composer,
                    6,
                    254,
                )
                composer.K()
            } else {
                // An empty device list falls back to the same prompt as a lost Wi-Fi connection.
                composer.C(1368115449)
                RequirementNetwork(composer, 0)
                composer.K()
            }
            composer.K()
        }
    }
}

internal class DeviceListContent(
    private val viewState: n3_2<DiscoverState>,
    private val limitAdViewModel: LimitAdViewModel,
    private val scope: CoroutineScope,
    private val deviceSelect: k1_2<Device?>,
    private val dialogConnectConfirm: k1_2<Boolean?>,
    private val hidePopup: k1_2<Boolean>,
    private val viewModel: DiscoverViewModel,
    private val disconnectModalSheet: i3_2,
) : (i0_2) -> Unit {

    override fun invoke(lazyColumnScope: i0_2) {
        // The list is read once so the item count and the list handed to each row come from the
        // same value.
        val listDevices = viewState.value.listDevices
        // Rows are keyed with DeviceListKey and the count is listDevices.size; zero devices gives
        // no rows.
        i0_2.c(
            lazyColumnScope,
            listDevices.size,
            DeviceListKey,
            b_2.c(
                620714770,
                DeviceListItemContent(
                    listDevices,
                    viewState,
                    limitAdViewModel,
                    scope,
                    deviceSelect,
                    dialogConnectConfirm,
                    hidePopup,
                    viewModel,
                    disconnectModalSheet,
                ),
                true,
            ),
            4,
        )
    }
}

/**
 * Card that opens the help sheet or, for the "Other" argument, the manual setup screen.
 */
internal class HelpSetUpItem(
    private val scope: CoroutineScope,
    private val arg: String,
    private val helpSetUpSheetState: i3_2,
    private val navController: o0_2,
) : (d_2, k_2, Int) -> Unit {

    override fun invoke(itemScope: d_2, composer: k_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.d()) {
            composer.l()
        } else {
            val modifierCompanion = e_2.a_2.c
            val regularSpacing = AppDimens.regularSpacing
            // 16f is passed to f_2.g, i0.g_2.b and f_2.h, so changing it moves all three together.
            val spacing = 16f
            val cardModifier = com.google.gson.internal.c_2.b(
                g_2.g(g_2.f(f_2.g(modifierCompanion, regularSpacing, spacing)), 80f),
                i0.g_2.b(spacing),
            )
            // Two faint white tints, 0.07 and 0.1 alpha.
            val gradientColors = arrayOf(
                g0_2.b(AppColor.white, 0.07f),
                g0_2.b(AppColor.white, 0.1f),
            )
            val rowModifier = f_2.h(
                androidx.compose.foundation.c_2.a(cardModifier, z_2.a_2.a(r_2.i(gradientColors)), null, 6)
                    .clickableSingle {
                        // Both branches run inside scope.launch, so the click handler returns
                        // without waiting on the sheet or the navigation.
                        scope.launch {
                            // Exact, case-sensitive match: only "Other" navigates; any other arg,
                            // including an empty one, opens the help sheet.
                            if (arg != "Other") {
                                helpSetUpSheetState.e()
                            } else {
                                navController.j(ScreenName.ManualSetupScreen.route, null, null)
                            }
                        }
                    },
                spacing,
                0.0f,
                2,
            )
            val verticalAlignment = f1.a_2.a_3.j

            // Row layout node: measure policy, node creation and content
            composer.C(693286680)
            val rowMeasurePolicy = y1_2.a(b0.e_2.a, verticalAlignment, composer)
            composer.C(-1323940314)
            val rowKeyHash = composer.I()
            val rowLocalMap = composer.f()
            val nodeConstructor = z1.g_2.a_2.b_5
            val rowContent = t_2.b(rowModifier)
            if (composer.v() !is t0.d_2) {
                lr.d_2.k()
            }
            composer.k()
            // When composer.t() is true a new node is built from nodeConstructor; otherwise
            // composer.g() takes the existing one.
            if (composer.t()) {
                composer.x(nodeConstructor)
            } else {
                composer.g()
            }
            val setMeasurePolicy = z1.g_2.a_2.f_4
            r3_2.a(composer, rowMeasurePolicy, setMeasurePolicy)
            val setLocalMap = z1.g_2.a_2.e_4
            r3_2.a(composer, rowLocalMap, setLocalMap)
            val setKeyHash = z1.g_2.a_2.i
            // The key hash is written only on insertion or when the stored value differs from
            // rowKeyHash.
            if (composer.t() || composer.D() != rowKeyHash) {
                d2_2.g(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            p_2.c(0, rowContent, s2_2(composer), composer, 2058660585)

            r0.q_2.a(
                d2.b_2.a(R.drawable.ic_how, composer),
                "ic_how",
                g_2.l(modifierCompanion, AppDimens.regularSize),
                AppColor.white,
                composer,
                440,
                0,
            )
            // 12f gap between the leading icon and the text column.
            HSpacing(12f, composer, 6, 0)

            val weight = 1.0f
            // The check rejects zero, negatives and NaN, since !(NaN > 0) is true; 1.0f passes.
            if (!(weight > 0.0)) {
                val message = androidx.appcompat.widget.g0_2.b("invalid weight ", weight, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // An infinite weight is clamped to Float.MAX_VALUE rather than passed through.
            val weightModifier = LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)

            // Column layout node holding the two text lines
            composer.C(-483455358)
            val columnMeasurePolicy = b0.r_2.a(b0.e_2.c, f1.a_2.a_3.l, composer)
            composer.C(-1323940314)
            val columnKeyHash = composer.I()
            val columnLocalMap = composer.f()
            val columnContent = t_2.b(weightModifier)
            if (composer.v() !is t0.d_2) {
                lr.d_2.k()
            }
            composer.k()
            if (composer.t()) {
                composer.x(nodeConstructor)
            } else {
                composer.g()
            }
            // The column's key hash is rewritten when b7.b_2.c returns true or the stored hash
            // differs.
            if (b7.b_2.c(composer, columnMeasurePolicy, setMeasurePolicy, composer, columnLocalMap, setLocalMap) ||
                composer.D() != columnKeyHash
            ) {
                d2_2.g(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            p_2.c(0, columnContent, s2_2(composer), composer, 2058660585)

            p6_2.b(
                "My device isn't here", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                g2.z_2.b(16777211, 0L, 0L, 0L, 0L, null, AppTextStyle.typography.l, null, l2.z_2.i, null, null),
                composer, 6, 0, 65534,
            )
            // 4f gap between the title and the subtitle.
            VSpacing(4f, composer, 6, 0)
            val subtitleStyle = AppTextStyle.typography.i
            val subtitleWeight = l2.z_2.h
            // Subtitle drawn in white at 0.5 alpha, dimmer than the title.
            p6_2.b(
                "Set Up New Device", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                g2.z_2.b(
                    16777210, g0_2.b(AppColor.white, 0.5f), 0L, 0L, 0L, null, subtitleStyle, null,
                    subtitleWeight, null, null,
                ),
                composer, 6, 0, 65534,
            )
            b3.f_2.c(composer)
            // Emitted between the two b3.f_2.c calls; keeping that order keeps it after the
            // weighted text column.
            ik.a_2.a(ik.c_2.b, null, 24f, g0_2.b(AppColor.white, 0.5f), composer, 384, 2)
            b3.f_2.c(composer)
        }
    }
}
