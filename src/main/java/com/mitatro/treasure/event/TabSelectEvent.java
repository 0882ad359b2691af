package com.mitatro.treasure.event;

public class TabSelectEvent {
    public int selectPage;// 选中第几页
    public int code;  //状态


    public TabSelectEvent(int selectPage, int code) {
        this.selectPage = selectPage;

        this.code = code;
    }
}
