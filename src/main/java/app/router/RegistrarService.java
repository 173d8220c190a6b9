/*
 * Serves registrar requests for a discovery system. It records services registered on this device,
 * reports the devices and services held in a DeviceStore, and passes discovery, search and
 * discoverability control to DiscoveryManager's static explorer helpers. registerService and
 * createListener turn services into ServiceEntry records in serviceEntries, keyed by sid;
 * getServiceTransport later reads those records to pick a channel and build a server transport.
 * Device listeners live in CallbackConnectionCache and are notified under this instance's monitor.
 * startDiscovery and stopRegistrar set the discoveryStarted flag that gates
 * announceDiscoveryRecords, and the RegistrarStore singleton keeps the two-way maps between data
 * exporters and their providers.
 */
package app.router;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.discovery.core.AbstractService;
import app.discovery.core.DefaultPlatform;
import app.discovery.flags.FlagUtil;
import app.discovery.platform.PlatformManager;
import app.discovery.rpc.Description;
import app.discovery.rpc.Device;
import app.discovery.rpc.DeviceCallback;
import app.discovery.rpc.DeviceLookup;
import app.discovery.rpc.DeviceServices;
import app.discovery.rpc.EncryptionType;
import app.discovery.rpc.Registrar;
import app.discovery.rpc.RegistrarCallback;
import app.discovery.rpc.RegistrarProcessor;
import app.discovery.rpc.ServiceCallback;
import app.discovery.rpc.ServiceFilter;
import app.discovery.server.ServerContext;
import app.discovery.text.TextUtil;
import app.discovery.transport.InternalChannel;
import app.discovery.transport.SecurityFeature;
import app.discovery.transport.TransportWrapper;
import app.discovery.transport.WrappedTransport;
import app.discovery.util.CallbackHelper;
import app.discovery.util.DefaultServiceFilter;
import app.discovery.util.DiscoveryUtil;
import app.discovery.util.Log;
import app.discovery.util.ThreadUtil;
import app.discovery.verifier.ConnectivityVerifier;
import app.discovery.verifier.DeviceFoundVerifier;
import app.discovery.verifier.DeviceLostVerifier;

public final class RegistrarService extends AbstractService implements Registrar {
   /**
    * Reset by stopRegistrar to a fresh RegistrarState with initialized false, always under the
    * holder's own monitor.
    */
   public final RegistrarStateHolder stateHolder = new RegistrarStateHolder();
   /**
    * Maps device uuid to DeviceServiceRecords; the methods here that walk its devices map
    * synchronize on the store itself first.
    */
   public final DeviceStore deviceStore = new DeviceStore();
   /**
    * Maps sid to InstalledService; registerService lets only the owning app register such a sid
    * and hands back the installed description instead of the caller's.
    */
   public final ConcurrentHashMap appServices = new ConcurrentHashMap();
   public final ConcurrentHashMap pendingServices = new ConcurrentHashMap();
   /**
    * Sids in this map are refused by registerService and left untouched by deregisterService.
    */
   public final ConcurrentHashMap systemServices = new ConcurrentHashMap();
   /**
    * Descriptions registered by callers that are not installed app services; getServicesForDevice
    * appends them for the local device, and deregisterService drops them.
    */
   public final ConcurrentHashMap publishedServices = new ConcurrentHashMap();
   /**
    * Maps sid to ServiceEntry; it feeds getServiceTransport and the fallback in getAppId, and
    * stopRegistrar empties it.
    */
   public final ConcurrentHashMap serviceEntries = new ConcurrentHashMap();
   /**
    * A plain HashSet, so access is guarded by synchronizing on the set itself, as
    * deregisterService does.
    */
   public final HashSet serviceIds = new HashSet();
   public final CallbackConnectionCache callbackConnectionCache;
   public final CallbackRouter callbackRouter;
   public final DiscoveryManager discoveryManager;
   /**
    * Read and written under this instance's monitor by startDiscovery, stopRegistrar and
    * announceDiscoveryRecords.
    */
   public boolean discoveryStarted = false;
   /**
    * Route channel names that, in shouldNotifyCallback, suppress service-lost callbacks for sids
    * with one fixed prefix.
    */
   public static final HashSet excludedChannels = new HashSet();
   /**
    * Passed to the callback cache when a listener is added, and also used as the monitor that
    * guards callbackCounter.
    */
   public static final RegistrarCallback.Client.Factory callbackKey = new RegistrarCallback.Client.Factory();
   /**
    * Static, so callback ids are unique across every instance in the process; volatile alone does
    * not make ++ atomic, hence the lock in createListener.
    */
   public static volatile long callbackCounter = 0L;
   public static Description registrarDescription;
   public static Description callbackTemplate;

   static {
      // Builds the registrar's own description, returned by getRegistrarDescription.
      Description desc = new Description();
      desc.sid = "amzn.reg";
      desc.accessLevel = 3;
      desc.version = 1;
      registrarDescription = desc;
      // The local is reused for a second object; registrarDescription still holds the first one.
      desc = new Description();
      // Template that createListener copies before overwriting its sid and other fields.
      callbackTemplate = desc;
      callbackTemplate.accessLevel = 1;
      callbackTemplate.version = 1;
      // Filled once at class load and only read afterwards.
      excludedChannels.add("inet");
      excludedChannels.add("cloud");
   }

