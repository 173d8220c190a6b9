/*
 * Builds the device-discovery screen, which lists cast devices and a Bluetooth entry and lets the
 * user connect, switch or disconnect. DiscoverScreen collects DiscoverViewModel state, asks for
 * Bluetooth permissions, and posts RegisterBluetooth once they are granted. It hosts the list
 * content, three help and detail sheets, a disconnect sheet and a confirm dialog. These parts
 * share remembered flags and the selected device. User choices go back as DiscoverAction posts,
 * along with direct BluetoothUtil calls. The row composables and the icon and name helpers all
 * prefer the cast device over the Bluetooth one.
 */
package co.garrebex.speakerconnect.ui.features.discover

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import co.garrebex.fluttv.community.Device
import co.garrebex.fluttv.service.DeviceType
import co.garrebex.speakerconnect.R
import co.garrebex.speakerconnect.activity.MainActivity
import co.garrebex.speakerconnect.base.BaseView
import co.garrebex.speakerconnect.navigation.ScreenName
import co.garrebex.speakerconnect.navigation.cusPopStack
import co.garrebex.speakerconnect.ui.composables.HSpacing
import co.garrebex.speakerconnect.ui.features.discover.dialog.DialogDisconnectConfirm
import co.garrebex.speakerconnect.ui.features.discover.dialog.DisconnectBottomSheet
import co.garrebex.speakerconnect.ui.features.helpsetup.HelpSetUpView
import co.garrebex.speakerconnect.ui.features.helpsetup.compose.DetailAlexaSpeaker
import co.garrebex.speakerconnect.ui.features.helpsetup.compose.DetailSpeakerInfo
import co.garrebex.speakerconnect.ui.global.limit_ad.LimitAdViewModel
import co.garrebex.speakerconnect.ui.global.premium.AppPremiumViewModel
import co.garrebex.speakerconnect.ui.res.AppDimens
import co.garrebex.speakerconnect.ui.theme.AppColor
import co.garrebex.speakerconnect.ui.theme.AppTextStyle
import co.garrebex.speakerconnect.util.BluetoothUtil
import co.garrebex.speakerconnect.util.PermissionUtil
import co.garrebex.speakerconnect.util.clickableSingle
import dorvedex.FaIcon
import dorvedex.FaIcons
import dorvedex.withFontWeight
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.launch

