package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * A small working replacement for the alumni app's REST backend, which can't be had here. It is
 * written from the app's calls (AllUrls, ApiInterface and the ServiceRequest paths) and the fields
 * of its models. It listens on loopback only, keeps its state in memory, starts from seed.json
 * beside it (pictures from pictures/), and does the work for real: batch filters, topic and memory
 * scopes, likes, dislikes, comments, scraps, uploads served back by URL, profiles and sign-in.
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=backend.AlumniBackend -Dexec.classpathScope=test
 */
public class AlumniBackend {

    public static final Path HOME = Paths.get("stubs/backend");

    private final HttpServer server;
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** The whole state, as seed.json has it; tests may change it like a database. */
    public JsonObject data;

    public static void main(String[] args) throws IOException {
        AlumniBackend backend = start(8080);
        System.out.println("Alumni backend on " + backend.url());
    }

    public static AlumniBackend start(int port) throws IOException {
        return new AlumniBackend(port);
    }

    private AlumniBackend(int port) throws IOException {
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Back to the seed's state. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(HOME.resolve("seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads.clear();
    }

    private static class Reply extends RuntimeException {
        final int status;

        Reply(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json";
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.startsWith("uploads/")) {
                body = picture(path.substring("uploads/".length()));
                type = "image/png";
            } else {
                Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
                Map<String, byte[]> files = new LinkedHashMap<>();
                readBody(exchange, params, files);
                JsonObject reply;
                synchronized (this) {
                    reply = route(exchange.getRequestMethod(), path.split("/"), params, files);
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Reply e) {
            status = e.status;
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("message", e.getMessage());
            body = error.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String method, String[] p, Map<String, String> q, Map<String, byte[]> files) {
        String route = method + " " + String.join("/", p).replaceAll("^(profiles|friendships|home)/(?!all/)[^/]+", "$1/*");
        switch (route) {
            case "GET app_auto_update":
                JsonObject version = new JsonObject();
                version.add("app_version", data.get("app_version"));
                return ok("app_version", version);
            case "POST users/google_login":
                return signIn(required(q, "email"), required(q, "name"));
            case "GET profiles/all/from_year":
                return ok("years", select("years", y -> true));
            case "GET profiles/all/to_year":
                String from = required(q, "from_year");
                return ok("years", select("years", y -> str(y, "from_year").compareTo(from) > 0));
            case "GET profiles/all/degree":
                return ok("degree", select("degrees", d -> matches(d, "type_id", q) && matches(d, "institution_id", q)));
            case "GET profiles/all/industry":
                return ok("degree", select("industries", i -> matches(i, "type_id", q)));
            case "GET profiles/all/districts":
                return ok("districts", select("districts", d -> matches(d, "state_id", q)));
            case "GET profiles/all/subdivisions":
                return ok("subdivisions", select("subdivisions", s -> matches(s, "district_id", q)));
            case "GET profiles/all/blocks":
                return ok("blocks", select("blocks", b -> matches(b, "subdivision_id", q)));
            case "GET profiles/all/mouzas":
                return ok("mouzas", select("mouzas", m -> matches(m, "block_id", q)));
            case "GET profiles/all/govt_services":
                return ok("govt_services", select("govt_services", s -> matches(s, "type_id", q)));
            case "PUT profiles/*":
            case "PUT profiles/*/profile_update":
                return ok("user", user(saveProfile(member(p[1]), q, files.get("profile_image"))));
            case "GET profiles/*/my_profile":
                return ok("user", user(member(p[1])));
            case "GET friendships/*/year_list":
                return ok("year_list", batchYears(p[1]));
            case "GET friendships/*/my_batch":
            case "GET friendships/*/year_wise":
            case "GET friendships/*/other_batch":
                return batchFriends(member(p[1]), p[2], q);
            case "GET friendships/*/friend_profile":
                return friendProfile(member(p[1]));
            case "POST home/*/scrap_book":
                return ok("scrap_book", scrap(member(p[1]), member(required(q, "friend_id")), required(q, "story_text")));
            case "GET home/*/coffee_house":
                return ok("coffee_house", topics(member(p[1]), "coffee_house", q));
            case "GET home/*/memories":
                return ok("memories", topics(member(p[1]), "memory", q));
            case "POST home/*/create_coffee_house":
                return ok("coffee_house", topicRow(create(member(p[1]), "coffee_house", q, files)));
            case "POST home/*/memory_create":
                return ok("coffee_house", topicRow(create(member(p[1]), "memory", q, files)));
            case "GET home/*/topic_details":
                return topicDetails(topic(p[1]), member(required(q, "user_id")));
            case "GET home/*/memory_details":
                return ok("memory_details", memoryDetails(topic(p[1]), member(required(q, "user_id"))));
            case "POST home/*/topic_like":
                return ok("like_details", vote(topic(p[1]), member(required(q, "user_like")), "likes", "dislikes", "like_date"));
            case "POST home/*/topic_dislike":
                return ok("dislike_details", vote(topic(p[1]), member(required(q, "user_dislike")), "dislikes", "likes", "dislike_date"));
            case "PUT home/*/topic_comment":
                return ok("comments", comment(topic(p[1]), member(required(q, "user_id")), required(q, "comment_data")));
            default:
                throw new Reply(404, "no such path: " + route);
        }
    }

    // ---- sign-in and profiles ----

    private JsonObject signIn(String email, String name) {
        JsonObject member = find("members", m -> str(m, "email").equalsIgnoreCase(email));
        if (member == null) {
            member = new JsonObject();
            member.addProperty("id", nextId("members", "id"));
            member.addProperty("name", name);
            member.addProperty("email", email);
            member.addProperty("has_profile", false);
            data.getAsJsonArray("members").add(member);
        }
        JsonObject reply = ok("user", user(member));
        reply.add("has_profile", member.get("has_profile"));
        return reply;
    }

    /** Stores the form's fields and turns the ids sent into the names that the profile reads. */
    private JsonObject saveProfile(JsonObject member, Map<String, String> f, byte[] image) {
        for (String key : new String[]{"name", "mobile_no", "dob", "blood_group", "village", "city", "street_no",
                "post_office", "police_station", "pin_code", "municipality", "country_name", "state_name",
                "organization_name", "designation_name"}) {
            if (f.containsKey(key)) {
                member.addProperty(key, f.get(key));
            }
        }
        member.addProperty("country_type", "2".equals(f.get("country_id")) ? "Abroad" : "India");
        JsonObject district = byId("districts", f.get("district_id"));
        member.addProperty("district", district != null ? str(district, "district_name") : f.get("district_name"));
        JsonObject degree = byId("degrees", f.get("degree_id"));
        if (degree != null) {
            member.addProperty("degree", str(degree, "degree_name"));
            member.addProperty("qualification", new String[]{"", "UG", "PG", "PG & PHD"}[degree.get("type_id").getAsInt()]);
        }
        JsonObject start = byId("years", f.get("from_year"));
        if (start != null) {
            member.addProperty("year_of_starting", str(start, "from_year"));
        }
        JsonObject end = byId("years", f.get("to_year"));
        member.addProperty("passing_year", end != null ? str(end, "from_year") : "Studying");
        String institution = f.containsKey("institution_id") ? f.get("institution_id") : "1";
        member.addProperty("institution_id", Integer.parseInt(institution));
        member.addProperty("institution", str(byId("institutions", institution), "name"));
        member.addProperty("user_type", new String[]{"", "Student", "Working", "Retired"}[Integer.parseInt(f.getOrDefault("user_type", "1"))]);
        if (image != null) {
            member.addProperty("image", store(image));
        }
        member.addProperty("has_profile", true);
        return member;
    }

    private JsonObject user(JsonObject member) {
        JsonObject user = copy(member, "id", "name", "email", "mobile_no", "dob", "blood_group", "country_type",
                "district", "qualification", "user_type", "year_of_starting", "institution_id");
        user.addProperty("image", pictureUrl(member));
        return user;
    }

    // ---- batches ----

    private JsonArray batchYears(String year) {
        JsonArray years = new JsonArray();
        for (JsonObject row : select("years", y -> !str(y, "from_year").equals(year))) {
            if (find("members", m -> str(m, "year_of_starting").equals(str(row, "from_year"))) != null) {
                JsonObject batch = new JsonObject();
                batch.add("id", row.get("id"));
                batch.add("year", row.get("from_year"));
                years.add(batch);
            }
        }
        return years;
    }

    private JsonObject batchFriends(JsonObject asker, String which, Map<String, String> q) {
        String year = q.get("starting_year");
        String institution = q.get("institution_id");
        if (year == null || institution == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("message", "starting_year and institution_id are required");
            return reply;
        }
        boolean other = which.equals("other_batch");
        JsonArray friends = new JsonArray();
        for (JsonObject m : select("members", m -> m.get("has_profile").getAsBoolean()
                && str(m, "institution_id").equals(institution) && other != str(m, "year_of_starting").equals(year)
                && !m.get("id").equals(asker.get("id")))) {
            JsonObject friend = copy(m, "id", "name", "city", "village");
            friend.addProperty("image", pictureUrl(m));
            friends.add(friend);
        }
        return ok("batch_friends", friends);
    }

    private JsonObject friendProfile(JsonObject member) {
        JsonObject details = copy(member, "id", "name", "email", "mobile_no", "degree", "passing_year", "institution",
                "city", "village");
        details.add("organization", member.get("organization_name"));
        details.addProperty("image", pictureUrl(member));
        JsonArray scraps = new JsonArray();
        for (JsonObject scrap : select("scraps", s -> s.get("friend_id").equals(member.get("id")))) {
            scraps.add(scrapRow(scrap));
        }
        JsonObject reply = ok("profile_details", details);
        reply.add("scrap_book", scraps);
        return reply;
    }

    private JsonObject scrap(JsonObject writer, JsonObject friend, String text) {
        JsonObject scrap = new JsonObject();
        scrap.add("user_id", writer.get("id"));
        scrap.add("friend_id", friend.get("id"));
        scrap.addProperty("story_text", text);
        scrap.addProperty("story_date", today());
        data.getAsJsonArray("scraps").add(scrap);
        return scrapRow(scrap);
    }

    private JsonObject scrapRow(JsonObject scrap) {
        JsonObject writer = member(str(scrap, "user_id"));
        JsonObject row = copy(scrap, "story_text", "story_date");
        row.add("name", writer.get("name"));
        row.addProperty("image", pictureUrl(writer));
        return row;
    }

    // ---- coffee house topics and time machine memories ----

    /** Scope 1: the asker's batch (success false for a member with no batch yet); scope 2: those posted for all batches. */
    private List<JsonObject> topics(JsonObject asker, String kind, Map<String, String> q) {
        String scope = required(q, "scope");
        if (scope.equals("1") && str(asker, "year_of_starting").isEmpty()) {
            throw new Reply(200, "no batch yet: the member has no profile");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : select("topics", t -> str(t, "kind").equals(kind) && str(t, "scope").equals(scope))) {
            JsonObject poster = member(str(t, "user_id"));
            if (scope.equals("2") || (str(poster, "year_of_starting").equals(str(asker, "year_of_starting"))
                    && str(poster, "institution_id").equals(str(asker, "institution_id")))) {
                rows.add(0, kind.equals("memory") ? memoryRow(t) : topicRow(t));
            }
        }
        return rows;
    }

    private JsonObject create(JsonObject poster, String kind, Map<String, String> f, Map<String, byte[]> files) {
        JsonObject topic = new JsonObject();
        topic.addProperty("topic_id", nextId("topics", "topic_id"));
        topic.addProperty("kind", kind);
        topic.add("user_id", poster.get("id"));
        topic.addProperty("scope", Integer.parseInt(required(f, "scope")));
        topic.addProperty("topic_title", required(f, "topic_title"));
        topic.addProperty("story_text", f.getOrDefault("story_text", ""));
        topic.addProperty("topic_date", today());
        JsonArray pictures = new JsonArray();
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            pictures.add(store(file.getValue()));
        }
        topic.add("pictures", pictures);
        topic.add("likes", new JsonArray());
        topic.add("dislikes", new JsonArray());
        topic.add("comments", new JsonArray());
        data.getAsJsonArray("topics").add(topic);
        return topic;
    }