   public RegistrarService() {
      super();
      // The cache must exist before the router, and the router before the manager, because each
      // constructor receives the one built before it.
      this.callbackConnectionCache = new CallbackConnectionCache(this.getServiceInterfaces());
      this.callbackRouter = new CallbackRouter(this, this.callbackConnectionCache);
      this.discoveryManager = new DiscoveryManager(this, this.callbackRouter);
   }

   /**
    * Immutable record of one locally registered service: its description, the channel ids it can
    * be reached on in preference order, whether one of those ids is "memory", and the owning app
    * id.
    */
   public static final class ServiceEntry {
      public final Description description;
      public final List<String> dataProviders;
      public final boolean inMemory;
      public final String appId;

      public ServiceEntry(Description description, List<String> dataProviders, boolean inMemory, String appId) {
         super();
         this.description = description;
         this.dataProviders = dataProviders;
         this.inMemory = inMemory;
         this.appId = appId;
      }
   }

   /**
    * Uses the transport that ServerContext holds for the current request when there is one;
    * otherwise falls back to the platform's own app id.
    */
   public static String currentAppId() {
      gt.e_2 ctx = ServerContext.currentTransport.get();
      return ctx != null ? ctx.g() : DefaultPlatform.getAppInfo().getAppId();
   }

   @Override
   public final dt.h_2 createTransportHandler() {
      // Incoming registrar calls are dispatched through this processor to the methods of this
      // instance.
      return new RegistrarProcessor<>(this);
   }

   @Override
   public final void removeDataExporter(Description service) {
      if (RegistrarStore.instance == null) {
         RegistrarStore.instance = new RegistrarStore();
      }
      RegistrarStore store = RegistrarStore.instance;
      Log.info("RegistrarStore", "removeDataExporter :" + service, (Throwable)null);
      Map providersByExporter = (Map)store.dataProviders;
      List<String> providers = (List<String>)providersByExporter.get(service);
      if (providers == null) {
         return;
      }
      for (String provider : providers) {
         ((Map)store.dataExporters).remove(provider);
      }
      providersByExporter.remove(service);
   }

   @Override
   public final ArrayList getDeviceList() throws dt.g_2 {
      ArrayList result = this.deviceStore.getDevices();
      return result;
   }

   @Override
   public final ArrayList getExplorers() throws dt.g_2 {
      return DiscoveryManager.getExplorerIds();
   }

   @Override
   public final void startDiscovery() {
      synchronized(this) {
         this.discoveryStarted = true;
         this.discoveryManager.startDiscovery();
      }
   }

   @Override
   public final void startSearch(Description desc, List<String> explorers) throws dt.g_2 {
      // The loop reads each explorer name without using it; searchAllDevices receives the list
      // unchanged.
      Iterator iterator = explorers.iterator();

      while(iterator.hasNext()) {
         String e = (String)iterator.next();
      }

      // Always requests a periodic search; the description is not used by searchAllDevices.
      this.searchAllDevices(desc, explorers, true);
   }

   @Override
   public final void addListener(DeviceCallback callback) throws dt.g_2 {
      try {
         // An IllegalArgumentException from the cache is logged and swallowed, so the caller gets
         // a normal return.
         this.callbackConnectionCache.addCallback(callback, callbackKey, RegistrarCallback.class);
      } catch (IllegalArgumentException e) {
         Log.warning("RegistrarService", "Illegal add listener argument: " + DiscoveryUtil.describeCallback(callback) + " Reason:" + e.getMessage(), (Throwable)null);
      }

   }

   @Override
   public final void removeListener(DeviceCallback callback) throws dt.g_2 {
      try {
         // Same handling as addListener: bad arguments are logged, not thrown.
         this.callbackConnectionCache.removeCallback(callback);
      } catch (IllegalArgumentException e) {
         Log.warning("RegistrarService", "Illegal remove listener argument: " + DiscoveryUtil.describeCallback(callback) + " Reason:" + e.getMessage(), (Throwable)null);
      }

   }

   @Override
   public final ArrayList getServiceList() throws dt.g_2 {
      // Snapshot taken under the store lock; unlike getAllDeviceServices, the service lists are
      // not filtered per device.
      synchronized(this.deviceStore) {
         ArrayList result = new ArrayList();

         for(DeviceServiceRecords entry : (Collection<DeviceServiceRecords>)this.deviceStore.devices.values()) {
            DeviceServices rel = new DeviceServices(entry.getDevice(), entry.getServiceList());
            result.add(rel);
         }

         return result;
      }
   }

   @Override
   public final ArrayList getAllDeviceServices() {
      DeviceStore store = this.deviceStore;
      // The inner synchronized block on the same store re-enters a lock already held, which Java
      // allows.
      synchronized(store) {
         ArrayList result = new ArrayList();

         for(Map.Entry entry : (Set<Map.Entry>)store.devices.entrySet()) {
            Device device;
            synchronized(store) {
               device = store.deviceFromEntry(entry);
            }

            // Entries from which no device can be built are skipped, and each kept device's
            // services pass through DeviceStore.filterServices.
            if (device != null) {
               ArrayList services = ((DeviceServiceRecords)entry.getValue()).getServiceList();
               result.add(new DeviceServices(device, DeviceStore.filterServices(device, services)));
            }
         }

         return result;
      }
   }

   @Override
   public final DeviceLookup lookupDeviceByUuid(String uuid) throws dt.g_2 {
      return this.lookupDevice(uuid, 1);
   }

