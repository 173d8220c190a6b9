// Stand-in for ConnectSDK (not served): a real DLNA/UPnP renderer client (AVTransport and RenderingControl SOAP over HTTP).
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A UPnP MediaRenderer: media through AVTransport and volume through RenderingControl, as SOAP
 * calls over HTTP. Answers arrive on a worker thread. Play state is followed by polling
 * GetTransportInfo once a second while anyone subscribes.
 */
public class DLNAService extends DeviceService implements MediaPlayer, MediaControl, VolumeControl {
    public static final String ID = "DLNA";
    private static final String AV_TRANSPORT = "AVTransport";
    private static final String RENDERING_CONTROL = "RenderingControl";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final ScheduledExecutorService poller = Executors.newSingleThreadScheduledExecutor();
    private final List<PlayStateListener> playStateListeners = new CopyOnWriteArrayList<>();
    private ScheduledFuture<?> polling;
    private PlayStateStatus lastState;

    public DLNAService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "urn:schemas-upnp-org:device:MediaRenderer:1"; }

    /**
     * The stub lists only Position and Duration. The real ConnectSDK DLNAService also reports its
     * media player, playback and volume capabilities. Capability checks against this stub
     * therefore fail, even for calls it does implement.
     */
    @Override
    public List<String> getCapabilities() { return Arrays.asList(Position, Duration); }

    /** Connecting checks that the renderer still serves its description. */
    @Override
    public void connect() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(serviceDescription.getLocation()).openConnection();
        connection.setConnectTimeout(3000);
        try {
            int code = connection.getResponseCode();
            if (code != 200) throw new ServiceCommandError(code, "device description answered " + code);
        } finally {
            connection.disconnect();
        }
        super.connect();
    }

    @Override
    public synchronized void disconnect() {
        playStateListeners.clear();
        if (polling != null) polling.cancel(false);
        polling = null;
        super.disconnect();
    }

    // region MediaPlayer

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        String itemClass = mediaInfo.getMimeType().startsWith("image") ? "object.item.imageItem"
                : mediaInfo.getMimeType().startsWith("video") ? "object.item.videoItem" : "object.item.audioItem";
        String metadata = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"1000\" parentID=\"0\" restricted=\"0\"><dc:title>" + escape(mediaInfo.getTitle())
                + "</dc:title><dc:description>" + escape(mediaInfo.getDescription())
                + "</dc:description><upnp:albumArtURI>" + escape(mediaInfo.getIcon())
                + "</upnp:albumArtURI><res protocolInfo=\"http-get:*:" + escape(mediaInfo.getMimeType()) + ":*\">"
                + escape(mediaInfo.getUrl()) + "</res><upnp:class>" + itemClass + "</upnp:class></item></DIDL-Lite>";
        run(listener, () -> {
            soap(AV_TRANSPORT, "SetAVTransportURI", "<CurrentURI>" + escape(mediaInfo.getUrl())
                    + "</CurrentURI><CurrentURIMetaData>" + escape(metadata) + "</CurrentURIMetaData>");
            soap(AV_TRANSPORT, "Play", "<Speed>1</Speed>");
            return new MediaLaunchObject(new LaunchSession(this), this);
        });
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        playMedia(mediaInfo, false, listener);
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) {
        stop(listener);
    }

    @Override
    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> listener) {
        stop(listener);
    }

    // endregion

    // region MediaControl

    @Override
    public void play(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Play", "<Speed>1</Speed>"));
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Pause", ""));
    }

    @Override
    public void stop(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Stop", ""));
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Previous", ""));
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Next", ""));
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        run(listener, () -> soap(AV_TRANSPORT, "Seek", "<Unit>REL_TIME</Unit><Target>" + toTime(position) + "</Target>"));
    }

    @Override
    public void getDuration(DurationListener listener) {
        run(listener, () -> fromTime(value(soap(AV_TRANSPORT, "GetPositionInfo", ""), "TrackDuration")));
    }

    @Override
    public void getPosition(PositionListener listener) {
        run(listener, () -> fromTime(value(soap(AV_TRANSPORT, "GetPositionInfo", ""), "RelTime")));
    }

    @Override
    public void getPlayState(PlayStateListener listener) {
        run(listener, this::transportState);
    }

    /**
     * The stub follows the play state by asking GetTransportInfo once a second on the poller
     * thread. The real DLNAService instead subscribes to the renderer's UPnP events and hears
     * changes through its own HTTP server.
     */
    @Override
    public synchronized ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) {
        playStateListeners.add(listener);
        if (polling == null) {
            lastState = null;
            polling = poller.scheduleWithFixedDelay(this::pollPlayState, 0, 1, TimeUnit.SECONDS);
        }
        return () -> unsubscribePlayState(listener);
    }

    @Override
    public synchronized void unsubscribePlayState(PlayStateListener listener) {
        playStateListeners.remove(listener);
        if (playStateListeners.isEmpty() && polling != null) {
            polling.cancel(false);
            polling = null;
        }
    }

    private void pollPlayState() {
        try {
            PlayStateStatus state = transportState();
            if (state != lastState) {
                lastState = state;
                for (PlayStateListener listener : playStateListeners) listener.onSuccess(state);
            }
        } catch (ServiceCommandError error) {
            for (PlayStateListener listener : playStateListeners) listener.onError(error);
        }
    }

    private PlayStateStatus transportState() throws ServiceCommandError {
        switch (value(soap(AV_TRANSPORT, "GetTransportInfo", ""), "CurrentTransportState")) {
            case "PLAYING": return PlayStateStatus.Playing;
            case "PAUSED_PLAYBACK": return PlayStateStatus.Paused;
            case "TRANSITIONING": return PlayStateStatus.Buffering;
            case "STOPPED": return PlayStateStatus.Finished;
            case "NO_MEDIA_PRESENT": return PlayStateStatus.Idle;
            default: return PlayStateStatus.Unknown;
        }
    }

    // endregion

    // region VolumeControl

    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        int level = Math.round(Math.max(0f, Math.min(1f, volume)) * 100);
        run(listener, () -> soap(RENDERING_CONTROL, "SetVolume",
                "<Channel>Master</Channel><DesiredVolume>" + level + "</DesiredVolume>"));
    }

    @Override
    public void getVolume(VolumeListener listener) {
        run(listener, () -> Integer.parseInt(value(soap(RENDERING_CONTROL, "GetVolume",
                "<Channel>Master</Channel>"), "CurrentVolume")) / 100f);
    }

    private void stepVolume(int step, ResponseListener<Object> listener) {
        run(listener, () -> {
            int level = Integer.parseInt(value(soap(RENDERING_CONTROL, "GetVolume", "<Channel>Master</Channel>"), "CurrentVolume"));
            return soap(RENDERING_CONTROL, "SetVolume", "<Channel>Master</Channel><DesiredVolume>"
                    + Math.max(0, Math.min(100, level + step)) + "</DesiredVolume>");
        });
    }

    @Override
    public void volumeUp(ResponseListener<Object> listener) { stepVolume(5, listener); }

    @Override
    public void volumeDown(ResponseListener<Object> listener) { stepVolume(-5, listener); }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> listener) {
        run(listener, () -> soap(RENDERING_CONTROL, "SetMute",
                "<Channel>Master</Channel><DesiredMute>" + (isMute ? 1 : 0) + "</DesiredMute>"));
    }

    @Override
    public void getMute(MuteListener listener) {
        run(listener, () -> {
            String mute = value(soap(RENDERING_CONTROL, "GetMute", "<Channel>Master</Channel>"), "CurrentMute");
            return mute.equals("1") || mute.equalsIgnoreCase("true");
        });
    }

    // endregion

    private interface Call<T> {
        T call() throws ServiceCommandError;
    }

    private <T> void run(ResponseListener<? super T> listener, Call<T> call) {
        worker.execute(() -> {
            T result;
            try {
                result = call.call();
            } catch (ServiceCommandError error) {
                if (listener != null) listener.onError(error);
                return;
            }
            if (listener != null) listener.onSuccess(result);
        });
    }

    /** Sends one SOAP action to the service and returns the answer's body. */
    private String soap(String service, String action, String arguments) throws ServiceCommandError {
        String controlUrl = serviceDescription.getControlUrl(service);
        if (controlUrl == null) throw new ServiceCommandError(0, "device has no " + service + " service");
        String type = "urn:schemas-upnp-org:service:" + service + ":1";
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope"
                + " xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action
                + " xmlns:u=\"" + type + "\"><InstanceID>0</InstanceID>" + arguments + "</u:" + action
                + "></s:Body></s:Envelope>";
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(controlUrl).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            connection.setRequestProperty("SOAPACTION", "\"" + type + "#" + action + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            String text = body.toString("UTF-8");
            if (code != 200) throw new ServiceCommandError(code, action + " failed: " + text);
            return text;
        } catch (java.io.IOException e) {
            throw new ServiceCommandError(0, action + " failed: " + e.getMessage());
        }
    }

    private static String value(String xml, String tag) throws ServiceCommandError {
        Matcher m = Pattern.compile("<(?:\\w+:)?" + tag + "[^>]*>([^<]*)</").matcher(xml);
        if (!m.find()) throw new ServiceCommandError(0, "answer lacks " + tag);
        return m.group(1).trim();
    }

    /** Milliseconds as UPnP's H:MM:SS. */
    static String toTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** UPnP's H:MM:SS[.fraction] as milliseconds; an unknown time ("NOT_IMPLEMENTED") gives 0. */
    static long fromTime(String time) {
        String[] parts = time.split(":");
        if (parts.length != 3) return 0;
        try {
            return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60) * 1000
                    + Math.round(Double.parseDouble(parts[2]) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String text) {
        if (text == null) return "";
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
