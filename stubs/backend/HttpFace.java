// Part of the stand-in backend for the app's HTTP API and IM server: the HTTP face (/AppService/api/<name>, /.../upload/...).
// It is the app's proxy: plain requests are served as they come, a CONNECT tunnel is served over TLS with the
// certificate of www.service.example in tls.p12 (setting backend.keystore), which the app is set to trust.
package backend;

import backend.Store.Code;
import backend.Store.Collect;
import backend.Store.Comment;
import backend.Store.Community;
import backend.Store.Group;
import backend.Store.Mood;
import backend.Store.Neighbor;
import backend.Store.Trend;
import backend.Store.User;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static backend.Store.obj;

/**
 * Serves the app's HTTP API from a single local front socket: each accepted connection is relayed
 * to an internal plain HttpServer, or, after a CONNECT request is answered, to an internal
 * HttpsServer using the keystore's certificate. handle routes /AppService/api/<name> to the
 * endpoint registered under that name in the constructor, and parses the query and the urlencoded
 * or multipart body into a Req. Under the store lock, it resolves the caller by token, or by uid
 * for registration-time calls; a call with no resolved caller gets fail(-1) unless it needs no
 * token or is imFeedBack. Upload paths serve bytes kept in the store. start must run before stop.
 */
final class HttpFace {

    /** The posted form: text fields and file parts. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        boolean has(String k) { return p.containsKey(k); }

        String s(String k) { return p.containsKey(k) ? p.get(k).trim() : ""; }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        double d(String k) {
            try {
                return Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    interface Endpoint { JsonObject call(User a, Req r); }

    private static final Set<String> NO_TOKEN = Set.of("imGetVerifyCode", "imRetrievePwdGetVerifyCode", "imRegister", "imResetPassword");
    /** Called during registration, before any IM login: an empty token lets `uid` name the user. */
    private static final Set<String> UID_FALLBACK = Set.of("imChangeInterest", "imAddToCommunity", "imActivityCommunity", "imFeedBack");
    private static final String[] UPLOAD_PREFIXES = {"/AppService/upload", "/LCService/upload", "/service/upload"};

    private final Store store;
    private final Map<String, Endpoint> api = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The API calls that came in plain HTTP, not through the TLS tunnel. */
    final Set<String> plainCalls = ConcurrentHashMap.newKeySet();
    private HttpServer server;
    private HttpsServer tls;
    private ServerSocket front;
    private ExecutorService pool;

    HttpFace(Store store) {
        this.store = store;
        api.put("imGetVerifyCode", (a, r) -> issueCode(r.s("phone"), false));
        api.put("imRetrievePwdGetVerifyCode", (a, r) -> issueCode(r.s("phone"), true));
        api.put("imRegister", (a, r) -> register(r));
        api.put("imResetPassword", (a, r) -> resetPassword(r));
        api.put("updateCircle", this::updateCircle);
        api.put("userMoods", this::userMoods);
        api.put("userCircleMoods", this::circleMoods);
        api.put("imUpdateChannelNo", (a, r) -> { a.channel = r.i("channel", 0); return ok(); });
        api.put("myCircles", this::myCircles);
        api.put("imChangeUserRelation", this::changeRelation);
        api.put("imUpdateUser", this::updateUser);
        api.put("postMoodComment", this::postComment);
        api.put("postMood", this::postMood);
        api.put("postMoodImg", this::postMoodImg);
        api.put("delMood", this::deleteMood);
        api.put("delMoodComment", this::deleteComment);
        api.put("postMoodLand", this::laudMood);
        api.put("postCommentLand", this::praiseComment);
        api.put("imSayHello", this::sayHello);
        api.put("noticeMood", this::noticeMood);
        api.put("imDeleteMyCommunity", this::deleteCommunity);
        api.put("imActivityCommunity", this::activateCommunity);
        api.put("imNewNeighbor", this::newNeighbors);
        api.put("imGetBlacklist", this::blacklist);
        api.put("imChangeInterest", this::changeInterest);
        api.put("imGetTrendsNotify", this::trendsNotify);
        api.put("imClearTrendsNotify", (a, r) -> { store.trends.remove(a.uid); return ok(); });
        api.put("imRemoveFromBlacklist", this::removeFromBlacklist);
        api.put("imAddFriend", this::addFriend);
        api.put("imGetMyCommunity", this::myCommunities);
        api.put("imAddToCommunity", this::addToCommunity);
        api.put("imGetMyPage", this::myPage);
        api.put("imReqUnreadMsgCnt", this::unreadCounts);
        api.put("imShield", this::shield);
        api.put("imGetMyCollect", this::myCollects);
        api.put("imGetAppUpdate", this::appUpdate);
        api.put("imReport", this::report);
        api.put("imFeedBack", this::feedback);
        api.put("imCollect", this::collect);
        api.put("imCommunityGroup", this::communityGroups);
        api.put("imSearchUser", this::searchUser);
        api.put("imDeleteMyCollect", this::deleteCollect);
        // Not in TrendsApi yet: the mood detail MoodInfoActivity's MoodInfoHandler needs (http-api.md §2).
        api.put("moodInfo", this::moodInfo);
        // Not in TrendsApi yet either: the chat images MessageManager.sendImageMessages uploads.
        api.put("imUploadChatImg", this::uploadChatImage);
    }

