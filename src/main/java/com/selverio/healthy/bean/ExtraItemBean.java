package com.selverio.healthy.bean;

import java.io.Serializable;

/**
 * A news or extra link handed in by the host app.
 */
public class ExtraItemBean implements Serializable {
    public String title;
    public String url;

    public ExtraItemBean(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
