/*
 * Sends every request as a JSON POST to the XS_SERVER meta-data base URL plus the action, runs it
 * on a shared cached thread pool, and posts exactly one of three RequestHandler callbacks to the
 * main looper. postRequest takes the parse type from the handler's generic interface.
 * checkConfigUpdate takes it from the subclass's type argument and stores the parsed result in
 * config. Subclasses opt into config fetching by overriding isExpired and getRequestAction, and
 * the updating flag keeps only one fetch chain running at a time.
 */
package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.xsbusi.XSSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务基类：POST JSON 到服务器 (meta-data XS_SERVER)，在后台线程请求，在主线程回调。
 * 回复为 {"code":0,"msg":"","data":...}，code 非 0 为服务器错误。
 */
public abstract class BaseService<T> {

    /**
     * Total attempts per config fetch: with 3, the first call is followed by up to two immediate
     * retries before onUpdateConfigFailOver runs.
     */
    private static final int MAX_TRIES = 3;
    /**
     * Shared by every service instance; a cached pool starts threads as needed, so concurrent
     * requests do not queue behind one another.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The last successfully parsed config reply; it stays null, or keeps its previous value, until
     * a fetch succeeds.
     */
    public T config;

    /**
     * Set while a fetch chain is in flight and cleared only on success or on the final failure,
     * never between retries.
     */
    private boolean updating;

    /**
     * Defaults to false, so checkConfigUpdate does nothing unless a subclass reports the config as
     * stale.
     */
    protected boolean isExpired() {
        return false;
    }

    protected String getRequestAction() {
        return null;
    }

    /**
     * Runs on the main thread after config has been replaced.
     */
    protected void onUpdateConfigSuccess() {
    }

    /**
     * Runs on the main thread once every attempt has failed; config keeps its old value.
     */
    protected void onUpdateConfigFailOver() {
    }

    /**
     * Fetches getRequestAction() when expired, trying up to MAX_TRIES times. A fetch already
     * running is not started twice.
     */
    public void checkConfigUpdate() {
        if (!isExpired() || updating) {
            return;
        }
        // Set before the request so that a second call arriving before any callback returns early.
        updating = true;
        fetchConfig(MAX_TRIES);
    }

    private void fetchConfig(final int tries) {
        // Reads T from the runtime class's direct superclass, e.g. AppConfig for
        // RedPacketServiceV2, so a subclass must extend BaseService with a concrete type argument;
        // the whole reply is parsed into T.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Sends an empty parameter map; post still adds uid and channel to it.
        post(getRequestAction(), new HashMap<String, Object>(), type, new RequestHandler<T>() {
            @Override
            public void onPostRequestSuccess(String action, T json, String extradata) {
                // Callbacks run on the main looper, so config and updating change on that thread.
                updating = false;
                config = json;
                onUpdateConfigSuccess();
            }

            @Override
            public void onPostRequestFail(String action, int errorcode, String msg) {
                retry();
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                retry();
            }

            private void retry() {
                // tries counts down on each attempt, 3 → 2 → 1, and a failure at 1 ends the chain
                // with no delay between attempts.
                if (tries > 1) {
                    fetchConfig(tries - 1);
                } else {
                    updating = false;
                    onUpdateConfigFailOver();
                }
            }
        });
    }

    protected void reportConfigError() {
        // Reports the fetch action inside a JSON event string through XSSdk.
        XSSdk.onEvent("config_error", "{\"action\":\"" + getRequestAction() + "\"}");
    }

    /**
     * The reply is parsed into the handler's type argument.
     */
    protected <R> void postRequest(String action, Map<String, Object> params, RequestHandler<R> handler) {
        // Falls back to a plain JSONObject when the handler's class declares no parameterized
        // RequestHandler interface.
        Type type = JSONObject.class;
        // Only interfaces named by the handler's own class are checked, which finds X for an
        // anonymous RequestHandler<X>; the whole reply, not just data, is parsed into X, so
        // callers use Reply<D> or a full envelope class.
        for (Type t : handler.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == RequestHandler.class) {
                type = ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        post(action, params, type, handler);
    }

    private <R> void post(final String action, Map<String, Object> params, final Type type, final RequestHandler<R> handler) {
        final String url = ChannelTools.getMetaData("XS_SERVER") + "/" + action;
        // Copies params so the caller's map is left unchanged; uid and channel are added last and
        // replace any caller keys with the same names.
        Map<String, Object> body = new HashMap<>(params);
        body.put("uid", XSSdk.getUid());
        body.put("channel", ChannelTools.getChannel());
        // Serialized here on the calling thread, before the work is queued.
        final String request = JSON.toJSONString(body);
        // Callbacks go to the main looper whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable result;
                try {
                    final String reply = send(url, request);
                    JSONObject json = JSON.parseObject(reply);
                    // fastjson reads an absent code as 0, so a reply without one is treated as
                    // success; a non-zero code such as 5 becomes onPostRequestServerError(action,
                    // "5", msg).
                    final int code = json.getIntValue("code");
                    final String msg = json.getString("msg");
                    if (code != 0) {
                        result = new Runnable() {
                            @Override
                            public void run() {
                                handler.onPostRequestServerError(action, String.valueOf(code), msg);
                            }
                        };
                    } else {
                        // A second parse of the full reply text into the target type; the raw text
                        // is also passed on as extradata.
                        final R data = JSON.parseObject(reply, type);
                        result = new Runnable() {
                            @Override
                            public void run() {
                                handler.onPostRequestSuccess(action, data, reply);
                            }
                        };
                    }
                } catch (final Exception e) {
                    result = new Runnable() {
                        @Override
                        public void run() {
                            handler.onPostRequestFail(action, -1, "网络异常，请稍后重试");
                        }
                    };
                }
                // Every branch assigns result, so exactly one callback is posted per request.
                main.post(result);
            }
        });
    }

    private static String send(String url, String request) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        // Connect and read each give up after 10 seconds and throw, which post reports as a
        // failure.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(request.getBytes("UTF-8"));
        out.close();
        // Any status other than 200, including other 2xx codes, counts as a failure.
        if (conn.getResponseCode() != 200) {
            throw new Exception("HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        // The body is collected as bytes and decoded once at the end, so a multi-byte UTF-8
        // character split across 1024-byte reads is not broken.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        in.close();
        return new String(bos.toByteArray(), "UTF-8");
    }

    /**
     * A reply whose data is of type D.
     */
    public static class Reply<D> {
        /**
         * Field names match the reply envelope, so fastjson fills them when Reply<D> is the
         * handler's type argument.
         */
        public int code;
        public String msg;
        public D data;
    }

    /**
     * post calls exactly one of these once per request, always on the main thread; extradata is
     * the raw reply text.
     */
    public interface RequestHandler<R> {
        void onPostRequestSuccess(String action, R json, String extradata);

        void onPostRequestFail(String action, int errorcode, String msg);

        void onPostRequestServerError(String action, String code, String msg);
    }
}
