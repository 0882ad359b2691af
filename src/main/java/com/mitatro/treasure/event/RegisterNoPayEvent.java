/*
 * Event carrying a URL and a message for subscribers to act on.
 */
package com.mitatro.treasure.event;

public class RegisterNoPayEvent {
    public String url;
    public String msg;

    public RegisterNoPayEvent(String url, String msg) {
        this.url = url;
        this.msg = msg;
    }
}
