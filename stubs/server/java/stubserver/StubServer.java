// Stand-in for the app's REST server, its cloud file storage and its remote config database: one HTTP server on 127.0.0.1, seeded from stubs/server/seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Paths (port: system property siwaslu.port, default 18080):
 * <ul>
 * <li>/api/... REST, every request with header API-KEY (system property siwaslu.apikey, default siwaslu-local-key);
 * answers {"status": "200"|"401"|"404", "message", "data"}. POST login (Login), POST pengguna/aktivasi/{id} (KodeOTP),
 * GET pengguna/id/{id}, GET|POST pengguna/update/{id}, GET menuakses[/last|/update|/leveldata?Level=&amp;InputOleh=],
 * GET mobileversi[/last|/update], GET notifikasi[/last], and for every form table: POST {form}, GET {form}/id/{id},
 * {form}/InputOleh/{user}, {form}/last/{user}, POST {form}/edit/{id}.</li>
 * <li>/storage/o/?name={path} POST stores the raw body; GET /storage/o/{path, "/" as %2F}?alt=media returns it.</li>
 * <li>/db/{path}.json GET returns that node of the config database as JSON (null when absent).</li>
 * </ul>
 * Run alone from the project root: java -cp &lt;android-all jar&gt; stubs/server/java/stubserver/StubServer.java
 */
public class StubServer {

    static final String API_KEY = System.getProperty("siwaslu.apikey", "siwaslu-local-key");
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
    /** The time field that picks the row a .../last or .../update call answers with. */
    private static final Map<String, String> STAMPS = new HashMap<>();

    static {
        STAMPS.put("menuakses/last", "InputWaktu");
        STAMPS.put("menuakses/update", "UpdateWaktu");
        STAMPS.put("mobileversi/last", "created_date");
        STAMPS.put("mobileversi/update", "update_date");
        STAMPS.put("notifikasi/last", "createdate");
    }