   @Override
   public final DeviceLookup lookupDeviceInfo(String uuid) throws dt.g_2 {
      return this.lookupDevice(uuid, 2);
   }

   // mode 1 reads the device store, mode 2 the cache of the second discovery manager
   public final DeviceLookup lookupDevice(String uuid, int mode) throws dt.g_2 {
      DeviceLookup result = new DeviceLookup();
      Device localDevice = DiscoveryUtil.getLocalDevice();
      // Result code 0 is set up front; the mode checks below report failure only by throwing.
      result.resultCode = 0;
      result.isSet[0] = true;
      result.localDevice = localDevice;
      Device device = null;
      if (mode == 1) {
         // getDevice throws when the uuid is unknown, so mode 1 never returns a null device. Any
         // mode other than 1 or 2 leaves the device null.
         device = this.getDevice(uuid);
      } else if (mode == 2) {
         DiscoveryManager2.DeviceCache cache = this.discoveryManager.discoveryManager2.deviceCache;
         synchronized(cache.lock) {
            DiscoveryManager2.DeviceCache.CachedDevice cached = (DiscoveryManager2.DeviceCache.CachedDevice)cache.devices.get(uuid);
            if (cached != null) {
               device = new Device(cached.device);
            }
         }

         // A uuid absent from the second manager's cache ends the lookup with an exception.
         if (device == null) {
            throw new dt.g_2("No device in DM2 with uuid=" + uuid);
         }
      }

      result.device = device;
      String listHash;
      synchronized(this.deviceStore) {
         // The hash covers the whole current device list, read under the store lock so it matches
         // one consistent snapshot.
         listHash = DeviceStore.computeHash(this.deviceStore.getDevices());
      }

      result.listHash = listHash;
      return result;
   }

   @Override
   public final Device getDevice(String uuid) throws dt.g_2 {
      // A missing device becomes an exception instead of a null return.
      Device remote = this.deviceStore.getDevice(uuid, true);
      if (remote == null) {
         throw new dt.g_2("No device found with the input uuid=" + uuid);
      } else {
         return remote;
      }
   }

   @Override
   public final Description registerService(Description service, List<String> dataProviders) throws dt.g_2 {
      // Checks run in order: null description, reserved system sid, callback-style sid, then
      // security support; the first failure throws.
      if (service == null) {
         throw new dt.g_2("Cannot register null service description");
      } else if (this.systemServices.containsKey(service.sid)) {
         throw new dt.g_2("Cannot register taken system service names. Service name :" + service.sid);
      } else if (DiscoveryUtil.isCallbackService(service)) {
         throw new dt.g_2("Cannot register service with callback name. Service name :" + service.sid);
      } else {
         // Security counts as required when the security field is non-zero or the access level is
         // outside 0 to 2. For example, accessLevel 3 with security 0 is rejected on a platform
         // lacking SecurityFeature, while accessLevel 2 is accepted.
         if ((service.security != 0 || service.accessLevel != 0 && service.accessLevel != 1 && service.accessLevel != 2) && !PlatformManager.getPlatform().hasFeature(SecurityFeature.class)) {
            throw new dt.g_2("Security not supported, cannot register service requiring Security");
         }

         if (this.appServices.containsKey(service.sid)) {
            InstalledService installedService = (InstalledService)this.appServices.get(service.sid);
            String currentAppId = currentAppId();
            // A null caller app id never matches, so an installed sid can't be claimed without a
            // known caller.
            boolean sameApp = currentAppId != null && currentAppId.equals(installedService.getAppId());
            if (!sameApp) {
               throw new dt.g_2("Can't register service, caller registering the service is different from the service parsed from whisperplay.xml");
            }

            // The installed description wins; the caller's description is not stored or returned
            // on this path.
            Description appDesc = installedService.getDescription();
            this.addServiceEntry(dataProviders, appDesc, installedService.getAppId());
            synchronized(installedService) {
               // Wakes any thread waiting on this InstalledService's monitor, after the entry is
               // in place.
               installedService.notifyAll();
            }

            return appDesc;
         }

         // Any other sid is published as given, with a sanitized friendly name, and the same
         // object is returned.
         service.friendlyName = DiscoveryUtil.sanitizeName(service.friendlyName, "RegistrarService");
         this.publishedServices.put(service.sid, service);
         this.addServiceEntry(dataProviders, service, currentAppId());
      }

      return service;
   }

   @Override
   public final void deregisterService(Description service) throws dt.g_2 {
      Device self = DiscoveryUtil.getLocalDevice();
      // A missing local device or description is logged, not thrown.
      if (self != null && service != null) {
         String sid = service.sid;
         Log.info("RegistrarService", "Trying to deRegister " + sid, (Throwable)null);
         if (this.systemServices.containsKey(sid)) {
            Log.debug("RegistrarService", "Don't deregister system service=" + sid, (Throwable)null);
            return;
         }

         // serviceIds is not thread-safe, so it is changed only while holding its own monitor.
         synchronized(this.serviceIds) {
            this.serviceIds.remove(sid);
         }

         this.publishedServices.remove(sid);
         ServiceEntry entry = (ServiceEntry)this.serviceEntries.remove(sid);
         Log.debug("RegistrarService", "remove service from discovery manager, sid=" + sid, (Throwable)null);
         // Listeners hear of the removal only when a ServiceEntry existed for the sid.
         if (entry != null) {
            ServiceCallbackAdapter adapter = new ServiceCallbackAdapter(self, entry);
            this.notifyCallbacks(adapter);
         }
      } else {
         StringBuilder b = new StringBuilder("Invalid service input for registerServiceInternal. localDevice: ");
         b.append(self == null ? "nullDevice" : self.uuid);
         b.append(", description : ");
         b.append(service == null ? "nullDescription" : service.sid);
         Log.error("RegistrarService", b.toString(), (Throwable)null);
      }

   }

