// Part of the stand-in backend for the app's HTTP API and IM server: the IM face (netty 3, the packets of im/imlib/packet).
package backend;

import backend.Store.Community;
import backend.Store.Group;
import backend.Store.User;
import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.group.ChannelGroup;
import org.jboss.netty.channel.group.DefaultChannelGroup;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.jboss.netty.handler.codec.frame.LengthFieldBasedFrameDecoder;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Frames: int32 length (counting itself and the 12-byte header), short sid, short cid, short version, short seqNo, body.
 * Strings are int32 byte count + UTF-8; string lists are int32 count + strings.
 */
final class ImFace {

    /** A chat message as it travels in 3,1; kept per recipient until acked (3,2) or read (3,3 / 5,11). */
    static final class Msg {
        int seq, time;
        String from, to, session, attach; // session: the sender for one-to-one, the group id for a group
        byte type;
        byte[] data;
    }

    static final class Recent { int time; String last; }

    private final Store store;
    private final Map<Channel, String> logins = new HashMap<>();          // channel -> user id
    private final Map<String, Set<Channel>> online = new HashMap<>();     // user id -> channels
    private final Map<String, List<Msg>> pending = new HashMap<>();       // recipient -> messages
    private final Map<String, LinkedHashMap<String, Recent>> recents = new HashMap<>(); // user -> peer -> last
    private final ChannelGroup channels = new DefaultChannelGroup("im");
    private ServerBootstrap bootstrap;

    ImFace(Store store) { this.store = store; }

