/*
 * find sends one SSDP search, reads the location header of the first reply, fetches that device
 * description and takes the first WANIPConnection or WANPPPConnection service with its control
 * address. It then opens a TCP connection to the control host to learn which local address reaches
 * it. sendCommand uses the resulting instance: it posts a SOAP envelope naming the action to
 * controlUrl and turns the reply into a flat map of element names to text. Holder keeps one found
 * gateway per process, set by discover.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The home router's UPnP Internet Gateway Device: found by SSDP (the search address can be set with
 * the system property quaterel.ssdp, host:port), then driven by SOAP actions on its WAN connection.
 */
public final class UpnpGateway {
    public final Object localAddress;
    public final String controlUrl;
    public final String serviceType;

    public UpnpGateway(Object localAddress, String controlUrl, String serviceType) {
        this.localAddress = localAddress;
        this.controlUrl = controlUrl;
        this.serviceType = serviceType;
    }

    /** Runs one action; the answer's fields, or "errorCode" when the router answers with a fault. */
    public HashMap<String, String> sendCommand(String action, Map<String, String> args) throws Exception {
        // The action element is namespaced with serviceType; each argument becomes a child element
        // in the map's order, e.g. NewExternalPort=5000 gives
        // <NewExternalPort>5000</NewExternalPort>.
        StringBuilder body = new StringBuilder("<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:" + action + " xmlns:u=\"" + serviceType + "\">");
        for (Map.Entry<String, String> e : args.entrySet()) {
            body.append('<').append(e.getKey()).append('>').append(e.getValue()).append("</").append(e.getKey()).append('>');
        }
        body.append("</u:").append(action).append("></s:Body></s:Envelope>");
        HttpURLConnection conn = (HttpURLConnection) new URL(controlUrl).openConnection();
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(3000);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
        // UPnP control requires the quoted form "serviceType#action" in this header.
        conn.setRequestProperty("SOAPAction", "\"" + serviceType + "#" + action + "\"");
        // Closing the stream finishes the request body before the response is read.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        int code;
        String xml;
        try {
            code = conn.getResponseCode();
            // At status 400 and above the body is read from the error stream, where SOAP faults
            // arrive; when there is none, xml stays empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            xml = in == null ? "" : new String(readAll(in), "UTF-8");
        } finally {
            // Disconnecting in finally releases the connection even when reading throws; the
            // exception still reaches the caller.
            conn.disconnect();
        }
        HashMap<String, String> result = new HashMap<>();
        // Only leaf elements without a namespace prefix match, since \w stops at ':' and [^<]* at
        // a child tag; a later duplicate name overwrites an earlier one, e.g. a fault's
        // <errorCode>718</errorCode> gives errorCode=718.
        Matcher m = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(xml);
        while (m.find()) result.put(m.group(1), m.group(2));
        // When an HTTP error carries no errorCode element, the status itself is stored there, e.g.
        // 404 gives "404".
        if (code >= 400 && !result.containsKey("errorCode")) result.put("errorCode", String.valueOf(code));
        return result;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
        } finally {
            // Closing here covers both callers, the SOAP reply and the description fetch.
            in.close();
        }
        return bytes.toByteArray();
    }

    /** The gateway answering an SSDP search within two seconds, with its WAN connection service; null when none does. */
    public static UpnpGateway find() {
        String target = System.getProperty("quaterel.ssdp", "239.255.255.250:1900");
        int colon = target.lastIndexOf(':');
        try (DatagramSocket socket = new DatagramSocket()) {
            // If no reply arrives within two seconds, receive throws and find returns null; MX 2
            // asks devices to answer within that time.
            socket.setSoTimeout(2000);
            String search = "M-SEARCH * HTTP/1.1\r\nHOST: " + target + "\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n"
                    + "ST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\n\r\n";
            byte[] data = search.getBytes("UTF-8");
            socket.send(new DatagramPacket(data, data.length,
                    new InetSocketAddress(InetAddress.getByName(target.substring(0, colon)), Integer.parseInt(target.substring(colon + 1)))));
            byte[] buf = new byte[2048];
            DatagramPacket answer = new DatagramPacket(buf, buf.length);
            // Only the first reply is read, so when several devices answer the first wins;
            // anything past 2048 bytes is cut off.
            socket.receive(answer);
            // Flags i and m make the header name case-insensitive and let ^ match at each line
            // start.
            Matcher location = Pattern.compile("(?im)^location:\\s*(\\S+)").matcher(new String(buf, 0, answer.getLength(), "UTF-8"));
            if (!location.find()) return null;
            URL description = new URL(location.group(1));
            URLConnection fetch = description.openConnection();
            fetch.setConnectTimeout(3000);
            fetch.setReadTimeout(3000);
            String xml = new String(readAll(fetch.getInputStream()), "UTF-8");
            // DOTALL lets the lazy .*? span lines up to the nearest controlURL after the matched
            // service type.
            Matcher service = Pattern.compile("<serviceType>(urn:schemas-upnp-org:service:WAN(?:IP|PPP)Connection:\\d)</serviceType>.*?<controlURL>([^<]+)</controlURL>",
                    Pattern.DOTALL).matcher(xml);
            if (!service.find()) return null;
            // A relative controlURL such as "/ctl/IPConn" is resolved against the description's
            // address.
            URL control = new URL(description, service.group(2));
            InetAddress local;
            // The connection, to port 80 when the URL names none, is made only to read the local
            // address the system picks for that route, and is closed at once.
            try (Socket probe = new Socket()) {
                probe.connect(new InetSocketAddress(control.getHost(), control.getPort() > 0 ? control.getPort() : 80), 2000);
                local = probe.getLocalAddress();
            }
            return new UpnpGateway(local, control.toString(), service.group(1));
        } catch (Exception e) {
            return null;
        }
    }

    /** The process's gateway, found once; lock guards the search. */
    public static final class Holder {
        public final Object lock = new Object();
        /**
         * volatile so that a thread other than the one running discover sees the gateway it set.
         */
        public volatile UpnpGateway gateway;

        public boolean isAvailable() {
            // False before discover has run and also when the search found nothing.
            return gateway != null;
        }

        public void discover() {
            gateway = find();
        }
    }
}
