/*
 * Local stand-in for the app's servers (hospital platform hcn.*, pcn.* and the upload folder), run
 * in-process on a free loopback port. Wire format: POST <hcn.server>*.jsonRequest with the headers
 * X-Service-Id (e.g. hcn.report), X-Service-Method and X-Access-Token (the signed-in account), the body
 * the JSON array of the parameters; the answer is {"code":1,"msg":...,"body":...}, code 1 = success.
 * Service hcn.xxxYyy is the class localserver.hcn.XxxYyy, its method the public method of that name.
 * GET .../upload/<file> serves stubs/server/data/upload/<file>; /jkjc/ goes to localserver.jkjc.JkjcServer.
 */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalServer {
    private static HttpServer server;
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();

    private LocalServer() {
    }

    /** Starts the server once (later calls keep it) and points hcn.server, hcn.images and jkjc.server at it. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "localserver");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", LocalServer::handle);
            HttpHandler jkjc = optionalHandler("localserver.jkjc.JkjcServer");
            if (jkjc != null) server.createContext("/jkjc/", exchange -> counted(exchange, jkjc));
            server.start();
        }
        String url = url();
        System.setProperty("hcn.server", url + "hcn-web/");
        System.setProperty("hcn.images", url + "hcn-web/");
        System.setProperty("jkjc.server", url + "jkjc/");
        return url;
    }

    /** http://127.0.0.1:port/ */
    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Requests being answered now. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private static HttpHandler optionalHandler(String name) {
        try {
            return (HttpHandler) Class.forName(name).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void counted(HttpExchange exchange, HttpHandler handler) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            handler.handle(exchange);
        } finally {
            exchange.close();
            IN_FLIGHT.decrementAndGet();
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        counted(exchange, ex -> {
            if ("POST".equals(ex.getRequestMethod()) && ex.getRequestHeaders().getFirst("X-Service-Id") != null) {
                JSONObject answer = call(ex.getRequestHeaders().getFirst("X-Service-Id"),
                        ex.getRequestHeaders().getFirst("X-Service-Method"),
                        ex.getRequestHeaders().getFirst("X-Access-Token"),
                        new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String path = ex.getRequestURI().getPath();
            int at = path.indexOf("/upload/");
            File file = at < 0 ? null : new File(new File(Store.dataDir(), "upload"), path.substring(at + 8));
            if (file != null && file.isFile() && !path.contains("..")) {
                send(ex, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** Runs one service call and returns the answer object. */
    static JSONObject call(String serviceId, String methodName, String token, String body) {
        JSONObject answer = new JSONObject();
        try {
            Object service = service(serviceId);
            Method method = method(service.getClass(), methodName == null ? "" : methodName.trim(), serviceId);
            JSONArray params = body == null || body.trim().isEmpty() ? new JSONArray() : JSON.parseArray(body);
            Caller caller = caller(token);
            Type[] types = method.getGenericParameterTypes();
            Object[] args = new Object[types.length];
            int next = 0;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == Caller.class) {
                    args[i] = caller;
                } else {
                    Object value = next < params.size() ? params.get(next) : null;
                    next++;
                    args[i] = value == null ? null : JSON.parseObject(JSON.toJSONString(value), types[i]);
                }
            }
            answer.put("body", method.invoke(service, args));
            answer.put("code", 1);
        } catch (InvocationTargetException e) {
            fail(answer, e.getCause());
        } catch (Exception e) {
            fail(answer, e);
        }
        return answer;
    }

    private static void fail(JSONObject answer, Throwable e) {
        if (e instanceof ServiceException) {
            answer.put("code", ((ServiceException) e).code);
        } else {
            answer.put("code", 500);
            e.printStackTrace();
        }
        answer.put("msg", e.getMessage());
    }

    private static Object service(String serviceId) throws ReflectiveOperationException {
        int dot = serviceId.indexOf('.');
        if (dot <= 0 || dot == serviceId.length() - 1) throw new ServiceException(404, "no such service: " + serviceId);
        String simple = serviceId.substring(dot + 1);
        String name = "localserver." + serviceId.substring(0, dot) + "." + Character.toUpperCase(simple.charAt(0)) + simple.substring(1);
        try {
            return Class.forName(name).getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            throw new ServiceException(404, "no such service: " + serviceId);
        }
    }

    private static Method method(Class<?> type, String name, String serviceId) {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && !Modifier.isStatic(m.getModifiers())) return m;
        }
        throw new ServiceException(404, "no such method: " + serviceId + "." + name);
    }

    private static Caller caller(String token) {
        if (token == null || token.isEmpty()) return null;
        JSONObject user = Store.find("users", "account", token);
        return user == null ? null : new Caller(user);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