    private JsonObject topicRow(JsonObject topic) {
        JsonObject poster = member(str(topic, "user_id"));
        JsonObject row = copy(topic, "topic_id", "topic_title", "topic_date");
        row.add("name", poster.get("name"));
        row.addProperty("image", pictureUrl(poster));
        return row;
    }

    private JsonObject memoryRow(JsonObject memory) {
        JsonObject row = topicRow(memory);
        row.add("topic", row.remove("topic_title"));
        JsonArray pictures = memory.getAsJsonArray("pictures");
        row.addProperty("topic_image", pictures.size() > 0 ? url(pictures.get(0).getAsString()) : null);
        return row;
    }

    private JsonObject topicDetails(JsonObject topic, JsonObject asker) {
        JsonObject reply = topicRow(topic);
        reply.addProperty("success", true);
        reply.add("story_text", topic.get("story_text"));
        JsonArray pictures = topic.getAsJsonArray("pictures");
        reply.addProperty("topic_image", pictures.size() > 0 ? url(pictures.get(0).getAsString()) : null);
        addVotes(reply, topic, asker);
        reply.add("comments", comments(topic));
        return reply;
    }

    private JsonObject memoryDetails(JsonObject memory, JsonObject asker) {
        JsonObject details = memoryRow(memory);
        JsonArray images = new JsonArray();
        for (JsonElement picture : memory.getAsJsonArray("pictures")) {
            JsonObject image = new JsonObject();
            image.addProperty("memory_image", url(picture.getAsString()));
            images.add(image);
        }
        details.add("topic_image", images);
        addVotes(details, memory, asker);
        details.addProperty("comment", memory.getAsJsonArray("comments").size());
        details.add("comments", comments(memory));
        return details;
    }

