/*
 * Each public method names an endpoint and its form fields, then goes through request, which adds
 * the domain of the server chosen at call time, on to requestUrl. requestUrl runs post and parse
 * on a shared cached thread pool. It then posts exactly one result back through a main-looper
 * Handler: onSuccess with the parsed value, or onFailure with a message. The singleton holds that
 * pool and Handler, so every caller shares them.
 */
package com.drabetro.ctmediacloud;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's API client. Each request is a form POST to the API domain of the chosen server plus
 * its path, sent off the main thread. An answer {"state":true,"data":...} hands data, parsed into
 * the requested class, to onSuccess; a false state, or any I/O or parse error, goes to onFailure
 * with its message. A caller that asks for String.class (or byte[].class) gets the whole body as
 * it came, and reads its state itself. Both run on the main thread.
 */
public class CTMediaCloudRequest {
    public static final String DEPARTMENT_LIST = "/api/consult/department/list";
    public static final String CONSULT_RANK_LIST = "/api/consult/rank/list";
    public static final String TODAY_REPLY = "/api/consult/reply/today";
    public static final String INDIVIDUATION_DATA = "/api/menu/individuation";
    public static final String MEMBER_CAPTCHA = "/api/member/captcha";
    public static final String CHECK_DESTROY_CODE = "/api/member/destroy/check";
    public static final String CANCEL_ACCOUNT = "/api/member/destroy";
    public static final String CHECK_CHANGE_PSW_CODE = "/api/member/password/check";

    private static CTMediaCloudRequest instance;

    /**
     * A cached pool starts a new thread whenever none is idle, so concurrent requests do not wait
     * behind one another.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized CTMediaCloudRequest getInstance() {
        if (instance == null) {
            instance = new CTMediaCloudRequest();
        }
        return instance;
    }

    public <T> void requestDepartmentList(Class<T> cls, CmsSubscriber<T> subscriber) {
        request(DEPARTMENT_LIST, params(), cls, subscriber);
    }

    /**
     * mainCategory: 0 satisfaction, 1 response rate; localCategory: 0 units, 1 areas; category: the
     * period (0 year, 1 month, 2 week, 3 day).
     */
    public <T> void requestConsultRankList(int mainCategory, int localCategory, int category, int areaId,
                                           int level, Class<T> cls, CmsSubscriber<T> subscriber) {
        request(CONSULT_RANK_LIST, params("main_category", mainCategory, "local_category", localCategory,
                "category", category, "areaid", areaId, "level", level), cls, subscriber);
    }

    public <T> void requestTodayReply(int listType, String memberId, int page, int pageSize, Class<T> cls,
                                      CmsSubscriber<T> subscriber) {
        request(TODAY_REPLY, params("list_type", listType, "memberid", memberId, "page", page,
                "pagesize", pageSize), cls, subscriber);
    }

    /** One page of a menu's news, with its slides on page 1; areas narrow the news when given. */
    public <T> void requestIndividuationData1(String menuId, String memberId, int page, int pageSize, String areas,
                                              Class<T> cls, CmsSubscriber<T> subscriber) {
        request(INDIVIDUATION_DATA, params("menuid", menuId, "memberid", memberId, "page", page,
                "pagesize", pageSize, "areas", areas), cls, subscriber);
    }

    /**
     * The captcha picture for the mobile (PNG bytes), or, when the server needs none, its JSON
     * answer as bytes.
     */
    public void requestCaptchaImage(String mobile, CmsSubscriber<byte[]> subscriber) {
        // Unlike the other methods, this takes its whole URL from APPConfig instead of the API
        // domain plus a path. It asks for byte[], so parse returns the body without checking
        // state.
        requestUrl(APPConfig.getCaptchaVcodeUrl(subscriber.getContext()), params("mobile", mobile), byte[].class, subscriber);
    }

    /** Sends an SMS code to the mobile; captcha is the typed captcha, null when it was skipped. */
    public <T> void requestMemberCaptcha2(String mobile, String captcha, Class<T> cls, CmsSubscriber<T> subscriber) {
        // post drops a null captcha from the form, so the server gets no captcha field at all
        // rather than an empty one.
        request(MEMBER_CAPTCHA, params("mobile", mobile, "captcha", captcha), cls, subscriber);
    }

