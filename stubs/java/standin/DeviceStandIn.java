// Stand-in for a TV/speaker on this machine (the devices themselves cannot be had): it answers on
// 127.0.0.1 the protocols the casting code speaks and records each request it was sent.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A plain device on loopback: a UPnP MediaRenderer (SSDP M-SEARCH answered over unicast, device
 * description, AVTransport and RenderingControl SOAP) and a Roku player (ECP over HTTP on the same
 * port) and, when asked, ADB on 5555 (a Fire TV's shell). Playback is a clock: a played item runs for three minutes. {@link #received()} lists what
 * it was told, in order, e.g. "AVTransport.Seek 0:00:30" or "ECP POST /keypress/Home".
 */
public final class DeviceStandIn implements AutoCloseable {
    public static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String ROKU = "roku:ecp";
    private static final long DURATION_MS = 180_000;

    private final List<String> received = new ArrayList<>();
    private final HttpServer http;
    private final DatagramSocket ssdp;
    private ServerSocket adb;
    private final String manufacturer;
    private String transportState = "NO_MEDIA_PRESENT";
    private String uri = "";
    private long positionMs, playingSince;
    private int volume = 25;

    public DeviceStandIn() throws IOException {
        this("Stand-in");
    }

    /** A device that names [manufacturer] as its maker in its UPnP description. */
    public DeviceStandIn(String manufacturer) throws IOException {
        this.manufacturer = manufacturer;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        // Unlike a real renderer's fixed port, the HTTP server listens on a free port chosen at
        // start, so callers must ask httpPort() for it.
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.start();
        // SSDP also listens on a free loopback port rather than the multicast group on 1900, so
        // searches must be sent to ssdpPort().
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        Thread thread = new Thread(this::answerSearches, "stand-in SSDP");
        thread.setDaemon(true);
        thread.start();
    }

    public int ssdpPort() { return ssdp.getLocalPort(); }

    public int httpPort() { return http.getAddress().getPort(); }

    public synchronized List<String> received() { return new ArrayList<>(received); }

    /** Also answers ADB, one shell per connection, on 127.0.0.1:5555 (the port Fire TVs use). */
    public DeviceStandIn withAdb() throws IOException {
        adb = new ServerSocket(5555, 1, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            // Clients are served one at a time on this thread, whereas a real adbd serves several
            // connections at once.
            while (!adb.isClosed()) {
                try (Socket client = adb.accept()) {
                    adbShell(new DataInputStream(client.getInputStream()), client.getOutputStream());
                } catch (IOException e) {
                    // The client went away, or the stand-in closed.
                }
            }
        }, "stand-in ADB");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    @Override
    public void close() {
        ssdp.close();
        http.stop(0);
        if (adb != null) {
            try {
                adb.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }

    private static final int CNXN = 0x4e584e43, OPEN = 0x4e45504f, OKAY = 0x59414b4f, CLSE = 0x45534c43, WRTE = 0x45545257;

    /** The device side of ADB without authentication: greets, opens a shell, runs what it is sent. */
    private void adbShell(DataInputStream in, OutputStream out) throws IOException {
        StringBuilder line = new StringBuilder();
        int peer = 0;
        while (true) {
            byte[] raw = new byte[24];
            in.readFully(raw);
            ByteBuffer header = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
            int command = header.getInt(), arg0 = header.getInt();
            header.getInt();
            byte[] payload = new byte[header.getInt()];
            in.readFully(payload);
            if (command == CNXN) {
                adbSend(out, CNXN, 0x01000000, 4096, "device::\0");
            } else if (command == OPEN) {
                peer = arg0;
                // Unlike adbd, every stream gets local id 7 and only the last OPEN's remote id is
                // kept, so two open streams would share one reply target.
                adbSend(out, OKAY, 7, peer, "");
            } else if (command == WRTE) {
                adbSend(out, OKAY, 7, peer, "");
                line.append(new String(payload, StandardCharsets.UTF_8));
                for (int end; (end = line.indexOf("\n")) >= 0; line.delete(0, end + 1)) {
                    String shellCommand = line.substring(0, end);
                    record("ADB shell " + shellCommand);
                    // Only pm list packages gets output, and that output is a fixed list; other
                    // commands are recorded and answered with nothing.
                    if (shellCommand.startsWith("pm list packages")) {
                        adbSend(out, WRTE, 7, peer, "package:/data/app/~~Xy0==/com.netflix.ninja-9fQ==/base.apk=com.netflix.ninja\n"
                                + "package:/data/app/com.amazon.tv.launcher-1/base.apk=com.amazon.tv.launcher\n");
                    }
                }
            } else if (command == CLSE) {
                // A CLSE ends the whole connection and gets no CLSE in reply, whereas adbd closes
                // just that stream.
                return;
            }
        }
    }

    private static void adbSend(OutputStream out, int command, int arg0, int arg1, String text) throws IOException {
        byte[] payload = text.getBytes(StandardCharsets.UTF_8);
        int check = 0;
        for (byte b : payload) check += b & 0xff;
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length).putInt(check).putInt(~command);
        synchronized (out) {
            out.write(header.array());
            out.write(payload);
            out.flush();
        }
    }

    private synchronized void record(String line) { received.add(line); }

    private final List<String> fetched = new ArrayList<>();

    /** What the renderer fetched of each item it played: "URI STATUS BYTES", or "URI" and the error. */
    public synchronized List<String> fetched() { return new ArrayList<>(fetched); }

    /** Plays as a renderer does: reads the whole stream from its URI, on its own thread. */
    private void fetch(String address) {
        new Thread(() -> {
            String line;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    line = address + " " + connection.getResponseCode() + " " + in.readAllBytes().length;
                }
            } catch (IOException e) {
                line = address + " " + e;
            }
            synchronized (this) { fetched.add(line); }
        }).start();
    }

    private void answerSearches() {
        byte[] buffer = new byte[4096];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
            } catch (IOException e) {
                return;
            }
            String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            Matcher st = Pattern.compile("(?im)^ST:\\s*(.+?)\\s*$").matcher(request);
            if (!request.startsWith("M-SEARCH") || !st.find()) continue;
            String target = st.group(1);
            boolean all = target.equals("ssdp:all");
            record("SSDP M-SEARCH " + target);
            // Only ssdp:all and these two exact targets get an answer; a real device also answers
            // targets such as upnp:rootdevice.
            if (all || target.equals(MEDIA_RENDERER)) reply(packet, MEDIA_RENDERER, "/description.xml", "uuid:stand-in-renderer");
            if (all || target.equals(ROKU)) reply(packet, ROKU, "/", "uuid:roku:ecp:stand-in");
        }
    }

    private void reply(DatagramPacket request, String target, String path, String usn) {
        byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + target + "\r\nUSN: " + usn
                + "::" + target + "\r\nLOCATION: http://127.0.0.1:" + httpPort() + path + "\r\n\r\n")
                .getBytes(StandardCharsets.UTF_8);
        try {
            ssdp.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
        } catch (IOException ignored) {
            // The searcher went away.
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        String body = read(exchange.getRequestBody());
        String answer;
        if (path.equals("/description.xml")) {
            answer = description("Stand-in Renderer", "uuid:stand-in-renderer", MEDIA_RENDERER,
                    service("AVTransport") + service("RenderingControl"));
        } else if (path.startsWith("/upnp/control/")) {
            // With no SOAPACTION header the action reads as "null", which soap() rejects, so the
            // request gets a 404 rather than a SOAP fault.
            String soapAction = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPACTION")).replace("\"", "");
            answer = soap(path.substring("/upnp/control/".length()), soapAction.substring(soapAction.indexOf('#') + 1), body);
        } else if (path.equals("/")) {
            answer = description("Stand-in Roku", "uuid:roku:ecp:stand-in", "urn:roku-com:device:player:1-0", "");
        } else {
            answer = ecp(method, path, exchange.getRequestURI().getRawQuery());
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private String description(String name, String udn, String type, String services) {
        return "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><deviceType>" + type
                + "</deviceType><friendlyName>" + name + "</friendlyName><manufacturer>" + manufacturer + "</manufacturer>"
                + "<modelName>Loopback</modelName><modelNumber>1</modelNumber><UDN>" + udn + "</UDN><serviceList>"
                + services + "</serviceList></device></root>";
    }

    private static String service(String name) {
        return "<service><serviceType>urn:schemas-upnp-org:service:" + name + ":1</serviceType><serviceId>urn:upnp-org:serviceId:"
                + name + "</serviceId><controlURL>/upnp/control/" + name + "</controlURL></service>";
    }

    private synchronized String soap(String service, String action, String body) {
        String argument = "";
        String out = "";
        // The service named in the path is not checked against the action, so SetVolume sent to
        // AVTransport works here; a real renderer refuses an action its service lacks.
        switch (action) {
            case "SetAVTransportURI":
                uri = unescape(arg(body, "CurrentURI"));
                argument = " " + uri;
                positionMs = 0;
                transportState = "STOPPED";
                break;
            case "Play":
                if (!transportState.equals("PLAYING")) playingSince = System.currentTimeMillis();
                if (!uri.isEmpty() && !transportState.equals("PLAYING")) fetch(uri);
                transportState = "PLAYING";
                break;
            case "Pause":
                positionMs = position();
                transportState = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                positionMs = 0;
                transportState = "STOPPED";
                break;
            case "Seek":
                argument = " " + arg(body, "Target");
                positionMs = millis(arg(body, "Target"));
                playingSince = System.currentTimeMillis();
                break;
            case "GetPositionInfo":
                // The duration is always 0:03:00, whatever the URI.
                out = "<Track>1</Track><TrackDuration>" + time(DURATION_MS) + "</TrackDuration><TrackURI>" + uri
                        + "</TrackURI><RelTime>" + time(position()) + "</RelTime>";
                break;
            case "GetTransportInfo":
                out = "<CurrentTransportState>" + transportState + "</CurrentTransportState>"
                        + "<CurrentTransportStatus>OK</CurrentTransportStatus><CurrentSpeed>1</CurrentSpeed>";
                break;
            case "SetVolume":
                volume = Integer.parseInt(arg(body, "DesiredVolume"));
                argument = " " + volume;
                break;
            case "GetVolume":
                out = "<CurrentVolume>" + volume + "</CurrentVolume>";
                break;
            default:
                return null;
        }
        record(service + "." + action + argument);
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action
                + "Response xmlns:u=\"urn:schemas-upnp-org:service:" + service + ":1\">" + out + "</u:" + action
                + "Response></s:Body></s:Envelope>";
    }

    /** Roku External Control Protocol: queries answer with the player's state, commands are recorded and transport keys obeyed. */
    private synchronized String ecp(String method, String path, String query) {
        record("ECP " + method + " " + path + (query == null ? "" : "?" + query));
        if (path.equals("/query/apps")) {
            return "<apps><app id=\"12\" type=\"appl\" version=\"1\">Netflix</app><app id=\"837\" type=\"appl\" version=\"1\">YouTube</app></apps>";
        }
        if (path.equals("/query/media-player")) {
            String state = transportState.equals("PLAYING") ? "play" : transportState.equals("PAUSED_PLAYBACK") ? "pause" : "close";
            // A live stream (a URL with /live/ in it) has no duration.
            boolean live = uri.contains("/live/");
            return "<player error=\"false\" state=\"" + state + "\"><position>" + position() + " ms</position>"
                    + (live ? "" : "<duration>" + DURATION_MS + " ms</duration>") + "<is_live>" + live + "</is_live></player>";
        }
        if (path.startsWith("/query/")) return "<device-info><vendor-name>Stand-in</vendor-name></device-info>";
        // Transport keys act on the item in the player: Play toggles play and pause, Fwd and Rev skip ten seconds.
        if (path.matches("/keypress/(Play|Fwd|Rev)") && transportState.matches("PLAYING|PAUSED_PLAYBACK")) {
            long skip = path.endsWith("Fwd") ? 10_000 : path.endsWith("Rev") ? -10_000 : 0;
            positionMs = Math.max(0, Math.min(DURATION_MS, position() + skip));
            playingSince = System.currentTimeMillis();
            if (skip == 0) transportState = transportState.equals("PLAYING") ? "PAUSED_PLAYBACK" : "PLAYING";
        }
        if (path.startsWith("/launch/") || path.startsWith("/input")) {
            String url = query == null ? null : param(query, "u");
            if (url != null) {
                uri = url;
                positionMs = 0;
                playingSince = System.currentTimeMillis();
                transportState = "PLAYING";
                fetch(url);
            }
        }
        return "";
    }

    private long position() {
        // Past three minutes the position stays at 180000 and the state stays PLAYING: unlike a
        // real player, nothing ever ends the item.
        long at = transportState.equals("PLAYING") ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
        return Math.min(at, DURATION_MS);
    }

    private static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return java.net.URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static String arg(String body, String tag) {
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    private static String time(long millis) {
        long s = millis / 1000;
        return String.format(Locale.ROOT, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private static long millis(String time) {
        String[] p = time.split(":");
        return (Long.parseLong(p[0]) * 3600 + Long.parseLong(p[1]) * 60 + (long) Double.parseDouble(p[2])) * 1000;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
