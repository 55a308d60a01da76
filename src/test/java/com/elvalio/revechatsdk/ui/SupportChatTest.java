/*
 * Runs the chat SDK end to end under Robolectric. Each test starts a local ChatServer, points the
 * SDK at it through system properties, and opens ReveChatActivity the way a host app would. The
 * agent's side is played over a second OkHttp WebSocket. The Agent listener queues the frames it
 * receives, and next() polls that queue while idling the main looper, so the activity's posted
 * work keeps running while a test waits for the agent. The SDK's singletons are reset before each
 * test, and the visitor socket, ping timer and server are torn down after it. Progress is checked
 * through the visible fragment, ChatSession state and rows queried from the chat table's content
 * provider.
 */
package com.elvalio.revechatsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elvalio.revechatsdk.R;
import com.elvalio.revechatsdk.Service.MediaProjectionService;
import com.elvalio.revechatsdk.Utility.ReveChat;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.client.ClientInfo;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.storage.TableChat;
import com.elvalio.revechatsdk.visitor.VisitorInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import chatserver.ChatServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The support chat's jobs, run through the SDK as the app's launcher starts it, against the local
 * chat server (stubs/chatserver) with the agent's side driven over a second WebSocket.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportChatTest {
    /** The rest of an agent's 200 ok stanza: its SDP answer. */
    private static final String ANSWER = ",\"type\":\"sdp\",\"content\":{\"type\":\"answer\",\"sdp\":\"v=0\\r\\nm=audio 9 UDP/TLS/RTP/SAVPF 111\\r\\n\"}";

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards. It holds the server's files
     * directory and any document a test uploads.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One client serves both the agent's WebSocket and the plain HTTP calls to the server's
     * /upload and /files/ endpoints.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Stays null until startServer runs, so tearDown stops it only when a test created one.
     */
    private ChatServer server;
    /**
     * Set by openChat. tearDown uses it to drive the activity down if the test left it alive.
     */
    private ActivityController<ReveChatActivity> controller;
    private ReveChatActivity activity;

    @Before
    public void resetSdk() {
        // The connection, session and agent state live in INSTANCE singletons that outlive a
        // single test in this runner. Each is put back to a starting value so a test cannot begin
        // as CHATTING, or with the departments or agent id of the previous one.
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        ChatSession.INSTANCE.setChatState(ChatState.IDLE);
        ChatSession.INSTANCE.setDepartments(null);
        ChatAgent.INSTANCE.setAgentId(null);
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before any activity is built, so storage permission
        // checks made by the SDK find both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // An activity that is already destroyed is left alone. Otherwise it is driven through
        // pause, stop and destroy so its receivers and timers do not run into the next test.
        if (controller != null && !activity.isDestroyed()) controller.pause().stop().destroy();
        WebSocket socket = ConnectionManager.INSTANCE.getWebSocketConnection();
        // cancel drops the visitor's socket immediately. The await below then waits until the SDK
        // itself reports DISCONNECTED before the next test touches the same singletons.
        if (socket != null) socket.cancel();
        // The ping timer belongs to the singleton too and is shut down here along with the socket.
        ConnectionManager.INSTANCE.shutDownPingTimer();
        await("socket down", () -> ConnectionManager.INSTANCE.getCurrentWebSocketConnectionState() == ConnectionState.DISCONNECTED);
        // The server is stopped last, after the visitor socket is down.
        if (server != null) server.stop();
    }

    @Test
    public void connectsAndLogsIn() throws Exception {
        startServer();
        // The Agent constructor blocks until the server confirms the join, so the agent is already
        // online when the visitor logs in.
        Agent agent = new Agent("name=Ann");
        openChat();
        // an agent is online and there are no departments, so the chat is requested after the login
        assertEquals("0999123456", agent.next(19).get("phone").getAsString());
        // next discards every frame of another type that it passes over. The calls therefore have
        // to ask for types in the order the SDK sends them, here 19 before 22.
        String visitorId = agent.next(22).get("from").getAsString();
        assertEquals(LoginState.LOGGED_IN, ReveChat.getVisitorInfo().getLoginState());
        assertEquals(visitorId, ReveChat.getVisitorInfo().getVisitorId());
        assertTrue(visitorId, visitorId.startsWith("visitor-"));
        // These are the values ClientInfo holds once login against this server has finished.
        assertEquals(4, ClientInfo.INSTANCE.getPackageId());
        assertTrue(ClientInfo.INSTANCE.isVoiceEnabled() && ClientInfo.INSTANCE.isVideoEnabled());
    }

    @Test
    public void choosesADepartment() throws Exception {
        // With two departments the SDK shows the department screen instead of sending a chat
        // request right after login.
        startServer("Sales", "Support");
        Agent agent = new Agent("name=Ann&dept=2");
        openChat();
        await("department screen", () -> activity.getVisibleFragment() instanceof DeptFragment);
        // The status flags are read from the departments the SDK stored: false for the first, true
        // for the second.
        assertFalse(ChatSession.INSTANCE.getDepartments()[0].isStatus());
        assertTrue(ChatSession.INSTANCE.getDepartments()[1].isStatus());
        Spinner spinner = activity.findViewById(R.id.spinner);
        // Position 2 yields "Support", the second of the two departments, so the spinner lists
        // departments starting at position 1.
        spinner.setSelection(2);
        // Idling runs the spinner's selection callback on the main looper before the click reads
        // the chosen department.
        idle();
        activity.findViewById(R.id.start_chat).performClick();
        // The department travels inside the stanza object of the request frame, not at its top
        // level.
        JsonObject stanza = agent.next(22).getAsJsonObject("stanza");
        assertEquals(2, stanza.get("dept_id").getAsLong());
        assertEquals("Support", stanza.get("deptName").getAsString());
    }

    @Test
    public void startsAChatTheAgentAccepts() throws Exception {
        Agent agent = startChat();
        assertEquals(ChatState.CHATTING, ChatSession.INSTANCE.getChatState());
        assertEquals("Ann", ChatAgent.INSTANCE.getAgentName());
        assertEquals(agent.id, ChatAgent.INSTANCE.getAgentId());
        // The agent-joined notice is checked as a stored row in the chat table, not as a view.
        assertTrue(hasRow(4, activity.getString(R.string.revechatsdk_agent_join_chat)));
    }

    @Test
    public void queuedRequestThenDeclinedLeadsToTheOfflineForm() throws Exception {
        startServer();
        Agent agent = new Agent("name=Ann");
        openChat();
        String visitor = agent.next(22).get("from").getAsString();
        // The queue position of 2 is read back below through getQueueNo.
        agent.send("{\"type\":21,\"to\":\"" + visitor + "\",\"chatSession\":\"busy\",\"queue\":2}");
        // Both conditions must hold in the same pass: the state alone could be set before the
        // fragment change is run on the looper.
        await("queue screen", () -> ChatSession.INSTANCE.getChatState() == ChatState.BUSY
                && activity.getVisibleFragment() instanceof MainFragment);
        assertEquals(2, ChatSession.INSTANCE.getQueueNo());
        // The decline frame carries no queue field. Its only effect checked here is the switch to
        // the offline form.
        agent.send("{\"type\":21,\"to\":\"" + visitor + "\",\"chatSession\":\"decline\"}");
        await("offline form", () -> activity.getVisibleFragment() instanceof OfflineMessageFragment);
    }

    @Test
    public void textGoesBothWays() throws Exception {
        Agent agent = startChat();
        ((EditText) activity.findViewById(R.id.enterMessage)).setText("Is my driver on the way?");
        activity.findViewById(R.id.sendMessage).performClick();
        // next idles the main looper while it polls, so the click's send goes out while the test
        // is waiting.
        assertEquals("Is my driver on the way?", agent.next(18).get("body").getAsString());
        agent.send("{\"type\":18,\"to\":\"" + agent.visitor + "\",\"body\":\"Yes, five minutes away.\"}");
        // The agent's text crosses the server and is handled on the SDK's side, so the stored row
        // is polled for instead of checked once.
        await("agent text stored", () -> hasRow(2, "Yes, five minutes away."));
        // The visitor's own message is checked after the agent's row, by which time it has been
        // stored.
        assertTrue(hasRow(1, "Is my driver on the way?"));
    }

    @Test
    public void aMessageWhileTheChatIsHiddenIsNotified() throws Exception {
        Agent agent = startChat();
        // The activity is paused before the agent writes, so the message arrives while the chat is
        // not in the foreground.
        controller.pause();
        agent.send("{\"type\":18,\"to\":\"" + agent.visitor + "\",\"body\":\"Your driver is here.\"}");
        NotificationManager nm = activity.getSystemService(NotificationManager.class);
        await("notification", () -> !shadowOf(nm).getAllNotifications().isEmpty());
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Your driver is here.", shown.extras.getString(Notification.EXTRA_TEXT));
        // The notification must name a channel that the NotificationManager actually has
        // registered.
        assertTrue(shown.getChannelId() != null && nm.getNotificationChannel(shown.getChannelId()) != null);
        // Resumed again so tearDown's pause, stop and destroy start from the foreground state.
        controller.resume();
    }

    @Test
    public void theBannerOfAShortOutageGoesWhenTheNetworkComesBack() throws Exception {
        startChat();
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The connected NetworkInfo is kept so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        EditText box = activity.findViewById(R.id.enterMessage);
        // A null active network plus a CONNECTIVITY_ACTION broadcast imitates losing the network.
        // idle() runs the SDK's receiver.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // While offline the message box stops taking focus.
        assertFalse(box.isFocusable());
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(box.isFocusable());
    }

    @Test
    public void typingIsShownBothWays() throws Exception {
        Agent agent = startChat();
        // The one-second typing timer of an earlier test's chat screen may still fire into this chat.
        Thread.sleep(1100);
        // Clears frames already queued, including any that the earlier timer produced during the
        // sleep.
        agent.frames.clear();
        ((EditText) activity.findViewById(R.id.enterMessage)).setText("Hel");
        // Setting text emits a typing frame with status "true". The "false" frame follows once
        // typing stops.
        assertEquals("true", agent.next(118).get("status").getAsString());
        assertEquals("false", agent.next(118).get("status").getAsString()); // after 1 s idle
        agent.send("{\"type\":118,\"to\":\"" + agent.visitor + "\",\"status\":\"true\"}");
        // The agent's typing indicator appears as a stored row with the agent_typing string and is
        // removed again when the agent stops.
        await("agent typing row", () -> hasRow(9, activity.getString(R.string.revechatsdk_agent_typing)));
        agent.send("{\"type\":118,\"to\":\"" + agent.visitor + "\",\"status\":\"false\"}");
        await("agent typing row removed", () -> !hasRow(9, activity.getString(R.string.revechatsdk_agent_typing)));
    }

    @Test
    public void uploadsADocumentTheAgentCanFetch() throws Exception {
        Agent agent = startChat();
        File doc = folder.newFile("receipt.txt");
        Files.write(doc.toPath(), "Trip 42: paid".getBytes(StandardCharsets.UTF_8));
        // The attach click starts a picker for a result. The shadow hands the test's file URI back
        // as if the user had picked it.
        activity.findViewById(R.id.attachDocument).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // A document's upload frame has no "thumb" entry. Its "image" field names the stored file
        // on the server.
        JsonObject body = agent.next(117).getAsJsonObject("body");
        assertFalse(body.has("thumb"));
        // Fetching /files/<name> and comparing the text shows the server holds the bytes the SDK
        // uploaded.
        try (Response response = http.newCall(new Request.Builder()
                .url("http://localhost:" + server.getHttpPort() + "/files/" + body.get("image").getAsString()).build()).execute()) {
            assertEquals("Trip 42: paid", response.body().string());
        }
        assertTrue(hasRowOfType(5));
    }

    @Test
    public void receivesAnImageWithItsThumbnail() throws Exception {
        Agent agent = startChat();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 640×480 PNG gives the server a real image to store and make a thumbnail from.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody form = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("datafile", "car.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        JsonObject upload;
        try (Response response = http.newCall(new Request.Builder()
                .url("http://localhost:" + server.getHttpPort() + "/upload").post(form).build()).execute()) {
            // The server's reply to /upload is parsed and reshaped into the body of an agent's
            // file frame.
            upload = JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
        upload.addProperty("name", "car.png");
        // Size is given in whole KiB by integer division: a 5000-byte PNG gives 4.
        upload.addProperty("size", png.size() / 1024);
        // The server's "file" key is renamed to "image", the key the SDK reads the stored name
        // from.
        upload.addProperty("image", upload.remove("file").getAsString());
        JsonObject frame = new JsonObject();
        frame.addProperty("type", 117);
        frame.addProperty("to", agent.visitor);
        // The body is added as a JSON string, not as a nested object.
        frame.addProperty("body", upload.toString());
        agent.send(frame.toString());
        // the row is stored only once the thumbnail was downloaded from /files/
        await("image row", () -> hasRowOfType(7));
        // The thumbnail's file name comes from the upload reply's "thumb" entry. The file lives
        // under the SDK's received-thumbnail folder.
        File thumb = new File(com.elvalio.revechatsdk.Utility.FileUtils.getReceivedThumbPath(activity), upload.get("thumb").getAsString());
        assertTrue(thumb.length() > 0);
    }

    @Test
    public void closesTheChatWithARating() throws Exception {
        Agent agent = startChat();
        // The close menu item opens a confirmation dialog. Its yes button sends the terminate
        // request.
        shadowOf(activity).clickMenuItem(R.id.action_close);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogYes).performClick();
        assertEquals("terminate", agent.next(22).getAsJsonObject("stanza").get("chatSession").getAsString());
        await("feedback form", () -> ChatSession.INSTANCE.getChatState() == ChatState.FEEDBACK
                && activity.getVisibleFragment() instanceof FeedbackFormFragment);
        // Idling lets the feedback form finish setting up before the rating is changed.
        idle();
        ((RatingBar) activity.findViewById(R.id.ratingBar)).setRating(4);
        JsonObject feedback = agent.next(102);
        assertEquals("letter", feedback.get("method").getAsString());
        // The rating of 4 reaches the agent as the string "4.0".
        assertEquals("4.0", feedback.get("value").getAsString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavesAnOfflineMessageWhenNoAgentIsOnline() throws Exception {
        // No agent exists when the visitor logs in, so the SDK goes to the offline form.
        startServer();
        openChat();
        await("offline form", () -> activity.getVisibleFragment() instanceof OfflineMessageFragment);
        // next only sees frames that reach this socket, so the checks below show the offline
        // message reaches an agent who joined after the form appeared.
        Agent agent = new Agent("name=Ann"); // comes online later
        ((EditText) activity.findViewById(R.id.offlineSubject)).setText("Lost bag");
        ((EditText) activity.findViewById(R.id.offlineMessage)).setText("I left a bag in the car.");
        activity.findViewById(R.id.offlineSend).performClick();
        JsonObject message = agent.next(101);
        // The name is the one given to VisitorInfo in openChat.
        assertEquals("Ann Visitor", message.get("name").getAsString());
        assertEquals("Lost bag", message.get("sub").getAsString());
        assertEquals("I left a bag in the car.", message.get("body").getAsString());
    }

    @Test
    public void reconnectsAfterADropAndResumesTheChat() throws Exception {
        Agent agent = startChat();
        // The first socket and chat fragment are kept so the await can tell that both were
        // replaced.
        WebSocket first = ConnectionManager.INSTANCE.getWebSocketConnection();
        Object chatScreen = activity.getVisibleFragment();
        first.cancel(); // the connection drops
        // the server resumes the session, which shows a new chat screen
        await("resumed", () -> ConnectionManager.INSTANCE.getWebSocketConnection() != first
                && activity.getVisibleFragment() instanceof ChatFragment && activity.getVisibleFragment() != chatScreen);
        assertEquals(ChatState.CHATTING, ChatSession.INSTANCE.getChatState());
        // Text is checked in both directions after the reconnect to show the resumed session
        // carries traffic.
        agent.send("{\"type\":18,\"to\":\"" + agent.visitor + "\",\"body\":\"Still there?\"}");
        await("agent text after reconnect", () -> hasRow(2, "Still there?"));
        ((EditText) activity.findViewById(R.id.enterMessage)).setText("Yes");
        activity.findViewById(R.id.sendMessage).performClick();
        assertEquals("Yes", agent.next(18).get("body").getAsString());
    }

    @Test
    public void sharesTheScreenWithAnAgentUntilTheAgentHangsUp() throws Exception {
        Agent agent = startChat();
        shadowOf(activity).clickMenuItem(R.id.action_screen_share);
        await("share screen", () -> activity.getVisibleFragment() instanceof ScreenSharingFragment);
        // Answers the screen-capture permission request with RESULT_OK, as if the user allowed it.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Intent[] capture = new Intent[1];
        // getNextStartedService consumes the intent, so the intent is stored in the array the
        // moment it appears. A one-element array is used because the lambda cannot assign a local
        // variable.
        await("capture service", () -> (capture[0] = shadowOf(activity).getNextStartedService()) != null);
        // Robolectric records started services without running them, so the capture service is
        // built and started by hand.
        Robolectric.buildService(MediaProjectionService.class, capture[0]).create().startCommand(0, 1); // as the system would
        // The call invite is a frame of type 256. callType tells screen sharing apart, and
        // conversationId ties later signalling frames to this call.
        JsonObject invite = agent.next(256).getAsJsonObject("stanza");
        assertEquals("screen", invite.get("callType").getAsString());
        String call = invite.get("conversationId").getAsString();
        // "180 ringing" needs no more stanza fields, so an empty string is appended.
        agent.call("180 ringing", call, "");
        TextView status = activity.findViewById(R.id.text_call_status);
        await("ringing", () -> status.getText().toString().equals(activity.getString(R.string.revechatsdk_webrtc_ringing_txt)));
        // ANSWER begins with a comma and supplies the SDP answer that completes the 200 ok stanza.
        agent.call("200 ok", call, ANSWER);
        await("answered", () -> hasRow(4, activity.getString(R.string.revechatsdk_common_call_started)));
        // After the agent's bye, the chat screen returns and a call-ended row is stored.
        agent.call("bye", call, "");
        await("ended", () -> activity.getVisibleFragment() instanceof ChatFragment
                && hasRow(4, activity.getString(R.string.revechatsdk_video_call_ended)));
    }

    @Test
    @Config(instrumentedPackages = "org.webrtc") // a configuration of its own: its own class loader, as a fresh process
    public void firstCallOfAProcessAppliesTheAgentsCandidates() throws Exception {
        Agent agent = startChat();
        shadowOf(activity).clickMenuItem(R.id.action_voice_call);
        String call = agent.next(256).getAsJsonObject("stanza").get("conversationId").getAsString();
        agent.call("200 ok", call, ANSWER);
        // The candidate JSON is appended after conversationId, in the same way as ANSWER.
        agent.call("candidate", call, ",\"candidate\":{\"candidate\":\"candidate:1 1 udp 2122260223 192.0.2.7 50000 typ host\",\"sdpMid\":\"audio\",\"sdpMLineIndex\":0}");
        TextView status = activity.findViewById(R.id.text_call_status);
        // Status text such as "00:01" shows the call timer has started, which the test takes as
        // the call being connected.
        await("connected, the call timer runs", () -> status.getText().toString().matches("\\d\\d:\\d\\d"));
    }

    private void startServer(String... departments) throws Exception {
        server = new ChatServer(folder.newFolder("files"), departments);
        // The ports are not fixed here. They are read back through getWsPort and getHttpPort after
        // start.
        server.start(0, 0);
        // These properties point the visitor's WebSocket and HTTP base URLs at the local server,
        // so they must be set before openChat runs.
        System.setProperty("revechat.ws.url", "ws://localhost:" + server.getWsPort() + "/w/s/x/y/z");
        System.setProperty("revechat.http.url", "http://localhost:" + server.getHttpPort() + "/");
    }

    /** What the app's launcher (common.activities.common.ReveChatActivity) does. */
    private void openChat() {
        // init and the visitor info are set before the activity is built, because the activity
        // starts the login as it comes up.
        ReveChat.init("YOUR_REVECHAT_ACCOUNT_ID");
        ReveChat.setVisitorInfo(new VisitorInfo.Builder().name("Ann Visitor").phoneNumber("0999123456").build());
        // setup() takes the activity through create, start and resume, so login and the first
        // screen begin on the main looper.
        controller = Robolectric.buildActivity(ReveChatActivity.class).setup();
        activity = controller.get();
    }

    private Agent startChat() throws Exception {
        startServer();
        Agent agent = new Agent("name=Ann");
        openChat();
        // The first frame of type 22 carries the visitor's id in "from". Later frames the agent
        // sends are addressed to it.
        agent.visitor = agent.next(22).get("from").getAsString();
        // Accepting the chat moves the SDK to CHATTING and shows ChatFragment. The await waits for
        // both.
        agent.send("{\"type\":21,\"to\":\"" + agent.visitor + "\",\"chatSession\":\"accepted\"}");
        await("chat screen", () -> activity.getVisibleFragment() instanceof ChatFragment
                && ChatSession.INSTANCE.getChatState() == ChatState.CHATTING);
        // A last idle runs work the chat screen posted after it appeared, before the test goes on.
        idle();
        return agent;
    }

    /**
     * Rows are matched on both message_type and exact text, with the arguments passed as strings
     * for the content provider's selection.
     */
    private boolean hasRow(int type, String message) {
        try (Cursor c = rows("message_type=? and message=?", String.valueOf(type), message)) {
            return c.getCount() > 0;
        }
    }

    private boolean hasRowOfType(int type) {
        try (Cursor c = rows("message_type=?", String.valueOf(type))) {
            return c.getCount() > 0;
        }
    }

    /**
     * A null projection returns every column. Each caller closes the cursor with
     * try-with-resources.
     */
    private Cursor rows(String selection, String... args) {
        return activity.getContentResolver().query(TableChat.getContentUri(activity), null, selection, args, null);
    }

    private static void idle() {
        // Robolectric's main looper only runs when the test tells it to. This runs every task due
        // on it now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is checked right after each idle and before the sleep, so a condition that
        // already holds returns after one pass.
        for (int i = 0; i < 750; i++) {
            idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The agent's side: a second WebSocket to the chat server. */
    private class Agent extends WebSocketListener {
        /**
         * Filled on OkHttp's reader thread and drained by next on the test thread, hence a
         * thread-safe blocking queue.
         */
        final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        /**
         * Counted down by the first frame of type 16, which marks the agent as joined.
         */
        final CountDownLatch joined = new CountDownLatch(1);
        final WebSocket socket;
        /**
         * id comes from the join frame. visitor is set only by startChat; tests that build an
         * Agent themselves leave it null.
         */
        String id, visitor;

        Agent(String query) throws InterruptedException {
            // newWebSocket connects in the background, so the constructor waits up to 10 s for the
            // join and fails the test if it never comes.
            socket = http.newWebSocket(new Request.Builder()
                    .url("ws://localhost:" + server.getWsPort() + "/agent?" + query).build(), this);
            assertTrue(joined.await(10, TimeUnit.SECONDS));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
            // The join frame is kept out of the queue, so next never returns it.
            if (frame.get("type").getAsInt() == 16) {
                id = frame.get("from").getAsString();
                joined.countDown();
            } else {
                frames.add(frame);
            }
        }

        void send(String frame) {
            socket.send(frame);
        }

        /** A call-signalling frame for the visitor's call; more is the rest of its stanza's JSON. */
        void call(String header, String conversationId, String more) {
            // The stanza is built by string concatenation. more must be empty or start with a
            // comma, as ANSWER and the candidate text do.
            send("{\"type\":256,\"to\":\"" + visitor + "\",\"stanza\":{\"header\":\"" + header
                    + "\",\"conversationId\":\"" + conversationId + "\"" + more + "}}");
        }

        /** The next frame of this type, skipping others, while the app's main looper runs. */
        JsonObject next(int type) throws InterruptedException {
            // Same budget as await: 750 polls of 20 ms each, idling the main looper before every
            // poll.
            for (int i = 0; i < 750; i++) {
                idle();
                JsonObject frame = frames.poll(20, TimeUnit.MILLISECONDS);
                if (frame != null && frame.get("type").getAsInt() == type) return frame;
            }
            fail("agent got no frame of type " + type);
            // fail always throws AssertionError, so this return is never reached; Java still
            // requires one.
            return null;
        }
    }
}