    /** Checks the member's password and the SMS code before the account is cancelled. */
    public <T> void checkDestroyCode(String password, String memberId, String code, String mobile, Class<T> cls,
                                     CmsSubscriber<T> subscriber) {
        request(CHECK_DESTROY_CODE, params("password", password, "memberid", memberId, "code", code,
                "mobile", mobile), cls, subscriber);
    }

    public <T> void requestCancelAccount(String memberId, Class<T> cls, CmsSubscriber<T> subscriber) {
        request(CANCEL_ACCOUNT, params("memberid", memberId), cls, subscriber);
    }

    /** Checks the SMS code before a password change; the answer holds the check value for it. */
    public <T> void checkChangePswCode(String oldPassword, String password, String memberId, int type, String code,
                                       String mobile, String check, Class<T> cls, CmsSubscriber<T> subscriber) {
        request(CHECK_CHANGE_PSW_CODE, params("oldpassword", oldPassword, "password", password, "memberid", memberId,
                "type", type, "code", code, "mobile", mobile, "check", check), cls, subscriber);
    }

    /** Name and value pairs, in order. */
    private static Map<String, Object> params(Object... nameValues) {
        Map<String, Object> params = new LinkedHashMap<>();
        // Reads names at even indexes and values at odd ones. A trailing name without a value is
        // dropped, so params("a", 1, "b") gives {a=1}. A repeated name keeps its first place and
        // its last value. Names must be Strings, or the cast throws.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            params.put((String) nameValues[i], nameValues[i + 1]);
        }
        return params;
    }

    private <T> void request(String path, Map<String, Object> params, Class<T> cls, CmsSubscriber<T> subscriber) {
        // The domain is looked up for each request from the subscriber's context, so a server
        // switch applies to the next call.
        requestUrl(SwitchServerUtils.getLocalDomain(subscriber.getContext()) + path, params, cls, subscriber);
    }

    private <T> void requestUrl(final String url, final Map<String, Object> params, final Class<T> cls,
                                final CmsSubscriber<T> subscriber) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    // Any exception from sending or parsing, including runtime ones from fastjson,
                    // lands in the catch below, so the subscriber gets exactly one callback.
                    result = parse(post(url, params), cls);
                } catch (Exception e) {
                    // Some exceptions carry no message. Their toString, which includes the class
                    // name, is used instead, so onFailure never gets null.
                    final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            subscriber.onFailure(message);
                        }
                    });
                    return;
                }
                // onSuccess runs outside the try, on the main thread, so an exception it throws is
                // not turned into onFailure.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onSuccess(result);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(byte[] bytes, Class<T> cls) throws IOException {
        // The raw types skip the state check. A byte[] caller gets the body bytes and a String
        // caller gets the body decoded as UTF-8, even when state is false.
        if (cls == byte[].class) {
            return (T) bytes;
        }
        String body = new String(bytes, StandardCharsets.UTF_8);
        if (cls == String.class) {
            return (T) body;
        }
        // parseObject throws on text that is not a JSON object, which reaches onFailure with
        // fastjson's message. A body that parses to nothing is rejected just below.
        JSONObject answer = JSON.parseObject(body);
        if (answer == null) {
            throw new IOException("empty answer");
        }
        // A missing state reads false. For {"state":false,"message":"bad code"} the subscriber
        // gets onFailure("bad code"); with no message it gets "request failed".
        if (!answer.getBooleanValue("state")) {
            String message = answer.getString("message");
            throw new IOException(message != null ? message : "request failed");
        }
        // data is taken back out as JSON text and parsed again into cls. When the key is missing,
        // onSuccess receives null.
        String data = answer.getString("data");
        return data == null ? null : JSON.parseObject(data, cls);
    }

    private static byte[] post(String url, Map<String, Object> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Null values are skipped, so a field is sent only when it has a value. For example,
            // mobile "138 00" with captcha null gives the form mobile=138+00.
            if (param.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connecting may take up to 10 s and each read up to 15 s; a timeout ends the request
            // through onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            // The body must be written and closed before getResponseCode, which sends the request
            // and waits for the status.
            out.close();
            int code = connection.getResponseCode();
            // The status only chooses the stream. An error body is still read: for JSON classes
            // its state decides the result and a non-JSON page fails in parsing, while byte[] and
            // String callers receive it as a normal body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; the buffer size only
            // sets the chunk length.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
