// Part of the stand-in backend for the app's HTTP API and IM server: the in-memory store both faces share.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Every collection here is guarded by the Store's own monitor: both faces synchronize on it. */
final class Store {

    static final class User {
        int uid;
        String phone, password, nickname = "", avatar = "", signname = "", linkcell = "", address = "", circleHead = "";
        int sex, type = 1000, active, channel;
        int[] interest = new int[0];
        final List<Integer> communities = new ArrayList<>();
        final Set<Integer> friends = new LinkedHashSet<>(), shields = new LinkedHashSet<>(), blacklist = new LinkedHashSet<>();
    }

    static final class Community {
        int id, groupId;
        String name, address, poiUid;
        double lat, lng;
    }

    static final class Group {
        int id, communityId;
        String name, avatar = "", desc = "";
        final Set<Integer> members = new LinkedHashSet<>();
    }

    static final class Mood {
        int id, author, viewlevel, share, parentId = -1, type = 1, community;
        String content, address, createtime;
        final List<String> img = new ArrayList<>();
        final List<Integer> lauds = new ArrayList<>();
        final Set<Integer> noticed = new LinkedHashSet<>(), delivered = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, moodId, uid, replied; // replied 0 = not a reply
        String content, createtime;
        final List<Integer> praise = new ArrayList<>();
    }

    static final class Collect { int id, uid, cid, ctype; long time; }

    static final class Neighbor { int from, type, status; String content; long time; }

    static final class Trend { int actor, type, moodId, status; String text; long time; }

    static final class Code { String code; long expires; }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Code> codes = new HashMap<>(); // "reg:<phone>" / "reset:<phone>"
    final Map<Integer, Community> communities = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Mood> moods = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Collect> collects = new LinkedHashMap<>();
    final Map<Integer, List<Neighbor>> neighbors = new HashMap<>();
    final Map<Integer, List<Trend>> trends = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>(); // path under /upload ("/avatar/x.jpg", "/mood/x.jpg", ...)
    final List<String> reports = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, Object[]> releases = new HashMap<>(); // packagename -> {vercode, url, releasemsg}
    private int nextId = 1000, nextMood = 1, nextComment = 1, nextCollect = 1, nextFile = 1;

    // ---- ids, time, files ----

    /** Users and groups share one id sequence, so a chat target id names exactly one of them. */
    int newId() { return nextId++; }

    int newMoodId() { return nextMood++; }

    int newCommentId() { return nextComment++; }

