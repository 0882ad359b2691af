/*
 * Gathers app-wide constants: response codes, the server root with page and API addresses built on
 * it, request codes, string key names, storage path prefixes and object-storage settings.
 * Addresses containing %s are templates for String.format with an id. Some addresses add a
 * type=and query through TYPE_VALUE or TYPE_VALUE_AND.
 */
package com.mitatro.treasure.model;

public class Constants {

    public static final int CODE_SUCCESS = 200;

    public static final int CODE_JSONSYNTAXEXCEPTION = 1001;

    public static final int CODE_TOKEN_FAIL = 999;

    /**
     * Every URL below is joined to this root at compile time, so changing it changes all of them.
     * Paths are appended directly after its trailing slash.
     */
    public static final String BASE_URL = "https://www.shop.example/";

    //请求码
    public static class RequestCode {
        /**
         * The values are distinct, so a returned code identifies which of the three requests it
         * answers.
         */
        public static final int REQUESTPHOTO = 100;
        public static final int REQUESTTAKEPHOTO = 101;
        public static final int PHOTO_REQUEST_CUT = 3;
    }

    //搜索
    public static final String COLLECTION_SEARCH = BASE_URL+"/Home/Shangcheng/goodsseek.html?key_name=";

    //首页/home/index/index
    public static final String TAB_HOME = BASE_URL+"Home/Index/index.html";

    //比价/api/shangcheng/index
    public static final String SHANGCHENG_INDEX = BASE_URL+"api/Shangcheng/index";
    //竞猜/api/index/index
    public static final String INDEX_INDEX = BASE_URL+"api/index/index";

    //我的/api/user/userindex
    public static final String USER_INDEX = BASE_URL+"api/user/userindex";
    //豆豪/api/doubao/index
    public static final String DOUBAO_INDEX = BASE_URL+"api/doubao/index"+Constants.TYPE_VALUE;
    //报名/api/doubao/baoming
    public static final String DOUBAO_BAOMING = BASE_URL+"api/doubao/baoming";
    //豆豪/home/doubao/indexCon.htmlid
    public static final String DOUBAO_DETAIL = BASE_URL+"/Home/Doubao/indexCon.html?id=%s"+Constants.TYPE_VALUE_AND;
    //我的/home/user/index
    public static final String TAB_MINE = BASE_URL+"/Home/User/index.html";
    //充值业务/index.php/Home/User/recharge.html
    public static final String MINE_RECHARGE = BASE_URL+"/index.php/Home/User/recharge.html";
    //贴心小助手/Api/Protocol/help_list.html
    public static final String HELP_LSIT = BASE_URL+"Api/Protocol/help_list.html";
    //注册/index.php/Home/Login/register.html
    public static final String REGIST_URL = BASE_URL+"/index.php/Home/Login/register.html";
    //找回密码/index.php/Home/Login/forget_pass.html
    public static final String FORGET_PWD = BASE_URL+"/index.php/Home/Login/forget_pass.html";
    //特别申明
    public static final String TOURISTS_URL = BASE_URL+"/Home/Tourists/index/id/2.html";
    //登陆
    public static final String LOGIN = BASE_URL+"Home/Login/login.html";
    //达人详情
    public static final String USER_STORE_DETAILS = BASE_URL+"Home/Shangcheng/userstoredetails/id/%s.html";
    //更新用户信息/home/User/update_data.html
    public static final String USER_UPDATA = BASE_URL+"/Home/User/update_data.html";
    //购物车/home/user/usercart
    public static final String USER_SHOP_CAR = BASE_URL+"/Home/User/usercart.html";
    //商品详情
    public static final String TREASURE_DETAIL = BASE_URL+"Home/Treasure/index/id/%s.html";
    //周边热卖商品详情
    public static final String NEAR_GOODS = BASE_URL+"Home/Index/zhong_goods_det.html?id=%s";
    /**
     * Has no %s, so it is used as it is rather than through String.format.
     */
    public static final String NEWS_GOODS = BASE_URL+"Home/Index/news_goods.html";
    //会员名单
    public static final String VIP_LIST = BASE_URL+"/Home/User/usernamelist.html";

    /**
     * TYPE_VALUE opens a query with ?, for addresses that have none, as in DOUBAO_INDEX.
     * TYPE_VALUE_AND joins with & after an existing query: String.format(DOUBAO_DETAIL, "7") ends
     * in indexCon.html?id=7&type=and. Both are compile-time constants, so declarations earlier in
     * the file can use them.
     */
    public static final String TYPE_VALUE = "?type=and";
    public static final String TYPE_VALUE_AND = "&type=and";

    //豆豪报名
    public static final String DOUBAO_SIGN = BASE_URL+"Home/Canjia/indexApply/id/%s.html";

    /**
     * These are key names, not URLs, and each value equals its own lower-case name, so sender and
     * receiver must use the same constant.
     */
    public static final String CURRENT_SELECT_PAGE = "current_select_page";

    public static final String IMAGE_CURRENT_URL = "image_current_url";
    public static final String IMAGE_ARRAYLIST_URLS = "image_arraylist_urls";
    //预览图像路径
    public static final String SDCARD = "/sdcard";
    /**
     * Two prefixes for the same directory name, one under /mnt. Neither ends with a slash.
     */
    public static final String SDCARD_MNT = "/mnt/sdcard";

    //OSS 存储桶
    public static final String BUCKET = "yemaoquanimg";

    //阿里云对象存储
    public static final String ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com";

    public static final String OPEN_TYPE = "open_type";

}