   @Override
   public final void setDiscoverable(int localUuid, List explorers, boolean discoverable) throws dt.g_2 {
      Log.debug("RegistrarService", "set discoverable=" + discoverable + ", explorers=" + String.valueOf(explorers == null ? null : new HashSet(explorers)), (Throwable)null);

      try {
         if (discoverable) {
            // A null explorer list means every explorer known to DiscoveryManager.
            DiscoveryManager.invokeOnExplorers("Start discoverable", DiscoveryManager.discoverabilityTasks(explorers == null ? DiscoveryManager.getExplorerIds() : explorers, true));
         } else {
            DiscoveryManager.invokeOnExplorers("Stop discoverable", DiscoveryManager.discoverabilityTasks(explorers == null ? DiscoveryManager.getExplorerIds() : explorers, false));
         }

      } catch (IllegalStateException e) {
         // An IllegalStateException from the explorers is rethrown as the service exception type.
         throw new dt.g_2("Fail to change discoverability of the explorers", e);
      }
   }

   @Override
   public final void cancelSearch(ArrayList explorers) throws dt.g_2 {
      try {
         DiscoveryManager.cancelSearch(explorers);
      } catch (IllegalStateException e) {
         throw new dt.g_2("Fail to cancel search on explorers", e);
      }
   }

   @Override
   public final void searchAllDevices(Description service, List<String> explorerNames, boolean periodicSearch) throws dt.g_2 {
      try {
         // When explorerNames is null (search everywhere), a failure on a single explorer is only
         // logged and the method returns normally; with an explicit list it is rethrown.
         DiscoveryManager.searchAll(explorerNames, periodicSearch);
      } catch (IllegalStateException e) {
         if (explorerNames != null) {
            throw new dt.g_2("Search for all devices on explorers failed", e);
         }

         Log.info("RegistrarService", "Full search on SearchAll that ran into a problem on an individual explorer: " + e.getMessage(), (Throwable)null);
         return;
      }

   }

   @Override
   public final ArrayList findServices(ServiceFilter serviceSearchDescription) throws dt.g_2 {
      ArrayList consolidatedDeviceList;
      if (serviceSearchDescription == null) {
         // A null filter is replaced by a default one, so the search returns every device that
         // resolves.
         serviceSearchDescription = new DefaultServiceFilter(null);
      }

      // This flag is false only when the filter explicitly sets activeOnly to true; an unset or
      // false activeOnly gives true.
      boolean active = !serviceSearchDescription.isSet[0] || !serviceSearchDescription.activeOnly;
      String sid = serviceSearchDescription.sid;
      synchronized(this.deviceStore) {
         consolidatedDeviceList = new ArrayList();

         for(Map.Entry ds : (Set<Map.Entry>)this.deviceStore.devices.entrySet()) {
            DeviceServiceRecords devServiceRecords = (DeviceServiceRecords)ds.getValue();
            Device r = devServiceRecords.resolveDevice(active);
            if (r != null) {
               // An empty sid matches every device that resolves.
               if (TextUtil.isEmpty(sid)) {
                  consolidatedDeviceList.add(r);
               } else {
                  Description service = null;
                  synchronized(devServiceRecords) {
                     // The service is read only when the records' includesInactive() equals the
                     // flag above; otherwise the device is not matched for this sid.
                     if (devServiceRecords.includesInactive() == active) {
                        service = (Description)devServiceRecords.services.get(sid);
                     }
                  }

                  if (service != null) {
                     Device localDevice = DiscoveryUtil.getLocalDevice();
                     // The device is kept only if the service is accessible at the access level
                     // that DiscoveryUtil.getAccessLevel computes for the remote and local
                     // devices.
                     boolean match = DiscoveryUtil.isAccessible(service, DiscoveryUtil.getAccessLevel(r, localDevice));
                     if (match) {
                        consolidatedDeviceList.add(r);
                     }
                  }
               }
            }
         }

         return consolidatedDeviceList;
      }
   }

   @Override
   public final ArrayList findServiceOnDevice(ServiceFilter serviceSearchDescription) throws dt.g_2 {
      Device device = serviceSearchDescription.device;
      if (device == null) {
         throw new dt.g_2("Device cannot be null");
      } else {
         // The result holds zero or one description; an unknown device or sid gives an empty list,
         // not an exception.
         ArrayList consolidatedServiceDescription = new ArrayList(1);
         String uuid = device.uuid;
         String sid = serviceSearchDescription.sid;
         Description description = this.deviceStore.getService(uuid, sid);
         if (description != null) {
            consolidatedServiceDescription.add(description);
         } else {
            Log.debug("RegistrarService", "service can't be found on device=" + uuid + ", sid=" + serviceSearchDescription.sid, (Throwable)null);
         }

         return consolidatedServiceDescription;
      }
   }

