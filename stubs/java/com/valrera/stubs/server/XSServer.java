package com.valrera.stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for the business SDK's server and for the OPPO ad platform's activation endpoint:
 * an HTTP server on 127.0.0.1:18080 that takes POST /&lt;action&gt; with a JSON body and answers
 * {"code":0,"msg":"","data":...} (non-zero code = refused). It starts from the data file
 * stubs/xs-server.json (or the system property xs.server.data), keeps per-uid state in memory
 * and computes every answer from the request and that state. GET /avatar.png serves the sign-in
 * stand-in user's head picture (stubs/avatar.png).
 */
public class XSServer {

    public static final int PORT = 18080;

    /** While true every request answers HTTP 503. */
    public static volatile boolean down;

    private static HttpServer server;
    private static JSONObject data;
    private static final Map<String, Object> switches = new HashMap<>();
    private static final Map<String, String> failures = new HashMap<>();
    private static final Map<String, Integer> counts = new HashMap<>();
    private static final Map<String, User> users = new HashMap<>();

    /** Starts the server once per JVM (waiting while another process holds the port); later calls do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            load();
            // Another run on this machine may hold the port: wait for it (2 minutes at most).
            for (int i = 0; server == null; i++) {
                try {
                    server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
                } catch (BindException e) {
                    if (i == 600) {
                        throw e;
                    }
                    Thread.sleep(200);
                }
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "xs-server");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) {
                    XSServer.handle(exchange);
                }
            });
            server.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Reloads the data file and clears users, switch overrides, failures, counts and down. */
    public static synchronized void reset() {
        load();
        users.clear();
        switches.clear();
        failures.clear();
        counts.clear();
        down = false;
    }

    /** Overrides one switch of the app config, e.g. setSwitch("vivoReview", true). */
    public static synchronized void setSwitch(String key, Object value) {
        switches.put(key, value);
    }

    /** Makes one action refuse with msg (code 1; HTTP 500 for the OPPO path); null clears it. */
    public static synchronized void failAction(String action, String msg) {
        if (msg == null) {
            failures.remove(action);
        } else {
            failures.put(action, msg);
        }
    }

    /** Requests received for an action (or the OPPO path) since the last reset, refused ones included. */
    public static synchronized int count(String action) {
        Integer n = counts.get(action);
        return n == null ? 0 : n;
    }

