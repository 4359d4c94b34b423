/*
 * Runs a long-lived foreground service that holds a partial wake lock and keeps one Socket.IO
 * connection open, relaying each listed socket event onto the shared EventBus. onCreate builds the
 * socket and its relays. Each start command then posts the foreground notification, connects,
 * emits a room switch for the session's room and subscribes this service to bus events. Before
 * each transport request, the handshake headers are filled from the stored JWT, the preferences
 * and the device state; an empty token instead resets the session and opens the login screen.
 * Challenge events raise a tappable notification, and the notification's close action comes back
 * through onStartCommand to tear everything down.
 */
package com.quaterel.app.services;

import unnamed.HttpClientFactory;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import io.socket.engineio.client.Transport;

import com.quaterel.app.LoginActivity;
import com.quaterel.app.R;
import com.quaterel.app.RomsActivity;

import io.socket.emitter.Emitter;

import unnamed.ChallengeController;

import unnamed.EventBus;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import com.auth0.android.jwt.JWT;

import com.quaterel.app.ChatApplication;

import org.json.JSONObject;

import com.quaterel.emulator.utility.EmuPreferences;

import io.socket.client.IO;
import io.socket.client.Socket;

public class BackgroundService extends Service {

    /**
     * Static and shared by all instances; it is assigned only in connectSocket from onCreate, so
     * onStartCommand and shutdown depend on onCreate having run first.
     */
    public static Socket socketClient;
    /**
     * Set from the token's username claim each time handshake headers are built; stays null until
     * a non-empty token has been seen.
     */
    public static String username;
    /**
     * Last value from getNetworkType, refreshed at each header build; it is an empty string when
     * no network is connected or the type is not one of the three matched.
     */
    public static String networkType = "";
    /**
     * Acquired in onCreate and released in shutdown; a partial lock keeps the CPU running while
     * the screen is off.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Supplies the token, room and afk flag used by the handshake headers and by the room switch.
     */
    public ChallengeController session;
    public EmuPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BackgroundService", "onCreate: ");

        //Get Power Management Service
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Create WakeLock
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag");
        // Acquired without a timeout, so the lock is held until shutdown releases it.
        wakeLock.acquire();

        session = new ChallengeController(this, 14);
        preferences = new EmuPreferences(this);

        // Only builds the socket and its event relays here; the actual connect happens in
        // onStartCommand.
        connectSocket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BackgroundService", "onDestroy: ");

        shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.d("BackgroundService", "onStartCommand: ");

        // The close action on the foreground notification delivers this action back to this
        // method. The intent can be null because a sticky restart redelivers no intent.
        if(intent!=null && intent.getAction()!=null && intent.getAction().equals("ACTION_STOP_FOREGROUND_SERVICE")){
            shutdown();
            return START_STICKY;
        }


        // A fixed notification id means repeated start commands update one notification rather
        // than adding new ones.
        startForeground(7765443, createForegroundNotification());

        String room = session.getRoom();

        socketClient.connect();
        // The socket client buffers emits made before the connection is up, so roomSwitch is sent
        // once the connect completes.
        socketClient.emit("roomSwitch", room);

        // Register message listeners
        registerMessageListeners();