   @Override
   public final String getAppId(String serviceId) throws dt.g_2 {
      // Installed app services take precedence over entries registered at runtime for the same
      // sid.
      InstalledService appService = (InstalledService)this.appServices.get(serviceId);
      if (appService != null) {
         return appService.getAppId();
      } else {
         ServiceEntry entry = (ServiceEntry)this.serviceEntries.get(serviceId);
         if (entry == null) {
            throw new dt.g_2("Unable to get AppId for service: " + serviceId);
         } else {
            return entry.appId;
         }
      }
   }

   @Override
   public final DeviceCallback createListener(String serviceId, String listenerChannelId, int listenerChannelType, short customHashCode, int mutationId) throws dt.g_2 {
      ArrayList<String> channelId = new ArrayList<>();
      channelId.add(listenerChannelId);
      Description callbackDescription = new Description(callbackTemplate);
      // Callback sids take the form "wlink_cb_<counter>" plus "_<serviceId>" when a serviceId is
      // given; for example, counter 7 and serviceId "foo" give "wlink_cb_7_foo".
      StringBuilder callbackSid = (new StringBuilder("wlink_")).append("cb_");

      long callbackId;
      synchronized(callbackKey) {
         // Post-increment inside the lock, so every caller gets a distinct id, starting at 0.
         callbackId = callbackCounter++;
      }

      callbackDescription.sid = callbackSid.append(callbackId).append(TextUtil.isEmpty(serviceId) ? "" : "_" + serviceId).toString();
      // The listener's channel type, hash code and mutation id are stored in the accessLevel,
      // version and security fields, and each is marked as set.
      callbackDescription.accessLevel = listenerChannelType;
      callbackDescription.isSet[0] = true;
      callbackDescription.version = customHashCode;
      callbackDescription.isSet[3] = true;
      callbackDescription.security = mutationId;
      callbackDescription.isSet[1] = true;
      // The callback is reachable only through the listener's channel, and it is also added to the
      // local device's record in the store.
      this.addServiceEntry(channelId, callbackDescription, currentAppId());
      Device from = DiscoveryUtil.getLocalDevice();
      this.deviceStore.addService(callbackDescription, from);
      DeviceCallback callback = new DeviceCallback(callbackDescription, DiscoveryUtil.getLocalDevice());
      callback.commChannelId = listenerChannelId;
      return callback;
   }

   @Override
   public final void removeCallbackListener(DeviceCallback callback) throws dt.g_2 {
      // Removes both the entry and the local store record, keyed by the callback's sid.
      this.removeCallbacks(callback.callbackService.sid);
   }

   @Override
   public final Description getRegistrarDescription() {
      return registrarDescription;
   }

   @Override
   public final Class<?>[] getServiceInterfaces() {
      // Also called from the constructor; it uses no instance state, so this is allowed before the
      // fields are set.
      return new Class[]{RegistrarCallback.class, ServiceCallback.class};
   }

   @Override
   public final void verifyConnectivity(List<Device> remoteId) throws dt.g_2 {
      try {
         // Every exception is logged and swallowed, so callers never see a verification failure.
         this.discoveryManager.verifyConnectivity(remoteId);
      } catch (Exception e) {
         Log.error("RegistrarService", "Exception in Connectivity Verifier", e);
      }

   }

   @Override
   public final void clearExternalDevices2() throws dt.g_2 {
      DiscoveryManager dm = this.discoveryManager;
      Log.debug("DiscoveryManager", "clearExternalDevices()", (Throwable)null);
      DeviceStore store = dm.deviceStore;
      // Keeps only the local device: its record is taken out, the map is cleared, and the record
      // is put back, all under the store lock.
      synchronized(store) {
         String localUuid = DiscoveryUtil.getLocalUuid();
         DeviceServiceRecords localRecords = (DeviceServiceRecords)store.devices.remove(localUuid);
         store.devices.clear();
         store.devices.put(localUuid, localRecords);
      }

      // After the store is reduced, each explorer's discovered cache is cleared so the store and
      // explorers agree.
      for(String explorerId : (ArrayList<String>)DiscoveryManager.getExplorerIds()) {
         Explorer explorer = DiscoveryManager.getExplorer(explorerId);
         if (explorer != null) {
            explorer.clearDiscoveredCache();
         }
      }
   }

   @Override
   public final void associateDataExporter(Description serviceDesc, List<String> dataProviders) {
      if (RegistrarStore.instance == null) {
         RegistrarStore.instance = new RegistrarStore();
      }
      RegistrarStore store = RegistrarStore.instance;
      Log.info("RegistrarStore", "Associate data exporter :" + serviceDesc, (Throwable)null);
      // Logging happens before the null check; null arguments then throw IllegalArgumentException.
      if (dataProviders == null || serviceDesc == null) {
         throw new IllegalArgumentException("Data Provider or Data Exporter cannot be null");
      }

      ((Map)store.dataProviders).put(serviceDesc, dataProviders);
      // The reverse map holds one exporter per provider, so a later association of the same
      // provider replaces the earlier one.
      for(String provider : dataProviders) {
         Log.info("RegistrarStore", "Adding data provider :" + provider, (Throwable)null);
         ((Map)store.dataExporters).put(provider, serviceDesc);
      }
   }

