package com.selverio.android.common.netv2;

/**
 * The outcome of one request: code "1" is success, "-400" (no connection) and "-100" (no readable
 * answer) are network failures, any other code is the server's refusal with its message.
 */
public class ALDResult {
    private final String code;
    private final String msg;
    private final Object obj;
    private final boolean hasNext;

    public ALDResult(String code, String msg, Object obj, boolean hasNext) {
        this.code = code;
        this.msg = msg;
        this.obj = obj;
        this.hasNext = hasNext;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