    int start(int port) {
        bootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(Executors.newCachedThreadPool(), Executors.newCachedThreadPool()));
        bootstrap.setPipelineFactory(() -> Channels.pipeline(new LengthFieldBasedFrameDecoder(400 * 1024, 0, 4, -4, 0), new Handler()));
        Channel server = bootstrap.bind(new InetSocketAddress("127.0.0.1", port));
        channels.add(server);
        return ((InetSocketAddress) server.getLocalAddress()).getPort();
    }

    void stop() {
        channels.close().awaitUninterruptibly();
        bootstrap.releaseExternalResources();
    }

    // ---- wire helpers ----

    static String readStr(ChannelBuffer b) {
        int n = b.readInt();
        if (n <= 0) return "";
        byte[] s = new byte[n];
        b.readBytes(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    static List<String> readStrList(ChannelBuffer b) {
        int n = b.readInt();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < n; i++) l.add(readStr(b));
        return l;
    }

    /** An outgoing frame: header first, the length is filled in by send(). */
    static final class Out {
        final ChannelBuffer b = ChannelBuffers.dynamicBuffer();

        Out(int sid, int cid, int seq) {
            b.writeInt(0);
            b.writeShort(sid);
            b.writeShort(cid);
            b.writeShort(1);
            b.writeShort(seq);
        }

        Out i(int v) { b.writeInt(v); return this; }

        Out s(String v) {
            byte[] d = v == null ? new byte[0] : v.getBytes(StandardCharsets.UTF_8);
            b.writeInt(d.length);
            b.writeBytes(d);
            return this;
        }

        Out list(Iterable<?> values) {
            List<String> l = new ArrayList<>();
            for (Object v : values) l.add(String.valueOf(v));
            b.writeInt(l.size());
            for (String v : l) s(v);
            return this;
        }

        void send(Channel c) {
            b.setInt(0, b.writerIndex());
            c.write(b.duplicate());
        }
    }

    /** The 3,1 layout: int seqNo, str fromId, str toId, int createTime, byte type, int msgLen, bytes, str attach. */
    private static Out chatFrame(Msg m, int seq) {
        Out o = new Out(3, 1, seq).i(m.seq).s(m.from).s(m.to).i(m.time);
        o.b.writeByte(m.type);
        o.i(m.data.length);
        o.b.writeBytes(m.data);
        return o.s(m.attach);
    }

    // ---- packets ----

    private final class Handler extends SimpleChannelHandler {
        @Override
        public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) {
            channels.add(e.getChannel());
        }

        @Override
        public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) {
            synchronized (store) {
                String uid = logins.remove(e.getChannel());
                if (uid != null && online.containsKey(uid)) online.get(uid).remove(e.getChannel());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
            Backend.log("im error: " + e.getCause());
            e.getChannel().close();
        }

        @Override
        public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {
            ChannelBuffer b = (ChannelBuffer) e.getMessage();
            b.readInt();
            int sid = b.readShort(), cid = b.readShort();
            b.readShort();
            int seq = b.readShort();
            synchronized (store) {
                packet(e.getChannel(), sid, cid, seq, b);
            }
        }
    }

    private void packet(Channel ch, int sid, int cid, int seq, ChannelBuffer b) {
        String key = sid + "," + cid;
        String me = logins.get(ch);
        if (!key.equals("1,1") && !key.equals("1,3") && !key.equals("7,1") && !key.equals("1,7") && me == null) {
            Backend.log("im " + key + " before login, ignored");
            return;
        }
        switch (key) {
            case "7,1":
            case "1,7":
                return; // heartbeat
            case "1,1": {
                InetSocketAddress local = (InetSocketAddress) ch.getLocalAddress();
                String host = local.getAddress().getHostAddress();
                Out o = new Out(1, 2, seq).i(0).s(host).s(host);
                o.b.writeShort(local.getPort());
                o.send(ch);
                return;
            }
            case "1,3":
                login(ch, seq, b);
                return;
            case "3,1":
                chat(ch, me, seq, b);
                return;
            case "3,2": {
                int msgSeq = b.readInt();
                String from = readStr(b);
                List<Msg> l = pending.get(me);
                if (l != null) l.removeIf(m -> m.seq == msgSeq && m.from.equals(from));
                return;
            }
            case "3,3":
            case "5,11": {
                String session = readStr(b);
                List<Msg> l = pending.get(me);
                if (l != null) l.removeIf(m -> m.session.equals(session));
                return;
            }
            case "3,7":
            case "5,5": {
                boolean groups = key.equals("5,5");
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Msg m : pending.getOrDefault(me, List.of())) {
                    if ((store.group(m.session) != null) == groups) counts.merge(m.session, 1, Integer::sum);
                }
                Out o = new Out(sid, groups ? 6 : 8, seq).i(counts.size());
                counts.forEach((id, n) -> o.s(id).i(n));
                o.send(ch);
                return;
            }
            case "3,9": {
                String session = readStr(b);
                List<Msg> list = new ArrayList<>();
                for (Msg m : pending.getOrDefault(me, List.of())) if (m.session.equals(session)) list.add(m);
                Out o = new Out(3, 14, seq).s(session).i(list.size());
                for (Msg m : list) {
                    User sender = store.user(m.from);
                    // The client files each message under its first id: the session (the group for group chat).
                    o.s(m.session).s(m.from).s(sender == null ? "" : sender.nickname).s(sender == null ? "" : sender.avatar).i(m.time);
                    o.b.writeByte(m.type);
                    o.i(m.data.length);
                    o.b.writeBytes(m.data);
                }
                o.send(ch);
                return;
            }
            case "2,1": {
                Map<String, Recent> map = recents.getOrDefault(me, new LinkedHashMap<>());
                List<String> ids = new ArrayList<>(map.keySet());
                Out o = new Out(2, 3, seq).i(ids.size());
                for (int i = ids.size() - 1; i >= 0; i--) o.s(ids.get(i)).i(map.get(ids.get(i)).time).s(map.get(ids.get(i)).last);
                o.send(ch);
                return;
            }
            case "2,14":
                contacts(ch, me, seq);
                return;
            case "5,12": {
                String name = readStr(b);
                Group g = store.newGroup(name);
                g.members.add(Integer.parseInt(me));
                for (String id : readStrList(b)) if (store.user(id) != null) g.members.add(Integer.parseInt(id.trim()));
                new Out(5, 13, seq).i(0).s(String.valueOf(g.id)).s(g.name).list(g.members).send(ch);
                return;
            }
            case "5,14": {
                String gid = readStr(b);
                int change = b.readInt();
                List<String> members = readStrList(b);
                Group g = store.group(gid);
                if (g == null) {
                    new Out(5, 15, seq).i(1).s(gid).i(change).list(members).send(ch);
                    return;
                }
                for (String id : members) {
                    User u = store.user(id);
                    if (u == null) continue;
                    if (change == 0) g.members.add(u.uid); else g.members.remove(u.uid);
                }
                new Out(5, 15, seq).i(0).s(gid).i(change).list(members).send(ch);
                return;
            }
            default:
                Backend.log("im packet " + key + " not handled");
        }
    }

    /** 1,3: str userName (phone), str password, int onlineStatus, int clientType, str clientVersion. */
    private void login(Channel ch, int seq, ChannelBuffer b) {
        String name = readStr(b), password = readStr(b);
        int status = b.readInt();
        int now = (int) (System.currentTimeMillis() / 1000);
        User u = store.userByPhone(name);
        if (u == null) u = store.user(name);
        if (u == null || !Store.passwordMatches(u.password, password)) {
            Backend.log("im login refused for " + name);
            new Out(1, 4, seq).i(now).i(1).send(ch);
            return;
        }
        String token = store.issueToken(u);
        Community c = store.activeCommunity(u);
        Out o = new Out(1, 4, seq).i(now).i(0).i(status).s(String.valueOf(u.uid)).s(u.nickname).s(u.avatar).s("")
                .s(c == null ? "" : c.name).i(0).i(u.sex).s(String.valueOf(u.active)).i(0).s(u.phone).s("")
                .s(token).s(u.signname).s(u.linkcell).s(u.nickname).i(u.type).i(u.interest.length);
        for (int x : u.interest) o.i(x);
        o.send(ch);
        String uid = String.valueOf(u.uid);
        String old = logins.put(ch, uid);
        if (old != null && online.containsKey(old)) online.get(old).remove(ch);
        online.computeIfAbsent(uid, k -> new LinkedHashSet<>()).add(ch);
        Backend.log("im login " + name + " -> uid " + uid + ", token " + token);
    }

    private void chat(Channel ch, String me, int seq, ChannelBuffer b) {
        Msg m = new Msg();
        m.seq = b.readInt();
        String claimed = readStr(b);
        m.to = readStr(b);
        m.time = b.readInt();
        m.type = b.readByte();
        m.data = new byte[Math.max(0, b.readInt())];
        b.readBytes(m.data);
        m.attach = b.readable() ? readStr(b) : "";
        m.from = me; // the sender is the logged-in user of this connection
        if (!claimed.equals(me)) Backend.log("im 3,1 fromId " + claimed + " on the connection of " + me);
        if (m.time == 0) m.time = (int) (System.currentTimeMillis() / 1000);
        new Out(3, 2, seq).i(m.seq).s(m.to).send(ch);

        Group g = store.group(m.to);
        List<String> recipients = new ArrayList<>();
        if (g != null) {
            if (!g.members.contains(Integer.parseInt(me))) {
                Backend.log("im 3,1 from " + me + " to group " + m.to + " it is not in, dropped");
                return;
            }
            for (int id : g.members) if (id != Integer.parseInt(me)) recipients.add(String.valueOf(id));
            m.session = m.to;
        } else if (store.user(m.to) != null) {
            recipients.add(m.to);
            m.session = me;
        } else {
            Backend.log("im 3,1 to unknown id " + m.to + ", dropped");
            return;
        }
        String last = text(m.data);
        touch(me, m.to, m.time, last);
        for (String r : recipients) {
            touch(r, g != null ? m.to : me, m.time, last);
            pending.computeIfAbsent(r, k -> new ArrayList<>()).add(m);
            for (Channel c : online.getOrDefault(r, Set.of())) chatFrame(m, seq).send(c);
        }
        for (Channel c : online.getOrDefault(me, Set.of())) if (c != ch) chatFrame(m, seq).send(c);
    }

    private void touch(String user, String peer, int time, String last) {
        LinkedHashMap<String, Recent> map = recents.computeIfAbsent(user, k -> new LinkedHashMap<>());
        Recent r = map.remove(peer); // re-insert: most recent last
        if (r == null) r = new Recent();
        r.time = time;
        r.last = last;
        map.put(peer, r);
    }

    /** Message text for lastContent; binary payloads (voice) give "". */
    private static String text(byte[] data) {
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data)).toString();
            return s.length() > 100 ? s.substring(0, 100) : s;
        } catch (CharacterCodingException e) {
            return "";
        }
    }

    /** 2,15: the friends, as 16-field records. */
    private void contacts(Channel ch, String me, int seq) {
        User u = store.user(me);
        Out o = new Out(2, 15, seq).i(u.friends.size());
        for (Iterator<Integer> it = u.friends.iterator(); it.hasNext(); ) {
            User f = store.users.get(it.next());
            Community c = store.activeCommunity(f);
            o.s(String.valueOf(f.uid)).s(f.phone).s(f.nickname).s(f.avatar).s(f.signname).s("").i(0).i(f.type)
                    .s(f.nickname).i(0).s("").s("").s("").s("").s(c == null ? "" : c.name).i(0);
        }
        o.send(ch);
    }
}
