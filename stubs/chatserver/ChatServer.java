package chatserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the support-chat SDK's server (com.elvalio.revechatsdk), which can't be had: a
 * WebSocket chat router on loopback speaking the SDK's JSON frames, plus the file endpoints of
 * {@link FileServer}. The SDK (a visitor) connects on any path. An agent connects on
 * /agent?name=Ann&dept=1,2 (no dept: all departments), gets the frames of the visitors it serves
 * (each with "from" = visitor id) and answers them on the same socket, addressing each by "to";
 * it first gets {"type":16,"response":50,"from":<its agent id>} and the stored offline messages.
 * Nothing is answered for the agent: chat requests wait for an agent's accepted/busy/decline.
 * Run alone: java chatserver.ChatServer [wsPort [httpPort [fileDir [department ...]]]].
 */
public class ChatServer {

    private final File fileDir;
    private final String[] departments;
    private final Map<String, Peer> visitors = new HashMap<>();
    private final Map<String, Peer> agents = new HashMap<>();
    /** conversationId to {visitor id, agent id}. */
    private final Map<String, String[]> calls = new HashMap<>();
    private final List<JsonObject> offlineMessages = new ArrayList<>();
    private int seq;
    private Ws ws;
    private FileServer files;

    /** Department ids are 1.. in the order given; none means the SDK requests a chat at once. */
    public ChatServer(File fileDir, String... departments) {
        this.fileDir = fileDir;
        this.departments = departments;
    }

