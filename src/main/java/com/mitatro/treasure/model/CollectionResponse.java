/*
 * Gson fills this tree from the JSON body in three levels: data, then arr for the categories, then
 * data within each category for its goods. Field names must match the JSON keys, since no names
 * are mapped.
 */
package com.mitatro.treasure.model;

import java.util.List;

/**
 * The collection tab's response: data.arr holds the categories, each with its goods.
 */
public class CollectionResponse {

    private int code;
    private String msg;
    /**
     * This is null when the key is absent, so check it before calling getArr.
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * A missing arr key leaves this null, not empty.
         */
        private List<ArrBean> arr;

        public List<ArrBean> getArr() {
            return arr;
        }

        public void setArr(List<ArrBean> arr) {
            this.arr = arr;
        }

        public static class ArrBean {
            private String title;
            /**
             * This list goes straight to CollectionGoodsAdapter, which needs it non-null because
             * it calls size().
             */
            private List<DataBean> data;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {
                private String id;
                private String title;
                /**
                 * A relative picture path; CollectionGoodsAdapter prefixes it with the server
                 * address.
                 */
                private String pic;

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
            }
        }
    }
}