/**
 * Wires the list, sheets and dialog together through remembered state that
 * DiscoverScreenListContent also receives. The hidePopup, dialogConnectConfirm and deviceSelect
 * holders are written by the list and read here. Every connect or disconnect decision is either a
 * DiscoverAction posted to viewModel or a BluetoothUtil call on the activity. The three default
 * view models are resolved through Hilt.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DiscoverScreen(
    navController: NavHostController,
    viewModel: DiscoverViewModel = hiltViewModel(),
    premiumViewModel: AppPremiumViewModel = hiltViewModel(),
    limitAdViewModel: LimitAdViewModel = hiltViewModel(),
    speakerID: String?,
) {
    val context = LocalContext.current
    // The cast requires this screen to be hosted in MainActivity; any other context throws
    // ClassCastException during composition.
    val activity = context as MainActivity
    val premiumState = premiumViewModel.storekitStateFlow.collectAsStateWithLifecycle()
    var isPremium = remember { premiumState.value.isPremium }
    val state = viewModel.viewState.collectAsState()

    // Keyed on the collected premium flag, so it runs again only when that flag changes and then
    // copies the new value into isPremium.
    LaunchedEffect(premiumState.value.isPremium) {
        isPremium = premiumState.value.isPremium
    }
    // Shared with the list content; combined with isConnectSuccess, it decides whether a
    // successful connection closes the screen.
    val hidePopup = remember {
        mutableStateOf(false)
    }
    // Visibility switch for DialogDisconnectConfirm below; the dialog is composed only while this
    // is true.
    val dialogConnectConfirm = remember {
        mutableStateOf(false)
    }
    // The device the user picked to switch to. When it is null, the confirm dialog acts on the
    // current connection instead of switching.
    val deviceSelect = remember {
        mutableStateOf<Device?>(null)
    }
    // skipHalfExpanded leaves this sheet with only two states, hidden or fully expanded; the three
    // sheets declared further down use the same setting.
    val disconnectModalSheet = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    // Leave the screen once a device is connected and the popup should be hidden
    LaunchedEffect(state.value.isConnectSuccess) {
        // The effect is keyed only on isConnectSuccess, so a later change to hidePopup alone does
        // not pop the screen. Both must be true when the success flag changes.
        if (state.value.isConnectSuccess && hidePopup.value) {
            // Discovery is stopped before popping, so the view model is told to stop scanning
            // while the screen is still on the stack.
            viewModel.postAction(DiscoverAction.StopDiscover)
            navController.cusPopStack(ScreenName.DiscoverScreen)
        }
    }
    // Handles the result of the multi-permission request that PermissionUtil may launch from the
    // effect below.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        if (permissions.isNotEmpty()) {
            // Every requested permission must be granted; one denial skips registration. An empty
            // result map, which also means nothing was granted, is ignored by the check above.
            val allGranted = permissions.values.all { it }
            if (allGranted)
                viewModel.postAction(DiscoverAction.RegisterBluetooth)
        }
    }

    val scope = rememberCoroutineScope()
    // The Unit key makes this run once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        // The trailing lambda posts the same RegisterBluetooth action as the launcher's
        // all-granted branch.
        PermissionUtil.checkPermissionBluetooth(activity, permissionLauncher) {
            viewModel.postAction(DiscoverAction.RegisterBluetooth)
        }
    }

    // These three sheet states are shown only from HelpSetUpView's callbacks below, or from the
    // list content for the help sheet itself.
    val helpSetUpSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val detailSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    val alexaDetailSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)

    BaseView(
        modifier = Modifier.fillMaxSize(),
        content = {
            Image(
                painter = painterResource(id = R.drawable.bg_img_brand),
                contentDescription = "",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            LazyColumn(
                content = DiscoverScreenListContent(
                    viewModel, navController, state, isPremium, scope, activity, dialogConnectConfirm,
                    disconnectModalSheet, limitAdViewModel, deviceSelect, hidePopup, speakerID, helpSetUpSheetState,
                )
            )
        }
    )
    // Positional arguments: the help sheet state, its own Hilt view model, the speaker id, then a
    // callback that opens the speaker detail sheet and one that opens the Alexa detail sheet.
    HelpSetUpView(
        helpSetUpSheetState,
        hiltViewModel(),
        speakerID,
        {
            // show() is a suspend call, and the callback is a plain lambda, so it is launched on
            // the remembered composition scope.
            scope.launch {
                detailSheetState.show()
            }
        },
        {
            scope.launch {
                alexaDetailSheetState.show()
            }
        })
    // Each detail sheet only renders its state holder; it stays hidden until one of the callbacks
    // above calls show().
    DetailAlexaSpeaker(alexaDetailSheetState)
    DetailSpeakerInfo(detailSheetState)
    // The confirm action prefers the cast connection: if isConnectSuccess is true it disconnects
    // the cast device. Only without one does a present Bluetooth device turn the adapter off. With
    // neither, nothing is disconnected.
    DisconnectBottomSheet(disconnectModalSheet, {
        if (state.value.isConnectSuccess) {
            viewModel.postAction(DiscoverAction.ActionDisconnectDevice)
        } else if (state.value.bluetoothDevice != null) {
            BluetoothUtil.disableBluetooth(activity)
        }
        // The sheet is hidden in every branch, including when no connection existed.
        scope.launch {
            disconnectModalSheet.hide()
        }
    })
    if (dialogConnectConfirm.value) {
        DialogDisconnectConfirm(dialogConnectConfirm, {
            // A selected device means switching: with a Bluetooth device the Bluetooth link is
            // dropped and the device connects once it is off; otherwise the cast device is switched
            // at once.
            if (deviceSelect.value != null) {
                deviceSelect.value?.let {
                    if (state.value.bluetoothDevice != null) {
                        viewModel.postAction(DiscoverAction.DisconnectBluetoothAndConnectDevice(it))
                        BluetoothUtil.disableBluetooth(activity)
                    } else {
                        viewModel.postAction(DiscoverAction.DisconnectAndConnectDevice(it))
                    }
                }
            } else {
                // No device was selected, so this is a plain disconnect. With a Bluetooth device,
                // turning the adapter off ends it. Otherwise Bluetooth is turned on, the cast
                // device is disconnected, and the system Bluetooth settings open so the user can
                // pair there.
                if (state.value.bluetoothDevice != null) {
                    BluetoothUtil.disableBluetooth(activity)
                } else {
                    BluetoothUtil.enableBluetooth(activity)
                    // This is posted before the settings screen opens, so the disconnect is
                    // requested while this screen is still in front.
                    viewModel.postAction(DiscoverAction.ActionDisconnectDevice)
                    BluetoothUtil.openBluetoothSettings(activity)
                }
            }
        })
    }
}

/**
 * Renders one cast-device row; a tap passes the row's device to onClick. The name is cut to one
 * line with an ellipsis. A white check badge marks the row whose id matches deviceCurrent.
 */
