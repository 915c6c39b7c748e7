/*
 * Stand-in for the app's backend (the real server is not available): a small JDK-only HTTP server
 * (com.sun.net.httpserver) that keeps users, sessions, stories, comments, follows, bank details and
 * support messages in memory. The category list and the app's own ads come from seed.json beside
 * it; every reply is computed from the request and that state.
 *
 * Contract (all POST, form-urlencoded or multipart/form-data; GET query parameters are read too):
 *   /api/<name>  -> JSON {"error":"0", ...} on success, {"error":"1","msg":"..."} on failure
 *                   (wrong password, unknown session, missing field, unknown id, not the owner).
 *   Session: user_id + login_id + hash as returned in user_info by login/signup.
 *   Account (AccountApi): login, signup, forgot_password, generate_password, edit_profile,
 *     change_password, get_accounts_detail, edit_account_detail, earning, support_feedback.
 *   Stories (StoryApi): category, save_category, get_stories (15 a page), get_search_stories
 *     (15 a page), comments (10 a page, newest first, cursor comment_id), comments_add,
 *     comments_delete, get_details_ads, my_news_delete, stories_withviceo, update_stories,
 *     get_all_video (5 a page).
 *   People (PeopleApi): profile_author, profile_author_load_more (5 a page, cursor last_news_id),
 *     follow (toggle), followers, followings (10 a page, cursor follow_id), get_all_users (10 a page).
 *   Files: /imgs/user/thumb/<id>-profile.jpg, /imgs/news/<file> (uploads), /imgs/gen/RRGGBB-WxH.png
 *     (solid placeholder pictures named by the seed and for stories without a picture).
 *   Pages: /web/news?id= (story page, counts a view), /web/add_story?user_id=&login_id=&hash=
 *     (web composer), /web/profile?id=, /web/ad?id=.
 *   Dates: dd/MM/yyyy hh:mm a (English). Earning: views x 0.01 dollars.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class NewsServer {

    interface Api { Object call(Req r); }

    static final class ApiError extends RuntimeException {
        ApiError(String msg) { super(msg); }
    }

    /** One request: parameters (repeated names joined by ","), uploaded files, and the base URL. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();
        String base;

        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }

        String need(String k) {
            if (get(k).isEmpty()) throw new ApiError("Missing field: " + k);
            return get(k);
        }

        Part file(String k) { Part f = files.get(k); return f == null || f.data.length == 0 ? null : f; }
    }

    record Part(String filename, String type, byte[] data) {}

    record Blob(String type, byte[] data) {}

    static final class User {
        String id, email = "", password, displayName = "", username = "", fbId = "", googleId = "";
        String profession = "", bio = "", contact = "", gender = "", birthDate = "", uiId = "0";
        String verified = "0", notification = "1", categories, deviceId = "";
        String bankName = "", holderName = "", accountNumber = "", ifsc = "";
    }

    static final class Session { String loginId, hash, userId; }

    static final class Story {
        String id, userId, title, description, categories, mediaType = "i", videoType = "", lang = "", tags = "";
        String image, video, publish = "1";
        int views;
        Date created = new Date();
    }

    static final class Comment { String id, newsId, userId, name, text; Date created = new Date(); }

    static final class Follow { int id; String follower, following; }

    static final int STORY_PAGE = 15, COMMENT_PAGE = 10, PROFILE_PAGE = 5, FOLLOW_PAGE = 10, USER_PAGE = 10;
    static final String DEFAULT_IMAGE = "/imgs/gen/b0bec5-640x360.png";

    final Map<String, Api> routes = new HashMap<>();
    final Map<String, Blob> files = new ConcurrentHashMap<>();
    List<Map<String, Object>> categories, ads;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Story> stories = new LinkedHashMap<>();
    final Map<String, Comment> comments = new LinkedHashMap<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    int nextId;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stubserver");
        t.setDaemon(true);
        return t;
    });

    private NewsServer(int port) throws IOException {
        AccountApi a = new AccountApi(this);
        StoryApi s = new StoryApi(this);
        PeopleApi p = new PeopleApi(this, s);
        routes.put("login", a::login);
        routes.put("signup", a::signup);
        routes.put("forgot_password", a::forgotPassword);
        routes.put("generate_password", a::generatePassword);
        routes.put("edit_profile", a::editProfile);
        routes.put("change_password", a::changePassword);
        routes.put("get_accounts_detail", a::accountDetail);
        routes.put("edit_account_detail", a::editAccountDetail);
        routes.put("earning", a::earning);
        routes.put("support_feedback", a::supportFeedback);
        routes.put("category", s::category);
        routes.put("save_category", s::saveCategory);
        routes.put("get_stories", s::stories);
        routes.put("get_search_stories", s::search);
        routes.put("comments", s::comments);
        routes.put("comments_add", s::addComment);
        routes.put("comments_delete", s::deleteComment);
        routes.put("get_details_ads", s::detailAds);
        routes.put("my_news_delete", s::deleteStory);
        routes.put("stories_withviceo", s::upload);
        routes.put("update_stories", s::update);
        routes.put("get_all_video", s::videos);
        routes.put("profile_author", p::profile);
        routes.put("profile_author_load_more", p::profileMore);
        routes.put("follow", p::follow);
        routes.put("followers", p::followers);
        routes.put("followings", p::followings);
        routes.put("get_all_users", p::allUsers);
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        http.createContext("/api/", ex -> serve(ex, () -> api(ex)));
        http.createContext("/imgs/", ex -> serve(ex, () -> file(ex)));
        http.createContext("/web/", ex -> serve(ex, () -> s.page(ex.getRequestURI().getPath(), parse(ex))));
        http.setExecutor(pool);
        http.start();
    }

    public static NewsServer start(int port) {
        try {
            return new NewsServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
        }
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Drops all state and loads the seed again. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() {
        users.clear(); sessions.clear(); stories.clear(); comments.clear(); follows.clear();
        feedback.clear(); files.clear();
        nextId = 1;
        try (InputStream in = NewsServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            Map<String, Object> seed = (Map<String, Object>) new JsonIn(new String(in.readAllBytes(), StandardCharsets.UTF_8)).value();
            categories = (List<Map<String, Object>>) seed.get("categories");
            ads = (List<Map<String, Object>>) seed.get("ads");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        NewsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("Stand-in news server on " + s.url() + " (Ctrl+C to stop)");
    }

    // ---------------------------------------------------------------- state helpers

    String newId() { return String.valueOf(nextId++); }

    User user(String id) {
        User u = users.get(id);
        if (u == null) throw new ApiError("User not found");
        return u;
    }

    User byEmail(String email) {
        for (User u : users.values()) if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** The signed-in user: user_id, login_id and hash must name one live session. */
    User auth(Req r) {
        String uid = r.get("user_id"), lid = r.get("login_id"), hash = r.get("hash");
        if (uid.isEmpty() || lid.isEmpty() || hash.isEmpty()) throw new ApiError("Please log in");
        Session s = sessions.get(lid);
        if (s == null || !s.hash.equals(hash) || !s.userId.equals(uid)) throw new ApiError("Your session has expired, please log in again");
        return user(uid);
    }

    Session newSession(User u) {
        Session s = new Session();
        s.loginId = newId();
        s.hash = UUID.randomUUID().toString().replace("-", "");
        s.userId = u.id;
        sessions.put(s.loginId, s);
        return s;
    }

    boolean follows(String follower, String following) {
        for (Follow f : follows) if (f.follower.equals(follower) && f.following.equals(following)) return true;
        return false;
    }

    int count(String userId, boolean followers) {
        int n = 0;
        for (Follow f : follows) if ((followers ? f.following : f.follower).equals(userId)) n++;
        return n;
    }

    int storyCount(User u, boolean all) {
        int n = 0;
        for (Story st : stories.values()) if (st.userId.equals(u.id) && (all || st.publish.equals("1"))) n++;
        return n;
    }

    /** A user as the feed, search and user-list parsers read it; follow is the viewer's state. */
    Map<String, Object> userRow(User u, String viewer) {
        return obj("user_id", u.id, "display_name", u.displayName, "username", u.username, "u_i_id", u.uiId,
                "verified", u.verified, "profession", u.profession, "stories", String.valueOf(storyCount(u, false)),
                "follow", follows(viewer, u.id) ? "1" : "0");
    }

    /** Stores an upload and returns its path under /imgs/. */
    String store(String dir, String name, Part f) {
        String ext = f.filename.contains(".") ? f.filename.substring(f.filename.lastIndexOf('.')).toLowerCase() : "";
        if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = "";
        String path = "/imgs/" + dir + "/" + name + ext;
        files.put(path, new Blob(f.type, f.data));
        return path;
    }

    static String date(Date d) { return new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH).format(d); }

    static String money(double v) { return String.format(Locale.US, "%.2f", v); }

    static int num(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("error", "0");
        m.putAll(obj(kv));
        return m;
    }

    // ---------------------------------------------------------------- HTTP

    interface Body { Object run() throws IOException; }

    private void serve(HttpExchange ex, Body body) throws IOException {
        try (ex) {
            Object out;
            try {
                out = body.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = obj("error", "1", "msg", "Server error: " + e);
            }
            String type = "application/json; charset=utf-8";
            int status = 200;
            byte[] data;
            if (out instanceof Blob b) { type = b.type; data = b.data; }
            else if (out == null) { status = 404; data = "Not found".getBytes(StandardCharsets.UTF_8); type = "text/plain"; }
            else if (out instanceof String html) { type = "text/html; charset=utf-8"; data = html.getBytes(StandardCharsets.UTF_8); }
            else data = Json.write(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            if (data.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
        }
    }

    private Object api(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/api/".length()).replaceAll("/+$", "");
        Api a = routes.get(name);
        Req r = parse(ex);
        if (a == null) return obj("error", "1", "msg", "Unknown endpoint " + name);
        synchronized (this) {
            try {
                return a.call(r);
            } catch (ApiError e) {
                return obj("error", "1", "msg", e.getMessage());
            }
        }
    }

    private Object file(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        Blob b = files.get(path);
        if (b != null) return b;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("/imgs/gen/([0-9a-fA-F]{6})-(\\d{1,4})x(\\d{1,4})\\.png").matcher(path);
        return m.matches() ? new Blob("image/png", png(Integer.parseInt(m.group(1), 16), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)))) : null;
    }

    Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = host != null ? "http://" + host : url();
        form(r, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.toLowerCase().startsWith("multipart/")) multipart(r, body, ct);
        else form(r, new String(body, StandardCharsets.UTF_8));
        return r;
    }

    private static void put(Req r, String k, String v) {
        String old = r.p.get(k);
        r.p.put(k, old == null || old.isEmpty() ? v : v.isEmpty() ? old : old + "," + v);
    }

    private static void form(Req r, String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            put(r, URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data as httpmime (BROWSER_COMPATIBLE) and browsers send it. */
    private static void multipart(Req r, byte[] body, String ct) {
        java.util.regex.Matcher bm = java.util.regex.Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, ("\r\n" + new String(delim, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name != null) {
                if (filename != null) {
                    java.util.regex.Matcher tm = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(head);
                    r.files.put(name, new Part(filename, tm.find() ? tm.group(1).trim() : "application/octet-stream", data));
                } else {
                    put(r, name, new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour PNG (placeholder pictures). */
    static byte[] png(int rgb, int w, int h) {
        w = Math.max(1, Math.min(w, 2000));
        h = Math.max(1, Math.min(h, 2000));
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) { raw[i++] = (byte) (rgb >> 16); raw[i++] = (byte) (rgb >> 8); raw[i++] = (byte) rgb; }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int n = data.length;
        out.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        out.writeBytes(t);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

    // ---------------------------------------------------------------- JSON

    /** Writes maps, lists, strings, numbers, booleans and null. */
    static final class Json {
        static String write(Object o) { StringBuilder b = new StringBuilder(); write(b, o); return b.toString(); }

        private static void write(StringBuilder b, Object o) {
            if (o == null) b.append("null");
            else if (o instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); str(b, e.getKey().toString()); b.append(':'); write(b, e.getValue()); sep = ","; }
                b.append('}');
            } else if (o instanceof Collection<?> c) {
                b.append('[');
                String sep = "";
                for (Object e : c) { b.append(sep); write(b, e); sep = ","; }
                b.append(']');
            } else if (o instanceof Number || o instanceof Boolean) b.append(o);
            else str(b, o.toString());
        }

        private static void str(StringBuilder b, String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** Reads the seed file (objects, arrays, strings, numbers, true/false/null). */
    static final class JsonIn {
        private final String s;
        private int i;

        JsonIn(String s) { this.s = s; }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (true) {
                    ws();
                    if (s.charAt(i) == '}') { i++; return m; }
                    String k = string();
                    ws(); i++; // ':'
                    m.put(k, value());
                    ws();
                    if (s.charAt(i++) == '}') return m;
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (true) {
                    ws();
                    if (s.charAt(i) == ']') { i++; return l; }
                    l.add(value());
                    ws();
                    if (s.charAt(i++) == ']') return l;
                }
            }
            if (c == '"') return string();
            int st = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(st, i);
            return switch (w) { case "true" -> true; case "false" -> false; case "null" -> null; default -> w; };
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                switch (c) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                    default -> b.append(c);
                }
            }
            return b.toString();
        }

        private void ws() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }
    }
}