   @Override
   public final void cleanupConsumerCallbacks(String appId) {
      Log.debug("RegistrarService", "whisperlinkConsumerInit: " + appId, (Throwable)null);
      // Removing while iterating is allowed here because ConcurrentHashMap iterators are weakly
      // consistent.
      Iterator it = ((AbstractMap)this.serviceEntries).keySet().iterator();

      while(it.hasNext()) {
         String sid = (String)it.next();
         // A substring match: an empty appId matches every sid in this loop, while the cache
         // cleanup below skips empty ids.
         if (sid.contains(appId)) {
            Log.debug("RegistrarService", "Cleaning up callback with id :" + sid, (Throwable)null);
            this.removeCallbacks(sid);
         }
      }

      Log.info("RegistrarService", "Removing all callbacks for app=" + appId, (Throwable)null);
      CallbackConnectionCache cache = this.callbackConnectionCache;
      Log.debug("CallbackConnectionCache", "removing device callbacks for: " + appId, (Throwable)null);
      if (!TextUtil.isEmpty(appId)) {
         ReentrantReadWriteLock lock = cache.lock;
         lock.writeLock().lock();
         try {
            // Iterates a copy of the keys, because removeCallbackById changes the map; the write
            // lock keeps readers out meanwhile.
            for(String callbackId : new ArrayList<>(cache.callbacks.keySet())) {
               if (callbackId.contains(appId)) {
                  cache.removeCallbackById(callbackId);
               }
            }
         } finally {
            lock.writeLock().unlock();
         }
      }
   }

   /**
    * Drops the service from serviceEntries and from the local device's record in the store.
    */
   public final void removeCallbacks(String serviceId) {
      this.serviceEntries.remove(serviceId);
      this.deviceStore.removeService(DiscoveryUtil.getLocalUuid(), serviceId);
   }

   public final void invokeServiceLostCallback(Explorer from, Description service, Device remote) {
      if (from != null && service != null && remote != null) {
         String f = from.getId();
         // An explorer without an id is logged as invalid input, and no callback is sent.
         if (f == null) {
            Log.error("RegistrarService", "Invalid service input for invokeServiceRemovedCallback. device: " + remote.uuid + ", description : " + service.sid, (Throwable)null);
         } else {
            ServiceLostCallback callback = new ServiceLostCallback(remote, service, f);
            String uuid = remote.uuid;
            String sid = service.sid;
            // Holds this instance's monitor, so delivery never overlaps with notifyCallbacks.
            synchronized(this) {
               Set callbacks = this.callbackConnectionCache.getCallbacks();

               for(DeviceCallback connection : (Set<DeviceCallback>)callbacks) {
                  // shouldNotifyCallback may veto the device and sid pair; vetoed deliveries are
                  // only logged.
                  if (this.shouldNotifyCallback(uuid, sid)) {
                     this.callbackConnectionCache.invokeCallback(connection, callback);
                  } else {
                     Log.debug("RegistrarService", "Registrar callback skipped, callback=" + DiscoveryUtil.describeCallback(connection) + " for device :" + uuid, (Throwable)null);
                  }
               }

            }
         }
      } else {
         // Lists every missing argument; for example, a null explorer and a null device give "
         // Explorer Device".
         StringBuffer errMsg = new StringBuffer();
         if (from == null) {
            errMsg.append(" Explorer");
         }

         if (service == null) {
            errMsg.append(" Description");
         }

         if (remote == null) {
            errMsg.append(" Device");
         }

         Log.error("RegistrarService", "Illegal arguments to serviceLost:" + errMsg.toString(), (Throwable)null);
      }
   }

   public final boolean shouldNotifyCallback(String uuid, String sid) {
      boolean notifyRequired = true;
      // Only sids with this prefix are checked; every other sid is always notified.
      if (sid.startsWith("amzn.aiv")) {
         HashSet excluChannels = excludedChannels;
         Device device;
         try {
            // keeps the catch clause below valid for the compiler
            if (false) {
               throw (dt.g_2)null;
            }
            // A lookup that throws is treated as no device, which leaves notification on.
            device = this.discoveryManager.deviceStore.getDevice(uuid, true);
         } catch (dt.g_2 e) {
            Log.warning("RegistrarService", "Exception when attempting to get the latest device and invoke hacked callback :" + e.getMessage(), (Throwable)null);
            device = null;
         }

         // Any route on an excluded channel suppresses the callback; a device with no routes is
         // still notified.
         if (device != null && device.getRoutesSize() != 0) {
            for(String channel : (Set<String>)device.routes.keySet()) {
               if (excluChannels.contains(channel)) {
                  notifyRequired = false;
                  break;
               }
            }
         }
      }

      return notifyRequired;
   }

   public final void notifyCallbacks(CallbackHelper.Invoker callbackAdapter) {
      // Holding this instance's monitor makes deliveries run one batch at a time.
      synchronized(this) {
         Set callbacks = this.callbackConnectionCache.getCallbacks();
         Log.debug("RegistrarService", "Invoke callback, number of callbacks=" + callbacks.size(), (Throwable)null);

         for(DeviceCallback connection : (Set<DeviceCallback>)callbacks) {
            this.callbackConnectionCache.invokeCallback(connection, callbackAdapter);
         }

      }
   }