    int start(int port) throws IOException {
        pool = Executors.newCachedThreadPool();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer s : new HttpServer[] {server, tls}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> relay(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
        return front.getLocalPort();
    }

    void stop() {
        try {
            if (front != null) front.close();
        } catch (IOException ignored) {
            // already closed
        }
        if (server != null) server.stop(0);
        if (tls != null) tls.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private static SSLContext sslContext() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "stubs/backend/tls.p12"))) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "backend".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "backend".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** One proxied connection: a CONNECT tunnel goes to the TLS server, a plain request to the plain one. */
    private void relay(Socket client) {
        try (Socket c = client) {
            String first = readLine(c.getInputStream());
            boolean connect = first.startsWith("CONNECT ");
            if (connect) {
                while (!readLine(c.getInputStream()).isEmpty()) { }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            try (Socket s = new Socket("127.0.0.1", (connect ? tls : server).getAddress().getPort())) {
                if (!connect) s.getOutputStream().write((first + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
                pool.execute(() -> pipe(c, s));
                pipe(s, c);
            }
        } catch (IOException e) {
            // the peer went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) if (b != '\r') line.append((char) b);
        return line.toString();
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    // ---- transport ----

    /** Serves by the path alone: a proxied request line carries an absolute URL, whose path is used. */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/AppService/api/")) {
                String name = path.substring("/AppService/api/".length()).replaceAll("/+$", "");
                Endpoint e = api.get(name);
                if (e == null) {
                    send(ex, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req r = parse(ex);
                JsonObject answer;
                synchronized (store) {
                    User a = null;
                    if (!NO_TOKEN.contains(name)) {
                        String token = r.s("token");
                        a = !token.isEmpty() || !UID_FALLBACK.contains(name) ? store.byToken(token) : store.user(r.s("uid"));
                    }
                    answer = a == null && !NO_TOKEN.contains(name) && !name.equals("imFeedBack") ? fail(-1) : e.call(a, r);
                }
                boolean plain = !(ex instanceof HttpsExchange);
                if (plain) plainCalls.add(name);
                Backend.log(clip((plain ? "http " : "https ") + name + " " + r.p) + " -> " + clip(answer.toString()));
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            for (String prefix : UPLOAD_PREFIXES) {
                if (path.startsWith(prefix + "/")) {
                    byte[] data;
                    synchronized (store) {
                        data = store.files.get(path.substring(prefix.length()));
                    }
                    if (data != null) {
                        send(ex, 200, contentType(path), data);
                        return;
                    }
                }
            }
            send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            Backend.log("http error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static String clip(String s) { return s.length() > 300 ? s.substring(0, 300) + "..." : s; }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".gif")) return "image/gif";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && b.find()) {
            parseMultipart(body, b.group(1), r);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void parseUrlEncoded(String s, Req r) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) r.p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?<![a-z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2)); // CRLF before delimiter
            Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
            if (n.find()) {
                if (f.find()) {
                    r.files.put(n.group(1), data);
                    r.fileNames.put(n.group(1), f.group(1));
                } else {
                    r.p.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- answers ----

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("result", 1);
        return o;
    }

    static JsonObject fail(int detail) { return obj("result", 0, "detail", detail); }

    private static <T> List<T> page(List<T> all, int first, int limit) {
        int from = Math.min(Math.max(first, 0), all.size());
        int to = limit <= 0 ? all.size() : (int) Math.min((long) from + limit, all.size());
        return all.subList(from, to);
    }

    private List<JsonObject> moodList(User viewer, java.util.function.Predicate<Mood> which, int first, int limit) {
        List<Mood> all = new ArrayList<>();
        for (Mood m : store.moods.values()) if (which.test(m) && store.visible(viewer, m)) all.add(m);
        Collections.reverse(all); // newest first
        List<JsonObject> out = new ArrayList<>();
        for (Mood m : page(all, first, limit)) out.add(store.moodJson(viewer, m));
        return out;
    }

    private String saveAvatar(Req r, String part) {
        return store.saveFile("avatar", r.fileNames.get(part), r.files.get(part)).substring("/avatar".length());
    }

    // -- account --

    private JsonObject issueCode(String phone, boolean reset) {
        if (!phone.matches("1\\d{10}")) return fail(3);
        if ((store.userByPhone(phone) != null) != reset) return fail(0);
        Code c = new Code();
        c.code = String.format("%06d", random.nextInt(1000000));
        c.expires = System.currentTimeMillis() + 15 * 60 * 1000L;
        store.codes.put((reset ? "reset:" : "reg:") + phone, c);
        Backend.log("SMS code for " + phone + (reset ? " (reset password): " : " (register): ") + c.code);
        return ok();
    }

    private JsonObject register(Req r) {
        String phone = r.s("phoneNumber"), password = r.s("password");
        Code c = store.codes.get("reg:" + phone);
        if (c == null) return fail(0);
        if (!c.code.equals(r.s("verifyCode"))) return fail(4);
        if (c.expires < System.currentTimeMillis()) return fail(5);
        if (store.userByPhone(phone) != null || password.isEmpty()) return fail(1);
        if (r.files.containsKey("avatar") && r.files.get("avatar").length == 0) return fail(2);
        User u = new User();
        u.uid = store.newId();
        u.phone = phone;
        u.password = password;
        u.nickname = r.s("nickName").isEmpty() ? phone : r.s("nickName");
        u.sex = r.i("sex", 0) == 1 ? 1 : 0;
        if (r.files.containsKey("avatar")) u.avatar = saveAvatar(r, "avatar");
        store.users.put(u.uid, u);
        store.codes.remove("reg:" + phone);
        return ok("uid", u.uid, "uname", phone, "password", password);
    }

    private JsonObject resetPassword(Req r) {
        User u = store.userByPhone(r.s("phone"));
        if (u == null) return fail(0);
        Code c = store.codes.get("reset:" + u.phone);
        if (c == null || !c.code.equals(r.s("verifycode"))) return fail(1);
        if (c.expires < System.currentTimeMillis()) return fail(2);
        if (r.s("password").isEmpty()) return fail(3);
        u.password = r.s("password");
        store.codes.remove("reset:" + u.phone);
        store.dropTokens(u);
        return ok();
    }

    private JsonObject changeInterest(User a, Req r) {
        List<Integer> list = new ArrayList<>();
        for (String s : r.s("interest").split("[^0-9]+")) if (!s.isEmpty()) list.add(Integer.parseInt(s));
        a.interest = list.stream().mapToInt(Integer::intValue).toArray();
        return ok();
    }

    private JsonObject updateUser(User a, Req r) {
        String cell = r.s("linkcellnumber");
        if (r.has("linkcellnumber") && !cell.isEmpty()) {
            for (User u : store.users.values()) if (u != a && cell.equals(u.linkcell)) return fail(1);
        }
        int depart = r.i("departId", -1);
        if (r.has("departId") && !a.communities.contains(depart)) return fail(2);
        if (r.has("address")) a.address = r.s("address");
        if (r.has("sex")) a.sex = r.i("sex", a.sex) == 1 ? 1 : 0;
        if (r.has("nickname")) a.nickname = r.s("nickname");
        if (r.has("linkcellnumber")) a.linkcell = cell;
        if (r.has("signname")) a.signname = r.s("signname");
        if (r.has("departId")) activate(a, depart);
        if (r.files.containsKey("avatar")) a.avatar = saveAvatar(r, "avatar");
        return ok("userInfo", store.userInfo(a));
    }

    // -- communities and groups --

    private void activate(User a, int cid) {
        a.active = cid;
        store.groups.get(store.communities.get(cid).groupId).members.add(a.uid);
    }

    private JsonObject addToCommunity(User a, Req r) {
        if (r.s("communityName").isEmpty()) return fail(1);
        Community c = store.findOrCreateCommunity(r.s("communityName"), r.s("communityAddress"), r.d("latitude"), r.d("longitude"), "");
        if (!a.communities.contains(c.id)) {
            if (a.communities.size() >= 3) return fail(2);
            a.communities.add(c.id);
        }
        return ok("communityId", c.id, "activedCommunityId", a.active);
    }

    private JsonObject activateCommunity(User a, Req r) {
        int cid = r.i("cid", -1);
        if (!a.communities.contains(cid)) return fail(1);
        activate(a, cid);
        return ok();
    }

    private JsonObject deleteCommunity(User a, Req r) {
        int cid = r.i("cid", -1);
        if (!a.communities.contains(cid)) return fail(1);
        if (a.active == cid) return fail(2);
        a.communities.remove((Integer) cid);
        store.groups.get(store.communities.get(cid).groupId).members.remove(a.uid);
        return ok();
    }

    private JsonObject myCommunities(User a, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int cid : a.communities) {
            Community c = store.communities.get(cid);
            list.add(obj("communityId", c.id, "communityName", c.name, "communityAddress", c.address,
                    "longitude", c.lng, "latitude", c.lat));
        }
        return ok("activedCommunityId", a.active, "currentCommunityId", a.active, "communityIds", a.communities,
                "communities", list);
    }

    /** The groups of A's communities and every group A belongs to; entered ones first. */
    private JsonObject communityGroups(User a, Req r) {
        List<JsonObject> in = new ArrayList<>(), out = new ArrayList<>();
        for (Group g : store.groups.values()) {
            boolean entered = g.members.contains(a.uid);
            if (!entered && !a.communities.contains(g.communityId)) continue;
            (entered ? in : out).add(obj("groupId", g.id, "groupName", g.name, "groupAvatar", g.avatar,
                    "groupAdesc", g.desc, "entered", entered ? 1 : 0, "members", g.members));
        }
        in.addAll(out);
        return ok("groups", in);
    }

    // -- moods --

    private JsonObject userMoods(User a, Req r) {
        User owner = store.user(r.s("uid"));
        int uid = owner == null ? a.uid : owner.uid;
        return ok("moods", moodList(a, m -> m.author == uid, r.i("first", 0), r.i("limit", 10)));
    }

    private JsonObject circleMoods(User a, Req r) {
        int parent = r.i("parentId", -1);
        return ok("moods", moodList(a, m -> parent == -1 || m.parentId == parent, r.i("first", 0), r.i("limit", 10)));
    }

    private JsonObject postMood(User a, Req r) {
        Mood m = new Mood();
        m.id = store.newMoodId();
        m.author = a.uid;
        m.content = r.s("content");
        m.viewlevel = r.i("viewlevel", 0) == 1 ? 1 : 0;
        m.address = r.s("address");
        m.share = r.i("shareposition", 0);
        int parent = r.i("parentId", -1);
        m.parentId = store.moods.containsKey(parent) ? parent : -1;
        m.community = a.active;
        m.createtime = Store.now();
        for (String s : r.s("noticeuids").split("[^0-9]+")) {
            User u = s.isEmpty() ? null : store.user(s);
            if (u != null && u != a) m.noticed.add(u.uid);
        }
        store.moods.put(m.id, m);
        return ok("mood", store.moodJson(a, m));
    }

    private JsonObject postMoodImg(User a, Req r) {
        Mood m = store.moods.get(r.i("moodid", -1));
        if (m == null || m.author != a.uid) return fail(1);
        if (!r.files.containsKey("uploadfile")) return fail(2);
        String path = store.saveFile("mood", r.fileNames.get("uploadfile"), r.files.get("uploadfile"));
        m.img.add(path);
        return ok("img", path);
    }

    /** Keeps the `file` part under /upload/chat/ and answers its path there. */
    private JsonObject uploadChatImage(User a, Req r) {
        if (!r.files.containsKey("file")) return fail(1);
        return ok("url", store.saveFile("chat", r.fileNames.get("file"), r.files.get("file")));
    }

    private JsonObject moodInfo(User a, Req r) {
        Mood m = store.moods.get(r.i(r.has("moodid") ? "moodid" : "id", -1));
        return m == null || !store.visible(a, m) ? fail(1) : ok("mood", store.moodJson(a, m));
    }

    private JsonObject deleteMood(User a, Req r) {
        Mood m = store.moods.get(r.i("id", -1));
        if (m == null || m.author != a.uid) return fail(1);
        store.moods.remove(m.id);
        store.comments.values().removeIf(c -> c.moodId == m.id);
        store.collects.values().removeIf(c -> c.cid == m.id);
        for (List<Trend> l : store.trends.values()) l.removeIf(t -> t.moodId == m.id);
        return ok();
    }

    private JsonObject postComment(User a, Req r) {
        Mood m = store.moods.get(r.i("moodid", -1));
        if (m == null || !store.visible(a, m)) return fail(1);
        if (r.s("content").isEmpty()) return fail(2);
        Comment c = new Comment();
        c.id = store.newCommentId();
        c.moodId = m.id;
        c.uid = a.uid;
        c.content = r.s("content");
        c.createtime = Store.now();
        User replied = r.s("repliedUserId").isEmpty() ? null : store.user(r.s("repliedUserId"));
        c.replied = replied == null ? 0 : replied.uid;
        store.comments.put(c.id, c);
        if (c.replied != m.author) store.addTrend(m.author, a.uid, 3, m.id, c.content);
        if (c.replied != 0) store.addTrend(c.replied, a.uid, 5, m.id, c.content);
        return ok("comment", store.commentJson(c), "mood", store.moodJson(a, m));
    }

    private JsonObject deleteComment(User a, Req r) {
        Comment c = store.comments.get(r.i("id", -1));
        Mood m = c == null ? null : store.moods.get(c.moodId);
        if (c == null || (c.uid != a.uid && (m == null || m.author != a.uid))) return fail(1);
        store.comments.remove(c.id);
        return ok();
    }

    private JsonObject laudMood(User a, Req r) {
        Mood m = store.moods.get(r.i("moodid", -1));
        if (m == null || !store.visible(a, m)) return fail(1);
        if (!m.lauds.contains(a.uid)) {
            m.lauds.add(a.uid);
            store.addTrend(m.author, a.uid, 4, m.id, "");
        }
        return ok("laudcount", m.lauds.size(), "mood", store.moodJson(a, m));
    }

    private JsonObject praiseComment(User a, Req r) {
        Comment c = store.comments.get(r.i("commentId", -1));
        if (c == null) return fail(1);
        if (!c.praise.contains(a.uid)) {
            c.praise.add(a.uid);
            store.addTrend(c.uid, a.uid, 6, c.moodId, c.content);
        }
        return ok();
    }

    private JsonObject noticeMood(User a, Req r) {
        List<JsonObject> notices = new ArrayList<>();
        for (Mood m : store.moods.values()) {
            if (m.noticed.contains(a.uid) && m.delivered.add(a.uid)) notices.add(0, obj("mood", store.moodJson(a, m)));
        }
        return ok("notices", notices);
    }

    private JsonObject trendsNotify(User a, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Trend t : store.trends.getOrDefault(a.uid, List.of())) {
            Mood m = store.moods.get(t.moodId);
            User actor = store.users.get(t.actor);
            if (m == null || actor == null) continue;
            list.add(0, obj("umarkName", actor.nickname, "uhead", actor.avatar, "type", t.type, "time", t.time,
                    "status", t.status, "ocontent", t.text, "cbean", store.moodJson(a, m)));
            t.status = 0;
        }
        return ok("newtrends", list);
    }

    private JsonObject unreadCounts(User a, Req r) {
        int[] counts = new int[8];
        for (Trend t : store.trends.getOrDefault(a.uid, List.of())) if (t.status == 1 && t.type >= 3 && t.type <= 6) counts[t.type]++;
        for (Neighbor n : store.neighbors.getOrDefault(a.uid, List.of())) if (n.status == 1) counts[7]++;
        List<JsonObject> list = new ArrayList<>();
        for (int type = 3; type <= 7; type++) if (counts[type] > 0) list.add(obj("type", type, "count", counts[type]));
        return ok("notifyContent", list);
    }

    // -- collections --

    private JsonObject collect(User a, Req r) {
        Mood m = store.moods.get(r.i("cid", -1));
        if (m == null) return fail(1);
        for (Collect c : store.collects.values()) {
            if (c.uid == a.uid && c.cid == m.id) {
                store.collects.remove(c.id);
                return ok("operator", 1);
            }
        }
        Collect c = new Collect();
        c.id = store.newCollectId();
        c.uid = a.uid;
        c.cid = m.id;
        c.ctype = r.i("type", 2);
        c.time = System.currentTimeMillis();
        store.collects.put(c.id, c);
        return ok("operator", 0);
    }

    private JsonObject myCollects(User a, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Collect c : store.collects.values()) {
            Mood m = store.moods.get(c.cid);
            if (c.uid != a.uid || m == null) continue;
            User author = store.users.get(m.author);
            list.add(0, obj("id", c.id, "cid", c.cid, "ctype", c.ctype, "content", m.content,
                    "contentImg", String.join(";", m.img), "createdTime", c.time, "userAvatar", author.avatar,
                    "userNickName", author.nickname, "bean", store.moodJson(a, m)));
        }
        return ok("collects", list);
    }

    private JsonObject deleteCollect(User a, Req r) {
        Collect c = store.collects.get(r.i("cid", -1));
        if (c == null || c.uid != a.uid) return fail(1);
        store.collects.remove(c.id);
        return ok();
    }

    // -- people and relations --

    private JsonObject myCircles(User a, Req r) {
        List<JsonObject> friends = new ArrayList<>();
        for (int f : a.friends) friends.add(store.userJson(store.users.get(f)));
        return ok("circle", obj("username", a.phone, "headimage", a.circleHead), "friends", friends);
    }

    private JsonObject updateCircle(User a, Req r) {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(r.s("headimageStr"));
        } catch (IllegalArgumentException e) {
            return fail(1);
        }
        if (data.length == 0) return fail(1);
        a.circleHead = store.saveFile("circle", null, data);
        return ok("circle", obj("username", a.phone, "headimage", a.circleHead));
    }

    private static void unfriend(User a, User f) {
        a.friends.remove(f.uid);
        f.friends.remove(a.uid);
    }

    /** operation 1 add / 2 remove; type 1 friend (remove only), 2 shield, 4 blacklist. */
    private JsonObject changeRelation(User a, Req r) {
        User f = store.user(r.s("fid"));
        if (f == null || f == a) return fail(1);
        boolean add = r.i("operation", 0) == 1;
        switch (r.i("type", 0)) {
            case 1:
                if (add) return fail(1);
                unfriend(a, f);
                break;
            case 2:
                if (add) a.shields.add(f.uid); else a.shields.remove(f.uid);
                break;
            case 4:
                if (add) {
                    a.blacklist.add(f.uid);
                    unfriend(a, f);
                } else {
                    a.blacklist.remove(f.uid);
                }
                break;
            default:
                return fail(1);
        }
        return ok("relation", store.relation(a, f));
    }

    private JsonObject shield(User a, Req r) {
        User f = store.user(r.s("fuid"));
        if (f == null || f == a) return fail(1);
        a.shields.add(f.uid);
        return ok();
    }

    private JsonObject blacklist(User a, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (int id : a.blacklist) {
            User f = store.users.get(id);
            list.add(obj("uid", f.uid, "avatar", f.avatar, "markname", f.nickname));
        }
        return ok("blackList", list);
    }

    private JsonObject removeFromBlacklist(User a, Req r) {
        User f = store.user(r.s("fid"));
        if (f == null) return fail(1);
        a.blacklist.remove(f.uid);
        int relation = store.relation(a, f);
        JsonObject o = ok("relation", relation);
        if (relation == 2) o.add("friend", store.friendB(f));
        return o;
    }

    private static Neighbor upsertNeighbor(List<Neighbor> list, int from, int type, String content) {
        Neighbor n = null;
        for (Neighbor x : list) if (x.from == from) n = x;
        if (n == null) {
            n = new Neighbor();
            n.from = from;
        } else {
            list.remove(n);
        }
        list.add(n); // newest last
        n.type = type;
        n.content = content;
        n.status = 1;
        n.time = System.currentTimeMillis();
        return n;
    }

    private JsonObject sayHello(User a, Req r) {
        User f = store.user(r.s("fid"));
        if (f == null || f == a) return fail(1);
        if (f.blacklist.contains(a.uid)) return ok("detail", 0);
        upsertNeighbor(store.neighbors.computeIfAbsent(f.uid, k -> new ArrayList<>()), a.uid, 1, r.s("content"));
        return ok("detail", 1);
    }

    private JsonObject addFriend(User a, Req r) {
        User f = store.user(r.s("fid"));
        Neighbor request = null;
        for (Neighbor n : store.neighbors.getOrDefault(a.uid, List.of())) if (f != null && n.from == f.uid && n.type == 1) request = n;
        if (request == null) return fail(1);
        a.friends.add(f.uid);
        f.friends.add(a.uid);
        request.type = 2;
        upsertNeighbor(store.neighbors.computeIfAbsent(f.uid, k -> new ArrayList<>()), a.uid, 2, "");
        return ok("friend", obj("notifyContent", List.of(store.friendA(f))));
    }

    private JsonObject newNeighbors(User a, Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Neighbor n : store.neighbors.getOrDefault(a.uid, List.of())) {
            User u = store.users.get(n.from);
            list.add(0, obj("uid", u.uid, "avarta", u.avatar, "sex", u.sex, "nickname", u.nickname, "type", n.type,
                    "content", n.content, "signname", u.signname, "status", n.status));
            n.status = 0;
        }
        return ok("newNeighbors", list);
    }

    private JsonObject myPage(User a, Req r) {
        User f = store.user(r.s("fid"));
        if (f == null) return fail(1);
        int relation = store.relation(a, f);
        int praise = 0;
        for (Mood m : store.moods.values()) if (m.author == f.uid) praise += m.lauds.size();
        List<JsonObject> moods = relation == 5 ? List.of() : moodList(a, m -> m.author == f.uid, 0, 0);
        return ok("mypage", obj("avatar", f.avatar, "markName", f.nickname, "nickName", f.nickname,
                "linkcellNumber", f.linkcell, "signname", f.signname, "praiseCount", praise, "relation", relation,
                "sex", f.sex, "type", f.type, "interest", f.interest, "moods", moods));
    }

    private JsonObject searchUser(User a, Req r) {
        String q = r.s("searchContent");
        List<JsonObject> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (!q.isEmpty() && (q.equals(u.phone) || q.equals(u.linkcell))) list.add(store.userJson(u));
        }
        return ok("users", list);
    }

    // -- reports, feedback, updates --

    private JsonObject report(User a, Req r) {
        store.reports.add(a.uid + "|" + r.s("type") + "|" + r.s("cid") + "|" + r.s("reason"));
        return ok();
    }

    private JsonObject feedback(User a, Req r) {
        store.feedback.add((a == null ? r.s("uid") : a.uid) + "|" + r.s("type") + "|" + r.s("contact") + "|" + r.s("content"));
        return ok();
    }

    private JsonObject appUpdate(User a, Req r) {
        Object[] rel = store.releases.get(r.s("packagename"));
        return rel == null ? obj("result", 0) : ok("vercode", rel[0], "url", rel[1], "releasemsg", rel[2]);
    }
}
