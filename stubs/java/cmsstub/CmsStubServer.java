package cmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the CMS API server, which cannot be had here: a small working replacement on the
 * JDK's HTTP server that answers every request the app's client (CTMediaCloudRequest) makes from a
 * data file (stubs/cms-data.json), on 127.0.0.1. Answers are {"state":true,"data":...} or
 * {"state":false,"message":...}. Paths under /static/ serve the files of stubs/static/, and a
 * picture path "/static/..." in the data is answered with this server's own address before it.
 *
 * Run alone: CmsStubServer PORT [DATA_FILE]
 */
public class CmsStubServer {
    private final HttpServer server;
    private final JSONObject data;
    private final File staticDir;

    public CmsStubServer(int port, JSONObject data) throws IOException {
        this.data = data;
        this.staticDir = new File("stubs/static");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static JSONObject loadData(String path) throws IOException {
        return JSON.parseObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        CmsStubServer stub = new CmsStubServer(port, loadData(args.length > 1 ? args[1] : "stubs/cms-data.json"));
        stub.start();
        System.out.println("CMS stub server on " + stub.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JSONObject getData() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/static/")) {
                File file = new File(staticDir, path.substring("/static/".length()));
                if (!file.isFile() || !file.getCanonicalPath().startsWith(staticDir.getCanonicalPath())) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                }
                return;
            }
            Map<String, String> params = params(exchange);
            Object answer;
            synchronized (data) {
                answer = answer(path, params);
            }
            if (answer instanceof byte[]) {
                send(exchange, 200, "image/png", (byte[]) answer);
                return;
            }
            String json = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue)
                    .replace("\"/static/", "\"" + getBaseUrl() + "/static/");
            send(exchange, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    (answer == null ? fail("no such API: " + path).toJSONString() : json).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json; charset=utf-8",
                    fail(String.valueOf(e)).toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to one API request, or null for an unknown path. */
    private Object answer(String path, Map<String, String> params) {
        switch (path) {
            case "/api/consult/department/list": {
                JSONObject lists = new JSONObject();
                lists.put("lists", data.getJSONArray("departments"));
                return ok(lists);
            }
            case "/api/consult/rank/list":
                return rank(params);
            case "/api/consult/reply/today": {
                List<Object> replies = new ArrayList<>();
                for (Object o : data.getJSONArray("replies")) {
                    if (((JSONObject) o).getIntValue("list_type") == intParam(params, "list_type", 1)) {
                        replies.add(o);
                    }
                }
                replies.sort((a, b) -> ((JSONObject) b).getString("replytime").compareTo(((JSONObject) a).getString("replytime")));
                JSONObject page = page(replies, params);
                page.put("data", page.remove("lists"));
                return ok(page);
            }
            case "/api/menu/individuation":
                return individuation(params);
            default:
                return null;
        }
    }

    private static final String[] PERIODS = {"year", "month", "week", "day"};

    /**
     * Units (local_category 0) of the asked area and level, or areas (1) under the asked area, with
     * their satisfaction (main_category 0: satisfied / replies) or response rate (1: replies /
     * questions) for the asked period, best first.
     */
    private Object rank(Map<String, String> params) {
        JSONObject rank = data.getJSONObject("rank");
        int category = intParam(params, "category", 0);
        if (rank == null || category < 0 || category >= PERIODS.length) {
            return fail("暂无排名数据");
        }
        boolean areas = intParam(params, "local_category", 0) == 1;
        boolean responseRate = intParam(params, "main_category", 0) == 1;
        int areaId = intParam(params, "areaid", 0);
        int level = intParam(params, "level", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : rank.getJSONArray(areas ? "areas" : "units")) {
            JSONObject row = (JSONObject) o;
            boolean kept = areas ? row.getIntValue("parentid") == areaId
                    : (areaId <= 0 || row.getIntValue("areaid") == areaId) && (level <= 0 || row.getIntValue("level") == level);
            if (!kept) {
                continue;
            }
            JSONArray counts = row.getJSONObject("stats").getJSONArray(PERIODS[category]);
            int questions = counts.getIntValue(0), replies = counts.getIntValue(1), satisfied = counts.getIntValue(2);
            int total = responseRate ? questions : replies;
            double value = total == 0 ? 0 : (double) (responseRate ? replies : satisfied) / total;
            JSONObject item = new JSONObject(true);
            item.put("groupid", row.getString("groupid"));
            item.put("areaid", row.getIntValue("areaid"));
            item.put("level", row.getIntValue("level"));
            item.put("name", row.getString("name"));
            item.put("value", value);
            rows.add(item);
        }
        rows.sort((a, b) -> Double.compare(b.getDoubleValue("value"), a.getDoubleValue("value")));
        for (JSONObject item : rows) {
            item.put("rate", String.format(Locale.ROOT, "%.1f%%", item.getDoubleValue("value") * 100));
            item.remove("value");
        }
        JSONObject stat = new JSONObject();
        stat.put("stat", rows);
        return ok(stat);
    }

    /** Page "page" (from 1) of "pagesize" rows: {"lists":[...],"total":n,"nextpage":bool}. */
    static JSONObject page(List<Object> rows, Map<String, String> params) {
        int size = Math.max(1, intParam(params, "pagesize", 20));
        int from = Math.min(rows.size(), (Math.max(1, intParam(params, "page", 1)) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JSONObject page = new JSONObject(true);
        page.put("lists", new ArrayList<>(rows.subList(from, to)));
        page.put("total", rows.size());
        page.put("nextpage", to < rows.size());
        return page;
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * A menu's news, newest first and narrowed to the asked areas when they are given, paged; its
     * slides on page 1.
     */
    private Object individuation(Map<String, String> params) {
        JSONObject menu = data.getJSONObject("menus").getJSONObject(params.get("menuid"));
        if (menu == null) {
            return fail("没有这个栏目");
        }
        String areas = params.get("areas");
        List<Object> news = new ArrayList<>();
        for (Object o : menu.getJSONArray("news")) {
            if (areas == null || areas.isEmpty() || Arrays.asList(areas.split(",")).contains(((JSONObject) o).getString("area"))) {
                news.add(o);
            }
        }
        news.sort((a, b) -> ((JSONObject) b).getString("published").compareTo(((JSONObject) a).getString("published")));
        JSONObject answer = new JSONObject(true);
        if (intParam(params, "page", 1) == 1) {
            JSONObject slide = new JSONObject(true);
            slide.put("lists", menu.getJSONArray("slides"));
            slide.put("total", menu.getJSONArray("slides").size());
            answer.put("slide", slide);
        }
        answer.put("list", page(news, params));
        return ok(answer);
    }

    static JSONObject ok(Object value) {
        JSONObject answer = new JSONObject(true);
        answer.put("state", true);
        answer.put("data", value);
        return answer;
    }

    static JSONObject fail(String message) {
        JSONObject answer = new JSONObject(true);
        answer.put("state", false);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        parseForm(body.toString("UTF-8"), params);
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