    private void addVotes(JsonObject row, JsonObject topic, JsonObject asker) {
        row.addProperty("like_count", topic.getAsJsonArray("likes").size());
        row.addProperty("dislike_count", topic.getAsJsonArray("dislikes").size());
        row.addProperty("like_status", topic.getAsJsonArray("likes").contains(asker.get("id")));
        row.addProperty("dislike_status", topic.getAsJsonArray("dislikes").contains(asker.get("id")));
    }

    /** A like takes back the member's dislike, and the other way round; a second one changes nothing. */
    private JsonObject vote(JsonObject topic, JsonObject voter, String list, String opposite, String dateKey) {
        topic.getAsJsonArray(opposite).remove(voter.get("id"));
        if (!topic.getAsJsonArray(list).contains(voter.get("id"))) {
            topic.getAsJsonArray(list).add(voter.get("id"));
        }
        JsonObject details = copy(voter, "name");
        details.add("user_id", voter.get("id"));
        details.addProperty("image", pictureUrl(voter));
        details.addProperty(dateKey, today());
        addVotes(details, topic, voter);
        return details;
    }

    private JsonObject comment(JsonObject topic, JsonObject writer, String text) {
        JsonObject comment = new JsonObject();
        comment.add("user_id", writer.get("id"));
        comment.addProperty("comment_text", text);
        comment.addProperty("comment_date", today());
        topic.getAsJsonArray("comments").add(comment);
        JsonObject row = commentRow(comment);
        row.addProperty("comment_count", topic.getAsJsonArray("comments").size());
        return row;
    }