    int newCollectId() { return nextCollect++; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Keeps the bytes under /upload/&lt;dir&gt;/ and returns the path below /upload (leading "/"). */
    String saveFile(String dir, String fileName, byte[] data) {
        String ext = ".jpg";
        if (fileName != null && fileName.lastIndexOf('.') > 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        }
        String path = "/" + dir + "/" + (nextFile++) + ext;
        files.put(path, data);
        return path;
    }

    // ---- users and tokens ----

    User userByPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    User user(String id) {
        try {
            return users.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    User byToken(String token) {
        Integer uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.uid);
        return t;
    }

    void dropTokens(User u) { tokens.values().removeIf(v -> v == u.uid); }

    /** The IM login may send the password as typed or as the app's Md5Util form (md5 hex + "xnMGJ"). */
    static boolean passwordMatches(String stored, String given) {
        if (stored == null || given == null) return false;
        return stored.equals(given) || given.equals(md5(stored)) || stored.equals(md5(given));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b + "xnMGJ";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    Community activeCommunity(User u) { return communities.get(u.active); }

    // ---- communities and groups ----

    void loadPlaces(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = r.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|");
            // The app sends city + address as the community address (CommunityPoiSearchListener).
            findOrCreateCommunity(f[0], f[2] + f[1], Double.parseDouble(f[3]), Double.parseDouble(f[4]), f[5]);
        }
    }

    Community findOrCreateCommunity(String name, String address, double lat, double lng, String poiUid) {
        for (Community c : communities.values()) if (c.name.equals(name)) return c;
        Community c = new Community();
        c.id = communities.size() + 1;
        c.name = name;
        c.address = address == null ? "" : address;
        c.lat = lat;
        c.lng = lng;
        c.poiUid = poiUid == null ? "" : poiUid;
        Group g = newGroup(name);
        g.communityId = c.id;
        g.desc = c.address;
        c.groupId = g.id;
        communities.put(c.id, c);
        return c;
    }

    Group newGroup(String name) {
        Group g = new Group();
        g.id = newId();
        g.name = name == null ? "" : name;
        groups.put(g.id, g);
        return g;
    }

    Group group(String id) {
        try {
            return groups.get(Integer.parseInt(id.trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- relations and visibility ----

    static boolean friends(User a, User b) { return a.friends.contains(b.uid); }

    /** 1 self, 3 in V's blacklist, 5 V in F's blacklist, 4 shielded by V, 2 friends, 0 stranger. */
    int relation(User v, User f) {
        if (v.uid == f.uid) return 1;
        if (v.blacklist.contains(f.uid)) return 3;
        if (f.blacklist.contains(v.uid)) return 5;
        if (v.shields.contains(f.uid)) return 4;
        if (friends(v, f)) return 2;
        return 0;
    }

    boolean visible(User v, Mood m) {
        if (m.author == v.uid) return true;
        User a = users.get(m.author);
        if (a == null || v.blacklist.contains(a.uid) || a.blacklist.contains(v.uid) || v.shields.contains(a.uid)) return false;
        if (friends(v, a)) return true;
        return m.viewlevel != 1 && v.communities.contains(m.community);
    }

    void addTrend(int to, int actor, int type, int moodId, String text) {
        if (to == actor || !users.containsKey(to)) return;
        Trend t = new Trend();
        t.actor = actor;
        t.type = type;
        t.moodId = moodId;
        t.text = text == null ? "" : text;
        t.time = System.currentTimeMillis() / 1000;
        t.status = 1;
        trends.computeIfAbsent(to, k -> new ArrayList<>()).add(t);
    }

    // ---- JSON shapes (keys are the field names the app's handlers and Gson beans read) ----

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        JsonArray a = new JsonArray();
        if (v instanceof int[]) {
            for (int x : (int[]) v) a.add(x);
        } else {
            for (Object x : (Collection<?>) v) a.add(json(x));
        }
        return a;
    }

    /** USER: UserBean / LaundUsersBean / FriendBean and the search results. */
    JsonObject userJson(User u) {
        return obj("uid", u.uid, "nickname", u.nickname, "headimage", u.avatar, "signname", u.signname,
                "sex", u.sex, "username", u.phone);
    }

    JsonObject commentJson(Comment c) {
        StringBuilder praise = new StringBuilder();
        for (int p : c.praise) praise.append(praise.length() == 0 ? "" : ";").append(p);
        JsonObject o = obj("id", c.id, "content", c.content, "createtime", c.createtime,
                "praiseUsers", praise.toString(), "user", userJson(users.get(c.uid)));
        if (c.replied != 0 && users.containsKey(c.replied)) o.add("repliedUser", userJson(users.get(c.replied)));
        return o;
    }

    /** MOOD as seen by viewer v (islaud is v's own laud). */
    JsonObject moodJson(User v, Mood m) {
        List<JsonObject> laudUsers = new ArrayList<>(), cs = new ArrayList<>();
        for (int l : m.lauds) if (users.containsKey(l)) laudUsers.add(userJson(users.get(l)));
        for (Comment c : comments.values()) if (c.moodId == m.id) cs.add(commentJson(c));
        Mood topic = moods.get(m.parentId);
        String day = "", month = "";
        if (m.createtime.length() >= 10) {
            day = Integer.toString(Integer.parseInt(m.createtime.substring(8, 10)));
            month = Integer.parseInt(m.createtime.substring(5, 7)) + "月";
        }
        return obj("id", m.id, "type", m.type, "content", m.content, "createtime", m.createtime, "img", m.img,
                "address", m.address, "sharePosition", m.share, "shareposition", m.share, "parentId", m.parentId,
                "parentContentDesc", topic != null ? topic.content : m.type == 2 ? m.content : "", "laudcount", m.lauds.size(),
                "islaud", v != null && m.lauds.contains(v.uid), "laudusers", laudUsers, "commentcount", cs.size(),
                "comment", cs, "user", userJson(users.get(m.author)), "day", day, "month", month);
    }

    /** The fields common to FRIEND-A and FRIEND-B, with both spellings of each split name. */
    private JsonObject friendBase(User u) {
        Community c = activeCommunity(u);
        String nick;
        try {
            nick = URLEncoder.encode(u.nickname, "UTF-8");
        } catch (IOException e) {
            nick = u.nickname;
        }
        return obj("avatar", u.avatar, "departId", u.active, "id", u.uid, "uname", u.phone, "nickName", nick,
                "position", c == null ? "" : c.name, "status", 1, "sex", u.sex, "title", "",
                "email", "", "mail", "", "jobNum", 0, "jobNumber", 0, "telephone", u.phone, "telphone", u.phone);
    }

    /** FRIEND-A: an interact-notify entry (type 7 = friend event) about user u. */
    JsonObject friendA(User u) {
        JsonObject o = friendBase(u);
        o.addProperty("type", 7);
        o.addProperty("count", 1);
        o.addProperty("userType", u.type);
        return o;
    }

    /** FRIEND-B: the friend object of imRemoveFromBlacklist. */
    JsonObject friendB(User u) {
        JsonObject o = friendBase(u);
        o.addProperty("type", u.type);
        o.addProperty("userType", u.type);
        return o;
    }

    JsonObject userInfo(User u) {
        Community c = activeCommunity(u);
        return obj("uid", u.uid, "sex", u.sex, "avatar", u.avatar, "nickname", u.nickname, "signname", u.signname,
                "linkcellnumber", u.linkcell, "address", u.address, "departId", u.active,
                "communityName", c == null ? "" : c.name);
    }
}
