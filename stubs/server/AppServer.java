// Stand-in for the app's server (the maker's server can't be had here): a small working server on this
// machine, on the JDK's HTTP server, that answers the addresses the app calls in the shapes its code
// parses. Its data (users, posts, comments, topics, categories, notifications, football, songs,
// settings) comes from data.json beside it and is kept in memory for the run: what clients send
// (posts, comments, likes, follows, votes, sign-ins) changes what later answers show. Pictures are
// the solid-colour PNGs in img/. tools/start.sh runs it:
//   java server.AppServer <data.json> <port>
// An address it does not serve answers 404 with {"message":"error"}, which the app takes as a
// failed request.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AppServer {
    interface Handler {
        Object answer(Map<String, Object> p) throws Exception;
    }

    static final Map<String, Handler> ROUTES = new HashMap<>();
    static File home;
    static String base;
    static Map<String, Object> db;
    static List<Map<String, Object>> users, posts, comments, topics, notifications;
    /** Who follows or blocks whom ("a>b"); who liked, saved or hid which post, liked which comment, follows which topic or match ("user:id"). */
    static final Set<String> follows = new HashSet<>(), diggs = new HashSet<>(), commentDiggs = new HashSet<>(),
        favorites = new HashSet<>(), dislikes = new HashSet<>(), subscriptions = new HashSet<>(), topicFollows = new HashSet<>(),
        blocks = new HashSet<>();
    /** The signed-in user (0: none) and the codes sent to phone numbers. */
    static long session;
    static final Map<String, String> codes = new HashMap<>();
    static long nextId = 9000;
    /** Uploaded files by their key. */
    static final Map<String, byte[]> files = new HashMap<>();
    static final List<Map<String, Object>> feedback = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        File data = new File(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        home = data.getParentFile();
        base = "http://127.0.0.1:" + port;
        load(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        System.out.println("App server stand-in at " + base);
    }

    @SuppressWarnings("unchecked")
    static void load(String text) {
        db = (Map<String, Object>) Json.parse(text);
        users = maps("users");
        posts = maps("posts");
        comments = maps("comments");
        topics = maps("topics");
        notifications = maps("notifications");
        for (Object pair : list(db.get("follows"))) {
            follows.add(list(pair).get(0) + ">" + list(pair).get(1));
        }
        obj(db.get("chats")).forEach((room, lines) -> {
            for (Object line : list(lines)) {
                long uid = num(obj(line).get("user_id"));
                chats.computeIfAbsent(room, k -> new ArrayList<>()).add(map("type", 1, "message_id", "c" + ++nextId, "conversation_id", room,
                    "create_time", num(obj(line).get("time")), "text", obj(line).get("text"),
                    "sender", map("user_id", str(uid), "user_name", user(uid).get("name"))));
            }
        });
        for (Object pair : list(db.get("diggs"))) {
            diggs.add(list(pair).get(0) + ":" + list(pair).get(1));
        }
        routes();
        layerRoutes();
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json";
        try {
            Map<String, Object> p = params(exchange);
            // A picture of the CDN's origin is the placeholder picture that the data names for it.
            Object origin = path.startsWith("/origin/") ? obj(db.get("origin")).get(path.substring(8)) : null;
            String picture = origin != null ? "img/" + origin + ".png" : path.substring(1);
            if ((path.startsWith("/img/") || origin != null) && new File(home, picture).isFile()) {
                body = Files.readAllBytes(new File(home, picture).toPath());
                type = "image/png";
            } else if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                body = files.get(path.substring(7));
                type = "application/octet-stream";
            } else {
                Handler handler = ROUTES.get(path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path);
                Object answer = handler == null ? null : handler.answer(p);
                if (answer == null) {
                    status = 404;
                    answer = map("message", "error", "status_code", 404, "error_message", "not served: " + path);
                }
                body = Json.write(answer).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = Json.write(map("message", "error", "status_code", 500, "error_message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println(status + " " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query's, the form's and a JSON body's parameters, in one map (a JSON body's values keep their types). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> p = new LinkedHashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        if (exchange.getRequestURI().getPath().startsWith("/upload/")) {
            p.put("_bytes", bytes);
            p.put("_file", str(exchange.getRequestHeaders().getFirst("X-File-Name")));
            return p;
        }
        String body = new String(bytes, StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            p.putAll((Map<String, Object>) Json.parse(body));
        } else if (body.contains("=") && !body.contains("\n")) {
            form(body, p);
        } else if (body.startsWith("--")) {
            java.util.regex.Matcher field = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"(?:; filename=\"[^\"]*\")?\r?\n(?:[^\r\n]+\r?\n)*\r?\n(.*?)\r?\n--", java.util.regex.Pattern.DOTALL).matcher(body);
            while (field.find()) {
                p.put(field.group(1), field.group(2));
            }
        } else if (!body.isEmpty()) {
            p.put("_body", body);
        }
        return p;
    }

    static void form(String text, Map<String, Object> p) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---- small helpers ----

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> maps(String key) {
        return (List<Map<String, Object>>) (List<?>) list(db.get(key));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object o) {
        return o == null ? new LinkedHashMap<>() : (Map<String, Object>) o;
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : (long) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static Map<String, Object> ok(Object data) {
        return map("message", "success", "status_code", 0, "data", data, "server_time", System.currentTimeMillis() / 1000);
    }

    static Map<String, Object> fail(String why) {
        return map("message", "error", "status_code", 1, "error_message", why);
    }

    static Map<String, Object> find(List<Map<String, Object>> in, String key, long id) {
        for (Map<String, Object> m : in) {
            if (num(m.get(key)) == id) {
                return m;
            }
        }
        return null;
    }

    static long id(Map<String, Object> p, String... keys) {
        for (String key : keys) {
            if (num(p.get(key)) != 0) {
                return num(p.get(key));
            }
        }
        return 0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A placeholder picture of the data's colour name, in the app's image shape. */
    static String url(String name) {
        return files.containsKey(name) ? base + "/files/" + name : base + "/img/" + name + ".png";
    }

    static Map<String, Object> image(String name) {
        List<Object> urls = new ArrayList<>(Collections.singletonList(map("url", url(name))));
        // Every picture is given as 600 by 400, whatever the size of the PNG or uploaded file
        // behind it.
        return map("url_list", urls, "thumb_url_list", urls, "width", 600, "height", 400, "uri", name, "thumb_uri", name);
    }

    static void toggle(Set<String> set, String key, boolean on) {
        if (on) {
            set.add(key);
        } else {
            set.remove(key);
        }
    }

    // ---- users, posts and comments in the app's shapes ----

    static Map<String, Object> user(long id) {
        Map<String, Object> u = find(users, "user_id", id);
        return u == null ? map("user_id", id, "name", "User " + id) : u;
    }

    static long followers(long id) {
        return follows.stream().filter(f -> f.endsWith(">" + id)).count();
    }

    static long following(long id) {
        return follows.stream().filter(f -> f.startsWith(id + ">")).count();
    }

    /** The post's author as a card's head shows it. */
    static Map<String, Object> author(long id) {
        Map<String, Object> u = user(id);
        return map("author_id", id, "user_id", id, "media_id", id, "name", u.get("name"), "avatar", image(str(u.get("avatar"))),
            "description", u.get("description"), "is_followed", follows.contains(session + ">" + id),
            "link", "sslocal://buzz/user_profile_v2?user_id=" + id);
    }

    /** A user as the lists of people (followers, search, suggestions) give one. */
    static Map<String, Object> task(int id, Object field) {
        return map("task_id", id, "is_finish", !str(field).isEmpty());
    }

    static Map<String, Object> person(long id) {
        Map<String, Object> u = user(id);
        return map("user_id", id, "id", id, "media_id", id, "name", u.get("name"), "avatar", image(str(u.get("avatar"))),
            "avatar_url", url(str(u.get("avatar"))), "description", u.get("description"),
            "followers_count", followers(id), "follower_count", followers(id), "following_count", following(id),
            "follow_status", follows.contains(session + ">" + id) ? 1 : 0);
    }

    static final Map<String, Integer> STYLES = Map.of("text", 63, "image", 40, "video", 34, "poll", 64, "repost", 63);

    /** The post as the stream and the detail page read it (ArticleModel). */
    static Map<String, Object> article(Map<String, Object> post) {
        long gid = num(post.get("group_id"));
        String kind = str(post.get("kind"));
        Map<String, Object> a = map("cell_type", 0, "list_style", STYLES.getOrDefault(kind, 63), "group_id", gid, "item_id", gid, "id", gid,
            "title", post.get("text"), "content", post.get("text"), "article_class", kind.equals("video") ? "Video" : "Article",
            "behot_time", post.get("time"), "publish_time", post.get("time"), "author", author(num(post.get("user_id"))),
            "digg_count", diggs.stream().filter(d -> d.endsWith(":" + gid)).count(), "user_digg", diggs.contains(session + ":" + gid) ? 1 : 0,
            "like_status", diggs.contains(session + ":" + gid) ? 1 : 0,
            "comment_count", comments.stream().filter(c -> num(c.get("group_id")) == gid).count(),
            "user_repin", favorites.contains(session + ":" + gid) ? 1 : 0, "share_count", num(post.get("share_count")),
            "repost_count", posts.stream().filter(r -> num(r.get("repost_of")) == gid).count(),
            "view_count", num(post.get("view_count")), "read_count", num(post.get("view_count")), "impression_count", num(post.get("view_count")),
            "share_url", base + "/share/" + gid, "has_edit_permission", num(post.get("user_id")) == session);
        List<Object> images = new ArrayList<>();
        for (Object name : list(post.get("images"))) {
            images.add(image(str(name)));
        }
        if (!images.isEmpty()) {
            a.put("image_list", images);
            a.put("gallery", images.stream().map(i -> map("image", i)).collect(Collectors.toList()));
            a.put("large_image", images.get(0));
            a.put("middle_image", images.get(0));
        }
        if (kind.equals("video")) {
            Map<String, Object> v = obj(post.get("video"));
            // No route here answers /video/ addresses, so a player that asks for this address gets
            // the 404 error body, not a video.
            a.put("video", map("id", "v" + gid, "duration", num(v.get("duration")), "width", 720, "height", 1280,
                "url_list", new ArrayList<>(List.of(map("urls", List.of(base + "/video/" + gid + ".mp4"), "text", "720p"))),
                "cover_image", image(str(v.get("cover"))), "play_times", num(post.get("view_count"))));
            a.put("duration", num(v.get("duration")));
        }
        if (kind.equals("poll")) {
            Map<String, Object> poll = obj(post.get("poll"));
            List<Object> options = new ArrayList<>();
            long total = 0;
            String voted = null;
            for (Object o : list(poll.get("options"))) {
                Map<String, Object> option = obj(o);
                long count = num(option.get("count"));
                total += count;
                boolean mine = list(option.get("voters")).stream().anyMatch(v -> num(v) == session && session != 0);
                voted = mine ? str(option.get("id")) : voted;
                options.add(map("id", num(option.get("id")), "text", option.get("text"), "count", count, "selected", mine));
            }
            // The poll never closes here: its end time is worked out afresh as a week after each
            // request, so it keeps moving.
            a.put("vote_info", map("id", gid, "text", post.get("text"), "type", 1, "voted", voted != null,
                "end_time", now() + 7 * 86400, "total_count", total, "options", options));
        }
        if (post.get("repost_of") != null) {
            Map<String, Object> root = find(posts, "group_id", num(post.get("repost_of")));
            if (root != null) {
                a.put("root_item", article(root));
            }
        }
        Map<String, Object> topic = find(topics, "id", num(post.get("forum_id")));
        if (topic != null) {
            a.put("forum", topic(topic));
        }
        return a;
    }

    static Map<String, Object> topic(Map<String, Object> t) {
        long id = num(t.get("id"));
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.put("avatar", image(str(t.get("avatar"))));
        out.put("background", image(str(t.get("background"))));
        out.put("link", "sslocal://supertopic/topic_detail?topic_id=" + id);
        out.put("follower_count", topicFollows.stream().filter(f -> f.endsWith(":" + id)).count() + num(t.get("follower_count")));
        out.put("user_subscription", topicFollows.contains(session + ":" + id) ? 1 : 0);
        out.put("talk_count", posts.stream().filter(p -> num(p.get("forum_id")) == id).count());
        out.put("inner_forum_type", 0);
        return out;
    }

    static Map<String, Object> comment(Map<String, Object> c) {
        long id = num(c.get("id"));
        Map<String, Object> u = user(num(c.get("user_id")));
        return map("id", id, "user_id", c.get("user_id"), "user_name", u.get("name"),
            "user_profile_image_url", url(str(u.get("avatar"))), "text", c.get("text"),
            "create_time", c.get("time"), "reply_to_comment_id", num(c.get("reply_to")),
            "reply_count", comments.stream().filter(r -> num(r.get("reply_to")) == id).count(),
            "digg_count", commentDiggs.stream().filter(d -> d.endsWith(":" + id)).count(),
            "user_digg", commentDiggs.contains(session + ":" + id) ? 1 : 0, "status", 0);
    }

    /** Likes or takes back the like of [id] in [set] by the signed-in user; the new count. */
    static long count(Set<String> set, long id, boolean on) {
        toggle(set, session + ":" + id, on);
        return set.stream().filter(d -> d.endsWith(":" + id)).count();
    }

    static List<Object> likers(Set<String> set, long id) {
        return set.stream().filter(d -> d.endsWith(":" + id)).map(d -> person(Long.parseLong(d.substring(0, d.indexOf(':')))))
            .collect(Collectors.toList());
    }

    static Map<String, Object> follow(long uid, boolean on) {
        if (session == 0 || find(users, "user_id", uid) == null || uid == session) {
            return fail(session == 0 ? "not signed in" : "no such user");
        }
        toggle(follows, session + ">" + uid, on);
        return ok(person(uid));
    }

    /** A page of a user's followers or of whom they follow. */
    static Map<String, Object> people(Map<String, Object> p, long uid, boolean followers) {
        long user = uid == 0 ? session : uid;
        List<Object> all = follows.stream().filter(f -> followers ? f.endsWith(">" + user) : f.startsWith(user + ">"))
            .map(f -> person(Long.parseLong(followers ? f.substring(0, f.indexOf('>')) : f.substring(f.indexOf('>') + 1))))
            .collect(Collectors.toList());
        int cursor = (int) num(p.get("cursor"));
        int count = (int) Math.max(1, num(p.getOrDefault("count", 20)));
        List<Object> page = all.subList(Math.min(cursor, all.size()), Math.min(cursor + count, all.size()));
        return ok(map("users", new ArrayList<>(page), "cursor", cursor + page.size(), "has_more", cursor + page.size() < all.size()));
    }

    static final Map<String, Boolean> privacy = new HashMap<>();
    /** Chat rooms' messages by conversation, oldest first. */
    static final Map<String, List<Object>> chats = new HashMap<>();
    static final Map<Long, Map<String, Object>> userSettings = new HashMap<>();

    static boolean matches(String word, Object... texts) {
        for (Object text : texts) {
            if (!word.isEmpty() && str(text).toLowerCase().contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** The topics with the most posts, as trending words. */
    static List<Object> hotWords() {
        return topics.stream().sorted(Comparator.comparingLong((Map<String, Object> t) ->
                posts.stream().filter(post -> num(post.get("forum_id")) == num(t.get("id"))).count()).reversed())
            .map(t -> map("id", t.get("id"), "text", t.get("name"))).collect(Collectors.toList());
    }

    static Map<String, Object> search(Map<String, Object> p) {
        String word = str(p.get("keyword")).toLowerCase();
        String tab = str(p.getOrDefault("search_tab", "general"));
        long forum = id(p, "forum_id", "topic_id");
        List<Object> items = new ArrayList<>();
        List<Object> people = users.stream().filter(u -> matches(word, u.get("name"), u.get("handle")))
            .map(u -> person(num(u.get("user_id")))).collect(Collectors.toList());
        if (tab.equals("user")) {
            people.forEach(u -> items.add(map("user", u)));
        } else if (tab.equals("forum")) {
            topics.stream().filter(t -> matches(word, t.get("name"), t.get("description"))).forEach(t -> items.add(map("forum", topic(t))));
        } else {
            if (tab.equals("general") && !people.isEmpty()) {
                items.add(map("list_style", 501, "users", people));
            }
            posts.stream().filter(post -> matches(word, post.get("text")) && (forum == 0 || num(post.get("forum_id")) == forum))
                .filter(post -> !tab.equals("video") || "video".equals(post.get("kind")))
                .filter(post -> !tab.equals("photo") || !list(post.get("images")).isEmpty())
                .sorted(Comparator.comparingLong((Map<String, Object> post) -> num(post.get("time"))).reversed())
                .forEach(post -> items.add(article(post)));
        }
        int offset = (int) num(p.get("offset"));
        int count = (int) Math.max(1, num(p.getOrDefault("count", 20)));
        List<Object> page = items.subList(Math.min(offset, items.size()), Math.min(offset + count, items.size()));
        return map("message", "success", "search_id", Math.abs(word.hashCode()), "offset", offset + page.size(),
            "has_more", offset + page.size() < items.size(), "items", new ArrayList<>(page));
    }

    /** Keeps an uploaded file under a new key; the uploader's answer names it. */
    static Map<String, Object> upload(Map<String, Object> p) {
        String name = str(p.get("_file"));
        String key = "up" + ++nextId;
        files.put(key, (byte[]) p.get("_bytes"));
        // The uploaded file is not looked at: a video is always described as 720 by 1280 with
        // duration 0, and any other file as an image, whatever its bytes hold.
        Map<String, Object> meta = name.endsWith(".mp4")
            ? map("mVideoId", key, "mVideoMediaInfo", Json.write(map("width", 720, "height", 1280, "duration", 0)))
            : map("mImageToskey", key);
        return map("tos_key", key, "vid", key, "cover_uri", key, "meta", Json.write(meta));
    }

    /** A post sent by the signed-in user: kept, and shown in the feeds from now on. */
    static Map<String, Object> publish(Map<String, Object> p, String kind) {
        if (session == 0) {
            return fail("not signed in");
        }
        Map<String, Object> post = map("group_id", ++nextId, "user_id", session, "kind", kind,
            "text", !str(p.get("content")).isBlank() ? p.get("content") : str(p.get("title")), "time", now(), "view_count", 0);
        for (Object span : list(p.get("rich_contents"))) {
            if (num(obj(span).get("forum_id")) != 0) {
                post.put("forum_id", num(obj(span).get("forum_id")));
            }
        }
        if (num(p.get("forum_id")) != 0) {
            post.put("forum_id", num(p.get("forum_id")));
        }
        if (p.get("category") != null) {
            post.put("categories", new ArrayList<>(List.of(str(p.get("category")))));
        }
        List<Object> images = new ArrayList<>();
        for (Object image : list(p.get("images"))) {
            images.add(str(obj(image).get("pre_upload_uri")));
        }
        post.put("images", images);
        if (kind.equals("video")) {
            Map<String, Object> info = obj(p.get("video_info"));
            post.put("video", map("duration", num(info.get("duration")), "cover", str(obj(info.get("thumbnail")).get("uri"))));
        }
        if (kind.equals("repost")) {
            long root = num(p.get("root_gid"));
            if (find(posts, "group_id", root) == null) {
                return fail("no such post");
            }
            post.put("repost_of", root);
        }
        Map<String, Object> poll = obj(p.get("vote_info"));
        if (!list(poll.get("options")).isEmpty()) {
            List<Object> options = new ArrayList<>();
            for (Object o : list(poll.get("options"))) {
                options.add(map("id", options.size() + 1, "text", obj(o).get("text"), "count", 0));
            }
            post.put("kind", "poll");
            post.put("poll", map("options", options));
        }
        if (str(post.get("text")).trim().isEmpty() && images.isEmpty() && !kind.equals("video") && !kind.equals("repost")) {
            return fail("nothing to post");
        }
        posts.add(post);
        return ok(map("status", 0, "group_id", post.get("group_id"), "item_id", post.get("group_id")));
    }

    static Map<String, Object> signIn(long uid, boolean fresh) {
        // The signed-in user is one value for the whole server, so after any sign-in every request
        // acts as that user, whichever client sends it. The token and session key handed back here
        // are never read by any route, unlike a real app server, which tells its users apart by
        // such a token.
        session = uid;
        Map<String, Object> u = user(uid);
        return ok(map("token", "session-" + uid, "user", map("user_id", uid, "name", u.get("name"), "mobile", u.get("phone"),
            "avatar_url", url(str(u.get("avatar"))), "new_user", fresh ? 1 : 0, "session_key", "session-" + uid)));
    }

    static Map<String, Object> song(Map<String, Object> x) {
        // No route serves /music/ addresses, so this play address answers with the 404 error body.
        return map("id", x.get("id"), "title", x.get("name"), "author", x.get("author"), "duration", x.get("duration"),
            "cover_image", image(str(x.get("cover"))), "play_url", map("url_list", new ArrayList<>(List.of(map("url", base + "/music/" + x.get("id") + ".mp3")))));
    }

    /** A vote in a post's poll (or a side in a PK): counted once per user. */
    static Map<String, Object> vote(Map<String, Object> p) {
        Map<String, Object> post = find(posts, "group_id", id(p, "group_id", "item_id", "vote_id", "id"));
        long option = id(p, "option_id", "pk_value", "side");
        for (Object o : list(p.get("options"))) {
            option = option == 0 ? num(obj(o).get("id")) : option;
        }
        if (post == null || post.get("poll") == null) {
            return ok(map("status", 0));
        }
        List<Object> out = new ArrayList<>();
        for (Object o : list(obj(post.get("poll")).get("options"))) {
            Map<String, Object> choice = obj(o);
            List<Object> voters = list(choice.get("voters"));
            if (num(choice.get("id")) == option && voters.stream().noneMatch(v -> num(v) == session)) {
                voters.add(session);
                choice.put("voters", voters);
                choice.put("count", num(choice.get("count")) + 1);
            }
            out.add(map("id", choice.get("id"), "count", choice.get("count"), "selected", num(choice.get("id")) == option));
        }
        return ok(map("status", 0, "options", out));
    }

    /** The posts that a category's feed holds, newest first. */
    static Predicate<Map<String, Object>> inCategory(String category, Map<String, Object> p) {
        long user = id(p, "user_id", "media_id", "to_user_id", "category_parameter");
        long forum = id(p, "forum_id", "topic_id", "category_parameter");
        switch (category) {
            case "391": case "": return post -> true;
            case "72": return post -> follows.contains(session + ">" + num(post.get("user_id")));
            case "486": return post -> num(post.get("user_id")) == (user == 0 ? session : user);
            case "646": return post -> num(post.get("user_id")) == (user == 0 ? session : user) && "video".equals(post.get("kind"));
            case "556": return post -> num(post.get("user_id")) == (user == 0 ? session : user) && !list(post.get("images")).isEmpty();
            case "1100": return post -> diggs.contains((user == 0 ? session : user) + ":" + num(post.get("group_id")));
            case "1001": return post -> favorites.contains(session + ":" + num(post.get("group_id")));
            case "566": case "637": return post -> "video".equals(post.get("kind"));
            default:
                if (forum != 0) {
                    return post -> num(post.get("forum_id")) == forum;
                }
                return post -> list(post.get("categories")).contains(category);
        }
    }

    static Map<String, Object> stream(Map<String, Object> p) {
        String category = str(p.get("category"));
        int count = (int) Math.max(1, Math.min(50, num(p.getOrDefault("count", 20))));
        long before = num(p.get("max_behot_time"));
        // The immersive video page asks for the videos (of any category, -1) after the one it opens on.
        boolean immersive = "video_immersive".equals(p.get("mode"));
        List<Map<String, Object>> found = posts.stream()
            .filter(inCategory(immersive && category.equals("-1") ? "" : category, p))
            .filter(post -> !immersive || "video".equals(post.get("kind")))
            .filter(post -> !dislikes.contains(session + ":" + num(post.get("group_id"))) && !blocks.contains(session + ">" + num(post.get("user_id"))))
            .filter(post -> before <= 0 || num(post.get("time")) < before)
            .sorted(Comparator.comparingLong((Map<String, Object> post) -> num(post.get("time"))).reversed())
            .collect(Collectors.toList());
        if (immersive) {
            found = found.subList(found.indexOf(find(found, "group_id", id(p, "group_id"))) + 1, found.size());
        }
        List<Object> items = found.stream().limit(count).map(AppServer::article).collect(Collectors.toList());
        return map("message", "success", "log_id", "stand-in", "data", map("items", items, "has_more", found.size() > count));
    }

    static void routes() {
        ROUTES.put("/service/settings/v3", p -> ok(map("settings", db.get("settings"), "vid_info", map(), "ctx_infos", "")));
        ROUTES.put("/api/region", p -> ok(map("region", p.getOrDefault("country", "US"))));
        ROUTES.put("/layer_manager/config", p -> ok(map()));
        ROUTES.put("/gecko/check", p -> map("packages", new ArrayList<>()));
        ROUTES.put("/stream", AppServer::stream);
        ROUTES.put("/api/article/info", p -> {
            Map<String, Object> post = find(posts, "group_id", id(p, "group_id", "item_id"));
            return post == null ? fail("no such post") : ok(article(post));
        });
        ROUTES.put("/api/article/detail", p -> {
            Map<String, Object> post = find(posts, "group_id", id(p, "group_id"));
            return post == null ? fail("no such post") : ok(map("group_id", post.get("group_id"), "status", 0, "is_available", true,
                "repost_count", article(post).get("repost_count")));
        });
        ROUTES.put("/comment/list", p -> {
            long gid = id(p, "group_id", "item_id");
            int cursor = (int) num(p.get("cursor"));
            int count = (int) Math.max(1, num(p.getOrDefault("count", 20)));
            List<Object> all = comments.stream().filter(c -> num(c.get("group_id")) == gid && num(c.get("reply_to")) == 0)
                .sorted(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("time"))).reversed())
                .map(AppServer::comment).collect(Collectors.toList());
            List<Object> page = all.subList(Math.min(cursor, all.size()), Math.min(cursor + count, all.size()));
            return map("message", "success", "data", new ArrayList<>(page), "comment_count", all.size(),
                "cursor", cursor + page.size(), "has_more", cursor + page.size() < all.size());
        });
        ROUTES.put("/user/profile/homepage", p -> {
            long uid = id(p, "user_id");
            uid = uid == 0 ? session : uid;
            Map<String, Object> u = find(users, "user_id", uid);
            if (u == null) {
                return fail("no such user");
            }
            Map<String, Object> profile = person(uid);
            profile.putAll(map("icon_url", profile.get("avatar_url"), "background_url", url(str(u.get("background"))),
                "posts_count", posts.stream().filter(post -> num(post.get("user_id")) == num(u.get("user_id"))).count(),
                "like_count", diggs.stream().filter(d -> posts.stream().anyMatch(post -> num(post.get("user_id")) == num(u.get("user_id"))
                    && d.endsWith(":" + num(post.get("group_id"))))).count(),
                "is_followed", follows.contains(uid + ">" + session) ? 1 : 0, "is_following", follows.contains(session + ">" + uid) ? 1 : 0,
                "share_url", base + "/user/" + uid, "handle_id", u.get("handle"), "gender", u.get("gender"), "location", u.get("location")));
            if (uid == session) {
                // The own profile's newbie tasks: a name, an avatar, a bio and a background, each done once set.
                profile.put("guidance", List.of(task(1, u.get("name")), task(2, u.get("avatar")), task(5, u.get("description")), task(6, u.get("background"))));
            }
            return ok(profile);
        });
        ROUTES.put("/topic/info_v2", p -> {
            Map<String, Object> t = find(topics, "id", id(p, "forum_id", "topic_id"));
            if (t == null) {
                return fail("no such topic");
            }
            Map<String, Object> out = topic(t);
            out.put("stream_tab_list", new ArrayList<>(List.of(map("tab_name", "Hot", "category", "3923", "tab_style", 1),
                map("tab_name", "New", "category", "3922", "tab_style", 1))));
            return ok(out);
        });
        ROUTES.put("/football/match_schedule", p -> {
            long league = num(p.get("league_id"));
            boolean all = "1".equals(str(p.get("is_all_league"))) || league == 0;
            long cursor = num(p.get("cursor")), limit = num(p.get("limit"));
            Map<Long, List<Object>> days = new java.util.TreeMap<>();
            for (Map<String, Object> m : maps("matches")) {
                long start = num(m.get("scheduled_start_time"));
                if ((all || num(m.get("league_id")) == league) && (cursor == 0 || (limit < 0 ? start < cursor : start > cursor))) {
                    Map<String, Object> match = new LinkedHashMap<>(m);
                    match.put("is_subscribed", subscriptions.contains(session + ":" + num(m.get("match_id"))));
                    match.put("league_info", find(maps("leagues"), "id", num(m.get("league_id"))));
                    days.computeIfAbsent(num(m.get("scheduled_start_time")) / 86400 * 86400, d -> new ArrayList<>()).add(match);
                }
            }
            List<Object> list = new ArrayList<>();
            days.forEach((day, matches) -> list.add(map("date_epoch", day, "matches", matches)));
            return ok(map("league_info_list", db.get("leagues"), "date_aggr_matches_list", list, "has_more", false));
        });
        ROUTES.put("/comment/reply_list", p -> {
            long parent = id(p, "comment_id");
            List<Object> all = comments.stream().filter(c -> num(c.get("reply_to")) == parent)
                .sorted(Comparator.comparingLong(c -> num(c.get("time")))).map(AppServer::comment).collect(Collectors.toList());
            int cursor = (int) num(p.get("cursor"));
            List<Object> page = all.subList(Math.min(cursor, all.size()), Math.min(cursor + 20, all.size()));
            return map("message", "success", "data", new ArrayList<>(page), "comment_count", all.size(),
                "cursor", cursor + page.size(), "has_more", cursor + page.size() < all.size());
        });
        ROUTES.put("/comment/post_comment", p -> {
            if (session == 0) {
                return fail("not signed in");
            }
            long gid = id(p, "group_id", "item_id");
            if (find(posts, "group_id", gid) == null || str(p.get("text")).trim().isEmpty()) {
                return fail("no such post or no text");
            }
            Map<String, Object> c = map("id", ++nextId, "group_id", gid, "user_id", session, "text", p.get("text"),
                "reply_to", num(p.get("reply_to_comment_id")), "time", now());
            comments.add(c);
            return ok(comment(c));
        });
        ROUTES.put("/comment/post_repost", p -> {
            // The repost's own text is the comment on the post; the repost quotes the post.
            Map<String, Object> repost = new HashMap<>(p);
            repost.putAll(map("content", p.get("repost_content"), "root_gid", id(p, "group_id"), "rich_contents", null));
            Map<String, Object> posted = publish(repost, "repost");
            return !"success".equals(posted.get("message")) || str(p.get("text")).trim().isEmpty() ? posted
                : ROUTES.get("/comment/post_comment").answer(p);
        });
        ROUTES.put("/comment/delete_comment", p -> {
            List<Object> ids = p.containsKey("comment_ids") ? list(p.get("comment_ids")) : new ArrayList<>(List.of(num(p.get("comment_id"))));
            Set<Long> gone = ids.stream().map(AppServer::num).collect(Collectors.toSet());
            boolean removed = comments.removeIf(c -> (gone.contains(num(c.get("id"))) || gone.contains(num(c.get("reply_to"))))
                && (num(c.get("user_id")) == session || num(obj(find(posts, "group_id", num(c.get("group_id")))).get("user_id")) == session));
            return removed ? ok(map()) : fail("no comment of yours");
        });
        ROUTES.put("/comment/like_list", p -> ok(map("users", likers(commentDiggs, id(p, "comment_id", "id")), "offset", 0, "has_more", false)));
        ROUTES.put("/action/user_list", p -> {
            List<Object> users = likers(diggs, id(p, "group_id")).stream()
                .peek(u -> obj(u).put("id", obj(u).get("user_id"))).collect(Collectors.toList());
            return ok(map("user_list", users, "tabs", new ArrayList<>(List.of(map("source", 0, "count", users.size()))), "has_more", false));
        });
        for (String action : List.of("digg", "undigg", "like", "unlike", "favorite", "unfavorite", "repin", "unrepin", "dislike", "undislike", "bury", "unbury", "report", "share")) {
            ROUTES.put("/action/" + action, p -> {
                long gid = id(p, "group_id", "item_id", "id");
                // A comment's like comes as digg or undigg with the comment's id beside its post's.
                if (action.endsWith("digg") && find(comments, "id", id(p, "id")) != null && id(p, "id") != gid) {
                    return ok(map("digg_count", count(commentDiggs, id(p, "id"), action.equals("digg"))));
                }
                Map<String, Object> post = find(posts, "group_id", gid);
                if (post == null) {
                    return fail("no such post");
                }
                String key = session + ":" + gid;
                switch (action) {
                    case "digg": case "like": diggs.add(key); break;
                    case "undigg": case "unlike": diggs.remove(key); break;
                    case "favorite": case "repin": favorites.add(key); break;
                    case "unfavorite": case "unrepin": favorites.remove(key); break;
                    case "dislike": dislikes.add(key); break;
                    case "undislike": dislikes.remove(key); break;
                    case "share": post.put("share_count", num(post.get("share_count")) + 1); break;
                    case "report": post.put("reports", num(post.get("reports")) + 1); break;
                    default: break;
                }
                Map<String, Object> a = article(post);
                return ok(map("digg_count", a.get("digg_count"), "user_digg", a.get("user_digg"), "user_repin", a.get("user_repin"),
                    "share_count", a.get("share_count")));
            });
        }
        ROUTES.put("/user/follow", p -> follow(id(p, "user_id", "to_user_id"), true));
        ROUTES.put("/user/unfollow", p -> follow(id(p, "user_id", "to_user_id"), false));
        ROUTES.put("/user/profile/follower", p -> people(p, id(p, "user_id"), true));
        ROUTES.put("/user/profile/following", p -> people(p, id(p, "user_id"), false));
        ROUTES.put("/subscription/user_list", p -> ok(map("users", users.stream().map(u -> num(u.get("user_id")))
            .filter(u -> u != session && !follows.contains(session + ">" + u)).map(AppServer::person).collect(Collectors.toList()),
            "has_more", false, "impr_id", 1)));
        ROUTES.put("/api/2/follow_recommends", p -> ok(map("users", users.stream().map(u -> num(u.get("user_id")))
            .filter(u -> u != session && u != id(p, "to_user_id") && !follows.contains(session + ">" + u)).map(AppServer::person).collect(Collectors.toList()))));
        ROUTES.put("/forum/check_hashtag", p -> {
            Map<String, Object> t = topics.stream().filter(x -> str(x.get("name")).equalsIgnoreCase(str(p.get("hashtag")).trim()))
                .findFirst().orElse(null);
            return ok(map("is_valid", t != null, "forum_id", t == null ? 0 : num(t.get("id"))));
        });
        ROUTES.put("/topic/latest_article_notify", p -> ok(map()));
        ROUTES.put("/topic/user_list", p -> {
            long forum = id(p, "forum_id", "topic_id");
            List<Object> people = posts.stream().filter(post -> num(post.get("forum_id")) == forum).map(post -> num(post.get("user_id")))
                .distinct().map(AppServer::person).collect(Collectors.toList());
            return ok(map("users", people, "has_more", false, "cursor", 0, "offset", people.size()));
        });
        ROUTES.put("/topic/user_forum_list", p -> {
            long uid = id(p, "user_id") == 0 ? session : id(p, "user_id");
            List<Object> list = topics.stream().filter(t -> num(t.get("creator_id")) == uid)
                .map(t -> { Map<String, Object> out = topic(t); out.put("subtitle", t.get("description")); return out; }).collect(Collectors.toList());
            return ok(map("all_forums", map("forum_list", list, "cursor", list.size(), "has_more", false)));
        });
        ROUTES.put("/topic/user_managed_forum_list", p -> {
            long uid = id(p, "user_id") == 0 ? session : id(p, "user_id");
            List<Object> list = topics.stream().filter(t -> list(t.get("managers")).stream().anyMatch(m -> num(m) == uid))
                .map(AppServer::topic).collect(Collectors.toList());
            return ok(map("forum_list", list, "offset", list.size(), "has_more", false));
        });
        ROUTES.put("/general/search_v2", AppServer::search);
        ROUTES.put("/sug_word/search", p -> {
            String word = str(p.getOrDefault("keyword", p.get("query"))).toLowerCase();
            List<Object> out = new ArrayList<>();
            users.stream().filter(u -> matches(word, u.get("name"), u.get("handle")))
                .forEach(u -> out.add(map("user", person(num(u.get("user_id"))), "word", u.get("name"))));
            topics.stream().filter(t -> matches(word, t.get("name")))
                .forEach(t -> out.add(map("topic", topic(t), "word", t.get("name"))));
            posts.stream().filter(post -> matches(word, post.get("text")))
                .forEach(post -> out.add(map("word_id", post.get("group_id"), "word", post.get("text"), "words_content", post.get("text"))));
            return ok(out);
        });
        ROUTES.put("/hot_word/trend", p -> ok(map("trends", hotWords())));
        ROUTES.put("/search_bar/word", p -> ok(map("title", "Trending", "impression_id", 1, "feed_bar", hotWords())));
        ROUTES.put("/search/predict_topic", p -> {
            String text = str(p.get("title")).toLowerCase();
            List<Object> found = topics.stream().filter(t -> text.isEmpty() || list(t.get("words")).stream()
                .anyMatch(w -> text.contains(str(w))) || text.contains(str(t.get("name")).toLowerCase())).map(AppServer::topic).collect(Collectors.toList());
            return ok(map("topics", found));
        });
        ROUTES.put("/ugc/precheck_post", p -> session == 0 ? fail("not signed in") : ok(map("status", num(user(session).get("status")))));
        ROUTES.put("/upload/video", AppServer::upload);
        ROUTES.put("/upload/image", AppServer::upload);
        ROUTES.put("/api/2/ugc/post_article", p -> publish(p, "text"));
        ROUTES.put("/api/2/ugc/post_images", p -> publish(p, "image"));
        ROUTES.put("/api/2/ugc/post_video", p -> publish(p, "video"));
        ROUTES.put("/api/2/ugc/repost", p -> publish(p, "repost"));
        ROUTES.put("/user/login/phone/send_code", p -> {
            String mobile = str(p.get("mobile"));
            if (mobile.replaceAll("\\D", "").length() < 5) {
                return fail("not a phone number");
            }
            // The four-digit code is printed on the server's console and not sent to the phone
            // number, so whoever signs in reads it from there. A later request for the same number
            // replaces the code, and a successful sign-in removes it.
            String code = String.format("%04d", new java.util.Random().nextInt(10000));
            codes.put(mobile, code);
            System.out.println("Sign-in code for " + mobile + ": " + code);
            return ok(map("mobile", mobile, "retry_time", 60));
        });
        ROUTES.put("/user/login/phone/login", p -> {
            String mobile = str(p.get("mobile"));
            if (!str(p.get("code")).equals(codes.get(mobile))) {
                return fail("wrong code");
            }
            codes.remove(mobile);
            Map<String, Object> u = users.stream().filter(x -> mobile.replaceAll("\\D", "").endsWith(str(x.get("phone")))).findFirst().orElse(null);
            boolean fresh = u == null;
            if (fresh) {
                u = map("user_id", ++nextId, "name", "User " + nextId, "avatar", "grey", "background", "grey", "description", "", "phone", mobile);
                users.add(u);
            }
            return signIn(num(u.get("user_id")), fresh);
        });
        ROUTES.put("/user/mobile/bind", p -> {
            if (session == 0 || !str(p.get("code")).equals(codes.remove(str(p.get("mobile"))))) {
                return fail("wrong code");
            }
            user(session).put("phone", p.get("mobile"));
            return ok(map());
        });
        ROUTES.put("/auth/login", p -> {
            Map<String, Object> u = users.stream().filter(x -> str(x.get("platform_code")).equals(str(p.get("code")))
                && !str(p.get("code")).isEmpty()).findFirst().orElse(null);
            return u == null ? fail("unknown sign-in code") : signIn(num(u.get("user_id")), false);
        });
        ROUTES.put("/auth/logout", p -> {
            session = 0;
            return ok(map());
        });
        ROUTES.put("/user/profile/update", p -> {
            if (session == 0) {
                return fail("not signed in");
            }
            Map<String, Object> u = user(session);
            for (String key : List.of("name", "description", "gender", "location", "birthday")) {
                if (p.containsKey(key)) {
                    u.put(key, p.get(key));
                }
            }
            return ok(map());
        });
        ROUTES.put("/user/profile", p -> session == 0 ? fail("not signed in") : ok(map()));
        ROUTES.put("/football/match_detail", p -> {
            Map<String, Object> m = find(maps("matches"), "match_id", id(p, "match_id"));
            if (m == null) {
                return fail("no such match");
            }
            Map<String, Object> out = new LinkedHashMap<>(m);
            out.put("league_info", find(maps("leagues"), "id", num(m.get("league_id"))));
            out.put("is_subscribed", subscriptions.contains(session + ":" + num(m.get("match_id"))));
            return ok(out);
        });
        ROUTES.put("/football/live_messages", p -> {
            Map<String, Object> m = find(maps("matches"), "match_id", id(p, "match_id"));
            List<Object> messages = new ArrayList<>();
            if (m != null && str(p.get("cursor")).isEmpty()) {
                int i = 0;
                for (Object text : list(m.get("commentary"))) {
                    messages.add(map("type", 1, "message_id", m.get("match_id") + "-" + ++i, "conversation_id", str(m.get("live_id")),
                        "create_time", num(m.get("scheduled_start_time")) + i * 600, "text", text));
                }
            }
            return ok(map("anchor_index", 0, "messages", messages));
        });
        for (boolean on : new boolean[]{true, false}) {
            ROUTES.put(on ? "/football/match_subscribe" : "/football/match_unsubscribe", p -> {
                if (find(maps("matches"), "match_id", id(p, "match_id")) == null) {
                    return fail("no such match");
                }
                toggle(subscriptions, session + ":" + id(p, "match_id"), on);
                return ok(map("is_subscribed", on));
            });
        }
        ROUTES.put("/feedback/post_message", p -> {
            if (str(p.get("content")).trim().isEmpty()) {
                return fail("no text");
            }
            feedback.add(map("id", ++nextId, "type", 0, "content", p.get("content"), "contact", p.get("contact"), "create_time", now()));
            return ok(map());
        });
        ROUTES.put("/feedback/list", p -> ok(map("list", new ArrayList<>(feedback), "page", new ArrayList<>())));
        ROUTES.put("/api/2/music/song_list", p -> {
            long collection = id(p, "collection_id");
            List<Object> songs = maps("songs").stream().filter(x -> collection == 0 || num(x.get("collection_id")) == collection)
                .map(AppServer::song).collect(Collectors.toList());
            return ok(map("items", songs, "cursor", songs.size(), "impr_id", 1, "has_more", false));
        });
        ROUTES.put("/api/2/music/collection_list", p -> ok(map("items", db.get("song_collections"),
            "hot_item", map("id", 0, "name", "Hot", "items", maps("songs").stream().map(AppServer::song).collect(Collectors.toList())))));
        ROUTES.put("/user/privacy/settings", p -> ok(maps("privacy").stream().map(x -> {
            Map<String, Object> out = new LinkedHashMap<>(x);
            out.put("selected", privacy.getOrDefault(session + ":" + num(x.get("type")), Boolean.TRUE.equals(x.get("selected"))));
            return out;
        }).collect(Collectors.toList())));
        ROUTES.put("/user/privacy/update", p -> {
            if (find(maps("privacy"), "type", num(p.get("type"))) == null) {
                return fail("no such switch");
            }
            privacy.put(session + ":" + num(p.get("type")), num(p.get("value")) == 1);
            return ok(map());
        });
        ROUTES.put("/user/privacy/switch_suggestion", p -> {
            privacy.put(session + ":suggestion:" + str(p.get("type")), num(p.get("value")) == 1 || Boolean.TRUE.equals(p.get("value")));
            return ok(map());
        });
        ROUTES.put("/user/settings", p -> ok(map("settings", userSettings.getOrDefault(session, new LinkedHashMap<>()))));
        ROUTES.put("/user/settings/update", p -> {
            Map<String, Object> kept = userSettings.computeIfAbsent(session, k -> new LinkedHashMap<>());
            p.forEach((k, v) -> kept.put(k, str(v)));
            return ok(map());
        });
        ROUTES.put("/vote/do", p -> vote(p));
        ROUTES.put("/pk/do", p -> vote(p));
        ROUTES.put("/community/permission/request_ack", p -> ok(map()));
        ROUTES.put("/user/tiktok/auth_info", p -> session == 0 ? fail("not signed in") : ok(map("auth_time", num(user(session).get("tiktok_auth_time")))));
        // The short address is only a hash of the long one under /s/, which no route serves, so
        // following it gives the 404 error body rather than leading back to the long address.
        ROUTES.put("/short_url/create", p -> ok(map("short_url", base + "/s/" + Integer.toHexString(str(p.get("url")).hashCode()))));
        ROUTES.put("/api/2/article/edit_history", p -> {
            Map<String, Object> post = find(posts, "group_id", id(p, "group_id"));
            return post == null ? fail("no such post") : ok(map("list", new ArrayList<>(List.of(map("groupId", post.get("group_id"),
                "itemId", post.get("group_id"), "updateTime", num(post.get("time")) * 1000))), "has_more", false, "cursor", 1));
        });
        ROUTES.put("/api/1/video/get_url_list", p -> ok(map("url_list", new ArrayList<>(List.of(map("bit_rate", 800,
            "urls", List.of(base + "/video/" + str(p.get("video_id")) + ".mp4")))))));
        ROUTES.put("/get/media_settings", p -> ok(map()));
        ROUTES.put("/user/feed_survey_event", p -> ok(map()));
        ROUTES.put("/chat_room/state", p -> ok(map("status", 3, "state_id", str(p.get("conversation_id")))));
        ROUTES.put("/chat_room/messages", p -> {
            List<Object> room = chats.computeIfAbsent(str(p.get("conversation_id")), k -> new ArrayList<>());
            String cursor = str(p.get("cursor"));
            int end = room.size();
            for (int i = 0; i < room.size(); i++) {
                end = str(obj(room.get(i)).get("message_id")).equals(cursor) ? i : end;
            }
            int count = (int) Math.max(1, num(p.getOrDefault("count", 20)));
            return ok(map("messages", new ArrayList<>(room.subList(Math.max(0, end - count), end))));
        });
        ROUTES.put("/chat_room/send", p -> {
            if (session == 0 || str(p.get("text")).trim().isEmpty() && list(p.get("images")).isEmpty()) {
                return fail(session == 0 ? "not signed in" : "nothing to send");
            }
            List<Object> room = chats.computeIfAbsent(str(p.get("conversation_id")), k -> new ArrayList<>());
            room.add(map("type", num(p.getOrDefault("content_type", 1)), "message_id", "c" + ++nextId, "conversation_id", p.get("conversation_id"),
                "create_time", now(), "text", p.get("text"), "sender", map("user_id", str(session), "user_name", user(session).get("name"))));
            return ok(map());
        });
        // The IM pages' chat partners, by the comma-separated ids asked for; an id that names no user is left out.
        ROUTES.put("/im/user/info", p -> ok(java.util.Arrays.stream(str(p.get("user_ids")).split(",")).map(AppServer::num)
            .filter(id -> find(users, "user_id", id) != null).map(id -> map("user_id", id, "name", user(id).get("name"),
                "avatar", map("url", url(str(user(id).get("avatar")))), "description", user(id).get("description"),
                "followers_count", followers(id), "post_count", posts.stream().filter(post -> num(post.get("user_id")) == id).count(),
                "follow_relation", follows.contains(session + ">" + id) ? 1 : 0)).collect(Collectors.toList())));
        ROUTES.put("/image/get_download_list", p -> {
            List<Object> found = new ArrayList<>();
            for (Object value : p.values()) {
                for (Object uri : value instanceof List ? list(value) : List.of(str(value))) {
                    if (files.containsKey(str(uri)) || new File(home, "img/" + uri + ".png").isFile()) {
                        found.add(map("uri", str(uri), "download_url", url(str(uri))));
                    }
                }
            }
            return found.isEmpty() ? fail("no such image") : ok(map("code", 0, "share_download_url", found));
        });
        for (boolean on : new boolean[]{true, false}) {
            ROUTES.put(on ? "/topic/follow" : "/topic/unfollow", p -> {
                if (find(topics, "id", id(p, "forum_id")) == null) {
                    return fail("no such topic");
                }
                toggle(topicFollows, session + ":" + id(p, "forum_id"), on);
                return ok(map());
            });
            ROUTES.put(on ? "/api/2/user/block/block" : "/api/2/user/block/unblock", p -> {
                if (session == 0 || find(users, "user_id", id(p, "user_id")) == null) {
                    return fail(session == 0 ? "not signed in" : "no such user");
                }
                toggle(blocks, session + ">" + id(p, "user_id"), on);
                return ok(map());
            });
        }
        ROUTES.put("/api/2/user/block/list", p -> ok(map("users", blocks.stream().filter(b -> b.startsWith(session + ">"))
            .map(b -> person(Long.parseLong(b.substring(b.indexOf('>') + 1)))).collect(Collectors.toList()), "cursor", 0, "has_more", false)));
        ROUTES.put("/api/2/article/pgc/delete", p -> {
            long gid = id(p, "group_id");
            boolean removed = posts.removeIf(post -> num(post.get("group_id")) == gid && num(post.get("user_id")) == session && session != 0);
            if (removed) {
                comments.removeIf(c -> num(c.get("group_id")) == gid);
            }
            return removed ? ok(map()) : fail("no post of yours");
        });
        ROUTES.put("/discover/category_list", p -> ok(map("categories", maps("categories").stream()
            .map(c -> map("title", c.get("name"), "category_name", c.get("category"), "is_immersive", "566".equals(c.get("category"))))
            .collect(Collectors.toList()))));
        ROUTES.put("/notification/tab_list", p -> ok(map("tab_list", db.get("notification_tabs"))));
        ROUTES.put("/notification/delete", p -> notifications.removeIf(n -> num(n.get("msg_id")) == id(p, "msg_id"))
            ? ok(map()) : fail("no such notification"));
        ROUTES.put("/notification/recommend_friends", p -> ok(map("impr_id", 1, "recommend_title", "People to follow",
            "users", users.stream().map(u -> num(u.get("user_id"))).filter(u -> u != session && !follows.contains(session + ">" + u))
                .map(AppServer::person).collect(Collectors.toList()))));
        ROUTES.put("/notification/list", p -> {
            long listId = num(p.get("list_id"));
            List<Object> items = notifications.stream()
                .filter(n -> listId == 0 || num(n.get("list_id")) == listId)
                .map(n -> {
                    Map<String, Object> out = new LinkedHashMap<>(n);
                    out.put("user", person(num(n.get("user_id"))));
                    return out;
                }).collect(Collectors.toList());
            return ok(map("items", items, "cursor", 0, "has_more", false));
        });
    }

    /** The push switches that each user changed ("user:key" to status, 1 on, 4 off), and who has had the rate alert. */
    static final Map<String, Long> pushSwitches = new HashMap<>();
    static final Set<Long> rated = new HashSet<>();

    /** The push settings page's switches, the banners and entrances that pages lay over themselves, and the rate alert. */
    static void layerRoutes() {
        ROUTES.put("/settings_notification/profile", p -> ok(map("notification_sections", maps("notification_settings").stream().map(section -> {
            Map<String, Object> out = new LinkedHashMap<>(section);
            out.put("settings", list(section.get("settings")).stream().map(item -> {
                Map<String, Object> setting = new LinkedHashMap<>(obj(item));
                setting.put("status", pushSwitches.getOrDefault(session + ":" + num(setting.get("key")), num(setting.get("status"))));
                return setting;
            }).collect(Collectors.toList()));
            return out;
        }).collect(Collectors.toList()))));
        ROUTES.put("/settings_notification/update", p -> {
            long key = num(p.get("key")), status = num(p.get("status"));
            if ((status != 1 && status != 4) || maps("notification_settings").stream()
                    .noneMatch(section -> list(section.get("settings")).stream().anyMatch(item -> num(obj(item).get("key")) == key))) {
                return fail("no such switch");
            }
            pushSwitches.put(session + ":" + key, status);
            return ok(map());
        });
        ROUTES.put("/community/banner", p -> ok(map("banners", maps("banners").stream().filter(b -> num(b.get("type")) == num(p.get("type")))
            .map(b -> map("schema", b.get("open_url"), "open_url", b.get("open_url"), "image", map("url", url(str(b.get("image")))),
                "expire_hours", b.get("expire_hours"), "show_animation", false)).collect(Collectors.toList()))));
        // An entrance is given as its JSON text; a type that the data has none of gives an empty one.
        ROUTES.put("/activity/get_entrance", p -> ok(map("entrance_info",
            obj(db.get("entrances")).containsKey(str(p.get("entrance_type"))) ? Json.write(obj(db.get("entrances")).get(str(p.get("entrance_type")))) : "")));
        ROUTES.put("/ug/polaris/widget", p -> ok(db.get("polaris_widget")));
        // The rate alert is due once for each signed-in user.
        ROUTES.put("/alert/rate", p -> ok(session != 0 && rated.add(session) ? db.get("rate_alert") : null));
    }
}
