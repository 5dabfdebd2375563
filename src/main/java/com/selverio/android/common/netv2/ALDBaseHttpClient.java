/*
 * Each post call takes an HttpRequestPath, which path builds from a method name and a tag, and
 * tells the listener the request is starting. It then runs load on the shared thread pool. load
 * sends params as a UTF-8 JSON body, reads the whole answer and turns it into an ALDResult, using
 * local codes for failures. onPostExecute passes that result to done, which reports it to the
 * listener on the main thread. The debug flag is static and shared by every client.
 */
package com.selverio.android.common.netv2;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON object to a server method and reads the answer
 * {"code":"1","msg":"...","data":...,"hasNext":false} in the background; the outcome reaches the
 * listener on the main thread.
 */
public class ALDBaseHttpClient {
    public static final String CODE_SUCCESS = "1";
    public static final String CODE_NO_NETWORK = "-400";
    /**
     * These are local codes: -400 for a failed connection or I/O, and -100 for a status other than
     * 200 or an answer that does not parse.
     */
    public static final String CODE_BAD_ANSWER = "-100";

    private static boolean debug;

    public interface DataLoadStateListener {
        boolean dataStartLoad(ALDBaseHttpClient client, HttpRequestPath requestPath);

        void dataLoadDone(ALDBaseHttpClient client, HttpRequestPath requestPath, String resultCode, ALDResult result);

        void requestNeedLogin(ALDBaseHttpClient client, HttpRequestPath requestPath, String desc);
    }

    protected final Context mContext;
    private final DataLoadStateListener listener;
    /**
     * 0 means no tag is set, so path falls back to the default tag.
     */
    private int requestTag;

    public ALDBaseHttpClient(Context context, DataLoadStateListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * A tag that replaces the default tag of the next requests; 0 keeps the defaults.
     */
    public void setRequestTag(int requestTag) {
        this.requestTag = requestTag;
    }

    protected HttpRequestPath path(String method, int defaultTag) {
        // With requestTag 7 set, path("x", 3) carries tag 7. With requestTag 0 it carries 3.
        return new HttpRequestPath(method, requestTag != 0 ? requestTag : defaultTag);
    }

    /**
     * Starts the request; the "data" of a successful answer is read as resultType.
     */
    protected void post(final String baseUrl, final HttpRequestPath path, final JSONObject params, final Type resultType) {
        if (listener != null) {
            listener.dataStartLoad(this, path);
        }
        new AsyncTask<Void, Void, ALDResult>() {
            @Override
            protected ALDResult doInBackground(Void... voids) {
                return load(baseUrl + path.getPath(), params, resultType);
            }

            @Override
            protected void onPostExecute(ALDResult result) {
                done(path, result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Protected, so subclasses can act before the listener sees the result. A null listener drops
     * it.
     */
    protected void done(HttpRequestPath path, ALDResult result) {
        if (listener != null) {
            listener.dataLoadDone(this, path, result.getCode(), result);
        }
    }

    private ALDResult load(String url, JSONObject params, Type resultType) {
        String answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 s to connect and up to 30 s on a read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params.toJSONString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 becomes CODE_BAD_ANSWER with the status in the message, so
            // 500 gives 服务器异常(500).
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new ALDResult(CODE_BAD_ANSWER, "服务器异常(" + connection.getResponseCode() + ")", null, false);
            }
            answer = read(connection.getInputStream());
            connection.disconnect();
        } catch (IOException e) {
            return new ALDResult(CODE_NO_NETWORK, "网络异常，请检查网络", null, false);
        }
        if (debug) {
            Log.d("ALDBaseHttpClient", url + " " + params + " -> " + answer);
        }
        try {
            JSONObject json = JSON.parseObject(answer);
            String code = json.getString("code");
            // data is read only for code 1 when a resultType is given. Otherwise obj stays null
            // while code and msg pass through, so a server refusal keeps its own message.
            Object obj = CODE_SUCCESS.equals(code) && resultType != null ? json.getObject("data", resultType) : null;
            // getBooleanValue gives false when hasNext is missing.
            return new ALDResult(code, json.getString("msg"), obj, json.getBooleanValue("hasNext"));
        } catch (RuntimeException e) {
            return new ALDResult(CODE_BAD_ANSWER, "服务器异常", null, false);
        }
    }

    /**
     * Collects every chunk before decoding, so a UTF-8 character split across two 4096-byte reads
     * still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
