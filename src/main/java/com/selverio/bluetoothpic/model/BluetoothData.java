package com.selverio.bluetoothpic.model;

/**
 * What a measuring device reports, sent on as JSON: a status code (0 = a reading in data), its
 * message and the reading.
 */
public class BluetoothData<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
