/*
 * Gson reads the response into this shape: an int code, a msg, and a data object holding four
 * lists of nested beans. Each field name must equal its JSON key, including the snake_case ones
 * and pirce, because no names are mapped. Renaming any field leaves it null after parsing.
 */
package com.mitatro.treasure.model;

import java.util.List;

/**
 * The home and treasure tabs' response: banner (cycle), winners (nearBaby), the four scene
 * backgrounds (areaBg) and the scrolling row images (areaImage, grouped by sid). Every value is a
 * String except code.
 */
public class HomeIndexResponse {

    /**
     * This is an int, so a non-numeric value makes Gson throw JsonSyntaxException. OkHttpHelper
     * then calls onError with Constants.CODE_JSONSYNTAXEXCEPTION instead of onSuccess.
     */
    private int code;
    private String msg;
    /**
     * This is null when the response has no data key. Check it before reading the lists.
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
         * Any of the four lists is null, not empty, when its key is missing. Callers must check
         * each one before iterating or taking its size.
         */
        private List<CycleBean> cycle;
        private List<NearBabyBean> nearBaby;
        private List<AreaBgBean> areaBg;
        private List<AreaImageBean> areaImage;

        public List<CycleBean> getCycle() {
            return cycle;
        }

        public void setCycle(List<CycleBean> cycle) {
            this.cycle = cycle;
        }

        public List<NearBabyBean> getNearBaby() {
            return nearBaby;
        }

        public void setNearBaby(List<NearBabyBean> nearBaby) {
            this.nearBaby = nearBaby;
        }

        public List<AreaBgBean> getAreaBg() {
            return areaBg;
        }

        public void setAreaBg(List<AreaBgBean> areaBg) {
            this.areaBg = areaBg;
        }

        public List<AreaImageBean> getAreaImage() {
            return areaImage;
        }

        public void setAreaImage(List<AreaImageBean> areaImage) {
            this.areaImage = areaImage;
        }

        /**
         * One banner entry: pic is its image and url the target that belongs with it.
         */
        public static class CycleBean {
            private String pic;
            private String url;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One winner entry, shown in the nearBaby list. All five fields are Strings, so an id or
         * amount that needs arithmetic must be parsed by the caller, which must also handle a
         * non-numeric value.
         */
        public static class NearBabyBean {
            private String id;
            private String uname;
            private String goods;
            private String pirce;
            private String pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getGoods() {
                return goods;
            }

            public void setGoods(String goods) {
                this.goods = goods;
            }

            public String getPirce() {
                return pirce;
            }

            public void setPirce(String pirce) {
                this.pirce = pirce;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * One scene background. Because scene_id is a String, compare it with equals; "1" and "01"
         * are different values.
         */
        public static class AreaBgBean {
            private String scene_id;
            private String scene_img;

            public String getScene_id() {
                return scene_id;
            }

            public void setScene_id(String scene_id) {
                this.scene_id = scene_id;
            }

            public String getScene_img() {
                return scene_img;
            }

            public void setScene_img(String scene_img) {
                this.scene_img = scene_img;
            }
        }

        /**
         * One scrolling-row image; sid is the key the rows are grouped by. To group images,
         * compare sid values as Strings. For example, three entries with sid "2","2","3" form two
         * rows, one with two images and one with one.
         */
        public static class AreaImageBean {
            private String sid;
            private String img;

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