@Composable
internal fun ItemDevice(device: Device, deviceCurrent: Device?, onClick: (Device) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickableSingle { onClick.invoke(device) }
            .padding(vertical = AppDimens.regularSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        FaIcon(FaIcons.iconEleven, Modifier, 28.dp, AppColor.white)
        HSpacing()
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                device.name,
                modifier = Modifier.padding(horizontal = 0.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTextStyle.typography.h3.copy(
                    color = AppColor.white,
                    fontSize = 18.sp,
                    lineHeight = 24.sp
                )
            )
            // Only Chromecast devices get the second line with the model name. Other types show
            // just the name, so their rows are shorter.
            if (device.deviceType == DeviceType.CHROMECAST) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    FaIcon(FaIcons.iconNine, Modifier, 16.dp, AppColor.white.copy(alpha = 0.3f))
                    HSpacing(AppDimens.smallSpacing)
                    Text(
                        device.modelName,
                        modifier = Modifier.padding(bottom = AppDimens.tinySpacing),
                        style = AppTextStyle.typography.h3.copy(
                            color = AppColor.white.copy(alpha = 0.3f),
                            fontSize = 14.sp,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
        }
        // Rows are matched by id, not by instance, so a new Device object for the same id still
        // shows the badge. A null deviceCurrent makes the right side null.
        if (device.id == deviceCurrent?.id) {
            HSpacing()
            Box(
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape)
                    .background(color = AppColor.white, shape = CircleShape)
            ) {
                FaIcon(
                    FaIcons.iconFive.withFontWeight(FontWeight.Bold),
                    Modifier.align(Alignment.Center),
                    16.dp,
                    AppColor.background
                )
            }
        }
    }
}

/**
 * Informational card about local-network access, drawn with the same translucent rounded
 * background and text styles as RequirementNetwork.
 */
@Composable
private fun AllowNetwork() {
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppColor.white.copy(0.25f), RoundedCornerShape(16.dp))
            .padding(AppDimens.regularSpacing)
    ) {
        Text(
            text = "Connect to a device",
            modifier = Modifier.padding(bottom = AppDimens.smallSpacing),
            style = AppTextStyle.typography.h2.copy(
                color = AppColor.white,
                fontSize = 18.sp,
                lineHeight = 22.sp
            )
        )
        Text(
            text = "App needs to access your local network to find your devices.",
            modifier = Modifier.padding(bottom = AppDimens.smallSpacing),
            style = AppTextStyle.typography.h2.copy(
                color = AppColor.white.copy(alpha = 0.6f),
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
        )
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Allow access",
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(AppColor.white, shape = RoundedCornerShape(24.dp))
                    .padding(horizontal = AppDimens.mediumSpacing, vertical = AppDimens.smallSpacing),
                style = AppTextStyle.typography.h2.copy(fontSize = 16.sp)
            )
        }
    }
}

/**
 * Help card shown when the wanted device is missing; its button opens the system Wi-Fi settings.
 */
@Composable
internal fun RequirementNetwork() {
    val context = LocalContext.current
    // The first padding gives an outer margin outside the rounded background, and the second pads
    // the text inside it.
    Column(
        Modifier
            .padding(AppDimens.regularSpacing)
            .fillMaxWidth()
            .background(AppColor.white.copy(0.25f), RoundedCornerShape(16.dp))
            .padding(AppDimens.regularSpacing)
    ) {
        Text(
            text = "Don't see your device?",
            modifier = Modifier.padding(bottom = AppDimens.smallSpacing),
            style = AppTextStyle.typography.h2.copy(
                color = AppColor.white,
                fontSize = 18.sp,
                lineHeight = 22.sp
            )
        )
        Text(
            text = "Make sure it's turned on and you're on the same Wifi network & Turn off VPN. You also need to allow access to your local network in Settings.",
            modifier = Modifier.padding(bottom = AppDimens.smallSpacing),
            style = AppTextStyle.typography.h2.copy(
                color = AppColor.white.copy(alpha = 0.6f),
                fontSize = 16.sp,
                lineHeight = 24.sp
            )
        )
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Open Settings",
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(AppColor.white, shape = RoundedCornerShape(24.dp))
                    .padding(horizontal = AppDimens.mediumSpacing, vertical = AppDimens.smallSpacing)
                    .clickableSingle {
                        // The context comes from LocalContext, which in this screen is the hosting
                        // activity, so the Wi-Fi settings screen opens on top of it.
                        context.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    },
                style = AppTextStyle.typography.h2.copy(color = AppColor.black, fontSize = 16.sp)
            )
        }
    }
}