    /** Port 0 takes a free port; see getWsPort and getHttpPort. */
    public void start(int wsPort, int httpPort) throws Exception {
        ws = new Ws(wsPort);
        ws.setReuseAddr(true);
        ws.start();
        if (!ws.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("ws not started");
        files = new FileServer(httpPort, fileDir);
        files.start(FileServer.SOCKET_READ_TIMEOUT, false);
    }

    public void stop() throws InterruptedException {
        ws.stop(1000);
        files.stop();
    }

    public int getWsPort() {
        return ws.getPort();
    }

    public int getHttpPort() {
        return files.getListeningPort();
    }

    private static class Peer {
        String id, name, agentId;
        JsonObject vcard;
        WebSocket conn;
        boolean agent, waiting;
        Set<Long> depts = new HashSet<>();
        final List<JsonObject> held = new ArrayList<>();
    }

    private class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ws(int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            synchronized (ChatServer.this) {
                Peer p = new Peer();
                p.conn = conn;
                String path = handshake.getResourceDescriptor();
                if (path.startsWith("/agent")) {
                    agentJoined(p, path);
                }
                conn.setAttachment(p);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            synchronized (ChatServer.this) {
                Peer p = conn.getAttachment();
                JsonElement e = JsonParser.parseString(message);
                if (!e.isJsonObject()) return;
                if (p.agent) fromAgent(p, e.getAsJsonObject());
                else fromVisitor(conn, p, e.getAsJsonObject());
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (ChatServer.this) {
                Peer p = conn.getAttachment();
                if (p == null || p.conn != conn) return;
                p.conn = null;
                if (p.agent) agentLeft(p);
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }
    }

    private void agentJoined(Peer a, String path) {
        a.agent = true;
        a.id = "agent-" + (++seq);
        a.name = a.id;
        int q = path.indexOf('?');
        for (String kv : q < 0 ? new String[0] : path.substring(q + 1).split("&")) {
            String[] p = kv.split("=", 2);
            String v = p.length > 1 ? URLDecoder.decode(p[1], java.nio.charset.StandardCharsets.UTF_8) : "";
            if (p[0].equals("name")) a.name = v;
            if (p[0].equals("dept")) for (String d : v.split(",")) if (!d.isEmpty()) a.depts.add(Long.parseLong(d));
        }
        agents.put(a.id, a);
        send(a, obj("type", 16, "response", 50, "from", a.id));
        for (JsonObject m : offlineMessages) send(a, m);
    }

    private void agentLeft(Peer a) {
        agents.remove(a.id);
        for (Peer v : visitors.values()) {
            if (a.id.equals(v.agentId)) {
                v.agentId = null;
                send(v, obj("type", 21, "chatSession", "end", "from", a.id));
            }
        }
    }

    private List<Peer> serving(long dept) {
        List<Peer> list = new ArrayList<>();
        for (Peer a : agents.values()) if (dept == 0 || a.depts.isEmpty() || a.depts.contains(dept)) list.add(a);
        return list;
    }

    private void fromVisitor(WebSocket conn, Peer p, JsonObject f) {
        int type = f.has("type") ? f.get("type").getAsInt() : -1;
        if (type == 16) {
            login(conn, p, f);
            return;
        }
        Peer v = visitors.get(p.id);
        if (v == null) return;
        switch (type) {
            case 100:
                send(v, obj("type", 263));
                break;
            case 19: // name, email and phone, sent to the agents with the next chat request
                f.addProperty("from", v.id);
                v.vcard = f;
                break;
            case 22:
                chatSession(v, f, f.getAsJsonObject("stanza"));
                break;
            case 101:
                f.addProperty("from", v.id);
                offlineMessages.add(f);
                for (Peer a : agents.values()) send(a, f);
                break;
            case 256:
                conversation(v, f);
                break;
            case 4049:
                break;
            default: // 18 text, 117 file, 777 sneak peek, 118 typing, 102 feedback
                f.addProperty("from", v.id);
                Peer a = agents.get(v.agentId != null ? v.agentId : str(f, "to"));
                if (a != null) send(a, f);
                else if (v.waiting) v.held.add(f);
        }
    }

    private void login(WebSocket conn, Peer p, JsonObject f) {
        String id = str(f, "from");
        Peer v = id == null ? null : visitors.get(id);
        if (v == null) {
            v = p;
            v.id = id != null ? id : "visitor-" + UUID.randomUUID();
            visitors.put(v.id, v);
        }
        v.conn = conn;
        conn.setAttachment(v);
        send(v, obj("type", 16, "response", 50, "from", v.id, "pkgid", 4));
        send(v, obj("type", 768, "attr_chat_window",
                obj("is_voice_enabled", "on", "is_video_enabled", "on", "is_screen_sharing_enabled", "on").toString()));
        if (departments.length > 0) {
            JsonArray list = new JsonArray();
            for (int i = 0; i < departments.length; i++)
                list.add(obj("id", i + 1, "name", departments[i], "status", !serving(i + 1).isEmpty()));
            send(v, obj("type", 3048, "departments", list));
        }
        Peer a = agents.get(v.agentId);
        if (a != null) send(v, obj("type", 21, "session", "resume", "from", a.id, "name", a.name));
        else send(v, obj("type", 21, "agentStatus", agents.isEmpty() ? "no" : "yes",
                "status", v.waiting ? "initiate" : "idle", "queue", -1));
    }

    private void chatSession(Peer v, JsonObject f, JsonObject stanza) {
        String session = stanza == null ? null : str(stanza, "chatSession");
        if ("initiate".equals(session)) {
            List<Peer> serving = serving(stanza.has("dept_id") ? stanza.get("dept_id").getAsLong() : 0);
            v.waiting = !serving.isEmpty();
            if (!v.waiting) send(v, obj("type", 21, "chatSession", "decline"));
            f.addProperty("from", v.id);
            for (Peer a : serving) {
                send(a, v.vcard);
                send(a, f);
            }
        } else if ("terminate".equals(session)) {
            send(agents.get(v.agentId), f);
            v.agentId = null;
            v.waiting = false;
            send(v, obj("type", 21, "chatSession", "end"));
        }
    }

    private void fromAgent(Peer a, JsonObject f) {
        int type = f.has("type") ? f.get("type").getAsInt() : -1;
        if (type == 256) {
            conversation(a, f);
            return;
        }
        Peer v = visitors.get(str(f, "to"));
        if (v == null) return;
        f.addProperty("from", a.id);
        if (type == 21) {
            String session = str(f, "chatSession");
            if ("accepted".equals(session)) {
                if (!v.waiting) return; // another agent took it
                v.waiting = false;
                v.agentId = a.id;
                f.addProperty("name", a.name);
                if (!f.has("profilePictureUrl")) f.addProperty("profilePictureUrl", "");
                for (JsonObject m : v.held) send(a, m);
                v.held.clear();
            } else if (a.id.equals(v.agentId) || v.waiting && ("busy".equals(session) || "decline".equals(session))) {
                if (!"busy".equals(session)) { // decline, or the agent ends the chat or session
                    v.waiting = false;
                    v.agentId = null;
                }
            } else {
                return;
            }
        } else {
            if (!a.id.equals(v.agentId)) return;
            f.addProperty("aname", a.name);
            if (!f.has("timestamp")) f.addProperty("timestamp", System.currentTimeMillis());
        }
        send(v, f);
    }

    /** WebRTC signalling (type 256): relayed between a visitor and its agent per conversation id. */
    private void conversation(Peer from, JsonObject f) {
        JsonObject st = f.getAsJsonObject("stanza");
        String header = st == null ? null : str(st, "header");
        if (header == null) return;
        String cid = str(st, "conversationId");
        if (header.equalsIgnoreCase("invite")) {
            Peer v = from.agent ? visitors.get(str(f, "to")) : from;
            if (v == null || (from.agent && !from.id.equals(v.agentId)) || agents.get(v.agentId) == null) {
                send(from, conv("486 busy", cid));
                return;
            }
            cid = "call-" + (++seq);
            calls.put(cid, new String[]{v.id, v.agentId});
            send(from, conv("100 trying", cid));
        }
        String[] call = calls.get(cid);
        if (call == null || !from.id.equals(call[from.agent ? 1 : 0])) return;
        st.addProperty("conversationId", cid);
        st.addProperty("from", from.id);
        f.addProperty("from", from.id);
        send(from.agent ? visitors.get(call[0]) : agents.get(call[1]), f);
        if (header.equalsIgnoreCase("bye")) {
            JsonObject ok = conv("200 ok", cid);
            ok.getAsJsonObject("stanza").addProperty("type", "bye");
            send(from, ok);
        }
        if (header.equalsIgnoreCase("bye") || header.equalsIgnoreCase("cancel") || header.equalsIgnoreCase("486 busy")) {
            calls.remove(cid);
        }
    }

    private static JsonObject conv(String header, String cid) {
        return obj("type", 256, "stanza", obj("header", header, "conversationId", cid));
    }

    private static void send(Peer p, JsonObject frame) {
        if (p != null && p.conn != null && p.conn.isOpen() && frame != null) p.conn.send(frame.toString());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], (String) v);
        }
        return o;
    }

    public static void main(String[] args) throws Exception {
        ChatServer server = new ChatServer(new File(args.length > 2 ? args[2] : "chatserver-files"),
                args.length > 3 ? Arrays.copyOfRange(args, 3, args.length) : new String[0]);
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8025, args.length > 1 ? Integer.parseInt(args[1]) : 8026);
        System.out.println("chat server on ws://localhost:" + server.getWsPort() + "/ and http://localhost:" + server.getHttpPort() + "/");
    }
}
