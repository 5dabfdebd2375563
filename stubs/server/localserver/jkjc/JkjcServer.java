/*
 * Local stand-in for the health-monitor platform (IndexHttpClient), served under <jkjc.server> =
 * <server>/jkjc/. Wire format: POST jkjc/<method> with a JSON object of the named parameters and the
 * app's openId and openKey; the answer is {"code":"1","msg":...,"data":...,"hasNext":...}, code "1" =
 * success, "-1" = unknown app (table jkjc_apps). The methods are those of MonitorPlatform.
 */
package localserver.jkjc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import localserver.ServiceException;
import localserver.Store;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

public class JkjcServer implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject answer = call(path.substring(path.lastIndexOf('/') + 1),
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] bytes = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JSONObject call(String methodName, String body) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            boolean known = false;
            for (JSONObject app : Store.where("jkjc_apps", "openId", params.getString("openId"))) {
                known |= app.getString("openKey").equals(params.getString("openKey"));
            }
            if (!known) throw new ServiceException(-1, "无效的应用");
            MonitorPlatform platform = new MonitorPlatform(params);
            Method method;
            try {
                method = MonitorPlatform.class.getMethod(methodName);
            } catch (NoSuchMethodException e) {
                throw new ServiceException(404, "no such method: " + methodName);
            }
            answer.put("data", method.invoke(platform));
            answer.put("hasNext", platform.hasNext);
            answer.put("code", "1");
            answer.put("msg", "success");
        } catch (InvocationTargetException e) {
            fail(answer, e.getCause());
        } catch (Exception e) {
            fail(answer, e);
        }
        return answer;
    }

    private static void fail(JSONObject answer, Throwable e) {
        if (!(e instanceof ServiceException)) e.printStackTrace();
        answer.put("code", e instanceof ServiceException ? String.valueOf(((ServiceException) e).code) : "500");
        answer.put("msg", e.getMessage());
    }
}
