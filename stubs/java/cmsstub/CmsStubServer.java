/*
 * Answers the app's CMS requests by dispatching each path in answer() to a handler that reads or
 * updates the parsed data object. Every /static/ request is instead served as a PNG from the local
 * folder, with a canonical-path check keeping it inside that folder. Calls to answer() run one at
 * a time under a lock on the data object, and the same lock guards the maps of pending captchas,
 * SMS codes and members cleared for deletion, so getCaptcha and getSmsCode read that same state.
 * Deleting an account takes a fixed order of calls: fetch a picture captcha from
 * /peony/v3/captcha/v2/play, send it to /api/member/captcha to get a six-digit code printed to the
 * console, pass password and code to /api/member/destroy/check, and then call /api/member/destroy,
 * which marks the member cancelled. Any attempt at /api/member/captcha uses up the mobile's
 * captcha, and a successful code check uses up its SMS code. An unknown path gives 404 with a
 * failure message, and a RuntimeException from a handler gives 500.
 */
package cmsstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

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
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> destroyChecked = new HashSet<>();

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
            case "/peony/v3/captcha/v2/play": {
                if (member("mobile", params.get("mobile")) == null) {
                    return fail("该手机号未注册");
                }
                String captcha = digits(4);
                captchas.put(params.get("mobile"), captcha);
                return captchaPicture(captcha);
            }
            case "/api/member/captcha": {
                JSONObject member = member("mobile", params.get("mobile"));
                String refused = member == null ? "该手机号未注册" : refused(member);
                String captcha = captchas.remove(params.get("mobile"));
                if (refused == null && (captcha == null || !captcha.equals(params.get("captcha")))) {
                    refused = "图形验证码错误";
                }
                if (refused != null) {
                    return fail(refused);
                }
                String code = digits(6);
                smsCodes.put(member.getString("mobile"), code);
                System.out.println("[SMS to " + member.getString("mobile") + "] 您的验证码是 " + code);
                return ok(new JSONObject());
            }
            case "/api/member/destroy/check": {
                JSONObject member = member("memberid", params.get("memberid"));
                String refused = member == null ? "用户不存在" : refused(member);
                if (refused == null && !member.getString("password").equals(params.get("password"))) {
                    refused = "密码错误";
                }
                refused = refused != null ? refused : checkCode(member, params.get("code"));
                if (refused != null) {
                    return fail(refused);
                }
                destroyChecked.add(member.getString("memberid"));
                return ok(new JSONObject());
            }
            case "/api/member/destroy": {
                JSONObject member = member("memberid", params.get("memberid"));
                String refused = member == null ? "用户不存在" : refused(member);
                if (refused == null && !destroyChecked.remove(member.getString("memberid"))) {
                    refused = "请先验证身份";
                }
                if (refused != null) {
                    return fail(refused);
                }
                member.put("cancelled", true);
                JSONObject account = new JSONObject(true);
                account.put("memberid", member.getString("memberid"));
                account.put("mobile", member.getString("mobile"));
                return ok(account);
            }
            case "/api/member/password/check": {
                JSONObject member = member("memberid", params.get("memberid"));
                String refused = member == null ? "用户不存在" : refused(member);
                refused = refused != null ? refused : checkCode(member, params.get("code"));
                if (refused != null) {
                    return fail(refused);
                }
                JSONObject check = new JSONObject();
                check.put("check", Long.toHexString(random.nextLong()));
                return ok(check);
            }
            default:
                return null;
        }
    }

    private JSONObject member(String field, String value) {
        for (Object o : data.getJSONArray("members")) {
            if (((JSONObject) o).getString(field).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String refused(JSONObject member) {
        return member.getBooleanValue("cancelled") ? "账号已注销" : null;
    }

    /** Null when the code is the one last sent to the member's mobile, which it then uses up. */
    private String checkCode(JSONObject member, String code) {
        String mobile = member.getString("mobile");
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return "验证码错误";
        }
        smsCodes.remove(mobile);
        return null;
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(random.nextInt(10));
        }
        return digits.toString();
    }

    /** Segments a to g of each digit, as a seven-segment display draws them. */
    private static final String[] SEGMENTS = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};

    /** The captcha's digits drawn as seven-segment figures, as a PNG picture. */
    private static byte[] captchaPicture(String captcha) {
        int w = 20, h = 40, t = 4;
        BufferedImage image = new BufferedImage(20 + 30 * captcha.length(), 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < captcha.length(); i++) {
            int x = 10 + 30 * i, y = 10;
            for (char segment : SEGMENTS[captcha.charAt(i) - '0'].toCharArray()) {
                switch (segment) {
                    case 'a': g.fillRect(x, y, w, t); break;
                    case 'b': g.fillRect(x + w - t, y, t, h / 2); break;
                    case 'c': g.fillRect(x + w - t, y + h / 2, t, h / 2); break;
                    case 'd': g.fillRect(x, y + h - t, w, t); break;
                    case 'e': g.fillRect(x, y + h / 2, t, h / 2); break;
                    case 'f': g.fillRect(x, y, t, h / 2); break;
                    default: g.fillRect(x, y + (h - t) / 2, w, t); break;
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    /** The captcha last issued to the mobile (what its picture shows). */
    public String getCaptcha(String mobile) {
        synchronized (data) {
            return captchas.get(mobile);
        }
    }

    /** The SMS code last sent to the mobile (what the console shows). */
    public String getSmsCode(String mobile) {
        synchronized (data) {
            return smsCodes.get(mobile);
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
