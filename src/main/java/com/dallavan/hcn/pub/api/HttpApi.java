/*
 * Performs one blocking JSON POST per call to AppApplication.serverUrl plus the given path, naming
 * the service and method in headers and adding X-Access-Token when an account is set. parserData
 * and parserArray differ only in the array flag passed to request, which turns the reply's code,
 * msg and body fields into a fresh ResultModel. A non-200 status and any thrown exception both end
 * as statue -1 with 请求失败, so callers only need to check statue.
 */
package com.dallavan.hcn.pub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.tanklib.model.NullModel;
import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.AppApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 平台服务请求(hcn.*)：POST 参数数组(JSON)，服务与方法放在请求头；同步调用，只在后台线程使用。
 * 返回值从不为空：statue 1 成功，其余为失败，message 为原因。
 */
public class HttpApi {

    /** 返回对象，放入 data；cls 为 String 时 data 为原文，NullModel 时无 data */
    public static <T> ResultModel<T> parserData(Class<?> cls, String url, String service, String method, List<Object> params) {
        return request(cls, false, url, service, method, params);
    }

    /** 返回列表(ArrayList)，放入 list */
    public static <T> ResultModel<T> parserArray(Class<?> cls, String url, String service, String method, List<Object> params) {
        return request(cls, true, url, service, method, params);
    }

    @SuppressWarnings("unchecked")
    static <T> ResultModel<T> request(Class<?> cls, boolean array, String url, String service, String method, List<Object> params) {
        // Created before the try so that every path, including the catch, returns this same
        // object.
        ResultModel<T> result = new ResultModel<T>();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(AppApplication.serverUrl + url).openConnection();
            // Connecting may take up to 10 s and each read up to 30 s before the timeout exception
            // becomes statue -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            conn.setRequestProperty("X-Service-Id", service);
            conn.setRequestProperty("X-Service-Method", method);
            if (AppApplication.account != null) {
                conn.setRequestProperty("X-Access-Token", AppApplication.account);
            }
            OutputStream out = conn.getOutputStream();
            // A null params list is sent as [], so the body is always a JSON array, for example
            // ["a","b"] for two strings.
            out.write(JSON.toJSONString(params == null ? new ArrayList<Object>() : params).getBytes("UTF-8"));
            out.close();
            // Any status other than 200 returns without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                result.statue = -1;
                result.message = "请求失败";
                return result;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the whole reply into memory in 4096-byte chunks before parsing it.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            in.close();
            JSONObject answer = JSON.parseObject(bytes.toString("UTF-8"));
            // getIntValue gives 0 when code is missing, so such a reply counts as a failure and
            // carries only msg.
            result.statue = answer.getIntValue("code");
            result.message = answer.getString("msg");
            // On a server failure data and list stay unset; only statue and message are filled.
            if (result.statue != 1) {
                return result;
            }
            String body = answer.getString("body");
            if (array) {
                // Each element is parsed into cls and copied into an ArrayList; a missing body
                // gives an empty list rather than null.
                result.list = (T) (body == null ? new ArrayList<Object>() : new ArrayList<Object>(JSON.parseArray(body, cls)));
            } else if (cls == String.class) {
                // For String the body text is kept raw, with no JSON parsing.
                result.data = (T) body;
            } else if (cls != NullModel.class && body != null) {
                result.data = (T) JSON.parseObject(body, cls);
            }
        } catch (Exception e) {
            // Any exception, from I/O, JSON parsing or a cls that does not fit the body, ends here
            // as statue -1.
            result.statue = -1;
            result.message = "请求失败";
        }
        return result;
    }
}
