package com.mitatro.treasure;

/**
 * Plain event holding a target page index and a code that tells subscribers whether to act.
 */
public class TabSelectEvent {

    public TabSelectEvent(int selectPage, int code) {
        this.selectPage = selectPage;
        this.code = code;
    }

    public int selectPage;

    public int code;
}
