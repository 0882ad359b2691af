/*
 * Bundles a selected page index and a status code into one event object.
 */
package com.mitatro.treasure.event;

public class TabSelectEvent {
    public int selectPage;// 选中第几页
    public int code;  //状态


    /**
     * Stores both values exactly as given, with no range checks.
     */
    public TabSelectEvent(int selectPage, int code) {
        this.selectPage = selectPage;

        this.code = code;
    }
}
