package co.garrebex.speakerconnect.ui.features.connect;

import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;

import jo.a_2;

public final class ConnectViewModel_Factory implements a_2<ConnectViewModel> {

    private final a_2<BluetoothUseCase> bluetoothUseCaseProvider;

    private final a_2<ConnectSDKUseCase> connectSDKUseCaseProvider;

    /**
     * The connect-SDK provider comes first and Bluetooth second, the same order as the view model
     * constructor. Both create and newInstance keep this order.
     */
    public ConnectViewModel_Factory(a_2<ConnectSDKUseCase> connectSDKUseCaseProvider, a_2<BluetoothUseCase> bluetoothUseCaseProvider) {
        this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
        this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
    }

    public static final ConnectViewModel_Factory create(a_2<ConnectSDKUseCase> connectSDKUseCaseProvider, a_2<BluetoothUseCase> bluetoothUseCaseProvider) {
        return new ConnectViewModel_Factory(connectSDKUseCaseProvider, bluetoothUseCaseProvider);
    }

    public static final ConnectViewModel newInstance(ConnectSDKUseCase connectSDKUseCase, BluetoothUseCase bluetoothUseCase) {
        return new ConnectViewModel(connectSDKUseCase, bluetoothUseCase);
    }

    @Override
    public ConnectViewModel get() {
        // Both providers are queried on every call, so each new view model gets whatever instances
        // the providers return at that moment.
        return newInstance(this.connectSDKUseCaseProvider.get(), this.bluetoothUseCaseProvider.get());
    }
}
