/*
 * The mine tab's JSON shape, filled by Gson through OkHttpHelper: an int code, a msg, and a data
 * object with the user's name, avatar, balances, check-in flag and function list. Field names must
 * match the JSON keys exactly, since no names are mapped.
 */
package com.mitatro.treasure.model;

import java.util.List;

/**
 * The mine tab's response. Every value is a String; is_check "0" means not signed in today.
 */
public class MineResponse {

    private int code;
    private String msg;
    /**
     * This is null when the response has no data key.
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
        private String uname;
        private String headimg;
        /**
         * Gold, silver and totalIntegral are Strings. To add or compare them, parse them and
         * handle a value that is missing or not a number.
         */
        private String gold;
        private String silver;
        private String totalIntegral;
        /**
         * Test it with "0".equals(is_check) rather than is_check.equals("0"), since a missing key
         * leaves it null.
         */
        private String is_check;
        /**
         * This list is passed to MineFuncListAdapter, which calls size() and reads only each
         * title. A missing key leaves it null, and the adapter would then fail.
         */
        private List<FuncListBean> funcList;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getSilver() {
            return silver;
        }

        public void setSilver(String silver) {
            this.silver = silver;
        }

        public String getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(String totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public String getIs_check() {
            return is_check;
        }

        public void setIs_check(String is_check) {
            this.is_check = is_check;
        }

        public List<FuncListBean> getFuncList() {
            return funcList;
        }

        public void setFuncList(List<FuncListBean> funcList) {
            this.funcList = funcList;
        }

        public static class FuncListBean {
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
