// Stand-in for ConnectSDK (not served): what the casting code calls, doing the real work over Roku's ECP.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceDescription;
import com.connectsdk.service.sessions.LaunchSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A Roku player, found by its ECP search target and driven by the External Control Protocol over
 * HTTP: keys, apps, media by URL and the media-player query. Answers arrive on a worker thread.
 */
public class RokuService extends DeviceService
        implements KeyControl, Launcher, MediaPlayer, MediaControl, TextInputControl, VolumeControl {
    /**
     * The stub does not override getCapabilities, so it reports the base class's empty list. The
     * real RokuService lists its key, launcher, media player, media control and text input
     * capabilities.
     */
    public static final String ID = "Roku";
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public RokuService(ServiceDescription serviceDescription) {
        super(serviceDescription);
        serviceDescription.setServiceID(ID);
    }

    public static String discoveryFilter() { return "roku:ecp"; }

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

    /** One ECP request; returns the answer's body. */
    private String ecp(String method, String path) throws ServiceCommandError {
        try {
            URL url = new URL("http://" + serviceDescription.getIpAddress() + ":" + serviceDescription.getPort() + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod(method);
            int code = connection.getResponseCode();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (code < 400) {
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
                }
            }
            connection.disconnect();
            if (code >= 300) throw new ServiceCommandError(code, method + " " + path + " answered " + code);
            return body.toString("UTF-8");
        } catch (IOException e) {
            throw new ServiceCommandError(0, method + " " + path + " failed: " + e.getMessage());
        }
    }

    private void key(String key, ResponseListener<Object> listener) {
        run(listener, () -> ecp("POST", "/keypress/" + key));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // region KeyControl
    @Override public void up(ResponseListener<Object> listener) { key("Up", listener); }
    @Override public void down(ResponseListener<Object> listener) { key("Down", listener); }
    @Override public void left(ResponseListener<Object> listener) { key("Left", listener); }
    @Override public void right(ResponseListener<Object> listener) { key("Right", listener); }
    @Override public void ok(ResponseListener<Object> listener) { key("Select", listener); }
    @Override public void back(ResponseListener<Object> listener) { key("Back", listener); }
    @Override public void home(ResponseListener<Object> listener) { key("Home", listener); }

    @Override
    public void sendKeyCode(KeyCode keyCode, ResponseListener<Object> listener) {
        key(keyCode.name().startsWith("NUM_") ? "Lit_" + keyCode.name().substring(4) : keyCode == KeyCode.ENTER ? "Enter" : "Info", listener);
    }
    // endregion

    // region Launcher
    @Override
    public void getAppList(AppListListener listener) {
        run(listener, () -> {
            List<AppInfo> apps = new ArrayList<>();
            Matcher m = Pattern.compile("<app id=\"([^\"]*)\"[^>]*>([^<]*)</app>").matcher(ecp("GET", "/query/apps"));
            while (m.find()) apps.add(new AppInfo(m.group(1), m.group(2), null));
            return apps;
        });
    }

    @Override
    public void launchApp(String appId, AppLaunchListener listener) {
        run(listener, () -> {
            ecp("POST", "/launch/" + appId);
            return new LaunchSession(this);
        });
    }

    private void launchWithContent(String appId, String contentId, AppLaunchListener listener) {
        String query = contentId == null || contentId.isEmpty() ? "" : "?contentId=" + encode(contentId);
        launchApp(appId + query, listener);
    }

    @Override
    public void closeApp(LaunchSession launchSession, ResponseListener<Object> listener) { home(listener); }

    @Override
    public void launchBrowser(String url, AppLaunchListener listener) {
        if (listener != null) listener.onError(new ServiceCommandError(0, "Roku has no browser"));
    }

    @Override public void launchNetflix(String contentId, AppLaunchListener listener) { launchWithContent("12", contentId, listener); }
    @Override public void launchHulu(String contentId, AppLaunchListener listener) { launchWithContent("2285", contentId, listener); }
    @Override public void launchYouTube(String contentId, float startTime, AppLaunchListener listener) { launchWithContent("837", contentId, listener); }
    // endregion

    // region MediaPlayer
    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        // The stub posts the media to the bare /input path with t, u and k. The real RokuService
        // instead sends media to the input path of its own receiver channel on the Roku.
        String type = mediaInfo.getMimeType().startsWith("image") ? "p" : mediaInfo.getMimeType().startsWith("video") ? "v" : "a";
        run(listener, () -> {
            ecp("POST", "/input?t=" + type + "&u=" + encode(mediaInfo.getUrl()) + "&k=" + encode(mediaInfo.getTitle()));
            return new MediaLaunchObject(new LaunchSession(this), this);
        });
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) { playMedia(mediaInfo, false, listener); }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) { home(listener); }

    @Override
    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> listener) { home(listener); }
    // endregion

    // region MediaControl
    @Override public void play(ResponseListener<Object> listener) { key("Play", listener); }
    @Override public void pause(ResponseListener<Object> listener) { key("Play", listener); }
    @Override public void stop(ResponseListener<Object> listener) { key("Home", listener); }
    @Override public void rewind(ResponseListener<Object> listener) { key("Rev", listener); }
    @Override public void fastForward(ResponseListener<Object> listener) { key("Fwd", listener); }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        if (listener != null) listener.onError(new ServiceCommandError(0, "ECP cannot seek"));
    }

    private long playerTime(String tag) throws ServiceCommandError {
        Matcher m = Pattern.compile("<" + tag + ">(\\d+)").matcher(ecp("GET", "/query/media-player"));
        return m.find() ? Long.parseLong(m.group(1)) : 0;
    }

    @Override public void getDuration(DurationListener listener) { run(listener, () -> playerTime("duration")); }
    @Override public void getPosition(PositionListener listener) { run(listener, () -> playerTime("position")); }

    @Override
    public void getPlayState(PlayStateListener listener) {
        run(listener, () -> {
            Matcher m = Pattern.compile("state=\"(\\w+)\"").matcher(ecp("GET", "/query/media-player"));
            String state = m.find() ? m.group(1) : "";
            switch (state) {
                case "play": return PlayStateStatus.Playing;
                case "pause": return PlayStateStatus.Paused;
                case "buffer": return PlayStateStatus.Buffering;
                case "close": case "startup": return PlayStateStatus.Idle;
                default: return PlayStateStatus.Unknown;
            }
        });
    }

    /** ECP sends no events: the subscriber hears the state once and then polls the player itself. */
    @Override public ServiceSubscription<PlayStateListener> subscribePlayState(PlayStateListener listener) { getPlayState(listener); return () -> unsubscribePlayState(listener); }
    @Override public void unsubscribePlayState(PlayStateListener listener) {}
    // endregion

    /** ECP tells nothing of the keyboard: the subscriber hears nothing. */
    @Override public ServiceSubscription<TextInputStatusListener> subscribeTextInputStatus(TextInputStatusListener listener) { return () -> {}; }

    @Override
    public void sendText(String text) {
        for (char c : text.toCharArray()) key("Lit_" + encode(String.valueOf(c)), null);
    }

    // region VolumeControl: ECP only steps the volume by keys.
    @Override
    public void setVolume(float volume, ResponseListener<Object> listener) {
        if (listener != null) listener.onError(new ServiceCommandError(0, "ECP cannot set a volume level"));
    }

    @Override
    public void getVolume(VolumeListener listener) {
        if (listener != null) listener.onError(new ServiceCommandError(0, "ECP cannot read the volume"));
    }

    @Override public void volumeUp(ResponseListener<Object> listener) { key("VolumeUp", listener); }
    @Override public void volumeDown(ResponseListener<Object> listener) { key("VolumeDown", listener); }
    @Override public void setMute(boolean isMute, ResponseListener<Object> listener) { key("VolumeMute", listener); }

    @Override
    public void getMute(MuteListener listener) {
        if (listener != null) listener.onError(new ServiceCommandError(0, "ECP cannot read the mute state"));
    }
    // endregion
}