   public final void handleDeviceFromConnection(Device device, String appId) {
      DiscoveryManager dm = this.discoveryManager;
      Log.Metrics.Type counter = Log.Metrics.Type.COUNTER;
      Explorer explorer = null;
      boolean singleRoute;
      // Only a device with a uuid and exactly one route goes on to the service exchange; every
      // other case records a counter metric and a warning.
      if (device == null) {
         Log.metric("DEVICE_FROM_CONNECTION_NULL", counter, 1.0);
         Log.warning("DiscoveryManager", "Remote device is null", (Throwable)null);
         singleRoute = false;
      } else if (device.uuid == null) {
         Log.metric("DEVICE_FROM_CONNECTION_NO_UUID", counter, 1.0);
         Log.warning("DiscoveryManager", "Remote device has no UUID", (Throwable)null);
         singleRoute = false;
      } else if (device.getRoutesSize() == 0) {
         Log.metric("DEVICE_FROM_CONNECTION_NO_ROUTES", counter, 1.0);
         Log.warning("DiscoveryManager", "Remote device has no routes :" + device.uuid, (Throwable)null);
         singleRoute = false;
      } else if (device.getRoutesSize() == 1) {
         singleRoute = true;
      } else {
         Log.metric("DEVICE_FROM_CONNECTION_MULTIPLE_ROUTES", counter, 1.0);
         Log.warning("DiscoveryManager", "Remote device has multiple routes :" + DiscoveryUtil.describeRoutes(device), (Throwable)null);
         singleRoute = false;
      }

      if (singleRoute) {
         // With exactly one route, its key is the channel the device was reached on.
         String channel = (String)device.routes.keySet().iterator().next();
         HashSet explorers = DiscoveryManager.getExplorersForChannel(channel);
         if (explorers.size() == 0) {
            Log.info("DiscoveryManager", "Could not process device found from connection as channel :" + channel + " is not related to any explorer.", (Throwable)null);
         } else {
            // several explorers on the inet channel: prefer the mdns one
            if (explorers.size() > 1 && "inet".equals(channel)) {
               // The loop stops at the "mdns" explorer; if none has that id, explorer ends as the
               // last one visited in the set's iteration order.
               Iterator iterator = explorers.iterator();
               while(iterator.hasNext()) {
                  explorer = (Explorer)iterator.next();
                  if ("mdns".equals(explorer.getId())) {
                     break;
                  }
               }
            } else {
               explorer = (Explorer)explorers.iterator().next();
            }

            // The exchange runs on a background thread, so this method returns without waiting for
            // it.
            ThreadUtil.runInBackground(dm.new ServiceExchangeTask(device, explorer, appId, channel), "DiscoveryManager_SvcExchng");
         }
      }
   }

   public final gt.e_2 getServiceTransport(String sid) throws gt.f_2 {
      ServiceEntry entry = (ServiceEntry)this.serviceEntries.get(sid);
      // An unregistered sid is logged and gives null, not an exception.
      if (entry == null) {
         Log.error("RegistrarService", "Service Id is not registered :" + sid, (Throwable)null);
         return null;
      } else {
         InternalChannel channelToUse = null;
         // The channel registry is refreshed before the "memory" channel is looked up.
         if (entry.inMemory) {
            ((DefaultPlatform)PlatformManager.getPlatform()).channelRegistry.refresh();
            channelToUse = PlatformManager.getPlatform().getChannel(null, "memory");
            if (channelToUse == null) {
               channelToUse = null;
            }
         }

         // Without an in-memory channel, the first provider id that names an available channel is
         // used. For example, with providers ["memory","inet"] and no memory channel, "memory" is
         // tried again and then "inet" is chosen.
         if (channelToUse == null) {
            for(String nextBest : entry.dataProviders) {
               channelToUse = PlatformManager.getPlatform().getChannel(null, nextBest);
               if (channelToUse != null) {
                  break;
               }
            }
         }

         if (channelToUse == null) {
            Log.error("RegistrarService", "No available channel for service :" + sid, (Throwable)null);
            return null;
         }

         Log.debug("RegistrarService", "Obtained internal channel :" + channelToUse.getChannelId(), (Throwable)null);
         Description desc = entry.description;
         gt.e_2 trans;
         // The INTERNAL_ENCRYPTION flag in the description's security field selects the secure
         // server transport.
         if (FlagUtil.isFlagSet(desc.security, EncryptionType.INTERNAL_ENCRYPTION)) {
            trans = channelToUse.getSecureServerTransport(0, sid);
         } else {
            trans = channelToUse.getServerTransport(0, sid);
         }

         // A null or already wrapped transport is returned as is; any other is wrapped.
         if (trans != null && !(trans instanceof WrappedTransport)) {
            Log.debug("RegistrarService", "Wrapping internal transport for: " + desc, (Throwable)null);
            boolean reqExtEncryption = FlagUtil.isFlagSet(desc.security, EncryptionType.EXTERNAL_ENCRYPTION);
            boolean securitySupported = PlatformManager.getPlatform().hasFeature(SecurityFeature.class);
            // Only when external encryption is requested and the platform supports security is the
            // transport replaced by one from SecurityFeature; otherwise it is wrapped in a
            // TransportWrapper.
            if (reqExtEncryption && securitySupported) {
               trans = PlatformManager.getPlatform().getFeature(SecurityFeature.class).createSecureTransport();
            } else {
               trans = new TransportWrapper(trans, null, null, null, null, true, null, null, true, null, 0, null, null, null);
            }
         }

         return trans;
      }
   }