        // Service is restarted here in case of killing it
        return START_STICKY;
    }

    private Notification createForegroundNotification(){
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Stays empty below API 26, where NotificationCompat ignores the channel id.
        String notificationChannelId = "";
        // Create notification builder.
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId = createNotificationChannel2(notificationManager, "my_service_channelid","My Foreground Service");
        }

        builder = new NotificationCompat.Builder(this,notificationChannelId);

        Intent stopSelf = new Intent(this, BackgroundService.class);
        stopSelf.setAction("ACTION_STOP_FOREGROUND_SERVICE");

        // API 31 and above requires an explicit mutability flag; on older versions
        // FLAG_UPDATE_CURRENT refreshes any existing PendingIntent with the same request code and
        // intent.
        PendingIntent pendingIntent = PendingIntent.getService(this, 7765444, stopSelf,  Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        // Ongoing, so the user cannot swipe it away; the only way to close it is the action that
        // fires the stop intent.
        return builder
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_ggpo_notification)
                .setColor(ContextCompat.getColor(this, R.color.blueGGPO))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.waiting_challenges))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setCategory(Notification.CATEGORY_SERVICE)
                .addAction(R.drawable.ic_close_btn, getString(R.string.close_ggpo), pendingIntent)
                .build();
    }

    /**
     * Creating a channel whose id already exists does not change its importance, so the low
     * importance set here takes effect only on first creation.
     */
    @NonNull
    @TargetApi(26)
    private String createNotificationChannel2(NotificationManager notificationManager, String notificationChannelId, String channelName){
        NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setImportance(NotificationManager.IMPORTANCE_LOW);
        // Private visibility hides the notification's content on a secure lock screen.
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(notificationChannel);
        return notificationChannelId;
    }

    /**
     * Listeners are dropped before the socket disconnects, and stopForeground(true) removes the
     * notification before stopSelf; System.exit then ends the whole process.
     */
    public void shutdown() {
        wakeLock.release();
        // Unregister message listeners
        unregisterMessageListeners();

        socketClient.disconnect();
        stopForeground(true);
        stopSelf();
        System.exit(0);
    }


    /**
     * Example: an active, connected Wi-Fi network yields "WIFI", and a connected cellular network
     * yields "4G".
     */
    private String getNetworkType() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "4G";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "ETH";
            }
        }
        return "";
    }

    /**
     * Subscriptions are keyed by the owner name "BackgroundService", so unregisterMessageListeners
     * can remove them by that same key and event name.
     */
    private void registerMessageListeners() {
        // Register the "newmsg" event without a listener
        EventBus.getInstance().subscribe("BackgroundService", "newmsg", null);

        // Register a challenged listener for the "challenged" event, and show notification
        EventBus.getInstance().subscribe("BackgroundService", "challenged", this::showChallengeNotification);

        // Register a listener for the "clear" event
        EventBus.getInstance().subscribe("BackgroundService", "clear", BackgroundService::handleClearEvent);
    }

    /**
     * The owner and event names must match those in registerMessageListeners, or the earlier
     * subscriptions stay in place.
     */
    private void unregisterMessageListeners() {
        // Unregister chat messages listener
        EventBus.getInstance().unsubscribe("BackgroundService", "newmsg");
        // Unregister challenged messages listener
        EventBus.getInstance().unsubscribe("BackgroundService", "challenged");
        // Unregister the "clear" event listener
        EventBus.getInstance().unsubscribe("BackgroundService", "clear");
    }

    private void connectSocket() {
        try {
            // Options setup
            IO.Options options = new IO.Options();
            // Restricting transports to websocket skips the long-polling transport entirely.
            options.transports = new String[]{"websocket"};

            // Connect to the specified URL with options
            socketClient = IO.socket(HttpClientFactory.serverUrl("https://socket.example:5000"), options);

            // Only these names get a relay to the EventBus; a socket event missing from this list
            // is never forwarded.
            List<String> eventsToSubscribe = Arrays.asList("connect", "disconnect", "connect_error", "connect_timeout", "error", "newmsg",
                    "challenge-declined", "challenge-canceled", "challenge-alert", "challenged", "new-fba-msg", "launch-fba",
                    "updateUsers", "initialUsers", "initialMatchs", "updateMatchs",
                    "clear", "update", "duplicate", "internal-startStreamSession", "internal-removeAllChallenges",
                    "internal-pingUser", "internal-notifyUserAdapter", "internal-clearChallengedUsers", "internal-notifyUsersList",
                    "internal-usersList", "internal-joinRoom");

            // Subscribe to the events
            subscribeEvents(eventsToSubscribe);

            // The manager emits "transport" each time it creates a transport, so every reconnect
            // attaches a fresh requestHeaders hook.
            socketClient.io().on("transport", this::onTransportEvent);
        } catch (URISyntaxException ex) {
            // A malformed server URL becomes an unchecked exception, so onCreate fails instead of
            // continuing with a null socket.
            throw new RuntimeException(ex);
        }
    }

    private void onTransportEvent(Object[] transportArgs) {
        // The first argument of the transport event is the newly created Transport.
        Transport transport = (Transport) transportArgs[0];
        // The transport fires requestHeaders before sending its handshake request, passing a
        // mutable header map that addQueryParams fills.
        transport.on("requestHeaders", this::addQueryParams);
    }

    /**
     * Reads the token afresh on every call, so a token saved after connecting takes effect at the
     * next connect or reconnect.
     */
    private void addQueryParams(Object[] args) {
        String token = session.getToken();
        String simpleName = getClass().getSimpleName();
        if (!token.isEmpty()) {
            // Update user credentials
            username = new JWT(token).getClaim("username").asString();
            String gravatar = new JWT(token).getClaim("gravatar").asString();
            session.saveUser(username, gravatar);

            // Retrieve the stored UID, falling back to the username
            String uid = preferences.GetUserUid();
            // The first successful header build stores the username as the uid, so later builds
            // keep sending that uid even if the username claim changes.
            if (uid == null) {
                uid = username;
                preferences.SetUserUid(uid);
            }

            networkType = getNetworkType();
            // The header map takes a list of strings per header name, so each value below is
            // wrapped in a one-element list.
            Map<Object, Object> headers = (Map<Object, Object>) args[0];

            // Configure headers
            headers.put("query", Arrays.asList(token));
            headers.put("room", Arrays.asList(session.getRoom()));
            // Values are converted with String.valueOf; for example, a true afk flag is sent as
            // "true".
            headers.put("afk", Arrays.asList(String.valueOf(session.getAfk())));
            headers.put("controller", Arrays.asList(String.valueOf(preferences.useHwInput())));
            headers.put("networktype", Arrays.asList(networkType));
            // Sends an empty string when no non-loopback IPv4 address is found.
            headers.put("localip", Arrays.asList(getLocalIpAddress()));
            headers.put("uid", Arrays.asList(uid));

            // Add app version
            try {
                // Flag 0 requests only the basic package info, which is enough for versionName.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String version = pInfo.versionName;
                headers.put("version", Arrays.asList(version));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } else  {
            // Handle empty token case
            if (!simpleName.equals("LoginActivity")) {
                // With an empty token no headers are added; the session is reset, the socket
                // disconnected and the login screen opened.
                Log.d("BackgroundService", "Token is invalid: " + token);
                session.reset();
                socketClient.disconnect();
                openLoginActivity();
            }
        }

    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. For example,
     * with both Wi-Fi and cellular up, whichever interface is listed first wins. It returns an
     * empty string when no such address exists or enumeration fails.
     */
    public String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Each lambda captures its own event name, so the bus receives the socket event's name
     * unchanged along with the raw argument array.
     */
    private void subscribeEvents(List<String> eventList) {
        for (String event : eventList) {
            // Create a listener for each event
            Emitter.Listener listener = args -> {
                // Handle the event
                dispatchEvent(event, args);
            };

            // Subscribe to the event
            socketClient.on(event, listener);
        }
    }

    /**
     * Posts under the same name the socket used, which is how the "challenged" and "clear"
     * subscriptions in registerMessageListeners receive socket events.
     */
    private static void dispatchEvent(String event, Object[] args) {
        // Dispatch the event along with its arguments
        EventBus.getInstance().post(event, args);
    }

    private void showChallengeNotification(Object args) {
        // Expects the first argument to be a JSONObject; any missing field defaults to an empty
        // string through optString.
        JSONObject data = (JSONObject)((Object[])args)[0];
        String alias = data.optString("username", "");
        String id = data.optString("token", "");
        String country = data.optString("cc", "");
        String room = data.optString("room", "");

        // The challenge channel uses high importance, unlike the low-importance foreground
        // channel, so challenges can alert the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "CHANNEL_VS";
            String name = "CHANNEL_VS";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        // Create the notification and notification builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "CHANNEL_VS")
                .setSmallIcon(R.drawable.ic_vs_notification)
                .setColor(ContextCompat.getColor(this, R.color.username0))
                .setContentTitle("GGPO (" + room + ")")
                .setContentText(String.format(getString(R.string.msg_challenged_you), country.toUpperCase(), alias))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)   // Dismiss the notification automatically
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/2131820591"))
                // Set a vibration pattern for the notification
                .setVibrate(new long[]{0, 200, 20, 200, 20, 200});

        // Create a intent to launch RomsActivity
        Intent intent = new Intent(this, RomsActivity.class);
        // Passes the challenge token and room to RomsActivity; CLEAR_TASK together with NEW_TASK
        // starts that activity in a fresh task.
        intent.putExtra("challengeID", id);
        intent.putExtra("room", room);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The request code and the notification id both come from alias.hashCode(). A second
        // challenge from the same username therefore replaces the first notification and updates
        // its PendingIntent, while challenges from different usernames stack.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, alias.hashCode(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);
        // Create NotificationManagerCompat instance
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        // Notify the user
        // Check if the POST_NOTIFICATIONS permission is granted
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // You can handle the scenario where the user declines the permission
            return;
        }
        // Reached only when POST_NOTIFICATIONS is granted; otherwise the challenge notification is
        // skipped without any message.
        notificationManagerCompat.notify(alias.hashCode(), mBuilder.build());
    }

    /**
     * Expects a Boolean as the first argument; false leaves the session store untouched.
     */
    private static void handleClearEvent(Object args) {
        // Clear the notifications if the "clear" event is received with a true argument
        if ((boolean)((Object[])args)[0]) {
            ChatApplication.sessionStore.clear();
        }
    }

    /**
     * Called from addQueryParams when the stored token is empty.
     */
    public void openLoginActivity() {
        // Intent to start the LoginActivity
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Since we're starting from a service
        startActivity(intent);
    }


}
