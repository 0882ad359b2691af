package com.mitatro.treasure.model;

/**
 * Answer of a sign-up: code 302 comes with data_url, the page where the profile is completed.
 */
public class BaoMingBen {

    private int code;
    private String msg;
    private String data_url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData_url() {
        return data_url;
    }

    public void setData_url(String data_url) {
        this.data_url = data_url;
    }
}