   public final void addServiceEntry(List<String> remoteTransports, Description description, String appId) {
      Log.info("RegistrarService", String.format("Registering service %s from package %s", description.sid, appId), (Throwable)null);
      ConcurrentHashMap entries = this.serviceEntries;
      String sid = description.sid;
      ((DefaultPlatform)PlatformManager.getPlatform()).channelRegistry.refresh();
      boolean isRegisteredInMemory = false;

      // remoteTransports is iterated, so it must not be null; an exact "memory" id marks the entry
      // as in-memory.
      for(String channelId : remoteTransports) {
         if (channelId.equals("memory")) {
            isRegisteredInMemory = true;
            break;
         }
      }

      // put replaces any earlier entry for the same sid, so registering again updates the channels
      // and app id.
      entries.put(sid, new ServiceEntry(description, remoteTransports, isRegisteredInMemory, appId));
   }

   @Override
   public final synchronized void initialize() {
   }

   @Override
   public final synchronized void stopRegistrar() {
      Log.info("RegistrarService", "Stopping Register Service", (Throwable)null);
      this.discoveryStarted = false;
      this.serviceEntries.clear();
      RegistrarStateHolder holder = this.stateHolder;
      synchronized(holder) {
         holder.state = new RegistrarState();
         // A new state object, marked uninitialized, replaces the old one.
         holder.initialized = false;
      }
      this.callbackConnectionCache.clearCallbacks();
   }

   public final void stopDiscovery() {
      Log.debug("RegistrarService", "stop discovery", (Throwable)null);
      DiscoveryManager dm = this.discoveryManager;
      Log.debug("DiscoveryManager", "Stopping explorers", (Throwable)null);
      // Each explorer is stopped on its own; a failure is logged so the remaining explorers still
      // stop.
      for(Explorer explorer : (Collection<Explorer>)DiscoveryManager.getAllExplorers()) {
         if (explorer != null) {
            try {
               explorer.stop();
            } catch (Throwable e) {
               Log.debug("DiscoveryManager", "Fail to stop the explorer", e);
            }
         }
      }

      DiscoveryManager2 dm2 = dm.discoveryManager2;
      Log.info("DiscoveryManager2", "stop", (Throwable)null);
      // The second manager's channel set goes back to "inet" and "cloud" and is refreshed under
      // its lock.
      synchronized(dm2.lock) {
         dm2.channels.clear();
         dm2.channels.add("inet");
         dm2.channels.add("cloud");
         dm2.refreshChannels();
      }

      ConnectivityVerifier verifier = dm.connectivityVerifier;
      // A verifier that is not running is left as it is, so a second stopDiscovery call only logs.
      if (!verifier.running) {
         Log.warning("ConnectivityVerifier", "Already stopped, don't stop again", (Throwable)null);
      } else {
         // Cleared first; then each verifier's dispatcher is interrupted and joined for a bounded
         // time, and its thread pool is shut down.
         verifier.running = false;
         DeviceLostVerifier lostVerifier = verifier.lostVerifier;
         synchronized(lostVerifier) {
            Thread dispatcher = lostVerifier.dispatcher;
            if (dispatcher != null) {
               dispatcher.interrupt();
               try {
                  lostVerifier.dispatcher.join(DeviceLostVerifier.SHUTDOWN_WAIT);
               } catch (InterruptedException e) {
                  Log.warning("DeviceLostVerifier", "Interrupted while waiting for dispatcher to quit", (Throwable)null);
                  // Restores the interrupt status so the thread calling stopDiscovery can still
                  // see it.
                  Thread.currentThread().interrupt();
               }
            }

            lostVerifier.threadPool.shutdown(DeviceLostVerifier.SHUTDOWN_TIMEOUT, DeviceLostVerifier.SHUTDOWN_WAIT);
         }

         DeviceFoundVerifier foundVerifier = verifier.foundVerifier;
         synchronized(foundVerifier) {
            Thread dispatcher = foundVerifier.dispatcher;
            if (dispatcher != null) {
               dispatcher.interrupt();
               try {
                  foundVerifier.dispatcher.join(DeviceFoundVerifier.SHUTDOWN_WAIT);
               } catch (InterruptedException e) {
                  Log.warning("DeviceFoundVerifier", "Interrupted while waiting for dispatcher to quit", (Throwable)null);
                  Thread.currentThread().interrupt();
               }
            }

            foundVerifier.threadPool.shutdown(DeviceFoundVerifier.SHUTDOWN_TIMEOUT, DeviceFoundVerifier.SHUTDOWN_WAIT);
         }
      }
   }

   public final void announceDiscoveryRecords(boolean force) {
      synchronized(this) {
         Log.debug("RegistrarService", "announce discovery records: started=" + this.discoveryStarted + ",force=" + force, (Throwable)null);
         // Announcements are skipped until startDiscovery has run and after stopRegistrar.
         if (!this.discoveryStarted) {
            return;
         }

         this.discoveryManager.announceDiscoveryRecords(force);
      }

   }

   @Override
   public final List<Description> getServicesForDevice(Device device) {
      String uuid = device.uuid;
      List<Description> deviceServices = this.deviceStore.getServices(uuid);
      // Remote devices get a filtered service list; for the local device, the published services
      // are appended to it.
      if (!DiscoveryUtil.isLocalDevice(device)) {
         deviceServices = DeviceStore.filterServices(device, deviceServices);
      } else {
         deviceServices.addAll(this.publishedServices.values());
      }

      return deviceServices;
   }

   @Override
   public final Object getRegistrarHandle() {
      return this;
   }
}
