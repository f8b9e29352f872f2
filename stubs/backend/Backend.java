// Part of the stand-in backend for the app's HTTP API and IM server: starts both faces on 127.0.0.1 over one store.
package backend;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Run: {@code java -cp <classes>:<deps> backend.Backend} (settings backend.httpPort, default 8080; backend.imPort,
 * default 8000; backend.places, default stubs/backend/places.txt or backend/places.txt on the classpath).
 * In a test: {@code Backend b = Backend.start(0, 0); ... b.httpPort(), b.imPort(), Backend.smsCode(phone) ...; b.stop();}
 */
public final class Backend {

    private static volatile Backend current;

    private final Store store = new Store();
    private final HttpFace http = new HttpFace(store);
    private final ImFace im = new ImFace(store);
    private int httpPort, imPort;

    private Backend() { }

    public static void main(String[] args) throws Exception {
        Backend b = start(Integer.getInteger("backend.httpPort", 8080), Integer.getInteger("backend.imPort", 8000));
        System.out.println("backend: HTTP on 127.0.0.1:" + b.httpPort() + ", IM on 127.0.0.1:" + b.imPort());
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
    }

    /** Starts both faces on 127.0.0.1; port 0 takes a free port (see httpPort() / imPort()). */
    public static Backend start(int httpPort, int imPort) {
        Backend b = new Backend();
        try (InputStream places = places()) {
            if (places != null) b.store.loadPlaces(places);
            b.httpPort = b.http.start(httpPort);
            b.imPort = b.im.start(imPort);
        } catch (IOException e) {
            b.stop();
            throw new UncheckedIOException(e);
        }
        current = b;
        return b;
    }

    private static InputStream places() throws IOException {
        Path file = Paths.get(System.getProperty("backend.places", "stubs/backend/places.txt"));
        if (Files.isRegularFile(file)) return new FileInputStream(file.toFile());
        InputStream in = Backend.class.getResourceAsStream("/backend/places.txt");
        if (in == null) log("no places file (" + file.toAbsolutePath() + "): no communities known until addToCommunity");
        return in;
    }

    public int httpPort() { return httpPort; }

    public int imPort() { return imPort; }

    public void stop() {
        http.stop();
        try {
            im.stop();
        } catch (RuntimeException ignored) {
            // not started
        }
        if (current == this) current = null;
    }

    /** The SMS code last issued to phone (register or reset) by this backend, or null. */
    public String smsCodeOf(String phone) {
        synchronized (store) {
            Store.Code reg = store.codes.get("reg:" + phone), reset = store.codes.get("reset:" + phone);
            if (reg == null || (reset != null && reset.expires > reg.expires)) reg = reset;
            return reg == null ? null : reg.code;
        }
    }

    /** The SMS code last issued to phone by the backend started last, or null. */
    public static String smsCode(String phone) {
        Backend b = current;
        return b == null ? null : b.smsCodeOf(phone);
    }

    /**
     * Publishes a release, as the operator would: imGetAppUpdate answers it for packagename, and a url under
     * .../upload/ serves a placeholder package of 10 KB.
     */
    public void setRelease(String packagename, int vercode, String url, String releasemsg) {
        synchronized (store) {
            store.releases.put(packagename, new Object[] {vercode, url, releasemsg});
            int at = url.indexOf("/upload/");
            if (at >= 0) store.files.put(url.substring(at + "/upload".length()), new byte[10 * 1024]);
        }
    }

    /** The feedback received, one "uid|type|contact|content" a line, oldest first. */
    public List<String> feedback() {
        synchronized (store) {
            return new ArrayList<>(store.feedback);
        }
    }

    /** The names of the API calls that came in plain HTTP, not over TLS. */
    public Set<String> plainCalls() {
        return http.plainCalls;
    }

    /** The reports received, one "uid|type|cid|reason" a line, oldest first. */
    public List<String> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    /** Makes a posted mood a topic card (type 2), as the operator would: no call of the app creates one. */
    public void makeTopic(int moodId) {
        synchronized (store) {
            store.moods.get(moodId).type = 2;
        }
    }

    static void log(String line) { System.out.println("[backend] " + line); }
}
