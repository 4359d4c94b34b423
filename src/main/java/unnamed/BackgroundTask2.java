/*
 * Runs one of several small jobs, chosen by kind, on whatever thread executes it, with target as
 * the job's object and arg as its integer. Kind 1 pumps UDP datagrams from one proxy socket of an
 * EmulatorSession into the matching WebRTC data channel until the session stops, keeping per-slot
 * received, dropped and forwarded counters. Kind 10 sends STUN binding requests from one local
 * port to each non-blacklisted candidate server and publishes the mapped addresses it collects as
 * "nat-info". If no server answers, it schedules another kind 10 task on the next port. Kinds 0,
 * 2, 6 and 8 push a progress value, a connection state change, a badge count or an online-room
 * change to UI-side objects.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.LobbyActivity;
import com.quaterel.app.RomsActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.webrtc.DataChannel;

public final class BackgroundTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;

    /**
     * Note the argument order: the int that becomes arg comes before the int that becomes kind.
     */
    public BackgroundTask2(Object obj, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = i;
    }

    /**
     * Always builds a kind 2 task; the string argument is not stored anywhere.
     */
    public BackgroundTask2(ChatConnection chatConnection, String str, int i) {
        this.kind = 2;
        this.target = chatConnection;
        this.arg = i;
    }

    @Override
    public final void run() {
        // Cases 2, 6 and 10 use i as their loop index, and each case returns, so no two of them
        // share it in one run.
        int i = 0;
        int i2 = this.kind;
        switch (i2) {
            case 0:
                ((KeyEventHelper) this.target).updateProgress(this.arg);
                return;
            case 1:
                EmulatorSession emulatorSession = (EmulatorSession) this.target;
                int i4 = this.arg;
                int i5 = emulatorSession.proxyPorts[i4];
                byte[] bArr = new byte[4096];
                // One 4096-byte buffer and one packet are reused for every receive on this slot.
                DatagramPacket datagramPacket = new DatagramPacket(bArr, 4096);
                DatagramSocket datagramSocket = emulatorSession.proxySockets[i4];
                while (!emulatorSession.stopped && !Thread.interrupted()) {
                    try {
                        // The 500 ms timeout makes receive return regularly, so the stopped flag
                        // and the interrupt status are rechecked about twice a second even when no
                        // traffic arrives.
                        datagramSocket.setSoTimeout(500);
                        datagramSocket.receive(datagramPacket);
                        long incrementAndGet = emulatorSession.receivedCounts[i4].incrementAndGet();
                        InetSocketAddress inetSocketAddress = new InetSocketAddress(datagramPacket.getAddress(), datagramPacket.getPort());
                        if (emulatorSession.peerAddresses[i4] == null) {
                            inetSocketAddress.toString();
                        }
                        // The latest sender's address and port overwrite the slot's peer on every
                        // packet, so a sender that changes port replaces the old entry.
                        emulatorSession.peerAddresses[i4] = inetSocketAddress;
                        DataChannel dataChannel = emulatorSession.dataChannels[i4];
                        // A packet that arrives before the channel exists, or while it is not
                        // OPEN, is counted as dropped and discarded, not queued.
                        if (dataChannel == null || dataChannel.state() != DataChannel.State.OPEN) {
                            long incrementAndGet2 = emulatorSession.droppedCounts[i4].incrementAndGet();
                            // only the first five drops and every 50th after that are logged
                            if (incrementAndGet2 > 5 && incrementAndGet2 % 50 != 0) {
                            } else {
                                Log.w("IceProxy", ">>> ProxyThread[" + i4 + "] UDP pkt DROPPED: DC state=" + (dataChannel != null ? dataChannel.state().toString() : "null") + " (dropped=" + incrementAndGet2 + " total_recv=" + incrementAndGet + ")");
                            }
                        } else {
                            // Offset and length limit the message to the filled part of the
                            // buffer, and the true flag sends it as binary.
                            DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength()), true);
                            dataChannel.send(buffer);
                            emulatorSession.forwardedCounts[i4].incrementAndGet();
                            if (!(incrementAndGet > 3 && incrementAndGet % 100 != 0)) {
                                datagramPacket.getLength();
                            }
                        }
                    } catch (SocketTimeoutException unused) {
                    } catch (Exception e) {
                        // A timeout is the normal idle path and loops straight back to the stop
                        // check; other errors are logged only while the session is still running.
                        if (!emulatorSession.stopped) {
                            Log.w("IceProxy", ">>> ProxyThread[" + i4 + "] error: " + e.getMessage());
                        }
                    }
                }
                emulatorSession.receivedCounts[i4].get();
                emulatorSession.forwardedCounts[i4].get();
                emulatorSession.droppedCounts[i4].get();
                return;
            case 2:
                ChatConnection chatConnection = (ChatConnection) this.target;
                int i6 = this.arg;
                // The connection moves to state 5 before any listener task is posted, so every
                // posted task runs after the change.
                chatConnection.setState(5);
                ArrayList arrayList = (ArrayList) chatConnection.listeners;
                int size = arrayList.size();
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ActivityHolder2 listener = (ActivityHolder2) obj;
                    // Listener kind 0 holds a LobbyActivity and any other kind holds a
                    // RomsActivity; both get the same LobbyStateTask with the arg, posted to their
                    // UI thread.
                    switch (listener.kind) {
                        case 0:
                            LobbyActivity lobbyActivity = (LobbyActivity) listener.activity;
                            lobbyActivity.runOnUiThread(new LobbyStateTask(listener, i6, 1));
                            break;
                        default:
                            RomsActivity romsActivity = (RomsActivity) listener.activity;
                            romsActivity.runOnUiThread(new LobbyStateTask(listener, i6, 1));
                            break;
                    }
                }
                return;
            case 6:
                BadgeHolder badgeHolder = (BadgeHolder) this.target;
                int i12 = this.arg;
                ArrayList arrayList3 = (ArrayList) badgeHolder.tabViews;
                int size3 = arrayList3.size();
                while (i < size3) {
                    Object obj3 = arrayList3.get(i);
                    i++;
                    // Tab views that have no badge view are skipped.
                    TextView textView = (TextView) ((View) obj3).findViewById(ViewIds.bottom_text_badge);
                    if (textView != null) {
                        // A count above zero shows its number, for example 3 shows "3"; zero or a
                        // negative count hides the badge with GONE, so it takes no space.
                        if (i12 > 0) {
                            textView.setText(String.valueOf(i12));
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
                return;
            case 8:
                BottomNavHost bottomNavHost = (BottomNavHost) this.target;
                int i13 = this.arg;
                bottomNavHost.activity.romSectionAdapter.notifyOnlineRoomChanged(i13);
                return;
            case 10:
                StunClient stunClient = (StunClient) this.target;
                int i15 = this.arg;
                DiscoveryState discoveryState = stunClient.socket;
                ArrayList arrayList4 = new ArrayList();
                ArrayList arrayList5 = new ArrayList();
                // Servers in the stored "blacklisted_servers" set are skipped; if nothing is
                // stored, an empty set is used and every candidate is tried.
                Set<String> stringSet = stunClient.prefs.getStringSet("blacklisted_servers", new HashSet());
                ArrayList arrayList6 = stunClient.candidates;
                int size4 = arrayList6.size();
                while (i < size4) {
                    Object obj4 = arrayList6.get(i);
                    i++;
                    String str = (String) obj4;
                    if (!stringSet.contains(str)) {
                        DatagramSocket datagramSocket2 = null;
                        try {
                            // Each candidate is "host:port", so split[0] is the host and split[1]
                            // the port; a candidate without a colon fails at split[1] and is
                            // handled like any other failure.
                            String[] split = str.split(":");
                            InetAddress[] allByName = InetAddress.getAllByName(split[0]);
                            int length = allByName.length;
                            int i16 = 0;
                            InetAddress inetAddress;
                            // Takes the first IPv4 address the host resolves to; if there is none,
                            // the result of getByName is used instead.
                            while (true) {
                                if (i16 >= length) {
                                    inetAddress = null;
                                    break;
                                }
                                inetAddress = allByName[i16];
                                if (inetAddress instanceof Inet4Address) {
                                    break;
                                }
                                i16++;
                            }
                            if (inetAddress == null) {
                                inetAddress = InetAddress.getByName(split[0]);
                            }
                            int parseInt = Integer.parseInt(split[1]);
                            // Each server gets a fresh socket bound to the same local port i15, so
                            // every reply reports the public mapping seen for that one local port.
                            datagramSocket2 = new DatagramSocket(i15);
                            datagramSocket2.setSoTimeout(stunClient.port);
                            byte[] bArr2 = new byte[12];
                            // The 12 random bytes go into the request, and the same bytes are
                            // passed to parseMappedAddress together with the reply. Only the first
                            // 20 bytes of the built request are sent.
                            new SecureRandom().nextBytes(bArr2);
                            byte[] buildBindingRequest = StunClient.buildBindingRequest(bArr2);
                            datagramSocket2.send(new DatagramPacket(buildBindingRequest, 20, inetAddress, parseInt));
                            byte[] bArr3 = new byte[1024];
                            DatagramPacket datagramPacket2 = new DatagramPacket(bArr3, 1024);
                            datagramSocket2.receive(datagramPacket2);
                            arrayList4.add(StunClient.parseMappedAddress(datagramPacket2, bArr2));
                            stunClient.clearFailures(str);
                        } catch (SocketTimeoutException unused2) {
                            arrayList5.add(str + " (timeout)");
                            stunClient.recordFailure(str);
                            stunClient.blacklistServer(str);
                        } catch (Exception e2) {
                            arrayList5.add(str + " (" + e2.getMessage() + ")");
                            stunClient.recordFailure(str);
                            stunClient.blacklistServer(str);
                        } finally {
                            // Closing the socket in finally frees port i15 before the next
                            // candidate binds it again; a socket left open would make that bind
                            // fail.
                            if (datagramSocket2 != null && !datagramSocket2.isClosed()) {
                                datagramSocket2.close();
                            }
                        }
                    }
                }
                if (!arrayList4.isEmpty()) {
                    discoveryState.getClass();
                    // When every mapped address is equal, a one-element JSON array is sent;
                    // otherwise the whole list is sent, duplicates included. For example, [A, A,
                    // A] becomes [A], while [A, B, A] keeps all three entries.
                    String jSONArray = new HashSet(arrayList4).size() == 1 ? new JSONArray().put(arrayList4.get(0)).toString() : new JSONArray(arrayList4).toString();
                    ChatApplication chatApplication = ChatApplication.instance;
                    chatApplication.getClass();
                    // The report carries the local port, the JSON text and null, and is handed to
                    // runWhenConnected, not sent directly.
                    chatApplication.runWhenConnected(new DispatchRunnable(chatApplication, "nat-info", new Object[]{Integer.valueOf(i15), jSONArray, null}, 0));
                } else {
                    if (!arrayList5.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        Iterator it = arrayList5.iterator();
                        if (it.hasNext()) {
                            while (true) {
                                sb.append((CharSequence) it.next());
                                if (!it.hasNext()) {
                                    break;
                                }
                                sb.append((CharSequence) ", ");
                            }
                        }
                    }
                    AtomicInteger atomicInteger = discoveryState.attempts;
                    // Retries while fewer than 5 attempts have been made, through the published client.
                    // The first failure moves attempts from 0 to 1, so the retry uses port 6001.
                    // The fifth retry uses 6005, and a sixth failure stops.
                    if (atomicInteger.getAndIncrement() < 5) {
                        // The retry goes through Preconditions.stunClient rather than this task's
                        // client, and runs on that client's executor.
                        StunClient stunClient2 = Preconditions.stunClient;
                        int i17 = atomicInteger.get() + 6000;
                        stunClient2.executor.execute(new BackgroundTask2(stunClient2, i17, 10));
                        return;
                    }
                    return;
                }
                return;
            default:
                break;
        }
    }
}