    private static StubServer instance;

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> forms = new ArrayList<>();
    private final List<String> formColumns = new ArrayList<>();
    private JSONObject config;
    /** While true, storage refuses uploads (HTTP 503), as an unreachable storage would. */
    public volatile boolean storageDown;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        reset();
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.setExecutor(executor);
        http.start();
    }

    /** Starts the server once per JVM (class loader); later calls return the running one. */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(Integer.getInteger("siwaslu.port", 18080));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return instance;
    }

    public void stop() {
        synchronized (StubServer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        http.stop(0);
        executor.shutdownNow();
    }

    /** http://127.0.0.1:{port} */
    public String baseUrl() {
        return base;
    }

    /** Forgets every change: records, files, activation codes and config go back to the seed. */
    public synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get(System.getProperty("siwaslu.seed", "stubs/server/seed.json"))),
                    StandardCharsets.UTF_8).replace("{base}", base);
            JSONObject seed = new JSONObject(text);
            storageDown = false;
            tables.clear();
            files.clear();
            codes.clear();
            forms.clear();
            formColumns.clear();
            config = seed.getJSONObject("config");
            forms.addAll(strings(seed.getJSONArray("forms")));
            for (String form : forms) {
                tables.put(form, new ArrayList<JSONObject>());
            }
            formColumns.addAll(strings(seed.getJSONArray("formColumns")));
            JSONObject seeded = seed.getJSONObject("tables");
            for (Iterator<String> it = seeded.keys(); it.hasNext(); ) {
                String table = it.next();
                JSONObject spec = seeded.getJSONObject(table);
                JSONArray rows = spec.getJSONArray("rows");
                List<JSONObject> records = new ArrayList<>();
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject record = new JSONObject(spec.optJSONObject("defaults") == null ? "{}" : spec.getJSONObject("defaults").toString());
                    copy(rows.getJSONObject(i), record);
                    records.add(record);
                }
                tables.put(table, records);
            }
            JSONObject images = seed.getJSONObject("images");
            for (Iterator<String> it = images.keys(); it.hasNext(); ) {
                String path = it.next();
                files.put(path, png(Integer.parseInt(images.getString(path).substring(1), 16)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read the seed", e);
        }
    }

    /** Copies of the records of a table (pengguna, menuakses, notifikasi, mobileversi or a form such as a1ps1). */
    public synchronized List<JSONObject> records(String table) {
        List<JSONObject> copies = new ArrayList<>();
        try {
            for (JSONObject record : tables.get(table)) {
                copies.add(new JSONObject(record.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return copies;
    }

    /** A stored file by its storage path, or null. */
    public synchronized byte[] file(String path) {
        return files.get(key(path));
    }

    /** The last activation code sent "by SMS" to that user id, or null. */
    public synchronized String lastCode(String idregis) {
        return codes.get(idregis);
    }

    /** Sets a node of the config database (e.g. "maintenance/info/tipe"); null removes it. */
    public synchronized void setConfig(String path, Object json) {
        try {
            JSONObject node = config;
            String[] parts = path.split("/");
            for (int i = 0; i < parts.length - 1; i++) {
                if (node.optJSONObject(parts[i]) == null) {
                    node.put(parts[i], new JSONObject());
                }
                node = node.getJSONObject(parts[i]);
            }
            node.put(parts[parts.length - 1], json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static void main(String[] args) {
        StubServer server = start();
        System.out.println("Stand-in server on " + server.base + ": REST " + server.base + "/api/ (API-KEY " + API_KEY
                + "), storage " + server.base + "/storage/o/, config " + server.base + "/db/. Ctrl+C stops it.");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/api/")) {
                JSONObject answer = API_KEY.equals(exchange.getRequestHeaders().getFirst("API-KEY"))
                        ? api(method, path.substring(5), query(exchange.getRequestURI().getRawQuery()),
                                exchange.getRequestHeaders().getFirst("Content-Type"), body)
                        : answer("401", "API-KEY tidak valid", null);
                send(exchange, Integer.parseInt(answer.getString("status")), "application/json", answer.toString());
            } else if (path.startsWith("/db/") && path.endsWith(".json") && method.equals("GET")) {
                // Firebase's REST API also takes query parameters such as shallow, orderBy and
                // auth, and it accepts writes; this stub ignores the query string, answers GET
                // only and returns the node's JSON.
                send(exchange, 200, "application/json", node(path.substring(4, path.length() - 5)));
            } else if (path.matches("/storage/o/?") && method.equals("POST") && storageDown) {
                send(exchange, 503, "text/plain", "storage unavailable");
            } else if (path.matches("/storage/o/?") && method.equals("POST") && query(exchange.getRequestURI().getRawQuery()).containsKey("name")) {
                String name = key(query(exchange.getRequestURI().getRawQuery()).get("name"));
                synchronized (this) {
                    files.put(name, body);
                }
                // Firebase Storage answers an upload with the object's full metadata, such as
                // bucket, contentType and download tokens; this stub returns only name and size.
                send(exchange, 200, "application/json", new JSONObject().put("name", name).put("size", String.valueOf(body.length)).toString());
            } else if (path.startsWith("/storage/o/") && method.equals("GET") && file(path.substring(11)) != null) {
                // Firebase Storage serves a file only with a download token or rules that allow
                // the read; this stub ignores the query and serves any stored file.
                byte[] data = file(path.substring(11));
                String type = URLConnection.guessContentTypeFromName(path);
                exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
                exchange.sendResponseHeaders(200, data.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            } else {
                send(exchange, 404, "application/json", answer("404", "Not found: " + method + " " + path, null).toString());
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", e.toString());
        }
    }

    private synchronized JSONObject api(String method, String path, Map<String, String> query, String type, byte[] body)
            throws JSONException {
        String[] p = path.split("/");
        boolean post = method.equals("POST");
        Map<String, String> form = post ? form(type, body) : new HashMap<String, String>();
        List<JSONObject> rows = tables.get(p[0]);
        if (p[0].equals("login") && post) {
            JSONObject user = find(tables.get("pengguna"), "Login", form.get("Login"));
            return user == null ? answer("404", "Username tidak terdaftar", null) : answer("200", "Login berhasil", user);
        }
        if (p[0].equals("pengguna") && p.length == 3) {
            JSONObject user = find(rows, "ID", p[2]);
            if (user == null) {
                return answer("404", "Pengguna tidak ditemukan", null);
            } else if (p[1].equals("id")) {
                return answer("200", "Data pengguna", user);
            } else if (p[1].equals("aktivasi") && post) {
                codes.put(p[2], form.get("KodeOTP"));
                user.put("AktifTgl", now());
                return answer("200", "Kode aktivasi dikirim ke " + user.getString("Telepon"), new JSONArray().put(user));
            } else if (p[1].equals("update")) {
                if (post) {
                    copy(new JSONObject(form), user);
                    user.put("UpdateTgl", now());
                }
                return answer("200", "Data pengguna", new JSONArray().put(new JSONObject().put("UpdateTgl", user.get("UpdateTgl"))));
            }
        }
        if (Arrays.asList("menuakses", "mobileversi", "notifikasi").contains(p[0]) && !post) {
            if (p.length == 1) {
                return answer("200", "Data " + p[0], new JSONArray(rows));
            } else if (path.equals("menuakses/leveldata")) {
                return answer("200", "Data menu", levelData(query.get("Level"), query.get("InputOleh")));
            }
            if (STAMPS.containsKey(path)) {
                return answer("200", "Data " + p[0], latest(rows, STAMPS.get(path)));
            }
        }
        if (forms.contains(p[0])) {
            if (p.length == 1 && post) {
                JSONObject record = new JSONObject();
                for (String column : formColumns) {
                    record.put(column, JSONObject.NULL);
                }
                copy(new JSONObject(form), record);
                record.put("id", String.valueOf(nextId(rows)));
                if (!form.containsKey("InputWaktu")) {
                    record.put("InputWaktu", now());
                }
                rows.add(record);
                return answer("200", "Data berhasil disimpan", new JSONArray().put(record));
            } else if (p.length == 3 && p[1].equals("InputOleh") && !post) {
                return answer("200", "Data " + p[0], new JSONArray(byUser(rows, p[2])));
            } else if (p.length == 3 && p[1].equals("last") && !post) {
                return answer("200", "Data " + p[0], latest(byUser(rows, p[2]), "InputWaktu"));
            } else if (p.length == 3 && (p[1].equals("id") && !post || p[1].equals("edit") && post)) {
                JSONObject record = find(rows, "id", p[2]);
                if (record == null) {
                    return answer("404", "Data tidak ditemukan", null);
                }
                // an edit stores the posted fields over the record; a GET has none
                copy(new JSONObject(form), record);
                return answer("200", post ? "Data berhasil diubah" : "Data " + p[0], new JSONArray().put(record));
            }
        }
        return answer("404", "Not found: " + method + " " + path, null);
    }

    /** The menu rows of a level, each with inputdata "1" when that user has sent that form. */
    private JSONArray levelData(String level, String user) throws JSONException {
        String prefix = "3".equals(level) ? "a1ps" : "4".equals(level) ? "a2ps" : "5".equals(level) ? "a3ps" : "aaps";
        JSONArray out = new JSONArray();
        for (JSONObject menu : tables.get("menuakses")) {
            if (menu.getString("level").equals(level)) {
                List<JSONObject> sent = tables.get(prefix + menu.getString("idform"));
                out.put(new JSONObject(menu.toString()).put("inputdata", sent != null && !byUser(sent, user).isEmpty() ? "1" : "0"));
            }
        }
        return out;
    }

    /** The form fields of a multipart/form-data (file parts are stored under their file name) or url-encoded body. */
    private Map<String, String> form(String type, byte[] body) {
        Map<String, String> form = new LinkedHashMap<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                Matcher name = NAME.matcher(part);
                if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                    continue;
                }
                byte[] content = part.substring(headerEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                        .getBytes(StandardCharsets.ISO_8859_1);
                Matcher fileName = FILENAME.matcher(part.substring(0, headerEnd));
                if (fileName.find()) {
                    files.put(key(fileName.group(1)), content);
                    form.put(name.group(1), fileName.group(1));
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            form.putAll(query(new String(body, StandardCharsets.UTF_8)));
        }
        return form;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return query;
    }

    private synchronized String node(String path) throws JSONException {
        Object node = config;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
        }
        String wrapped = new JSONArray().put(node == null ? JSONObject.NULL : node).toString();
        return wrapped.substring(1, wrapped.length() - 1);
    }

    private static JSONObject answer(String status, String message, Object data) throws JSONException {
        return new JSONObject().put("status", status).put("message", message).put("data", data == null ? JSONObject.NULL : data);
    }

    private static JSONObject find(List<JSONObject> rows, String field, String value) {
        for (JSONObject row : rows) {
            if (row.optString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static List<JSONObject> byUser(List<JSONObject> rows, String user) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString("InputOleh").equals(user)) {
                mine.add(row);
            }
        }
        return mine;
    }

    /** The row with the greatest value of that time field (the later one on a tie), alone in an array; empty when none. */
    private static JSONArray latest(List<JSONObject> rows, String field) {
        JSONObject last = null;
        for (JSONObject row : rows) {
            if (last == null || row.optString(field).compareTo(last.optString(field)) >= 0) {
                last = row;
            }
        }
        return last == null ? new JSONArray() : new JSONArray().put(last);
    }

    private static int nextId(List<JSONObject> rows) {
        int max = 0;
        for (JSONObject row : rows) {
            max = Math.max(max, Integer.parseInt(row.optString("id", "0")));
        }
        return max + 1;
    }

    private static void copy(JSONObject from, JSONObject to) throws JSONException {
        for (Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            to.put(k, from.get(k));
        }
    }

    private static List<String> strings(JSONArray array) throws JSONException {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    /** A storage path with its slashes tidied, as Firebase's child() stores it. */
    private static String key(String path) {
        return path.replaceAll("/+", "/").replaceFirst("^/", "");
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A banner image: a 720x300 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[720 * 300];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 720, 300, pixels, 0, 720);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
