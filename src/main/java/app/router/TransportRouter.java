package app.router;

import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import errors.WhisperLinkException;
import flags.FlagUtil;
import platform.PlatformManager;
import rpc.AccessLevel;
import rpc.Description;
import rpc.DescriptionFilter;
import app.discovery.rpc.EncryptionType;
import rpc.ServiceFlags;
import text.StringUtil;
import transport.AuthTokenProvider;
import transport.AuthenticatingTransport;
import transport.WhisperLinkServerTransport;
import transport.WhisperLinkTransport;
import util.ConnectionUtil;
import util.Log;
import util.Log.Metrics.MetricType;
import util.ThreadPool;
import util.ThreadUtil;

public final class TransportRouter {
    public final RegistrarService serviceRegistry;
    public final ThreadPool threadPool;
    public final boolean secure;
    public final String serverName;
    /**
     * The default timeout is 30 seconds, 30000 ms, and it is used as the service launch wait.
     */
    public static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30);
    public String logPrefix;

    public final AtomicBoolean stopped = new AtomicBoolean();

    /**
     * Transport that accepts incoming connections.
     */
    public gt.c_2 serverTransport;

    public TransportRouter(WhisperLinkServerTransport serverTransport, RegistrarService serviceRegistry,
            boolean secure, ThreadPool executor, String serverName) {
        // For example, serverName "inet" gives "TThreadPoolServiceRouter: INET: ", and a null name
        // gives "TThreadPoolServiceRouter: null: ".
        this.logPrefix = String.format("TThreadPoolServiceRouter: %s: ",
                serverName == null ? "null" : serverName.toUpperCase());
        this.secure = secure;
        this.threadPool = executor;
        this.serviceRegistry = serviceRegistry;
        this.serverTransport = serverTransport;
        this.serverName = serverName;
    }

    /**
     * This helper builds a timer name for an endpoint connection.
     * The timer name is made of the prefix, a service name taken from the service identifier,
     * and the connection's channel.
     * 
     * @param prefix The prefix associated with this service.
     * @param originalConn Connection associated with this endpoint.
     * @return timer name.
     */
    public static String timerName(String prefix, gt.e_2 originalConn) {
        // A null connection gives a null timer name. Any connection that is not a
        // WhisperLinkTransport gives just its class name, with no prefix.
        if (originalConn == null) {
            return null;
        }

        if (!(originalConn instanceof WhisperLinkTransport)) {
            return originalConn.getClass().getSimpleName();
        }

        WhisperLinkTransport whisperLinkConnection = (WhisperLinkTransport) originalConn;
        String endpointName = whisperLinkConnection.channel;
        String serviceName = whisperLinkConnection.description.sid;

        if (ConnectionUtil.isReservedSid(serviceName)) {
            // A reserved sid keeps only the text after its last underscore, so "x_y" becomes "y".
            // An empty sid, or one whose only underscore is at index 0, becomes null. A "cb_"
            // callback sid also becomes null. Non-reserved sids are used whole.
            if (StringUtil.isEmpty(serviceName) || !serviceName.startsWith("cb_")) {
                int index = serviceName.lastIndexOf("_");
                serviceName = index > 0 ? serviceName.substring(index + 1) : null;
            } else {
                // Callback identifiers are left out of the timer name.
                serviceName = null;
            }
        }

        // For example, prefix "ROUTER_ACCEPT_", sid "x_y" and channel "inet" give
        // "ROUTER_ACCEPT_y_inet". A null service name prints as "null".
        return String.format("%s%s_%s", prefix, serviceName, endpointName);
    }

    /**
     * This helper returns a connection id suffix value to be used for debugging purpose.
     * 
     * @param connection Connection associated with this endpoint.
     * @return connection id suffix.
     */
    public static String connectionIdSuffix(gt.e_2 connection) {
        // For example, connection id 7 gives "_ConnId=7". The suffix is appended to logPrefix to
        // name the handler thread.
        if (connection instanceof WhisperLinkTransport) {
            return "_ConnId=" + ((WhisperLinkTransport) connection).connectionId;
        }
        return "_ConnId=?";
    }

    public final void serve() throws gt.f_2 {

        // These are declared outside the loop so that the rejection handler can see the client and
        // timer from the same iteration.
        String timerPrefix = null;
        int errorCode = 0;
        gt.e_2 client = null;
        MetricType counter = MetricType.COUNTER;

        // Make sure that server transport is there before trying to listen.
        if (stopped.get() || serverTransport == null) {
            closeServerTransport();
            throw new IllegalStateException("Fail to serve the thread pool, stopped="
                    + stopped.get() + ", serverTransport=" + serverTransport);
        }

        // Start listening
        try {
            Log.info(logPrefix, "Starting to listen on :" + serverName + ": isSecure :" + secure, null);
            // If listening fails, the server transport is closed before the error is passed on.
            serverTransport.e();
        } catch (gt.f_2 e) {
            closeServerTransport();
            gt.f_2 transportEllipsis =
                    new gt.f_2("Error occurred during listening", e);
            throw transportEllipsis;
        }
        Log.mark();

        while (true) {
            try {
                // Exit the while loop if stopped is set.
                if (stopped.get()) {
                    break;
                }
                try {
                    // Accept an incoming connection
                    client = serverTransport.a();
                    Log.info(logPrefix, "Accepted connection on :" + serverName + ": isSecure :" + secure
                            + ": client :" + client, null);
                } catch (WhisperLinkException wpte) {
                    errorCode = wpte.b;
                    Log.metric(String.format("%s%s_%s", "ROUTER_WPTE_ERROR_CODE_", errorCode, serverName),
                            counter, 1.0);
                    Log.info(logPrefix, "Incoming connection exception. Code: " + errorCode + " in "
                            + serverName + ": is secure? " + secure, null);

                    // Code 699 is logged at debug and code 6 ends serve(). Every other accept
                    // error is counted and the loop goes on accepting.
                    if (errorCode == 699) {
                        // The remote side closed the connection early.
                        Log.debug(logPrefix, "Remote side closed prematurely. Ignoring exception.", 
                                null);
                    } else {
                        Log.warning(logPrefix, "Incoming connection failed: ", wpte);
                    }
                    continue;
                } catch (gt.f_2 e) {
                    errorCode = e.b;
                    Log.metric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", errorCode, serverName),
                            counter, 1.0);
                    Log.info(logPrefix, "Incoming connection failed during accept :" + errorCode, e);
                    if (errorCode == 6) {
                        Log.info(logPrefix, "Server Socket exception. Exiting accept()", null);

                        // This will terminate the server.
                        throw e;
                    }
                    continue;
                }

                // stop() may run while accept() is blocked. A client accepted after that is closed
                // and not handled.
                if (stopped.get()) {
                    // The server is being stopped. Close the accepted transport.
                    if (client.i()) {
                        client.a();
                    }
                    return;
                }

                // Timer name for the connection setup time.
                timerPrefix = "SERVER_CONNECTION_SETUP_TIME_";
                // This name must match the one built in ConnectionHandler.run with the same
                // prefix. That is how the STOP or REMOVE there ends the timer started below.
                timerPrefix = timerName(timerPrefix, client);

                // The connection handler validates the connection and forwards it to the service.
                ConnectionHandler connectionHandler = new ConnectionHandler(client);
                Log.metric(timerPrefix, MetricType.START_TIMER, 0);
                Log.metric(timerName("ROUTER_ACCEPT_", client), counter, 1);
                String threadName = logPrefix + connectionIdSuffix(client);
                ThreadUtil.submit(connectionHandler, threadName);
            } catch (RejectedExecutionException rejectedException) {
                // Reject the current connection since the thread pool had run out of threads.
                Log.metric(timerPrefix, MetricType.REMOVE_TIMER, 0);

                Log.error(logPrefix,
                        "Execution Rejected, this should not be possible if shutdowns are "
                        + "called correctly", rejectedException);

                // The 504 code is recorded on the client before its transport is closed.
                if (client instanceof WhisperLinkTransport) {
                    ((WhisperLinkTransport) client).responseCode = 504;
                }
                if (client.i()) {
                    client.a();
                }
            } catch (Exception e) {
                Log.warning(logPrefix, "Exception while Serving...", e);
                throw e;
            }
        }
    }

    public final class ConnectionHandler implements Runnable {
        public ConnectionHandler(gt.e_2 client) {
            connection = client;
        }

        public final gt.e_2 connection;

        @Override
        public final void run() {
            gt.e_2 sourceConnection = null;
            gt.e_2 externalConnAssociatedTrans = null;

            // Timer that measures the connection setup.
            String timerName = timerName("SERVER_CONNECTION_SETUP_TIME_", connection);
            try {

                // Ensure incoming connection is instance of whisper link connection
                if (!(connection instanceof WhisperLinkTransport)) {
                    gt.f_2 wpte =
                            new gt.f_2("Wrong TTransport returned from server.  "
                            + "Does not implement TWhisperLinkTransport.");
                    throw wpte;
                }

                WhisperLinkTransport h1ClientConnection = (WhisperLinkTransport) connection;

                // Check to remember this device
                TransportRouter.this.serviceRegistry.handleDeviceFromConnection(
                        h1ClientConnection.getRemoteDevice(), 
                        h1ClientConnection.connectionInfo);

                String serviceId = h1ClientConnection.description.sid;

                int threads;
                // This reading is used only for the log line below.
                synchronized (threadPool) {
                    threads = threadPool.activeThreadCount.get();
                }
                Log.info(logPrefix, String.format(
                        "Forwarding connection to Service: %s from Device: %s Connection Id: %s "
                        + "Channel: %s Threads: %d",
                        serviceId, h1ClientConnection.device.uuid, h1ClientConnection.connectionId, 
                        h1ClientConnection.channel, threads), null);

                Description description =
                        validateService(serviceId, h1ClientConnection);

                // Connect to the service with retry.
                int retry = 2;
                boolean connected = false;
                boolean reuseLastConnection = false;
                // There are at most two attempts. A callback gets one attempt because
                // reuseLastConnection ends the loop. A service gets a second attempt only after
                // connect error 1 has deregistered it.
                while (retry > 0 && !reuseLastConnection) {
                    retry--;
                    // Load connection flags from the description
                    int flags = description.flags;

                    // Find the service
                    if (ConnectionUtil.isCallback(description)) {
                        // Callbacks use the transport already registered for them.
                        sourceConnection = connectExistingCallback(h1ClientConnection, 
                                serviceId, flags);
                        reuseLastConnection = true;
                    } else {
                        // Start the service
                        sourceConnection = connectService(h1ClientConnection, serviceId, flags);
                        // Also look up the transport for the associated connection
                        if (h1ClientConnection.associatedTransport != null) {
                            externalConnAssociatedTrans = serviceRegistry.getServiceTransport(
                                    serviceId);
                        }
                    }

                    try {
                        // Write the headers and start the data bridges.
                        writeConnectionHeaders(h1ClientConnection, sourceConnection,
                                externalConnAssociatedTrans);

                        // Send the response headers.
                        h1ClientConnection.writeResponseHeaders();

                        Log.metric(timerName, MetricType.STOP_TIMER, 0.0);
                        connected = true;
                        break;
                    } catch (WhisperLinkException wpte) {
                        int type = wpte.b;
                        Log.metric(String.format("%s%s_%s", 
                            "ROUTER_WPTE_ERROR_CODE_", type, serverName), MetricType.COUNTER, 1.0);

                        // Stop the timer that is running
                        Log.metric(timerName, MetricType.REMOVE_TIMER, 0.0);

                        // update the service code
                        if (type != 1002) {
                            h1ClientConnection.responseCode = 500;
                        } else {
                            h1ClientConnection.responseCode = 503;
                        }

                        // Don't try to remove the service, just rethrow.
                        throw wpte;
                    } catch (gt.f_2 e) {
                        int errorCode = e.b;

                        // Set timer back to remove to ensure we don't report multiple times.
                        Log.metric(timerName, MetricType.REMOVE_TIMER, 0.0);

                        // Only attempt to remove the service if the error is 1
                        // 1 is the error code for connect failure.
                        if (errorCode == 1) {
                            Log.info(logPrefix, 
                                "Unable to connect to service, deregistering: " + description, null);
                            // On error, attempt to remove the service
                            if (ConnectionUtil.isCallback(description)) {
                                Log.metric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", 
                                    "CALLBACK_NOT_PRESENT", serverName), MetricType.COUNTER, 1.0);
                                TransportRouter.this.serviceRegistry.removeCallbacks(
                                        description.sid);
                            } else {
                                Log.metric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", 
                                    "SERVICE_NOT_PRESENT", serverName), MetricType.COUNTER, 1.0);
                                TransportRouter.this.serviceRegistry.deregisterService(description);
                            }
                        } else {
                            // Any other error ends the attempt without a retry.
                            Log.metric(String.format("%s%s_%s", "ROUTER_TTE_ERROR_CODE_", 
                                errorCode, serverName), MetricType.COUNTER, 1.0);
                            h1ClientConnection.responseCode = 500;
                            throw e;
                        }
                    }
                }
                // Unable to connect to the service.
                if (!connected && (retry == 0 || reuseLastConnection)) {
                    h1ClientConnection.responseCode = 500;
                    throw new gt.f_2("Can't connect to the service after retry, sid="
                            + serviceId);
                }
            } catch (Exception e) {
                Log.info(logPrefix, "Connection received but execution failed", e);

                // Close the source connection that is being proxied
                if (sourceConnection != null) {
                    sourceConnection.a();
                }

                // Close the client connection from which the request was received.
                if (connection != null) {
                    connection.a();
                }
            }
        }

        /**
         * Looks up the service description and checks that the incoming connection may
         * use the service. Throws an exception so that the connection can be aborted.
         * 
         * @param serviceId Service identifier to run.
         * @param h1ClientConnection Incoming connection request.
         * @return service description
         * @throws dt.g_2 If the connection may not use the service.
         */
        public final Description validateService(String serviceId,
                WhisperLinkTransport h1ClientConnection)
                        throws dt.g_2 {
            Description description = serviceRegistry.descriptionStore.getDescription(
                    ConnectionUtil.getLocalDeviceId(), serviceId);

            // An unknown sid gets a default description instead of failing here. The checks below
            // then run on its default flags, and the transport lookup later rejects it.
            if (description == null) {
                description = new Description();
                description.sid = "SERVICE_UNKNOWN";
            }

            String deviceId = h1ClientConnection.device.uuid;
            boolean discoverySupport = FlagUtil.isSet(description.flags, ServiceFlags.SYMMETRIC_DISCOVERY);
            Log.debug(logPrefix, "Service: " + description.sid
                    + " requires symmetric discovery=" + discoverySupport, null);

            // The check order fixes the response code. It is 505 for an unknown device, then 404
            // for local access, 404 for an encryption mismatch, and 506 for a refused direct app
            // connection.
            if (discoverySupport) {
                // For symmetric discovery the peer must be known before servicing the request.
                if (ConnectionUtil.findDevice(deviceId) == null) {
                    h1ClientConnection.responseCode = 505;
                    throw new gt.f_2("Incoming connection is from unknown device="
                            + deviceId);
                }
            }

            // A local service must not be executed from a remote device.
            if (FlagUtil.isSet(description.accessLevel, 
                    AccessLevel.LOCAL)) {
                h1ClientConnection.responseCode = 404;
                throw new gt.f_2("Local service " + serviceId
                        + " can't be executed from remote device!");
            }

            // The service's encryption requirement must match the security of this router.
            if (FlagUtil.isSet(description.security, 
                    EncryptionType.EXTERNAL_ENCRYPTION) != secure) {
                h1ClientConnection.responseCode = 404;
                throw new gt.f_2("This service requires a secure connection.");
            }

            // Check that this service supports direct application connections if the Client is
            // requesting an application connection
            if (h1ClientConnection.directAppConnection) {
                if (!FlagUtil.isSet(description.flags, 
                        ServiceFlags.DIRECT_APPLICATION_CONNECTION)) {
                    h1ClientConnection.responseCode = 506;
                    throw new gt.f_2(
                            "Service does not allow direct application connection");
                }
            }

            return description;
        }

        /**
         * Attempts to connect to the already registered callback service.
         * 
         * @param h1ClientConnection client connection requested to open
         * @param sid service identifier to connect  to which is used as callback identifier.
         * @param flags device requested connection flags.
         * @return connected to existing service (Callback)
         * @throws gt.f_2 Failed to connect to the service.
         */
        public final gt.e_2 connectExistingCallback(
                WhisperLinkTransport h1ClientConnection, String sid, int flags) throws gt.f_2 {

            // Find the callback connection
            gt.e_2 serviceTransport =
                    serviceRegistry.getServiceTransport(sid);
            if (serviceTransport == null) {
                // Callback is gone, remove the callback
                serviceRegistry.removeCallbacks(sid);
                h1ClientConnection.responseCode = 404;
                throw new gt.f_2("No running callback found for connection, sid=" + sid);
            }
            return serviceTransport;
        }

        /**
         * Establish and connect to service. This method starts the service if it is not running
         * and waits for it to be launched.
         * 
         * @param h1ClientConnection incoming connection request.
         * @param sid service identifier.
         * @param flags incoming connection request flags.
         * @return connected service.
         * @throws gt.f_2 Failed to connect to the service.
         * @throws InterruptedException Interrupted while waiting for the service to launch.
         */
        public final gt.e_2 connectService(WhisperLinkTransport h1ClientConnection, String sid, int flags)
                throws gt.f_2, InterruptedException {
            RegistrarService registry = TransportRouter.this.serviceRegistry;
            long timeout = TIMEOUT_MS;
            ServiceLauncher launcher = (ServiceLauncher) registry.serviceLaunchers.get(sid);
            boolean knownSystemService = registry.systemServices.containsKey(sid);

            // Start the service if needed and wait up to the timeout for it to be running.
            launch: {
                // Launching is skipped when there is no launcher, or when the sid is a system
                // service or reserved. In those cases the transport lookup below decides whether
                // the connection can go ahead.
                if (launcher == null) {
                    if (!knownSystemService && !ConnectionUtil.isReservedSid(sid)) {
                        Log.error("RegistrarService",
                                "Expected startAndWait to launch a service, service not found for: " + sid, null);
                    }
                } else if (!knownSystemService && !ConnectionUtil.isReservedSid(sid)) {
                    // The running check and the start are done under the launcher monitor, so two
                    // connections for one sid cannot both start it.
                    synchronized (launcher) {
                        if (registry.runningServices.containsKey(sid)) {
                            Log.debug("RegistrarService", sid + " is already running. Not starting it again.", null);
                            break launch;
                        }
                        // The launcher monitor is always taken before startingServices here. Keep
                        // that lock order in any code that takes both.
                        synchronized (registry.startingServices) {
                            // A set add returns false when another thread already started this
                            // sid. That thread only waits, so launcher.start() runs once per
                            // launch attempt.
                            if (registry.startingServices.add(sid)) {
                                launcher.start();
                            } else {
                                Log.debug("RegistrarService", sid + " is already being started. Waiting for it to start.",
                                        null);
                            }
                        }
                        Log.mark();
                        try {
                            long lastTime = System.currentTimeMillis();
                            Log.metric("SERVICE_LAUNCH_TIME_" + sid, MetricType.START_TIMER, 0.0);
                            long remaining = timeout;
                            // The loop stops on three conditions. It stops when the time is used
                            // up, because wait(0) would block with no limit. It stops when
                            // remaining rises above timeout, which happens if the clock steps back
                            // and elapsed is negative. It stops once the service shows up in
                            // runningServices. For example, with 30000 ms, a wake-up after 12000
                            // leaves 18000, and a second wake-up after 18000 leaves 0, so the loop
                            // exits.
                            while (remaining > 0L && remaining <= timeout
                                    && !registry.runningServices.containsKey(sid)) {
                                Log.debug("RegistrarService", "Waiting on service " + sid + " to launch", null);
                                // wait() releases the launcher monitor while it waits, so other
                                // threads for the same sid can enter and wait too. An early
                                // wake-up only reduces remaining and the check runs again.
                                launcher.wait(remaining);
                                long now = System.currentTimeMillis();
                                long elapsed = now - lastTime;
                                remaining -= elapsed;
                                Log.debug("RegistrarService", "diff=" + elapsed + ", remaining timeout=" + remaining,
                                        null);
                                lastTime = now;
                            }
                            if (!registry.runningServices.containsKey(sid)) {
                                Log.metric("SERVICE_LAUNCH_TIME_" + sid, MetricType.REMOVE_TIMER, 0.0);
                                Log.metric("SERVICE_LAUNCH_TIMED_OUT_" + sid, MetricType.COUNTER, 1.0);
                                Log.error("RegistrarService", sid + " timed out trying to launch.", null);
                                throw new gt.f_2(sid + " timed out trying to launch.");
                            }
                            Log.metric("SERVICE_LAUNCH_TIME_" + sid, MetricType.STOP_TIMER, 0.0);
                            Log.debug("RegistrarService", sid + " successfully launched, continuing", null);
                        } finally {
                            // The sid is cleared on success and on timeout alike. This lets a
                            // later connection start the service again.
                            synchronized (registry.startingServices) {
                                registry.startingServices.remove(sid);
                            }
                        }
                    }
                    Log.debug("RegistrarService", "Service " + sid + " has launched, continuing to process connection",
                            null);
                } else {
                    Log.error("RegistrarService", "Bad SID found attempting to start system service: " + sid, null);
                }
            }

            // Find the service
            gt.e_2 serviceTransport =
                    serviceRegistry.getServiceTransport(sid);
            if (serviceTransport == null) {
                Log.warning(logPrefix, "Service is null: " + sid, null);
                h1ClientConnection.responseCode = 404;
                throw new gt.f_2("No running service found for connection, sid=" + sid);
            }
            return serviceTransport;
        }

        /**
         * Write out the connection headers if applicable and start the data bridges.
         * 
         * @param serviceConnection Incoming connection whose header values are copied.
         * @param clientConnection Connection to the service.
         * @param externalConnAssociatedTrans Associated transport for external connection.
         * @throws dt.g_2 Manipulating client headers.
         */
        public final void writeConnectionHeaders(WhisperLinkTransport serviceConnection,
                gt.e_2 clientConnection,
                gt.e_2 externalConnAssociatedTrans)
                        throws dt.g_2 {
            if (clientConnection instanceof WhisperLinkTransport) {
                WhisperLinkTransport client = (WhisperLinkTransport) clientConnection;
                // Header values may only be changed when the connection allows it
                if (client.headersEditable) {
                    // Copy the service id and the device
                    client.description.sid = serviceConnection.description.sid;

                    client.device.uuid = serviceConnection.device.uuid;
                    client.device.name = serviceConnection.device.name;
                    client.device.setProperties(serviceConnection.device.properties);
                    client.device.setAttributes(serviceConnection.device.attributes);

                    client.authToken = serviceConnection.authToken;

                    // Channel name, used in stats
                    client.channel = serviceConnection.channel;

                    client.protocolVersion = serviceConnection.protocolVersion;
                    client.remoteAddress = serviceConnection.remoteAddress;
                    // The remote endpoint is cleared and not copied.
                    client.remoteEndpoint = null;
                    client.connectionId = serviceConnection.connectionId;
                    client.serviceVersion = serviceConnection.serviceVersion;
                    client.appId = serviceConnection.appId;
                    client.connectionInfo = serviceConnection.connectionInfo;
                    client.appVersion = serviceConnection.appVersion;
                    client.appData = serviceConnection.appData;
                    client.sessionId = serviceConnection.sessionId;
                    client.requestId = serviceConnection.requestId;
                    client.internalAuthToken = serviceConnection.internalAuthToken;
                    client.appConnectionInfo = serviceConnection.appConnectionInfo;
                    client.directAppConnection = serviceConnection.directAppConnection;

                    // An internal route that needs authentication gets a generated auth token.
                    gt.e_2 transport = client.innerTransport;
                    Log.debug("TWhisperLinkTransport", 
                        "isAuthenticationFeatureTransport - transport:" + transport, null);
                    if (transport instanceof AuthenticatingTransport) {
                        AuthenticatingTransport fistTransport = (AuthenticatingTransport) transport;
                        if (fistTransport.needsAuthToken()) {
                            // A token is generated only when none was copied, the description
                            // lookup succeeded, and the platform offers AuthTokenProvider. A
                            // failure here is logged and does not abort the connection.
                            if (client.internalAuthToken == null) {
                                Description description;
                                try {
                                    description = ConnectionUtil.lookupDescription(
                                        new DescriptionFilter(ConnectionUtil.getLocalDevice(),
                                        client.description.sid));
                                } catch (Exception e) {
                                    Log.warning("TWhisperLinkTransport", "quickDescriptionLookup failed.", e);
                                    description = null;
                                }
                                try {
                                    if (description != null) {
                                        if (PlatformManager.getInstance().hasFeature(AuthTokenProvider.class)) {
                                            AuthTokenProvider co = PlatformManager.getInstance()
                                                    .getFeature(AuthTokenProvider.class);
                                            client.internalAuthToken = co.createToken();
                                        }
                                        Log.debug("TWhisperLinkTransport", 
                                            "Set up internal route auth token:" + client.internalAuthToken, null);
                                    } else {
                                        Log.error("TWhisperLinkTransport", 
                                            "Skipping authToken. Failed to create Description"
                                            + " during writeConnectionHeaders for service "
                                            + client.description.sid, null);
                                    }
                                } catch (gt.f_2 tte) {
                                    Log.warning("TWhisperLinkTransport", 
                                        "cannot generate auth token for internal route", tte);
                                }
                            }
                        }    
                    }
                } else {
                    Log.error("TWhisperLinkTransport", 
                        "Attempting to change header values incorrectly.", null);
                }
            }

            // The header fields above are set before j() is called on this transport.
            clientConnection.j();

            if (clientConnection instanceof WhisperLinkTransport) {
                WhisperLinkTransport whisperLinkClientConnection = (WhisperLinkTransport) clientConnection;
                // The app connection info is read from the service side after j(). It is put into
                // the incoming connection's extra headers, which run() sends by calling
                // writeResponseHeaders after this method returns.
                if (serviceConnection.directAppConnection) {
                    String linkInfo = whisperLinkClientConnection.appConnectionInfo;
                    // The map is created on first use with room for this one entry.
                    if (serviceConnection.extraHeaders == null) {
                        serviceConnection.extraHeaders = new HashMap<String, 
                                String>(1);
                    }
                    serviceConnection.extraHeaders.put("x-amzn-app-conn-info", linkInfo);
                }
            }

            // Start the bridges that copy data in both directions.
            try {
                // There are two bridges, one for each direction. Each bridge closes both
                // transports when it ends, so either side finishing tears the whole route down.
                threadPool.execute(new MethodCallBridge(
                        serviceConnection, clientConnection,
                        "External->Service Connection Id: " + serviceConnection.connectionId), 
                        "Ext-Svc:" + serviceConnection.connectionId);
                threadPool.execute(new MethodCallBridge(
                        clientConnection, serviceConnection,
                        "Service->External Connection Id: " + serviceConnection.connectionId), 
                        "Svc-Ext:" + serviceConnection.connectionId);

                // If there is an associated connection, start a bridge there as well.
                if (externalConnAssociatedTrans != null && serviceConnection.associatedTransport != null) {
                    // The associated route gets a bridge in one direction only, from the client's
                    // associated transport to the service.
                    externalConnAssociatedTrans.j();

                    threadPool.execute(new MethodCallBridge(
                            serviceConnection.associatedTransport, externalConnAssociatedTrans,
                            "External(Associated)->Service"),
                            "Assoc-Svc:" + serviceConnection.connectionId);
                }
            } catch (RejectedExecutionException e) {
                // The thread pool is full, so the connection is rejected.
                Log.error(logPrefix,
                        "Transport bridge thread pool full. Connection Id: "
                                + serviceConnection.connectionId + " Cannot execute "
                                + "connection :" + e.getMessage(), null);
                // Code 1001 reaches run(), which maps it to response code 500.
                throw new WhisperLinkException(1001);
            }
        }
    }

    /**
     * Configure the serverTransport. Always call this method before serve.
     * 
     * @param serverTransport Server transport.
     */
    public final void setServerTransport(WhisperLinkServerTransport serverTransport) {
        // Make sure we don't reuse an active server connection
        if (this.serverTransport != null && !stopped.get()) {
            throw new IllegalStateException("Cannot reset an active server transport for channel :"
                    + serverName + ". is secure? :" + secure);
        }
        this.serverTransport = serverTransport;
    }

    public final void stop() {
        // Mark the thread pool server stopped.
        if (stopped.compareAndSet(false, true)) {
            // Close server socket when stop() is first called.
            Log.debug(logPrefix, "stop(), secure=" + secure, null);
            closeServerTransport();
        } else {
            Log.debug(logPrefix, 
                "stop(), server socket already closed, secure=" + secure, null);
        }
    }

    public final void closeServerTransport() {
        // Close the server socket and abort any accept processes.
        if (serverTransport != null) {
            Log.debug(logPrefix, "Server socket stopping :" 
                    + serverName + ": is secure? :" + secure, null);
            serverTransport.d();
        } else {
            Log.debug(logPrefix,
                    "Server socket null when stopping :"
                            + serverName + ": is secure? :" + secure,
                    null);
        }
    }

    /**
     * Copies data from one transport to another until the input ends, then closes both.
     */
    public static final class MethodCallBridge implements Runnable {
        public final gt.e_2 in;
        public final gt.e_2 out;
        public final String direction;
        public final String timerName;

        public MethodCallBridge(gt.e_2 in, gt.e_2 transport,
                String direction) {
            this.in = in;
            out = transport;
            this.direction = direction;
            // The processing timer is named after the input transport of this bridge.
            timerName = timerName("SERVER_METHOD_CALL_PROCESSING_TIME_", in);

            Log.mark();
        }

        @Override
        public final void run() {
            String LOG_PREFIX = "TThreadPoolServiceRouter.TransportBridge";

            Log.debug(LOG_PREFIX, "Starting bridge " + direction + ", in=" 
                    + in + ", out_=" + out, null);
            // A null side ends the bridge without closing anything.
            if (in == null || out == null) {
                return;
            }

            final byte[] blackholeBytes = new byte[4096];

            // Forward the message from the input to the output.
            try {
                // Reads go into a 4096-byte buffer until k returns 0 or less. Each chunk is
                // written and c() is called before the next read.
                for (int read;
                        (read = in.k(blackholeBytes, 0, 4096)) > 0;) {
                    // Time the forwarding of one read.
                    Log.metric(timerName, MetricType.START_TIMER, 0);
                    out.m(blackholeBytes, 0, read);
                    out.c();
                    Log.metric(timerName, MetricType.STOP_TIMER, 0);
                }
            } catch (gt.f_2 e) {
                // This discards a timer left running when the write of a chunk failed.
                Log.metric(timerName, MetricType.REMOVE_TIMER, 0);
                int errorCode = e.b;
                // Codes 4 and 1 mark the other side closing and are logged at debug. Any other
                // code is logged as an error.
                if (errorCode == 4) {
                    // Expected behavior if the reader closed the socket.
                    Log.debug(LOG_PREFIX, direction + " closed connection. EOF Reached. Message : "
                            + e.getMessage(), null);
                } else if (errorCode == 1) {
                    Log.debug(LOG_PREFIX, 
                            direction + " closed connection. Socket Not Open. Message : "
                                    + e.getMessage(),
                            null);
                } else {
                    // Any other transport error is logged.
                    Log.error(LOG_PREFIX, "Transport error on " 
                            + direction, e);
                }
            } catch (Exception e) {
                Log.metric(timerName, MetricType.REMOVE_TIMER, 0);
                Log.error(LOG_PREFIX,
                        "Error occurred during processing of message in " + direction + " message:"
                                + e.getMessage(), e);
            } finally {

                // Close the connections
                out.a();
                in.a();
            }
        }
    }
}