    private static void load() {
        try {
            String path = System.getProperty("xs.server.data", "stubs/xs-server.json");
            data = JSON.parseObject(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    private static class User {
        double balance;
        int draws;
        int opened;
        final Map<String, Integer> drawsByDay = new HashMap<>();
        final Map<Integer, Integer> pending = new HashMap<>();
        final Map<String, Double> envelopes = new HashMap<>();
        final Set<String> claimed = new HashSet<>();
        final Map<String, Integer> used = new HashMap<>();
        final List<JSONObject> records = new ArrayList<>();
        final Set<String> loginDays = new HashSet<>();
    }

    private static void handle(HttpExchange exchange) {
        try {
            String action = exchange.getRequestURI().getPath().substring(1);
            if ("GET".equals(exchange.getRequestMethod()) && action.equals("avatar.png")) {
                byte[] png = Files.readAllBytes(new File("stubs/avatar.png").toPath());
                exchange.sendResponseHeaders(200, png.length);
                exchange.getResponseBody().write(png);
                return;
            } else if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            String body = new String(bos.toByteArray(), "UTF-8");
            int status = 200;
            String reply;
            synchronized (XSServer.class) {
                counts.put(action, count(action) + 1);
                if (down) {
                    status = 503;
                    reply = "down";
                } else if (action.equals("api/uploadActiveData")) {
                    status = activate(body, exchange.getRequestHeaders().getFirst("timestamp"),
                            exchange.getRequestHeaders().getFirst("signature"));
                    reply = status == 200 ? "{\"ret\":0,\"msg\":\"success\"}" : "{\"ret\":1,\"msg\":\"refused\"}";
                } else {
                    JSONObject req = body.isEmpty() ? new JSONObject() : JSON.parseObject(body);
                    JSONObject out = new JSONObject();
                    try {
                        if (failures.containsKey(action)) {
                            throw new Fail(failures.get(action));
                        }
                        Object answer = answer(action, req, user(req.getString("uid")));
                        Object msg = answer instanceof JSONObject ? ((JSONObject) answer).remove("msg") : null;
                        out.put("code", 0);
                        out.put("msg", msg == null ? "" : msg);
                        out.put("data", answer);
                    } catch (Fail f) {
                        out.put("code", 1);
                        out.put("msg", f.getMessage());
                    }
                    reply = out.toJSONString();
                }
            }
            byte[] bytes = reply.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream os = exchange.getResponseBody();
            os.write(bytes);
            os.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /**
     * OPPO activation: 200 when the signature is md5(body + timestamp + salt), the body carries the
     * same timestamp, data type 1 and the device (imei or ouId); 400 otherwise; 500 while failing.
     */
    private static int activate(String body, String timestamp, String signature) throws Exception {
        if (failures.containsKey("api/uploadActiveData")) {
            return 500;
        }
        JSONObject req = JSON.parseObject(body);
        boolean ok = md5(body + timestamp + data.getString("oppoSalt")).equals(signature)
                && req.getString("timestamp").equals(timestamp) && req.getIntValue("dataType") == 1
                && (req.containsKey("imei") || req.containsKey("ouId"));
        return ok ? 200 : 400;
    }

    private static User user(String uid) throws Fail {
        if (uid == null || uid.isEmpty()) {
            throw new Fail("缺少用户");
        }
        User u = users.get(uid);
        if (u == null) {
            u = new User();
            users.put(uid, u);
        }
        return u;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static JSONObject appSwitches() {
        JSONObject s = (JSONObject) data.getJSONObject("switches").clone();
        s.putAll(switches);
        return s;
    }

    private static JSONObject find(JSONArray rows, String key, Object value) throws Fail {
        for (int i = 0; i < rows.size(); i++) {
            if (String.valueOf(value).equals(rows.getJSONObject(i).getString(key))) {
                return rows.getJSONObject(i);
            }
        }
        throw new Fail("配置不存在");
    }

    private static Object answer(String action, JSONObject req, User u) throws Fail {
        JSONObject d = new JSONObject();
        switch (action) {
            case "dtbsf/appConfig/v1":
                u.loginDays.add(today());
                d.putAll(appSwitches());
                d.put("redTasks", data.get("redTasks"));
                d.put("tasks", data.get("tasks"));
                return d;
            case "dtbsf/configs/v2":
                d.putAll(data.getJSONObject("luckDraw"));
                return d;
            case "dfdr/receive/v3": {
                int count = req.getIntValue("rewardCount");
                if (count < 1) {
                    throw new Fail("参数错误");
                }
                JSONArray rewards = data.getJSONObject("luckDraw").getJSONArray("rewards");
                d.putAll(rewards.getJSONObject((count - 1) % rewards.size()));
                u.draws++;
                u.drawsByDay.put(today(), drawsToday(u) + 1);
                if (d.getIntValue("rewardType") == 1) {
                    u.balance = round(u.balance + d.getDoubleValue("rewardValue"));
                } else {
                    u.pending.put(d.getIntValue("rewardId"), pending(u, d.getIntValue("rewardId")) + 1);
                }
                d.put("balance", u.balance);
                return d;
            }
            case "dfdr/redPacket/v1": {
                int rewardId = req.getIntValue("rewardId");
                if (pending(u, rewardId) <= 0) {
                    throw new Fail("红包不存在");
                }
                u.pending.put(rewardId, pending(u, rewardId) - 1);
                JSONObject reward = find(data.getJSONObject("luckDraw").getJSONArray("rewards"), "rewardId", rewardId);
                double value = reward.getDoubleValue("rewardValue");
                int bigPrice = appSwitches().getIntValue("bigPrice");
                JSONObject env = data.getJSONObject("envelope");
                boolean buffer = u.balance >= bigPrice - env.getDoubleValue("bufferZone");
                if (buffer) {
                    value = Math.min(env.getDoubleValue("bufferMax"), Math.max(0, round(bigPrice - 0.01 - u.balance)));
                }
                u.opened++;
                String configId = "env_" + u.opened;
                u.envelopes.put(configId, value);
                d.put("configId", configId);
                d.put("value", value);
                d.put("index", u.opened);
                d.put("huanChongStatus", buffer);
                return d;
            }
            case "dfdr/redPacketReward/v1": {
                String configId = req.getString("configId");
                Double value = u.envelopes.remove(configId);
                int index = 0;
                if (value == null) {
                    JSONObject task = find(data.getJSONArray("tasks"), "configId", configId);
                    if (!u.claimed.add(configId + "@" + today())) {
                        throw new Fail("今日已领取");
                    }
                    value = task.getDoubleValue("reward");
                    index = task.getIntValue("taskId");
                } else {
                    index = Integer.parseInt(configId.substring(4));
                }
                if (req.getBooleanValue("isDouble")) {
                    value = value * 2;
                }
                u.balance = round(u.balance + value);
                d.put("configId", configId);
                d.put("index", index);
                d.put("value", value);
                d.put("balance", u.balance);
                return d;
            }
            case "dfdr/withdrawConfig/v3": {
                JSONObject w = data.getJSONObject("withdraw");
                JSONArray items = new JSONArray();
                for (Object o : w.getJSONArray("tiers")) {
                    JSONObject tier = (JSONObject) o;
                    JSONObject item = (JSONObject) tier.clone();
                    item.put("daysLogin", u.loginDays.size());
                    item.put("residue", tier.getIntValue("residue") - used(u, "w" + tier.getString("balance")));
                    items.add(item);
                }
                d.put("withdrawConfigs", items);
                d.put("serverLogin", w.getBooleanValue("serverLogin"));
                d.put("daysLogin", req.getIntValue("daysLogin"));
                d.put("level", 1 + u.draws / w.getIntValue("levelDraws"));
                return d;
            }
            case "dfdr/withdraw/v3": {
                JSONObject w = data.getJSONObject("withdraw");
                JSONObject tier = find(w.getJSONArray("tiers"), "balance", req.getString("balance"));
                double amount = tier.getDoubleValue("balance");
                int days = w.getBooleanValue("serverLogin") ? u.loginDays.size() : req.getIntValue("daysLogin");
                if (tier.getIntValue("residue") - used(u, "w" + tier.getString("balance")) <= 0) {
                    throw new Fail("该档位提现次数已用完");
                } else if (days < tier.getIntValue("totalDdays")) {
                    throw new Fail("再登录" + (tier.getIntValue("totalDdays") - days) + "天即可提现");
                } else if (u.balance < amount) {
                    throw new Fail("余额不足");
                }
                u.balance = round(u.balance - amount);
                addRecord(u, "w" + tier.getString("balance"), tier.getString("balance"));
                d.put("value", amount);
                d.put("balance", u.balance);
                d.put("msg", "提现申请已提交");
                return d;
            }
            case "dfdr/piggyBankExplain/v1": {
                JSONArray items = new JSONArray();
                for (Object o : data.getJSONArray("piggy")) {
                    items.add(piggyItem(u, (JSONObject) o));
                }
                d.put("withdrawConfigs", items);
                return d;
            }
            case "dfdr/piggyWithdraw/v1": {
                JSONObject item = piggyItem(u, find(data.getJSONArray("piggy"), "balance", req.getString("balance")));
                if (item.getIntValue("residue") <= 0) {
                    throw new Fail("该档位提现次数已用完");
                } else if (item.getIntValue("openDays") < 0) {
                    throw new Fail("您还未获得，快去答题抽奖获取吧");
                } else if (req.getIntValue("daysLogin") < item.getIntValue("openDays")) {
                    throw new Fail("当前不满足提现条件");
                } else if (item.getIntValue("leftGate") > 0) {
                    throw new Fail("今日再答对" + item.getIntValue("leftGate") + "题即可提现");
                }
                addRecord(u, "p" + item.getString("balance"), item.getString("balance"));
                d.put("value", item.getDoubleValue("balance"));
                d.put("msg", "提现成功");
                return d;
            }
            case "dfdr/withdrawRecord/v1": {
                int page = Math.max(1, req.getIntValue("page"));
                List<JSONObject> records = new ArrayList<>(u.records);
                Collections.reverse(records);
                int from = Math.min(records.size(), (page - 1) * 20);
                return records.subList(from, Math.min(records.size(), from + 20));
            }
            case "dfdr/event/v1":
                d.put("count", count(action));
                return d;
            default:
                throw new Fail("未知请求 " + action);
        }
    }

    private static int drawsToday(User u) {
        Integer n = u.drawsByDay.get(today());
        return n == null ? 0 : n;
    }

    private static int pending(User u, int rewardId) {
        Integer n = u.pending.get(rewardId);
        return n == null ? 0 : n;
    }

    private static int used(User u, String tier) {
        Integer n = u.used.get(tier);
        return n == null ? 0 : n;
    }

    private static void addRecord(User u, String tier, String amount) {
        u.used.put(tier, used(u, tier) + 1);
        JSONObject record = new JSONObject();
        record.put("amount", amount);
        record.put("time", System.currentTimeMillis());
        record.put("status", "审核中");
        u.records.add(record);
    }

    /** A piggy tier as this user sees it: answers left today (gate less today's draws), times left. */
    private static JSONObject piggyItem(User u, JSONObject tier) {
        JSONObject item = (JSONObject) tier.clone();
        item.remove("gate");
        item.put("leftGate", Math.max(0, tier.getIntValue("gate") - drawsToday(u)));
        item.put("residue", tier.getIntValue("total") - used(u, "p" + tier.getString("balance")));
        item.put("todayWithdraw", false);
        return item;
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
