// Stand-in for the app's own HTTP API server (the /exapi/... paths of BaseApi), which is not part of
// this repository: a small in-process replacement written from this app's callers, for tests.
// It listens on 127.0.0.1 at a free port, keeps its state in memory and reads its categories and
// banner articles from data.json next to this file.
package com.ralrevel.xlx.apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The app's API server for tests. Every answer is {"status", "data", "message"}: status 0 is
 * success, 901 a missing or expired sign-in, any other value an error whose message the app shows.
 * Signing in sets the cookie ".ASPXAUTH_FRONT=&lt;token&gt;; path=/".
 *
 * <pre>
 * ApiStandIn api = new ApiStandIn();
 * System.setProperty("xlx.api", api.start());   // ServerApi reads xlx.api for its endpoint
 * api.addUser("13800000001", "secret1", 1, "Teacher");
 * ...
 * api.stop();
 * </pre>
 *
 * ServerApi builds its endpoint once per class loader, so tests that run in one JVM can share
 * {@link #shared()} and call {@link #reset()} between tests instead.
 */
public class ApiStandIn {

    public static final String COOKIE_NAME = ".ASPXAUTH_FRONT";

    public static final int STATUS_OK = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_NOT_FOUND = 404;
    public static final int STATUS_SIGN_IN_EXPIRED = 901;

    private static final String DATA_FILE = "data.json";
    private static final String MOBILE_PATTERN = "^1[0-9]{10}$";

    private static ApiStandIn shared;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new SecureRandom();

    private HttpServer server;
    private String baseUrl;

    // state, guarded by this
    private JsonArray categories;
    private JsonArray articles;
    private final Map<String, User> usersByMobile = new LinkedHashMap<>();
    private final Map<String, User> usersById = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> signIns = new HashMap<>();
    private final Map<String, Activity> activities = new LinkedHashMap<>();
    private final Map<Long, Question> questions = new LinkedHashMap<>();
    private long nextUserId = 10001;
    private long nextActivityId = 1;
    private long nextParticipantId = 1;
    private long nextQuestionId = 1;
    private long nextAnswerId = 1;

    public ApiStandIn() {
        loadData();
    }

    /**
     * One stand-in for the whole test JVM (per class loader): started on first use, and the
     * "xlx.api" and "xlx.web" system properties set to its base URL.
     */
    public static synchronized ApiStandIn shared() {
        if (shared == null) {
            ApiStandIn api = new ApiStandIn();
            System.setProperty("xlx.api", api.start());
            System.setProperty("xlx.web", api.baseUrl());
            shared = api;
        }
        return shared;
    }

    /**
     * Starts listening on 127.0.0.1 at a free port and returns the base URL, "http://127.0.0.1:&lt;port&gt;".
     */
    public synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("the API stand-in cannot listen", e);
        }
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        log("listening at " + baseUrl);
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            log("stopped");
        }
    }

    /**
     * "http://127.0.0.1:&lt;port&gt;" while started, else null.
     */
    public synchronized String baseUrl() {
        return server == null ? null : baseUrl;
    }

    /**
     * Forgets users, codes, sign-ins, activities, enrollments and questions; the data file's
     * categories and articles, read once and never changed, stay. The server keeps running at the
     * same address.
     */
    public synchronized void reset() {
        usersByMobile.clear();
        usersById.clear();
        codes.clear();
        signIns.clear();
        activities.clear();
        questions.clear();
    }

    /**
     * Seeds a registered user and returns its user id.
     */
    public synchronized String addUser(String mobile, String password, int membershipTypeId, String nickName) {
        if (usersByMobile.containsKey(mobile)) {
            throw new IllegalArgumentException("already registered: " + mobile);
        }
        User user = newUser(mobile, password, membershipTypeId);
        user.NickName = nickName;
        return user.UserId;
    }

    /**
     * The last verification code "sent" to the number and not used yet, else null.
     */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /**
     * Ends every sign-in, so the next request that needs a user gets 901.
     */
    public synchronized void expireSignIns() {
        signIns.clear();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        if ("POST".equals(method)) {
            readForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        }

        if ("GET".equals(method) && path.startsWith("/xlxweb/")) {
            String page;
            synchronized (this) {
                page = page(path, exchange.getRequestURI().getRawQuery(), params);
            }
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }

        Reply reply;
        synchronized (this) {
            reply = route(method, path, params, token(exchange));
        }
        if (reply.signInToken != null) {
            exchange.getResponseHeaders().add("Set-Cookie", COOKIE_NAME + "=" + reply.signInToken + "; path=/");
        }
        log(method + " " + path + " -> " + reply.body.get("status").getAsInt()
                + (reply.body.has("message") ? " " + reply.body.get("message").getAsString() : ""));
        send(exchange, reply.httpStatus, "application/json; charset=utf-8",
                gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int httpStatus, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(httpStatus, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void readForm(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(name, value);
        }
    }

    /**
     * The sign-in token from the request's cookies, else null.
     */
    private static String token(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                part = part.trim();
                if (part.startsWith(COOKIE_NAME + "=")) {
                    return part.substring(COOKIE_NAME.length() + 1);
                }
            }
        }
        return null;
    }

    // ---- API ----

    private Reply route(String method, String path, Map<String, String> p, String token) {
        User me = token == null ? null : usersById.get(signIns.get(token));
        // paths are matched without regard to case: BaseApi writes "/exapi/article/..." beside "/exapi/User/..."
        switch (method + " " + path.toLowerCase(Locale.ROOT)) {
            case "POST /exapi/user/getverifycode":
                return getVerifyCode(p);
            case "POST /exapi/user/mobileregister":
                return register(p);
            case "POST /exapi/user/login":
                return login(p);
            case "POST /exapi/user/loginforolduser":
                return loginForOldUser(p);
            case "POST /exapi/user/resetpassword":
                return resetPassword(p);
            case "GET /exapi/category/getallcategorylist":
                return ok(withUrls(categories));
            case "GET /exapi/article/gethomebanner":
                return ok(articles.deepCopy());
            case "POST /exapi/onlineactivity/createactivity":
                return me == null ? expired() : createActivity(me, p);
            case "POST /exapi/onlineactivity/getactivitylist":
                return getActivityList(p);
            case "POST /exapi/onlineactivity/setactivitystatus":
                return me == null ? expired() : setActivityStatus(me, p);
            case "POST /exapi/onlineparticipant/enroll":
                return me == null ? expired() : enroll(me, p);
            case "POST /exapi/onlinequestion/submitquestion":
                return me == null ? expired() : submitQuestion(me, p);
            case "POST /exapi/onlinequestion/submitanswer":
                return me == null ? expired() : submitAnswer(me, p);
            case "POST /exapi/onlinequestion/getquestionlist":
                return getQuestionList(p);
            default:
                Reply reply = error(STATUS_NOT_FOUND, "找不到该接口: " + method + " " + path);
                reply.httpStatus = 404;
                return reply;
        }
    }

    /**
     * Makes a 4-digit code for the number and "sends" it to this log. The callers always send
     * check=false, so check is not read.
     */
    private Reply getVerifyCode(Map<String, String> p) {
        String mobile = str(p, "mobile");
        if (!mobile.matches(MOBILE_PATTERN)) {
            return fail("手机号码格式不正确");
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        codes.put(mobile, code);
        log("SMS to " + mobile + ": your verification code is " + code);
        return ok(new JsonObject());
    }

    private Reply register(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        int type = num(p, "membershiptypeid", -1);
        if (!mobile.matches(MOBILE_PATTERN)) {
            return fail("手机号码格式不正确");
        }
        if (usersByMobile.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (password.length() < 6 || password.length() > 12) {
            return fail("密码长度需要6到12位之间");
        }
        if (type < 0) {
            return fail("请选择用户类型");
        }
        if (!useCode(mobile, str(p, "verifycode"))) {
            return fail("验证码错误");
        }
        User user = newUser(mobile, password, type);
        user.NickName = mobile;
        return signIn(user);
    }

    private Reply login(Map<String, String> p) {
        User user = usersByMobile.get(str(p, "mobile"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!user.password.equals(str(p, "password"))) {
            return fail("密码错误");
        }
        return signIn(user);
    }

    private Reply loginForOldUser(Map<String, String> p) {
        String mobile = str(p, "mobile");
        User user = usersByMobile.get(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!useCode(mobile, str(p, "verifycode"))) {
            return fail("验证码错误");
        }
        return signIn(user);
    }

    private Reply resetPassword(Map<String, String> p) {
        String mobile = str(p, "mobile");
        String password = str(p, "password");
        User user = usersByMobile.get(mobile);
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (password.length() < 6 || password.length() > 12) {
            return fail("密码长度需要6到12位之间");
        }
        if (!useCode(mobile, str(p, "verifycode"))) {
            return fail("验证码错误");
        }
        user.password = password;
        return signIn(user);
    }

    private Reply createActivity(User me, Map<String, String> p) {
        String title = str(p, "title").trim();
        int type = num(p, "activityType", -1);
        String categoryCode = str(p, "categoryCode");
        if (title.isEmpty()) {
            return fail("请填写活动名称");
        }
        if (type != 0 && type != 1) {
            return fail("活动类型有误");
        }
        if (category(categoryCode) == null) {
            return fail("请选择领域分类");
        }
        Activity activity = new Activity();
        activity.Id = String.valueOf(nextActivityId++);
        activity.ActivityType = type;
        activity.Title = title;
        activity.categorycode = categoryCode;
        activity.CreatorId = me.UserId;
        activity.LecturerId = p.containsKey("lecturerID") && !p.get("lecturerID").isEmpty() ? p.get("lecturerID") : me.UserId;
        activity.CreateDt = now();
        activity.StartDt = str(p, "startDT").isEmpty() ? activity.CreateDt : p.get("startDT");
        activity.Price = num(p, "price", 0);
        activity.MeetingCode = p.get("meetingCode");
        activity.GroupCode = p.get("groupCode");
        activity.Summary = p.get("summary");
        activity.Status = num(p, "status", 0);
        activity.AutoDismissed = num(p, "autoDismissed", 0);
        activity.WxnickName = me.NickName;
        activity.Wxbadge = me.Wxbadge;
        activities.put(activity.Id, activity);
        return ok(gson.toJsonTree(activity));
    }

    /**
     * type -1 and category "-1" mean all; category is a category's Name and takes in its
     * sub-categories; status is one value or several joined by "|"; pageIndex counts from 0.
     * Newest first.
     */
    private Reply getActivityList(Map<String, String> p) {
        int type = num(p, "type", -1);
        String categoryName = str(p, "category");
        Set<String> codesOfName = null;
        if (!categoryName.isEmpty() && !"-1".equals(categoryName)) {
            codesOfName = new HashSet<>();
            for (JsonElement element : categories) {
                JsonObject category = element.getAsJsonObject();
                if (categoryName.equals(text(category, "Name"))) {
                    codesOfName.add(text(category, "Code"));
                }
            }
        }
        Set<Integer> statuses = new HashSet<>();
        for (String s : str(p, "status").split("\\|")) {
            if (!s.trim().isEmpty()) {
                try {
                    statuses.add(Integer.parseInt(s.trim()));
                } catch (NumberFormatException e) {
                    return fail("状态有误");
                }
            }
        }
        String keyword = str(p, "keyword").trim();
        int pageIndex = Math.max(0, num(p, "pageIndex", 0));
        int pageSize = num(p, "pageSize", 20);
        if (pageSize <= 0) {
            pageSize = 20;
        }

        List<Activity> found = new ArrayList<>();
        for (Activity activity : activities.values()) {
            if (activity.IsDeleted != 0
                    || (type != -1 && activity.ActivityType != type)
                    || (codesOfName != null && !inCategories(activity.categorycode, codesOfName))
                    || (!statuses.isEmpty() && !statuses.contains(activity.Status))
                    || (!keyword.isEmpty() && !contains(activity.Title, keyword) && !contains(activity.Summary, keyword))) {
                continue;
            }
            found.add(activity);
        }
        Collections.reverse(found);

        JsonArray page = new JsonArray();
        for (int i = pageIndex * pageSize; i < found.size() && i < (pageIndex + 1) * pageSize; i++) {
            page.add(gson.toJsonTree(found.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", found.size());
        data.add("List", page);
        return ok(data);
    }

    /**
     * Only the creator or the lecturer may change it. Answers the activity.
     */
    private Reply setActivityStatus(User me, Map<String, String> p) {
        Activity activity = activities.get(str(p, "activityID"));
        if (activity == null || activity.IsDeleted != 0) {
            return fail("活动不存在");
        }
        if (!me.UserId.equals(activity.CreatorId) && !me.UserId.equals(activity.LecturerId)) {
            return fail("您无权修改该活动");
        }
        int status = num(p, "status", -1);
        if (status < 0 || status > 2) {
            return fail("状态有误");
        }
        activity.Status = status;
        return ok(gson.toJsonTree(activity));
    }

    /**
     * Records the signed-in user's enrollment, once the code sent to its mobile is given, and counts
     * it in EnrollCount. Answers the record.
     */
    private Reply enroll(User me, Map<String, String> p) {
        Activity activity = activities.get(str(p, "activityID"));
        if (activity == null || activity.IsDeleted != 0) {
            return fail("活动不存在");
        }
        if (activity.Status == 2) {
            return fail("活动已结束");
        }
        String name = str(p, "name").trim();
        String mobile = str(p, "mobile");
        if (name.isEmpty()) {
            return fail("姓名不能为空");
        }
        if (!mobile.matches(MOBILE_PATTERN)) {
            return fail("手机号码格式不正确");
        }
        for (Participant participant : activity.participants) {
            if (participant.UserId.equals(me.UserId)) {
                return fail("您已报名该活动");
            }
        }
        if (!useCode(mobile, str(p, "verifycode"))) {
            return fail("验证码错误");
        }
        Participant participant = new Participant();
        participant.Id = nextParticipantId++;
        participant.ActivityId = activity.Id;
        participant.UserId = me.UserId;
        participant.Mobile = mobile;
        participant.Name = name;
        participant.Comment = p.get("comment");
        participant.CreateDt = now();
        activity.participants.add(participant);
        activity.EnrollCount = activity.participants.size();
        return ok(gson.toJsonTree(participant));
    }

    private Reply submitQuestion(User me, Map<String, String> p) {
        Activity activity = activities.get(str(p, "activityID"));
        if (activity == null || activity.IsDeleted != 0) {
            return fail("活动不存在");
        }
        String content = str(p, "content").trim();
        if (content.isEmpty()) {
            return fail("问题不能为空");
        }
        Question question = new Question();
        question.Id = nextQuestionId++;
        question.ActivityId = Long.parseLong(activity.Id);
        question.Content = content;
        question.CreateDt = now();
        question.UserId = me.UserId;
        question.WxnickName = me.NickName;
        question.Wxbadge = me.Wxbadge;
        questions.put(question.Id, question);
        JsonObject data = new JsonObject();
        data.addProperty("questionID", question.Id);
        return ok(data);
    }

    private Reply submitAnswer(User me, Map<String, String> p) {
        Question question = questions.get((long) num(p, "questionID", -1));
        if (question == null) {
            return fail("问题不存在");
        }
        String content = str(p, "content").trim();
        if (content.isEmpty()) {
            return fail("回答不能为空");
        }
        Answer answer = new Answer();
        answer.Id = nextAnswerId++;
        answer.QuestionId = question.Id;
        answer.Content = content;
        answer.CreateDt = now();
        answer.UserId = me.UserId;
        answer.WxnickName = me.NickName;
        answer.Wxbadge = me.Wxbadge;
        question.answers.add(answer);
        JsonObject data = new JsonObject();
        data.addProperty("answerID", answer.Id);
        return ok(data);
    }

    /**
     * The activity's questions, newest first, each with its AnswerList (newest first) when
     * includeAnswer is "true". questionID is not read: the question screen puts the group id or
     * meeting number there.
     */
    private Reply getQuestionList(Map<String, String> p) {
        Activity activity = activities.get(str(p, "activityID"));
        if (activity == null) {
            return fail("活动不存在");
        }
        long activityId = Long.parseLong(activity.Id);
        boolean includeAnswer = "true".equalsIgnoreCase(str(p, "includeAnswer"));
        int pageSize = num(p, "pageSize", 30);
        int answerSize = num(p, "answerSize", 30);

        List<Question> found = new ArrayList<>();
        for (Question question : questions.values()) {
            if (question.ActivityId == activityId) {
                found.add(question);
            }
        }
        Collections.reverse(found);

        JsonArray list = new JsonArray();
        for (int i = 0; i < found.size() && (pageSize <= 0 || i < pageSize); i++) {
            Question question = found.get(i);
            JsonObject item = gson.toJsonTree(question).getAsJsonObject();
            if (includeAnswer) {
                JsonArray answers = new JsonArray();
                for (int j = question.answers.size() - 1; j >= 0 && (answerSize <= 0 || answers.size() < answerSize); j--) {
                    answers.add(gson.toJsonTree(question.answers.get(j)));
                }
                item.add("AnswerList", answers);
            }
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TotalCount", found.size());
        data.add("QuestionList", list);
        return ok(data);
    }

    /**
     * A plain page for the in-app browser, titled after the article or category it is for.
     */
    private String page(String path, String rawQuery, Map<String, String> params) {
        String title = path;
        String pathAndQuery = rawQuery == null ? path : path + "?" + rawQuery;
        for (JsonElement element : categories) {
            if (pathAndQuery.equals(text(element.getAsJsonObject(), "URL"))) {
                title = text(element.getAsJsonObject(), "Name");
            }
        }
        if (params.containsKey("articleId")) {
            for (JsonElement element : articles) {
                if (params.get("articleId").equals(text(element.getAsJsonObject(), "Id"))) {
                    title = text(element.getAsJsonObject(), "Title");
                }
            }
        }
        title = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1>" + title + "</h1></body></html>";
    }

    // ---- helpers ----

    private User newUser(String mobile, String password, int membershipTypeId) {
        User user = new User();
        user.UserId = String.valueOf(nextUserId++);
        user.Mobile = mobile;
        user.MembershipTypeId = membershipTypeId;
        user.password = password;
        usersByMobile.put(mobile, user);
        usersById.put(user.UserId, user);
        return user;
    }

    private Reply signIn(User user) {
        String token = new BigInteger(160, random).toString(16);
        signIns.put(token, user.UserId);
        JsonObject data = new JsonObject();
        data.add("UserInfo", gson.toJsonTree(user));
        Reply reply = ok(data);
        reply.signInToken = token;
        return reply;
    }

    /**
     * A code is good once: a right one is used up, a wrong one leaves it in place.
     */
    private boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private JsonObject category(String code) {
        for (JsonElement element : categories) {
            if (code.equals(text(element.getAsJsonObject(), "Code"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean inCategories(String code, Set<String> codes) {
        if (code == null) {
            return false;
        }
        for (String c : codes) {
            if (code.equals(c) || code.startsWith(c + "_")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The categories with their URL paths made absolute on this server.
     */
    private JsonArray withUrls(JsonArray source) {
        JsonArray result = source.deepCopy();
        for (JsonElement element : result) {
            JsonObject category = element.getAsJsonObject();
            String url = text(category, "URL");
            if (url != null && url.startsWith("/")) {
                category.addProperty("URL", baseUrl + url);
            }
        }
        return result;
    }

    private void loadData() {
        InputStream in = ApiStandIn.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the test class path");
        }
        try {
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            categories = data.getAsJsonArray("categories");
            articles = data.getAsJsonArray("articles");
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String str(Map<String, String> p, String name) {
        String value = p.get(name);
        return value == null ? "" : value;
    }

    private static int num(Map<String, String> p, String name, int fallback) {
        try {
            return Integer.parseInt(str(p, name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static void log(String line) {
        System.out.println("[api stand-in] " + line);
    }

    private static Reply ok(JsonElement data) {
        Reply reply = new Reply();
        reply.body.addProperty("status", STATUS_OK);
        reply.body.add("data", data);
        reply.body.addProperty("message", "");
        return reply;
    }

    private static Reply fail(String message) {
        return error(STATUS_ERROR, message);
    }

    private static Reply expired() {
        return error(STATUS_SIGN_IN_EXPIRED, "登录已过期，请重新登录");
    }

    private static Reply error(int status, String message) {
        Reply reply = new Reply();
        reply.body.addProperty("status", status);
        reply.body.addProperty("message", message);
        return reply;
    }

    private static class Reply {
        int httpStatus = 200;
        final JsonObject body = new JsonObject();
        String signInToken;
    }

    // Records below are written out by Gson with their field names as the JSON keys; transient
    // fields stay on the server.

    private static class User {
        String UserId;
        String Mobile;
        String NickName;
        String Words;
        int Wxgender;
        int MembershipTypeId;
        String Wxbadge;
        transient String password;
    }

    private static class Activity {
        int ActivityType;
        int AutoDismissed;
        String CreateDt;
        String CreatorId;
        int EnrollCount;
        String GroupCode;
        String Id;
        int IsDeleted;
        String LecturerId;
        String MeetingCode;
        int Price;
        String StartDt;
        int Status;
        String Summary;
        String Title;
        String categorycode;
        String Wxbadge;
        String WxnickName;
        transient List<Participant> participants = new ArrayList<>();
    }

    private static class Participant {
        long Id;
        String ActivityId;
        String UserId;
        String Mobile;
        String Name;
        String Comment;
        String CreateDt;
    }

    private static class Question {
        long ActivityId;
        String Content;
        String CreateDt;
        long Id;
        String UserId;
        String Wxbadge;
        String WxnickName;
        transient List<Answer> answers = new ArrayList<>();
    }

    private static class Answer {
        String Content;
        String CreateDt;
        long Id;
        long QuestionId;
        String ReplyId;
        String UserId;
        String Wxbadge;
        String WxnickName;
        String RealName;
    }
}