/**
 * Draws the Bluetooth section: a header and one tappable row. With no device, the row shows a
 * generic "Bluetooth" label. With a device, it shows the device name, a "Connected" subtitle and
 * the same check badge used in ItemDevice.
 */
@Composable
internal fun ViewBluetooth(onClick: () -> Unit, bluetoothDevice: BluetoothDevice?) {
    Column(modifier = Modifier.padding(start = AppDimens.regularSpacing)) {
        Text(
            text = "BLUETOOTH DEVICES",
            style = AppTextStyle.typography.h3.copy(
                color = AppColor.white.copy(alpha = 0.5f),
                fontSize = 14.sp,
                lineHeight = 24.sp
            )
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickableSingle {
                    onClick.invoke()
                }
                .padding(vertical = AppDimens.regularSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_bluetooth),
                contentDescription = "ic_bluetooth",
                modifier = Modifier.size(24.dp), tint = AppColor.white
            )
            HSpacing()
            Column(
                modifier = Modifier.weight(1f)
            ) {
                if (bluetoothDevice == null) {
                    Text(
                        "Bluetooth",
                        modifier = Modifier.padding(horizontal = 0.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTextStyle.typography.h3.copy(
                            color = AppColor.white,
                            fontSize = 18.sp,
                            lineHeight = 24.sp
                        )
                    )
                } else {
                    // A null Bluetooth name is shown as an empty line rather than skipped, so the
                    // "Connected" subtitle keeps its position.
                    Text(
                        bluetoothDevice.name ?: "",
                        modifier = Modifier.padding(horizontal = 0.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = AppTextStyle.typography.h3.copy(
                            color = AppColor.white,
                            fontSize = 18.sp,
                            lineHeight = 24.sp
                        )
                    )
                    Text(
                        "Connected",
                        modifier = Modifier.padding(bottom = AppDimens.tinySpacing),
                        style = AppTextStyle.typography.h3.copy(
                            color = AppColor.white.copy(alpha = 0.3f),
                            fontSize = 14.sp,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
            // The badge depends only on whether a device is passed in; there is no id comparison
            // as in ItemDevice.
            if (bluetoothDevice != null) {
                Box(
                    modifier = Modifier
                        .size(22.dp)
                        .clip(CircleShape)
                        .background(color = AppColor.white, shape = CircleShape)
                ) {
                    FaIcon(
                        FaIcons.iconFive.withFontWeight(FontWeight.Bold),
                        Modifier.align(Alignment.Center),
                        16.dp,
                        AppColor.background
                    )
                }
            }
        }
    }
}


/**
 * Picks the header icon with cast first, then Bluetooth, then the default. For example, a cast
 * device and a Bluetooth device together give ic_connect_cast, and two nulls give ic_default_cast.
 */
@DrawableRes
fun getIconTypeConnect(
    bluetoothDevice: BluetoothDevice?,
    connectSdkDevice: Device?,
): Int {
    return if (connectSdkDevice != null) {
        R.drawable.ic_connect_cast
    } else if (bluetoothDevice != null) {
        R.drawable.ic_bluetooth
    } else R.drawable.ic_default_cast
}

fun getNameDevice(bluetoothDevice: BluetoothDevice?, connectSdkDevice: Device?): String {
    // Reading the Bluetooth name may fail (e.g. missing permission or null name); fall back to the placeholder
    try {
        // The same precedence as getIconTypeConnect, so the label always names the device the icon
        // stands for. For example, a Bluetooth device alone returns its Bluetooth name.
        return if (connectSdkDevice != null) {
            connectSdkDevice.name
        } else if (bluetoothDevice != null) {
            bluetoothDevice.name
        } else "Select device to connect"
    } catch (e: Exception) {
        // Any exception from the branches above returns the same prompt text as the no-device
        // case.
        return "Select device to connect"
    }
}
