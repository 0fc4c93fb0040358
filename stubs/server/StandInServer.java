// StandInServer: a stand-in for the horoscope plist feed, the video server, the personalised
// reading server and Twitter's OAuth/status endpoints that the app talks to. It is NOT any of the
// real services: it only lets the app be run and tested on this machine. Its answers are built
// from the request (date, type, sign, names) and the templates in data/ (see the files there).
//
// Run:  java stubs/server/StandInServer.java [port]   (from the repo root; default port 8080)
// Data: System property standin.data, default stubs/server/data.
//
// Horoscope feed (also in proxy form, e.g. GET http://feeds.stars.example/wdg/...):
//   GET /wdg/horoscopes/gzplist/yyyyMMdd/menu.plist          gzip-compressed menu plist
//   GET /wdg/horoscopes/plist/yyyyMMdd/TTTTT/SS.plist        horoscopes of type TTTTT, sign SS
// Video: GET .../clips/<sign>_<n>.mp4?...token=<digits>_<32 hex>  302 to /media/<sign>_<n>.mp4;
//   GET /media/<name>.mp4 gives a small made-up body.
// Readings: GET /readings/<productId>.xml?<params>&h=<sha1>, where h is the SHA-1 hex of
//   (query before "&h=", "%20" as space) + "/<productId>.xml" + "YOUR_HASH_SECRET".
//   Parameters, person 1: name, date, time, city, county, state, country, lat, lon, dst, tzdir,
//   tzh, tzm, gender; person 2 the same with a "2" suffix (name2, date2, city2, ...). A name2
//   parameter makes it a two-person (type 2) reading. Only name, name2 and the product id are used.
//   Example template for the app: http://127.0.0.1:PORT/readings/PRODUCT_ID.xml?name=BIRTH_NAME_1
//   &date=BIRTH_TIME_1&city=BIRTH_CITY_1&country=BIRTH_COUNTRY_1&tzh=BIRTH_TZHOUR_1&gender=GENDER_1
//   (two-person: add &name2=BIRTH_NAME_2&date2=BIRTH_TIME_2&city2=BIRTH_CITY_2&gender2=GENDER_2 ...).
// Twitter (OAuth 1.0a, parameters in the Authorization header; signatures are not checked):
//   POST /oauth/request_token, GET /oauth/authorize?oauth_token=T[&deny=1],
//   POST /oauth/access_token, POST /1.1/statuses/update.json (status in query or form body).
// In-process API (JUnit): start(port) (0 = any free port; binds 127.0.0.1), port(), posts(), stop().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public final class StandInServer {
    private static final Pattern MENU = Pattern.compile("/wdg/horoscopes/gzplist/(\\d{8})/menu\\.plist");
    private static final Pattern HOROSCOPE =
            Pattern.compile("/wdg/horoscopes/plist/(\\d{8})/(\\d{5})/(\\d{2})\\.plist");
    private static final Pattern CLIP = Pattern.compile(".*/clips/([\\w-]+\\.mp4)");
    private static final Pattern MEDIA = Pattern.compile("/media/([\\w-]+\\.mp4)");
    private static final Pattern READING = Pattern.compile("/readings/([\\w-]+)\\.xml");
    private static final Pattern TOKEN = Pattern.compile("\\d+_[0-9a-fA-F]{32}");
    private static final Pattern OAUTH_PARAM = Pattern.compile("([\\w.~%-]+)=\"([^\"]*)\"");
    private static final DateTimeFormatter YMD = DateTimeFormatter.BASIC_ISO_DATE;
    private static final String HASH_SECRET = "YOUR_HASH_SECRET";
    private static final int VIDEO_PREFIX_LENGTH = 28;
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String XML = "application/xml; charset=utf-8";
    private static final String JSON = "application/json; charset=utf-8";

    record Type(int id, String name, String shortName, String mediumName, String longName,
                int interval, String icon, String contentType, List<String> phrases) {}
    record Group(int id, String name, List<Type> types) {}
    record Period(String[] names, String pattern) {}
    record Pending(String callback, String verifier) {}

    private final Path data;
    private final List<String[]> signs = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    private final Map<Integer, Period> periods = new LinkedHashMap<>();
    private final List<String[]> readingLines = new ArrayList<>();
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private final Map<String, Pending> requestTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    private final AtomicLong statusIds = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    private volatile String lastCallback;
    private HttpServer server;
    private ExecutorService executor;

    private StandInServer(Path data) throws IOException {
        this.data = data;
        for (String[] f : lines("signs.txt")) signs.add(f);
        for (String[] f : lines("feed.txt")) {
            switch (f[0]) {
                case "period" -> periods.put(Integer.parseInt(f[1]), new Period(new String[] {f[2], f[3], f[4]}, f[5]));
                case "group" -> groups.add(new Group(Integer.parseInt(f[1]), f[2], new ArrayList<>()));
                case "type" -> groups.get(groups.size() - 1).types().add(new Type(Integer.parseInt(f[1]), f[2],
                        or(f[3], f[2]), or(f[4], f[2]), or(f[5], f[2]), Integer.parseInt(f[6]), f[7], f[8],
                        f[9].isEmpty() ? List.of() : List.of(f[9].split("\\s+/\\s+"))));
                default -> throw new IOException("feed.txt: unknown line kind " + f[0]);
            }
        }
        readingLines.addAll(lines("reading.txt"));
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(Path.of(System.getProperty("standin.data", "stubs/server/data")));
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.server.createContext("/", s::handle);
        s.executor = Executors.newCachedThreadPool();
        s.server.setExecutor(s.executor);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The Twitter statuses received so far, in order. */
    public List<String> posts() {
        return List.copyOf(posts);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("StandInServer listening on http://127.0.0.1:" + s.port() + " (data: " + s.data + ")");
    }

    // ---- routing ----

    private void handle(HttpExchange ex) {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            Matcher m;
            boolean postOnly = path.startsWith("/1.1/") || path.matches("/oauth/(request|access)_token");
            if (postOnly && !ex.getRequestMethod().equals("POST")) send(ex, 405, TEXT, "POST only");
            else if ((m = MENU.matcher(path)).matches()) menu(ex, m.group(1));
            else if ((m = HOROSCOPE.matcher(path)).matches()) horoscope(ex, m.group(1), m.group(2), m.group(3));
            else if (path.contains("/clips/")) clip(ex, path, form(uri.getRawQuery()));
            else if ((m = MEDIA.matcher(path)).matches()) media(ex, m.group(1));
            else if ((m = READING.matcher(path)).matches()) reading(ex, m.group(1), uri.getRawQuery());
            else if (path.equals("/oauth/request_token")) requestToken(ex);
            else if (path.equals("/oauth/authorize")) authorize(ex, form(uri.getRawQuery()));
            else if (path.equals("/oauth/access_token")) accessToken(ex);
            else if (path.equals("/1.1/statuses/update.json")) updateStatus(ex);
            else send(ex, 404, TEXT, "no such path: " + path);
        } catch (Exception e) {
            try {
                send(ex, 500, TEXT, "stand-in server error: " + e);
            } catch (IOException ignored) { // the response had already begun
            }
        } finally {
            ex.close();
        }
    }

    // ---- 1. horoscope feed ----

    private void menu(HttpExchange ex, String day) throws IOException {
        LocalDate date = parseDate(day);
        if (date == null) { send(ex, 404, TEXT, "bad date"); return; }
        List<Object> groupDicts = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            List<Object> typeDicts = new ArrayList<>();
            List<Type> types = groups.get(i).types();
            for (int j = 0; j < types.size(); j++) typeDicts.add(typeDict(types.get(j), j, day));
            groupDicts.add(groupDict(groups.get(i), i, typeDicts));
        }
        byte[] xml = plist(dict("date", day, "relevanceDate", day, "relevanceSign", 0, "relevanceType", 111,
                "horogroups", groupDicts));
        ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(xml);
        }
        ex.getResponseHeaders().set("Content-Encoding", "gzip");
        send(ex, 200, XML, gz.toByteArray());
    }

    private void horoscope(HttpExchange ex, String day, String typeId, String signId) throws IOException {
        LocalDate date = parseDate(day);
        int sign = Integer.parseInt(signId);
        if (date == null || sign >= signs.size()) { send(ex, 404, TEXT, "bad date or sign"); return; }
        int id = Integer.parseInt(typeId);
        Group group = new Group(0, "", List.of());
        Type type = new Type(id, "", "", "", "", 0, "", "text", List.of());
        for (Group g : groups) {
            for (Type t : g.types()) if (t.id() == id) { group = g; type = t; }
        }
        Map<String, Object> typeDict = typeDict(type, Math.max(0, group.types().indexOf(type)), day);
        typeDict.put("horoscopes", entries(type, sign, date));
        Map<String, Object> groupDict = groupDict(group, Math.max(0, groups.indexOf(group)), List.of(typeDict));
        Map<String, Object> signDict = dict("id", sign, "name", signs.get(sign)[0], "horogroups", List.of(groupDict));
        send(ex, 200, XML, plist(dict("horosigns", List.of(signDict))));
    }

    /** Previous, current and next entry; interval-0 types (About) use phrase n for entry n. */
    private List<Object> entries(Type t, int sign, LocalDate date) {
        List<Object> entries = new ArrayList<>();
        Period period = periods.get(t.interval());
        if (t.phrases().isEmpty() || period == null) return entries;
        String[] s = signs.get(sign);
        String lower = s[0].toLowerCase(Locale.US);
        String share = "http://www.stargazer-apps.example/horoscopes/" + lower + "/" + t.id();
        boolean video = t.contentType().equals("video");
        ChronoUnit unit = switch (t.interval()) {
            case 7 -> ChronoUnit.WEEKS;
            case 30 -> ChronoUnit.MONTHS;
            case 365 -> ChronoUnit.YEARS;
            default -> ChronoUnit.DAYS;
        };
        LocalDate first = switch (t.interval()) {
            case 7 -> date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
            case 30 -> date.withDayOfMonth(1);
            case 365 -> date.withDayOfYear(1);
            default -> date;
        };
        for (int n = 0; n < 3; n++) {
            LocalDate when = t.interval() == 0 ? date : first.plus(n - 1, unit);
            String words = period.pattern().isEmpty() ? ""
                    : when.format(DateTimeFormatter.ofPattern(period.pattern(), Locale.US));
            long pick = t.interval() == 0 ? n : sign + unit.between(LocalDate.EPOCH, when);
            String phrase = t.phrases().get((int) Math.floorMod(pick, (long) t.phrases().size()))
                    .replace("{sign}", s[0]).replace("{trait}", s[1]).replace("{strength}", s[2])
                    .replace("{challenge}", s[3]);
            String label = words.isEmpty() ? period.names()[n] : words;
            String text = s[0] + ", " + t.name() + " (" + label + "): " + phrase;
            String clip = videoPrefix() + "clips/" + lower + "_" + n + ".mp4";
            entries.add(dict("date", when.format(YMD), "dateInWords", words, "id", t.id() * 10 + n,
                    "name", period.names()[n], "shareURL", share + (video ? "#video-horoscope" : ""),
                    "sortOrder", n, "text", text, "urlRaw", video ? clip : "",
                    "urlHighBandwidthRaw", video ? clip + "?bw=high" : "",
                    "urlLowBandwidthRaw", video ? clip + "?bw=low" : "",
                    "urlTiny", "http://tiny.example/" + t.id() + "/" + lower));
        }
        return entries;
    }

    private static Map<String, Object> groupDict(Group g, int sortOrder, List<Object> typeDicts) {
        String contentTypes = String.join(",", g.types().stream().map(Type::contentType).distinct().toList());
        return dict("id", g.id(), "name", g.name(), "sortOrder", sortOrder, "contentTypes", contentTypes,
                "tags", "", "horotypes", typeDicts);
    }

    private static Map<String, Object> typeDict(Type t, int sortOrder, String day) {
        return dict("id", t.id(), "name", t.name(), "shortName", t.shortName(), "mediumName", t.mediumName(),
                "longName", t.longName(), "shareName", "__SIGN_NAME__ __SCOPE_NAME__", "interval", t.interval(),
                "sortOrder", sortOrder, "fallbackIconName", t.icon(), "contentType", t.contentType(),
                "lastUpdated", day, "tags", "");
    }

    // ---- 2. video ----

    /** "http://127.0.0.1:PORT/vvv/" padded with v's to the 28 characters the app strips. */
    private String videoPrefix() {
        String base = base();
        return base + "/" + "v".repeat(VIDEO_PREFIX_LENGTH - base.length() - 2) + "/";
    }

    private void clip(HttpExchange ex, String path, Map<String, String> query) throws IOException {
        Matcher m = CLIP.matcher(path);
        if (!TOKEN.matcher(query.getOrDefault("token", "")).matches()) send(ex, 403, TEXT, "missing or bad token");
        else if (!m.matches()) send(ex, 404, TEXT, "no such clip");
        else redirect(ex, base() + "/media/" + m.group(1));
    }

    private void media(HttpExchange ex, String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An MP4 "ftyp" box followed by a "free" box holding a note: enough for a client to fetch.
        byte[] note = ("Stand-in clip " + name + ", made by StandInServer; not a real video. ").repeat(4)
                .getBytes(StandardCharsets.US_ASCII);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(512);
        out.writeBytes("isommp41");
        out.writeInt(8 + note.length);
        out.writeBytes("free");
        out.write(note);
        send(ex, 200, "video/mp4", bytes.toByteArray());
    }

    // ---- 3. personalised readings ----

    private void reading(HttpExchange ex, String productId, String rawQuery) throws Exception {
        int h = rawQuery == null ? -1 : rawQuery.lastIndexOf("&h=");
        String signed = h < 0 ? ""
                : rawQuery.substring(0, h).replace("%20", " ") + "/" + productId + ".xml" + HASH_SECRET;
        if (h < 0 || !sha1(signed).equalsIgnoreCase(rawQuery.substring(h + 3))) {
            send(ex, 403, TEXT, "bad or missing h");
            return;
        }
        Map<String, String> q = form(rawQuery);
        String type = q.containsKey("name2") ? "2" : "1";
        Map<String, String> fill = Map.of("{name}", q.getOrDefault("name", ""), "{name2}", q.getOrDefault("name2", ""),
                "{product}", productId, "{base}", base());
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<reading>\n");
        boolean inGroup = false;
        for (String[] line : readingLines) {
            if (!line[0].equals(type)) continue;
            String[] v = new String[line.length];
            for (int i = 2; i < line.length; i++) {
                v[i] = line[i];
                for (Map.Entry<String, String> e : fill.entrySet()) v[i] = v[i].replace(e.getKey(), e.getValue());
                v[i] = xml(v[i]);
            }
            switch (line[1]) {
                case "cover" -> sb.append("<cover><title>").append(v[2]).append("</title><subtitle>").append(v[3])
                        .append("</subtitle><byline>").append(v[4]).append("</byline></cover>\n<interpretation>\n");
                case "group" -> {
                    sb.append(inGroup ? "</group>\n" : "").append("<group>\n  <text>").append(v[2]).append("</text>\n");
                    inGroup = true;
                }
                // Type 1: the parser takes the description from child node 5 (the third element).
                case "section" -> sb.append(type.equals("1")
                        ? "  <section>\n    <heading>" + v[2] + "</heading>\n    <summary>" + v[3]
                                + "</summary>\n    <body>" + v[4] + "</body>\n  </section>\n"
                        : "  <section>\n    <image>" + v[2] + "</image>\n    <text>" + v[3]
                                + "</text>\n    <text relation=\"" + v[4] + "\">" + v[5] + "</text>\n  </section>\n");
                default -> throw new IOException("reading.txt: unknown line kind " + line[1]);
            }
        }
        sb.append(inGroup ? "</group>\n" : "").append("</interpretation>\n</reading>\n");
        send(ex, 200, "text/xml; charset=utf-8", sb.toString());
    }

    // ---- 4. Twitter ----

    private void requestToken(HttpExchange ex) throws IOException {
        Map<String, String> oauth = oauthParams(ex);
        String callback = oauth.get("oauth_callback");
        // Only the presence of a consumer key is checked, and any value is accepted, whereas
        // Twitter rejects consumer keys it does not know.
        if (oauth.get("oauth_consumer_key") == null || callback == null) {
            send(ex, 401, TEXT, "oauth_consumer_key and oauth_callback are required");
            return;
        }
        String token = randomHex();
        requestTokens.put(token, new Pending(callback, randomHex()));
        lastCallback = callback;
        send(ex, 200, TEXT, "oauth_token=" + token + "&oauth_token_secret=" + randomHex()
                + "&oauth_callback_confirmed=true");
    }

    private void authorize(HttpExchange ex, Map<String, String> query) throws IOException {
        String token = query.getOrDefault("oauth_token", "");
        Pending pending = requestTokens.get(token);
        // A known request token is approved at once with no sign-in or consent page, unless a deny
        // parameter is present; Twitter's authorize page asks the user to sign in and allow the
        // app.
        if (pending != null && !query.containsKey("deny")) {
            String approved = "oauth_token=" + token + "&oauth_verifier=" + pending.verifier();
            redirect(ex, withQuery(pending.callback(), approved));
            return;
        }
        requestTokens.remove(token);
        String callback = pending != null ? pending.callback() : lastCallback;
        if (callback == null) send(ex, 400, TEXT, "unknown oauth_token and no callback known");
        else redirect(ex, withQuery(callback, "denied=" + URLEncoder.encode(token, StandardCharsets.UTF_8)));
    }

    private void accessToken(HttpExchange ex) throws IOException {
        Map<String, String> oauth = oauthParams(ex);
        String token = oauth.getOrDefault("oauth_token", "");
        Pending pending = requestTokens.get(token);
        if (pending == null || !pending.verifier().equals(oauth.get("oauth_verifier"))) {
            send(ex, 401, TEXT, "unknown request token or wrong verifier");
            return;
        }
        requestTokens.remove(token);
        String access = "1-" + randomHex();
        String secret = randomHex();
        accessTokens.put(access, secret);
        // user_id 1 and screen_name standin are returned for every authorisation, unlike Twitter,
        // which returns the user who authorised.
        send(ex, 200, TEXT, "oauth_token=" + access + "&oauth_token_secret=" + secret
                + "&user_id=1&screen_name=standin");
    }

    private void updateStatus(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!accessTokens.containsKey(oauthParams(ex).getOrDefault("oauth_token", ""))) {
            send(ex, 401, JSON, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token\"}]}");
            return;
        }
        String status = form(ex.getRequestURI().getRawQuery()).get("status");
        if (status == null) status = form(body).get("status");
        if (status == null) { send(ex, 400, JSON, "{\"errors\":[{\"message\":\"status missing\"}]}"); return; }
        // Any status is stored and accepted, however long and even if it repeats an earlier one,
        // whereas Twitter rejects over-long and duplicate statuses.
        posts.add(status);
        // The reply holds only id and text, while Twitter returns a full tweet object with user,
        // creation time and more.
        send(ex, 200, JSON, "{\"id\":" + statusIds.incrementAndGet() + ",\"text\":" + json(status) + "}");
    }

    private static Map<String, String> oauthParams(HttpExchange ex) {
        Map<String, String> params = new LinkedHashMap<>();
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "OAuth ", 0, 6)) return params;
        Matcher m = OAUTH_PARAM.matcher(header.substring(6));
        while (m.find()) params.put(decode(m.group(1)), decode(m.group(2)));
        return params;
    }

    // ---- helpers ----

    private String base() {
        return "http://127.0.0.1:" + port();
    }

    private List<String[]> lines(String file) throws IOException {
        List<String[]> result = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) result.add(line.trim().split("\\s*\\|\\s*", -1));
        }
        return result;
    }

    private static String or(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    private static LocalDate parseDate(String day) {
        try {
            return LocalDate.parse(day, YMD);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, Object> dict(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    private static byte[] plist(Map<String, Object> root) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n");
        plist(sb, root, "");
        return sb.append("</plist>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void plist(StringBuilder sb, Object value, String indent) {
        if (value instanceof Map<?, ?> map) {
            sb.append(indent).append("<dict>\n");
            for (Map.Entry<?, ?> e : map.entrySet()) {
                sb.append(indent).append("  <key>").append(e.getKey()).append("</key>\n");
                plist(sb, e.getValue(), indent + "  ");
            }
            sb.append(indent).append("</dict>\n");
        } else if (value instanceof List<?> list) {
            sb.append(indent).append("<array>\n");
            for (Object item : list) plist(sb, item, indent + "  ");
            sb.append(indent).append("</array>\n");
        } else if (value instanceof Integer number) {
            sb.append(indent).append("<integer>").append(number).append("</integer>\n");
        } else {
            sb.append(indent).append("<string>").append(xml(String.valueOf(value))).append("</string>\n");
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            params.putIfAbsent(decode(key), eq < 0 ? "" : decode(part.substring(eq + 1)));
        }
        return params;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static String withQuery(String url, String query) {
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r")
                .replace("\t", "\\t") + "\"";
    }

    private static String sha1(String s) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8)));
    }

    private String randomHex() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(302, -1);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
