package com.selverio.android.common.netv2;

/**
 * One request of a client: the server method it calls and the tag its answer is reported under.
 */
public class HttpRequestPath {
    private final String path;
    private final int requestTag;

    public HttpRequestPath(String path, int requestTag) {
        this.path = path;
        this.requestTag = requestTag;
    }

    public String getPath() {
        return path;
    }

    public int getRequestTag() {
        return requestTag;
    }
}
