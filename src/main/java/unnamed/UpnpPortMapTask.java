/*
 * Adds or removes UDP port mappings on a UPnP gateway for an inclusive port range given as two
 * Integers. Mode 0 discovers the gateway if needed, keeps each port already mapped or else adds a
 * mapping to this device, then sends a "nat-info" event through ChatApplication once connected.
 * Other modes send DeletePortMapping for each port in the range. The gateway holder is static and
 * shared by every task, and discovery runs under its lock. doInBackground always returns null.
 */
package unnamed;

import android.os.AsyncTask;

import com.quaterel.app.ChatApplication;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UpnpPortMapTask extends AsyncTask {
    /** The router this process maps its ports on, found on first use. */
    public static final UpnpGateway.Holder upnp = new UpnpGateway.Holder();

    // 0 maps the ports and reports the NAT info, any other mode removes the mappings
    public UpnpPortMapTask(int mode) {
        this.mode = mode;
    }

    public final int mode;

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                // range[0] is the first port and range[1] the last, inclusive: {7000, 7002}
                // handles 7000, 7001 and 7002. If the first port is greater than the last, the
                // loop does not run.
                Integer[] range = (Integer[]) params;
                boolean upnpAvailable = upnp.isAvailable();
                if (!upnpAvailable) {
                    // The null check is repeated after taking the lock, so two tasks starting
                    // together do not both run discovery.
                    synchronized (upnp.lock) {
                        if (upnp.gateway == null) {
                            upnp.discover();
                        }
                    }

                    // The flag is recomputed after discovery, and this value is what the nat-info
                    // report carries.
                    upnpAvailable = upnp.isAvailable();
                }

                ArrayList<Integer> mappedPorts = new ArrayList();

                for(int i = range[0]; i <= range[1]; ++i) {
                    // Availability is checked again for each port, so a port is skipped if the
                    // gateway is unavailable at that moment.
                    if (upnp.isAvailable()) {
                        UpnpGateway gateway = upnp.gateway;
                        // A port outside 0–65535 ends the whole task with null. The nat-info
                        // report is then never sent, even for ports already mapped.
                        if (i < 0 || i > 65535) {
                            DebugLog.error("Invalid port");
                            return null;
                        }
                        HashMap<String, String> map = new HashMap();
                        map.put("NewRemoteHost", "");
                        map.put("NewProtocol", "UDP");
                        map.put("NewExternalPort", String.valueOf(i));
                        try {
                            // A response carrying errorCode is treated like an exception and falls
                            // through to the add step.
                            map = (HashMap) gateway.sendCommand("GetSpecificPortMappingEntry", map);
                            if (map.get("errorCode") != null) {
                                throw new Exception();
                            }

                            // Any existing entry that has an internal port counts as mapped,
                            // whatever client it points to, and AddPortMapping is skipped.
                            if (map.get("NewInternalPort") != null) {
                                mappedPorts.add(i);
                                continue;
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    if (upnp.isAvailable()) {
                        UpnpGateway gateway = upnp.gateway;
                        if (i < 0 || i > 65535) {
                            DebugLog.error("Invalid port");
                            return null;
                        }
                        HashMap<String, String> request = new HashMap();
                        request.put("NewRemoteHost", "");
                        request.put("NewProtocol", "UDP");
                        // Maps the external port to the same internal port on the gateway's local
                        // address, which is cast to Inet4Address.
                        request.put("NewInternalClient", ((Inet4Address) gateway.localAddress).getHostAddress());
                        request.put("NewExternalPort", String.valueOf(i));
                        request.put("NewInternalPort", String.valueOf(i));
                        request.put("NewEnabled", "1");
                        request.put("NewPortMappingDescription", "GGPO UDP");
                        // In UPnP IGD a lease duration of 0 asks for a mapping with no expiry.
                        request.put("NewLeaseDuration", "0");
                        try {
                            // Success means the response has no errorCode. Exceptions are
                            // swallowed, so one failing port does not stop the others.
                            boolean added = gateway.sendCommand("AddPortMapping", request).get("errorCode") == null;
                            if (added) {
                                mappedPorts.add(i);
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }

                // A failure building or sending the report is only printed and does not change the
                // task's result.
                try {
                    JSONObject natInfo = new JSONObject();
                    natInfo.put("upnpAvailable", upnpAvailable);
                    natInfo.put("upnpPorts", new JSONArray(mappedPorts));
                    ChatApplication ins = ChatApplication.instance;
                    DispatchRunnable dispatch = new DispatchRunnable(ins, "nat-info", new Object[]{natInfo}, 0);
                    // The nat-info event is passed to runWhenConnected rather than sent
                    // immediately.
                    ins.runWhenConnected(dispatch);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;

            }
            default: {
                Integer[] range = (Integer[]) params;
                // Removal does nothing when no gateway is available; this mode never starts
                // discovery.
                if (upnp.isAvailable()) {

                    for(int i = range[0]; i <= range[1]; ++i) {
                        if (upnp.isAvailable()) {
                            UpnpGateway gateway = upnp.gateway;
                            if (i < 0 || i > 65535) {
                                DebugLog.error("Invalid port");
                                return null;
                            }
                            HashMap<String, String> request = new HashMap();
                            request.put("NewRemoteHost", "");
                            request.put("NewProtocol", "UDP");
                            request.put("NewExternalPort", String.valueOf(i));
                            try {
                                // The response is ignored and any exception is swallowed, so
                                // removal continues with the next port.
                                gateway.sendCommand("DeletePortMapping", request);
                            } catch (Exception ignored) {

                            }
                        }
                    }

                }

            }
        }
        return null;
    }
}
