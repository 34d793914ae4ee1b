// Stand-in for the maker's server and the AI writing service: a replacement server, in memory, seeded from data.json.
package server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplacementServer {
    private static final Map<Integer, ReplacementServer> RUNNING = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String NUMBERS = "一二三四五六七八九十";

    private static final class Account { long id; String phone = "", userName = "", avatar = "", userType = "0", endDate = ""; }
    private static final class Order { String outTradeNo; Account account; JsonObject product; LocalDateTime paidAt; }
    private static final class Job { String content; int polls; }
    private record Feedback(Account owner, JsonObject row) {}

    private final int port;
    private final HttpServer http;
    private final int dailyUses;
    private final Map<String, JsonObject> configs = new HashMap<>();
    private final Map<String, List<JsonObject>> videos = new HashMap<>();
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, Account> byPhone = new HashMap<>();
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    private final Map<String, Integer> uses = new HashMap<>();
    private final Map<String, Integer> rewards = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final List<Order> paidOrders = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, Job> jobs = new HashMap<>();
    private long nextId = 1;

    private ReplacementServer(int port) throws IOException {
        this.port = port;
        JsonObject seed;
        try (InputStream in = ReplacementServer.class.getResourceAsStream("/server/data.json")) {
            if (in == null) throw new IOException("resource server/data.json not found");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        dailyUses = seed.get("dailyUses").getAsInt();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("configs").entrySet()) {
            JsonObject c = e.getValue().getAsJsonObject();
            configs.put(e.getKey(), obj("keyword", e.getKey(), "configValue", str(c, "configValue"), "adType", str(c, "adType"), "payType", str(c, "payType"), "remark", str(c, "remark")));
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("videos").entrySet()) {
            for (JsonElement v : e.getValue().getAsJsonArray()) addVideo(e.getKey(), v.getAsJsonObject(), "2026-01-01 00:00:00");
        }
        for (JsonElement p : seed.getAsJsonArray("products")) products.put(str(p.getAsJsonObject(), "productId"), p.getAsJsonObject());
        for (JsonElement f : seed.getAsJsonArray("feedback")) {
            JsonObject o = f.getAsJsonObject();
            feedback.add(new Feedback(null, obj("id", nextId++, "phone", str(o, "phone"), "opinion", str(o, "opinion"), "reply", str(o, "reply"), "createTime", str(o, "createTime"))));
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized ReplacementServer start(int port) {
        ReplacementServer running = RUNNING.get(port);
        if (running != null) return running;
        try {
            running = new ReplacementServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RUNNING.put(port, running);
        return running;
    }

    public void stop() {
        synchronized (ReplacementServer.class) {
            http.stop(0);
            RUNNING.remove(port, this);
        }
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public static int portFromSetting() {
        int port = URI.create(System.getProperty("dateword.server", "http://localhost:18081")).getPort();
        return port == -1 ? 80 : port;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("replacement server at " + start(portFromSetting()).baseUrl());
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try (InputStream in = exchange.getRequestBody()) {
            reply = route(exchange.getRequestURI().getPath(), parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            reply = result("500", String.valueOf(e));
        }
        byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, JsonObject req) {
        switch (path) {
            case "/config/get": {
                JsonArray data = new JsonArray();
                JsonObject row = configs.get(str(req, "keyword"));
                if (row != null) data.add(row.deepCopy());
                return ok(data);
            }
            case "/video/list": {
                JsonArray rows = new JsonArray();
                videos.getOrDefault(str(req, "categoryId"), List.of()).forEach(rows::add);
                return rows(rows);
            }
            case "/video/add": {
                if (str(req, "categoryId").isEmpty()) return result("1", "categoryId is empty");
                return ok(addVideo(str(req, "categoryId"), req, LocalDateTime.now().format(TIME)));
            }
            case "/user/function":
            case "/user/function/add": {
                Account account = byToken.get(str(req, "token"));
                if (account == null) return result("401", "token invalid");
                if (path.endsWith("/add")) rewards.merge(dayKey(account), 1, Integer::sum);
                return ok(obj("id", account.id, "maxNum", (long) dailyUses + rewards.getOrDefault(dayKey(account), 0), "useNum", (long) uses.getOrDefault(dayKey(account), 0)));
            }
            case "/login":
                return login(req);
            case "/user/info": {
                Account account = byToken.get(str(req, "token"));
                if (account == null) return result("401", "token invalid");
                return ok(obj("userName", account.userName, "avatar", account.avatar, "phone", account.phone, "userType", account.userType, "endDate", account.endDate));
            }
            case "/product/list": {
                JsonArray data = new JsonArray();
                products.values().forEach(p -> data.add(p.deepCopy()));
                return ok(data);
            }
            case "/order/create": {
                Account account = byToken.get(str(req, "token"));
                if (account == null) return result("401", "token invalid");
                JsonObject product = products.get(str(req, "productId"));
                if (product == null) return result("1", "unknown product");
                Order order = new Order();
                order.outTradeNo = "T" + System.currentTimeMillis() + (nextId++);
                order.account = account;
                order.product = product;
                orders.put(order.outTradeNo, order);
                return ok(obj("outTradeNo", order.outTradeNo, "prepayid", "prepay_" + order.outTradeNo, "mwebUrl", "", "payDomain", ""));
            }
            case "/order/succ": {
                JsonArray rows = new JsonArray();
                for (int i = paidOrders.size() - 1; i >= 0; i--) {
                    Order order = paidOrders.get(i);
                    rows.add(obj("userName", order.account.userName, "name", str(order.product, "name"), "times", order.paidAt.format(MINUTE)));
                }
                return rows(rows);
            }
            case "/order/paid": {
                // Only a test's own call reaches this: no client class calls it; it plays the payment notice.
                Order order = orders.get(str(req, "outTradeNo"));
                if (order == null) return result("1", "unknown order");
                if (order.paidAt == null) {
                    order.paidAt = LocalDateTime.now();
                    paidOrders.add(order);
                    Account account = order.account;
                    LocalDateTime from = order.paidAt;
                    if (!account.endDate.isEmpty() && LocalDateTime.parse(account.endDate, TIME).isAfter(from)) from = LocalDateTime.parse(account.endDate, TIME);
                    account.userType = "1";
                    account.endDate = from.plusDays(order.product.get("days").getAsInt()).format(TIME);
                }
                return ok(null);
            }
            case "/feedback/add": {
                Account account = byToken.get(str(req, "token"));
                if (account == null) return result("401", "token invalid");
                if (str(req, "opinion").isEmpty()) return result("1", "opinion is empty");
                feedback.add(new Feedback(account, obj("id", nextId++, "phone", account.phone, "opinion", str(req, "opinion"), "reply", "", "createTime", LocalDateTime.now().format(TIME))));
                return ok(null);
            }
            case "/feedback/list": {
                Account account = byToken.get(str(req, "token"));
                if (account == null) return result("401", "token invalid");
                JsonArray rows = new JsonArray();
                for (int i = feedback.size() - 1; i >= 0; i--) {
                    Feedback f = feedback.get(i);
                    if (f.owner() == account || (!account.phone.isEmpty() && account.phone.equals(str(f.row(), "phone")))) rows.add(f.row().deepCopy());
                }
                return rows(rows);
            }
            case "/ai/job/create": {
                Account account = byToken.get(str(req, "token"));
                if (account != null) uses.merge(dayKey(account), 1, Integer::sum);
                Job job = new Job();
                job.content = compose(str(req, "prompt"), str(req, "type"), str(req, "text"));
                String taskId = UUID.randomUUID().toString().replace("-", "");
                jobs.put(taskId, job);
                return ok(obj("taskId", taskId));
            }
            case "/ai/job/detail": {
                Job job = jobs.get(str(req, "taskId"));
                if (job == null) return result("404", "unknown task");
                if (job.polls++ == 0) return result("1", "生成中");
                JsonArray result = new JsonArray();
                result.add(obj("content", job.content));
                JsonObject data = obj("taskId", str(req, "taskId"));
                data.add("result", result);
                return ok(data);
            }
            default:
                return result("404", "not found");
        }
    }

    private JsonObject login(JsonObject req) {
        Account account;
        if ("1".equals(str(req, "siteId"))) {
            String phone = str(req, "phone");
            if (!phone.matches("\\d+")) return result("1", "phone required");
            account = byPhone.computeIfAbsent(phone, p -> newAccount(p, "用户" + p.substring(Math.max(0, p.length() - 4))));
        } else {
            String openId = str(req, "openId");
            if (openId.isEmpty()) return result("1", "phone or openId required");
            account = byOpenId.computeIfAbsent(openId, o -> newAccount("", ""));
            account.userName = str(req, "userName");
            account.avatar = str(req, "avatar");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(token, account);
        return ok(new JsonPrimitive(token));
    }

    private Account newAccount(String phone, String userName) {
        Account account = new Account();
        account.id = nextId++;
        account.phone = phone;
        account.userName = userName;
        return account;
    }

    private JsonObject addVideo(String categoryId, JsonObject from, String createTime) {
        JsonObject row = new JsonObject();
        row.addProperty("id", nextId++);
        for (String f : new String[] {"title", "description", "tags", "params1", "params2"}) row.addProperty(f, str(from, f));
        row.addProperty("categoryId", categoryId);
        for (String f : new String[] {"link", "sourceLink", "duration"}) row.addProperty(f, str(from, f));
        row.addProperty("videoType", str(from, "videoType").matches("-?\\d+") ? Integer.parseInt(str(from, "videoType")) : 0);
        row.addProperty("createTime", createTime);
        videos.computeIfAbsent(categoryId, c -> new ArrayList<>()).add(row);
        return row;
    }

    private static String dayKey(Account account) {
        return account.id + "|" + LocalDate.now();
    }

    static String compose(String prompt, String type, String text) {
        String topic = find(prompt, "帮我写一篇([^（(，,。：:]+)");
        if (topic.isEmpty()) topic = find(prompt, "整理成一篇([^（(，,。：:]+)");
        String kind = !type.isEmpty() ? type : !topic.isEmpty() ? topic : "文章";
        if (topic.isEmpty()) topic = kind;
        String role = find(prompt, "你是一[位个]([^，,。]+)");
        String tone = find(prompt, "语气([^，,。：:]+)");
        String what = text.isEmpty() ? "（未填写具体内容）" : text;
        List<String> sections = new ArrayList<>();
        for (String s : find(prompt, "分([^，,。]+?)来写").split("、|和|及")) if (!s.isBlank()) sections.add(s.trim());
        if (sections.isEmpty()) sections = List.of("主要内容", "体会与思考", "下一步打算");
        int seed = Math.floorMod((prompt + "|" + type + "|" + text).hashCode(), 1 << 16);
        String[] openings = {
            "这篇%s围绕“%s”来写，把事情的来龙去脉交代清楚，重点突出、条理分明。",
            "下面是一篇%s，内容以“%s”为主线，先讲结果，再讲过程和思考。",
            "本篇%s整理自“%s”，力求语言简洁、信息完整，方便阅读和汇报。"
        };
        String[] bodies = {
            "关于%1$s：这部分的核心是“%2$s”。围绕这一点，相关事项按计划推进，关键环节都做了跟进和记录，整体进展符合预期。",
            "在%1$s方面，重点围绕“%2$s”展开。过程中及时沟通、分清主次，把精力放在最能产生结果的事情上。",
            "%1$s部分：结合“%2$s”来看，既有值得肯定的进展，也有需要继续打磨的细节，后续会把经验沉淀下来。",
            "就%1$s而言，“%2$s”是这篇%3$s里最需要说清楚的一件事，做法、结果和影响都要交代明白。"
        };
        String[] closings = {
            "以上就是本次%s的全部内容，如有不足之处，欢迎指正。",
            "总之，这份%s既是对已做事情的回顾，也是对接下来工作的提醒，会继续保持节奏、稳步推进。",
            "%s到此结束，后续会根据实际情况及时补充和调整。"
        };
        StringBuilder out = new StringBuilder("【").append(kind).append("】");
        if (!topic.equals(kind)) out.append(topic);
        out.append("\n\n").append(String.format(openings[seed % openings.length], kind, what));
        if (!role.isEmpty()) out.append("全文以").append(role).append("的视角来写");
        if (!tone.isEmpty()) out.append(role.isEmpty() ? "全文" : "，").append("语气").append(tone);
        if (!role.isEmpty() || !tone.isEmpty()) out.append("。");
        for (int i = 0; i < sections.size(); i++) {
            String number = i < NUMBERS.length() ? NUMBERS.substring(i, i + 1) : String.valueOf(i + 1);
            out.append("\n\n").append(number).append("、").append(sections.get(i)).append("\n")
                .append(String.format(bodies[(seed + i) % bodies.length], sections.get(i), what, kind));
        }
        out.append("\n\n").append(String.format(closings[(seed / 7) % closings.length], kind));
        return out.toString();
    }

    private static String find(String s, String regex) {
        Matcher m = Pattern.compile(regex).matcher(s);
        return m.find() ? m.group(1).trim() : "";
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static JsonObject result(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = result("0", "success");
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject r = result("0", "success");
        r.addProperty("total", rows.size());
        r.add("rows", rows);
        return r;
    }
}
