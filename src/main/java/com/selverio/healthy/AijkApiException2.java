/*
 * Checked exception that carries a code text besides its message, read back with getCode.
 */
package com.selverio.healthy;

public class AijkApiException2 extends Exception {
    private final String code;

    public AijkApiException2(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
