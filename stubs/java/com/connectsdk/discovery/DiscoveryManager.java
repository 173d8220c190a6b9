// Stand-in for ConnectSDK (not served): the discovery hub: registered providers search, and the services found become devices.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.provider.CastDiscoveryProvider;
import com.connectsdk.discovery.provider.SSDPDiscoveryProvider;
import com.connectsdk.service.CastService;
import com.connectsdk.service.DIALService;
import com.connectsdk.service.DLNAService;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.RokuService;
import com.connectsdk.service.WebOSTVService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one discovery hub: registered (service, provider) pairs search the network, and each service
 * found is added to its device and reported to the listeners.
 */
public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final Map<Class<? extends DiscoveryProvider>, DiscoveryProvider> providers = new ConcurrentHashMap<>();
    private final Map<String, Class<? extends DeviceService>> serviceByTarget = new ConcurrentHashMap<>();
    private final Map<String, ConnectableDevice> devices = new ConcurrentHashMap<>();
    private final List<DiscoveryManagerListener> listeners = new CopyOnWriteArrayList<>();
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean started;

    private DiscoveryManager() {
    }

    public static synchronized void init(Context context) {
        // The context is ignored here. ConnectSDK keeps it, among other things, to take a Wi-Fi
        // multicast lock.
        if (instance == null) instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        // ConnectSDK throws an Error here rather than an IllegalStateException.
        if (instance == null) throw new IllegalStateException("DiscoveryManager.init was not called");
        return instance;
    }

    public PairingLevel getPairingLevel() { return pairingLevel; }

    /**
     * The stub only stores the level. In ConnectSDK, services consult it to decide whether to ask
     * for pairing.
     */
    public void setPairingLevel(PairingLevel pairingLevel) { this.pairingLevel = pairingLevel; }

    public synchronized void registerDeviceService(Class<? extends DeviceService> serviceClass,
                                                   Class<? extends DiscoveryProvider> providerClass) {
        try {
            String target = (String) serviceClass.getMethod("discoveryFilter").invoke(null);
            DiscoveryProvider provider = providers.get(providerClass);
            if (provider == null) {
                provider = providerClass.getConstructor(DiscoveryManager.class).newInstance(this);
                providers.put(providerClass, provider);
            }
            serviceByTarget.put(target, serviceClass);
            provider.addSearchTarget(target);
            if (started) provider.start();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot register " + serviceClass + " with " + providerClass, e);
        }
    }

    /** Registers every service this ConnectSDK knows with the provider that finds it. */
    public void registerDefaultDeviceTypes() {
        // ConnectSDK's default list is longer and includes, for example, Netcast and AirPlay
        // services. Only these five are registered here.
        registerDeviceService(DLNAService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(RokuService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(DIALService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(WebOSTVService.class, SSDPDiscoveryProvider.class);
        registerDeviceService(CastService.class, CastDiscoveryProvider.class);
    }

    /** A new listener first hears of every device already found. */
    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
        for (ConnectableDevice device : devices.values()) listener.onDeviceAdded(this, device);
    }

    public void removeListener(DiscoveryManagerListener listener) { listeners.remove(listener); }

    public synchronized void start() {
        started = true;
        for (DiscoveryProvider provider : providers.values()) provider.start();
    }

    public synchronized void stop() {
        started = false;
        for (DiscoveryProvider provider : providers.values()) provider.stop();
    }

    /** Called by providers for each service they find. */
    public void onServiceFound(ServiceDescription description) {
        Class<? extends DeviceService> serviceClass = serviceByTarget.get(description.getSearchTarget());
        if (serviceClass == null) return;
        DeviceService service;
        try {
            service = serviceClass.getConstructor(ServiceDescription.class).newInstance(description);
        } catch (ReflectiveOperationException e) {
            return;
        }
        // Devices are keyed by address, port and UUID, so services answering on different ports of
        // one TV become separate devices. ConnectSDK groups services by IP address alone.
        String key = description.getIpAddress() + ":" + description.getPort() + "|" + description.getUUID();
        ConnectableDevice device = devices.get(key);
        if (device == null) {
            device = new ConnectableDevice(description);
            device.addService(service);
            devices.put(key, device);
            for (DiscoveryManagerListener listener : listeners) listener.onDeviceAdded(this, device);
        } else if (device.getServiceByName(service.getServiceName()) == null) {
            device.addService(service);
            for (DiscoveryManagerListener listener : listeners) listener.onDeviceUpdated(this, device);
        }
    }

    /** Called by providers when searching itself fails. */
    public void onDiscoveryFailed(ServiceCommandError error) {
        for (DiscoveryManagerListener listener : listeners) listener.onDiscoveryFailed(this, error);
    }
}
