/*
 * Supplies DiscoverViewModel instances by holding a ConnectSDKUseCase provider and a
 * BluetoothUseCase provider. get draws one value from each and hands them to newInstance, which
 * always constructs a new view model, so nothing is cached here. create returns a fresh factory
 * per call.
 */
package co.garrebex.speakerconnect.ui.features.discover;

import co.garrebex.speakerconnect.domain.usecase.BluetoothUseCase;
import co.garrebex.speakerconnect.domain.usecase.ConnectSDKUseCase;

import javax.inject.Provider;

public final class DiscoverViewModel_Factory implements Provider<DiscoverViewModel> {

    private final Provider<BluetoothUseCase> bluetoothUseCaseProvider;

    private final Provider<ConnectSDKUseCase> connectSDKUseCaseProvider;

    /**
     * Parameter order is the SDK provider first, then Bluetooth, opposite to the field
     * declarations; callers of create must pass them in this order.
     */
    public DiscoverViewModel_Factory(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider, Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
        this.connectSDKUseCaseProvider = connectSDKUseCaseProvider;
        this.bluetoothUseCaseProvider = bluetoothUseCaseProvider;
    }

    public static final DiscoverViewModel_Factory create(Provider<ConnectSDKUseCase> connectSDKUseCaseProvider, Provider<BluetoothUseCase> bluetoothUseCaseProvider) {
        return new DiscoverViewModel_Factory(connectSDKUseCaseProvider, bluetoothUseCaseProvider);
    }

    public static final DiscoverViewModel newInstance(ConnectSDKUseCase connectSDKUseCase, BluetoothUseCase bluetoothUseCase) {
        return new DiscoverViewModel(connectSDKUseCase, bluetoothUseCase);
    }

    @Override
    public DiscoverViewModel get() {
        return newInstance(this.connectSDKUseCaseProvider.get(), this.bluetoothUseCaseProvider.get());
    }
}
