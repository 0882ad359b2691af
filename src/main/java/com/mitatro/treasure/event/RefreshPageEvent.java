/*
 * Event carrying which page to refresh (pageCode) and a status value for subscribers to act on.
 */
package com.mitatro.treasure.event;

public class RefreshPageEvent {
    public int pageCode;// 刷新第几页
    public int status;  //状态


    public RefreshPageEvent(int pageCode, int status) {
        this.pageCode = pageCode;

        this.status = status;
    }
}
