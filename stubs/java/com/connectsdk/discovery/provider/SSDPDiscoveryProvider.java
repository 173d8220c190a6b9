// Stand-in for ConnectSDK (not served): real SSDP discovery (M-SEARCH, then each device description).
package com.connectsdk.discovery.provider;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryProvider;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.config.ServiceDescription;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * UPnP discovery: sends an SSDP M-SEARCH for each search target every few seconds, reads the
 * answers, fetches each new device description and reports its services to the manager.
 */
public class SSDPDiscoveryProvider implements DiscoveryProvider {
    /** Where M-SEARCH goes: the SSDP multicast group by default; runs and tests set 127.0.0.1. */
    public static volatile String searchHost = "239.255.255.250";
    public static volatile int searchPort = 1900;
    private static final int SEARCH_INTERVAL_MS = 5000;

    private final DiscoveryManager manager;
    private final Set<String> searchTargets = new CopyOnWriteArraySet<>();
    private final Set<String> known = new CopyOnWriteArraySet<>();
    private volatile DatagramSocket socket;
    private Thread thread;

    /**
     * ConnectSDK's provider is built from a Context and reports to the listeners it is given. This
     * stub reports straight to the manager passed in.
     */
    public SSDPDiscoveryProvider(DiscoveryManager manager) {
        this.manager = manager;
    }

    @Override
    public void addSearchTarget(String searchTarget) { searchTargets.add(searchTarget); }

    @Override
    public synchronized void start() {
        if (thread != null) return;
        thread = new Thread(this::search, "SSDP search");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public synchronized void stop() {
        thread = null;
        known.clear();
        if (socket != null) socket.close();
    }

    private void search() {
        Thread self = Thread.currentThread();
        try (DatagramSocket s = new DatagramSocket()) {
            socket = s;
            s.setSoTimeout(250);
            byte[] buffer = new byte[4096];
            while (thread == self) {
                InetAddress target = InetAddress.getByName(searchHost);
                for (String st : searchTargets) {
                    byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + searchHost + ":" + searchPort
                            + "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: " + st + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(message, message.length, target, searchPort));
                }
                long until = System.currentTimeMillis() + SEARCH_INTERVAL_MS;
                while (thread == self && System.currentTimeMillis() < until) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        s.receive(packet);
                    } catch (SocketTimeoutException e) {
                        continue;
                    }
                    onResponse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            if (thread == self) manager.onDiscoveryFailed(new ServiceCommandError(0, String.valueOf(e.getMessage())));
        }
    }

    /**
     * Only answers to M-SEARCH are read here. NOTIFY announcements are not listened for, and no
     * service is ever reported as gone. ConnectSDK's provider also handles those announcements and
     * reports removals.
     */
    private void onResponse(String response) {
        String location = header(response, "LOCATION");
        String st = header(response, "ST");
        if (location == null || st == null || !searchTargets.contains(st) || !known.add(st + " " + location)) return;
        try {
            ServiceDescription description = fetchDescription(location);
            description.setSearchTarget(st);
            manager.onServiceFound(description);
        } catch (Exception e) {
            known.remove(st + " " + location);
        }
    }

    private static String header(String response, String name) {
        for (String line : response.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().toUpperCase(Locale.ROOT).equals(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    /** Reads the UPnP device description at location: names, model and each service's control URL. */
    static ServiceDescription fetchDescription(String location) throws Exception {
        URL url = new URL(location);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        Document document;
        try (InputStream in = connection.getInputStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            document = factory.newDocumentBuilder().parse(in);
        } finally {
            connection.disconnect();
        }
        Element root = document.getDocumentElement();
        ServiceDescription description = new ServiceDescription();
        description.setLocation(location);
        description.setIpAddress(url.getHost());
        description.setPort(url.getPort() > 0 ? url.getPort() : url.getDefaultPort());
        description.setFriendlyName(text(root, "friendlyName"));
        description.setManufacturer(text(root, "manufacturer"));
        description.setModelName(text(root, "modelName"));
        description.setModelNumber(text(root, "modelNumber"));
        String udn = text(root, "UDN");
        description.setUUID(udn == null ? location : udn);
        NodeList services = root.getElementsByTagName("service");
        for (int i = 0; i < services.getLength(); i++) {
            Element service = (Element) services.item(i);
            String type = text(service, "serviceType");
            String control = text(service, "controlURL");
            if (type == null || control == null) continue;
            String[] parts = type.split(":");
            String name = parts.length >= 2 ? parts[parts.length - 2] : type;
            description.putControlUrl(name, new URL(url, control).toString());
        }
        return description;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }
}
