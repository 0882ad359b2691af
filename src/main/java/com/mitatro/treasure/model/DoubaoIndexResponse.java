/*
 * Models a response as a status code, a message and a data object whose list holds entries. At
 * each level the setters store values unchanged and the getters return them. The nested classes
 * are static, so a DataBean or ListBean can be created on its own without an enclosing instance.
 * No field has an initializer, so anything never set stays at 0 or null.
 */
package com.mitatro.treasure.model;

import java.util.List;

public class DoubaoIndexResponse {

    /**
     * Defaults to 0 when never set, which differs from Constants.CODE_SUCCESS (200), so an unset
     * response fails a comparison against 200.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so a caller must check getData before calling getList on it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * There is no empty default: getList returns null until setList is called, so loops over
         * it need a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list reference itself, so later additions to that list show through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Every field is a String, including amounts, counts and times, so
         * any arithmetic or ordering needs parsing first.
         */
        public static class ListBean {

            private String id;
            private String title;
            private String pic;
            private String content;
            private String hdguize;
            private String zhenpin_p;
            /**
             * Amounts stay as text, so summing them needs parsing.
             */
            private String zhenpin_money;
            private String jingpin_p;
            private String jingpin_money;
            private String per_second;
            private String youxiu_p;
            private String youxiu_money;
            private String per_third;
            /**
             * As text, "10" sorts before "9", so compare counts after Integer.parseInt rather than
             * with compareTo.
             */
            private String num;

            /**
             * Time fields are kept as text, and no format is enforced or checked here.
             */
            private String one_px_time;
            private String two_px_time;
            private String xpx_time;
            private String xpx_addr;
            /**
             * A String, so tests against expected values need equals rather than ==.
             */
            private String status;
            private String px_time;
            /**
             * Text, not boolean, and nothing parses it, so callers decide which values count as
             * true.
             */
            private String is_kbao;
            /**
             * Stored apart from px_time. Nothing here derives one from the other, so setting one
             * leaves the other unchanged.
             */
            private String px_timeStr;
            /**
             * Not checked to be a well-formed address before it is stored.
             */
            private String js_url;

            /**
             * These accessors sit above the bm_time declaration. Java resolves fields regardless
             * of order, so this placement changes nothing.
             */
            public String getBm_time() {
                return bm_time;
            }

            public void setBm_time(String bm_time) {
                this.bm_time = bm_time;
            }

            //报名时间
            private String bm_time;


            /**
             * Like every getter here, returns exactly what was last set, or null.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHdguize() {
                return hdguize;
            }

            public void setHdguize(String hdguize) {
                this.hdguize = hdguize;
            }

            public String getZhenpin_p() {
                return zhenpin_p;
            }

            public void setZhenpin_p(String zhenpin_p) {
                this.zhenpin_p = zhenpin_p;
            }

            public String getZhenpin_money() {
                return zhenpin_money;
            }

            public void setZhenpin_money(String zhenpin_money) {
                this.zhenpin_money = zhenpin_money;
            }

            public String getJingpin_p() {
                return jingpin_p;
            }

            public void setJingpin_p(String jingpin_p) {
                this.jingpin_p = jingpin_p;
            }

            public String getJingpin_money() {
                return jingpin_money;
            }

            public void setJingpin_money(String jingpin_money) {
                this.jingpin_money = jingpin_money;
            }

            public String getPer_second() {
                return per_second;
            }

            public void setPer_second(String per_second) {
                this.per_second = per_second;
            }

            public String getYouxiu_p() {
                return youxiu_p;
            }

            public void setYouxiu_p(String youxiu_p) {
                this.youxiu_p = youxiu_p;
            }

            public String getYouxiu_money() {
                return youxiu_money;
            }

            public void setYouxiu_money(String youxiu_money) {
                this.youxiu_money = youxiu_money;
            }

            public String getPer_third() {
                return per_third;
            }

            public void setPer_third(String per_third) {
                this.per_third = per_third;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getOne_px_time() {
                return one_px_time;
            }

            public void setOne_px_time(String one_px_time) {
                this.one_px_time = one_px_time;
            }

            public String getTwo_px_time() {
                return two_px_time;
            }

            public void setTwo_px_time(String two_px_time) {
                this.two_px_time = two_px_time;
            }

            public String getXpx_time() {
                return xpx_time;
            }

            public void setXpx_time(String xpx_time) {
                this.xpx_time = xpx_time;
            }

            public String getXpx_addr() {
                return xpx_addr;
            }

            public void setXpx_addr(String xpx_addr) {
                this.xpx_addr = xpx_addr;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getPx_time() {
                return px_time;
            }

            public void setPx_time(String px_time) {
                this.px_time = px_time;
            }

            public String getIs_kbao() {
                return is_kbao;
            }

            public void setIs_kbao(String is_kbao) {
                this.is_kbao = is_kbao;
            }

            public String getPx_timeStr() {
                return px_timeStr;
            }

            public void setPx_timeStr(String px_timeStr) {
                this.px_timeStr = px_timeStr;
            }

            public String getJs_url() {
                return js_url;
            }

            public void setJs_url(String js_url) {
                this.js_url = js_url;
            }
        }
    }
}