    /** Newest first. */
    private JsonArray comments(JsonObject topic) {
        JsonArray rows = new JsonArray();
        for (JsonElement comment : topic.getAsJsonArray("comments")) {
            rows.add(commentRow(comment.getAsJsonObject()));
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newestFirst.add(rows.get(i));
        }
        return newestFirst;
    }

    private JsonObject commentRow(JsonObject comment) {
        JsonObject writer = member(str(comment, "user_id"));
        JsonObject row = copy(comment, "comment_text", "comment_date");
        row.add("name", writer.get("name"));
        row.addProperty("image", pictureUrl(writer));
        return row;
    }

    // ---- pictures ----

    private String store(byte[] picture) {
        String name = "upload" + (uploads.size() + 1) + ".png";
        uploads.put(name, picture);
        return name;
    }

    private byte[] picture(String name) throws IOException {
        synchronized (this) {
            if (uploads.containsKey(name)) {
                return uploads.get(name);
            }
        }
        Path file = HOME.resolve("pictures").resolve(name).normalize();
        if (!file.startsWith(HOME.resolve("pictures")) || !Files.isRegularFile(file)) {
            throw new Reply(404, "no such picture: " + name);
        }
        return Files.readAllBytes(file);
    }

    private String pictureUrl(JsonObject owner) {
        return owner.has("image") && !owner.get("image").isJsonNull() ? url(owner.get("image").getAsString()) : null;
    }

    private String url(String picture) {
        return url() + "/uploads/" + picture;
    }

    // ---- state helpers ----

    private List<JsonObject> select(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (filter.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private JsonObject find(String table, Predicate<JsonObject> filter) {
        List<JsonObject> rows = select(table, filter);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private JsonObject byId(String table, String id) {
        return id == null ? null : find(table, row -> str(row, "id").equals(id));
    }

    private JsonObject member(String id) {
        JsonObject member = byId("members", id);
        if (member == null) {
            throw new Reply(404, "no such member: " + id);
        }
        return member;
    }

    private JsonObject topic(String id) {
        JsonObject topic = find("topics", t -> str(t, "topic_id").equals(id));
        if (topic == null) {
            throw new Reply(404, "no such topic: " + id);
        }
        return topic;
    }

    private int nextId(String table, String key) {
        int max = 0;
        for (JsonObject row : select(table, row -> true)) {
            max = Math.max(max, row.get(key).getAsInt());
        }
        return max + 1;
    }

    private static boolean matches(JsonObject row, String key, Map<String, String> q) {
        return !q.containsKey(key) || str(row, key).equals(q.get(key));
    }

    private static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.get(key));
        }
        return to;
    }

    private static JsonObject ok(String key, Object value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add(key, new Gson().toJsonTree(value));
        return reply;
    }

    private static String required(Map<String, String> q, String key) {
        String value = q.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Reply(400, key + " is required");
        }
        return value;
    }

    private static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    // ---- requests: query, form-encoded and multipart bodies ----

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(exchange.getRequestBody());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(query(new String(body, StandardCharsets.UTF_8)));
        } else if (type.startsWith("multipart/")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int start = text.indexOf(boundary);
            while (start >= 0) {
                int headersEnd = text.indexOf("\r\n\r\n", start);
                int end = text.indexOf("\r\n" + boundary, headersEnd);
                if (headersEnd < 0 || end < 0) {
                    break;
                }
                String headers = text.substring(start, headersEnd);
                String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] content = text.substring(headersEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=")) {
                    files.put(files.containsKey(name) ? name + files.size() : name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                start = end + 2;
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
