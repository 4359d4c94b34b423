/*
 * Stand-in for the home router (a device, not rebuilt here): a UPnP Internet Gateway Device on 127.0.0.1. It answers
 * the SSDP search (M-SEARCH) on a UDP port with the address of its description, serves that description (one
 * WANIPConnection:1 service) and does the SOAP actions the app sends to its control URL: AddPortMapping,
 * GetSpecificPortMappingEntry and DeletePortMapping, keeping the mappings. Point the app's search at it with the
 * system property quaterel.ssdp=127.0.0.1:<ssdpPort()>.
 */
package com.quaterel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GatewayStandIn {
    private static final String SERVICE = "urn:schemas-upnp-org:service:WANIPConnection:1";
    private final DatagramSocket ssdp;
    private final HttpServer http;
    /** The port mappings by "protocol external-port": the internal client and port. */
    private final Map<String, String> mappings = new ConcurrentHashMap<>();

    public GatewayStandIn() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // The socket listens on loopback at a free port, not in the SSDP multicast group on port
        // 1900 as a real gateway does, so only a search sent straight to ssdpPort() is answered.
        ssdp = new DatagramSocket(new InetSocketAddress(local, 0));
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/description.xml", exchange -> answer(exchange, 200, "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<device><deviceType>urn:schemas-upnp-org:device:InternetGatewayDevice:1</deviceType><serviceList><service>"
                + "<serviceType>" + SERVICE + "</serviceType><controlURL>/control</controlURL></service></serviceList></device></root>"));
        http.createContext("/control", this::control);
        http.start();
        Thread listener = new Thread(this::listen, "gateway-ssdp");
        listener.setDaemon(true);
        listener.start();
    }

    public int ssdpPort() {
        return ssdp.getLocalPort();
    }

    /** The current mappings ("UDP 6000" -> "192.168.1.20:6000"), sorted. */
    public Map<String, String> mappings() {
        return new TreeMap<>(mappings);
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    /** Each search is answered with where the description is. */
    private void listen() {
        byte[] buf = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket search = new DatagramPacket(buf, buf.length);
                ssdp.receive(search);
                // Any M-SEARCH gets the reply, whatever search target it names.
                if (!new String(buf, 0, search.getLength(), StandardCharsets.UTF_8).startsWith("M-SEARCH")) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\nST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                ssdp.send(new DatagramPacket(reply, reply.length, search.getSocketAddress()));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void control(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // The action is read from the first u:-prefixed element of the body; the SOAPAction header
        // is ignored.
        Matcher action = Pattern.compile("<u:(\\w+)").matcher(body);
        Map<String, String> args = new TreeMap<>();
        Matcher arg = Pattern.compile("<(New\\w+)>([^<]*)</\\1>").matcher(body);
        while (arg.find()) args.put(arg.group(1), arg.group(2));
        String key = args.get("NewProtocol") + " " + args.get("NewExternalPort");
        String name = action.find() ? action.group(1) : "";
        switch (name) {
            case "AddPortMapping":
                // An existing mapping for the same protocol and port is overwritten, whichever
                // client holds it, with no conflict error, and the lease duration is not read.
                mappings.put(key, args.get("NewInternalClient") + ":" + args.get("NewInternalPort"));
                answer(exchange, 200, envelope(name, ""));
                return;
            case "GetSpecificPortMappingEntry":
            case "DeletePortMapping": {
                String mapped = name.equals("DeletePortMapping") ? mappings.remove(key) : mappings.get(key);
                if (mapped == null) {
                    // 714 NoSuchEntryInArray
                    answer(exchange, 500, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><s:Fault>"
                            + "<faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail><UPnPError><errorCode>714</errorCode>"
                            + "<errorDescription>NoSuchEntryInArray</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>");
                    return;
                }
                String[] client = mapped.split(":");
                answer(exchange, 200, envelope(name, name.equals("DeletePortMapping") ? ""
                        : "<NewInternalPort>" + client[1] + "</NewInternalPort><NewInternalClient>" + client[0] + "</NewInternalClient>"));
                return;
            }
            default:
                // An unknown action gets status 500 with an empty body, not a SOAP fault.
                answer(exchange, 500, "");
        }
    }

    private static String envelope(String action, String fields) {
        return "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><u:" + action
                + "Response xmlns:u=\"" + SERVICE + "\">" + fields + "</u:" + action + "Response></s:Body></s:Envelope>";
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
