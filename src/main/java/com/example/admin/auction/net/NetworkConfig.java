/*
 * Holds the server base address, the relative path of each API endpoint and the two parts of the
 * image storage host, all as static strings. NetworkApi prefixes each path with ROOT_URL, and
 * NetworkApi.imageUrl joins the two image parts with a file name. Every path omits a leading
 * slash, so correct addresses depend on ROOT_URL ending in '/'. Apart from APP_STORE, the fields
 * are public, static and not final, so any code can reassign them and later NetworkApi calls pick
 * up the new value.
 */
package com.example.admin.auction.net;

/**
 * Has no instance members, and its static fields are set once, in declaration order, when the
 * class is first used.
 */
public class NetworkConfig {
    /**
     * The only final field here, so it cannot be reassigned, unlike the endpoint strings below.
     */
    public static final String APP_STORE = "45";
    /**
     * Read from the system property auction.root_url when the class initializes, and otherwise set
     * to a built-in default that ends with '/'. Setting the property after the class has loaded
     * has no effect, although assigning the field directly does. A property value without a
     * trailing slash would run the base and every path together.
     */
    public static String ROOT_URL = System.getProperty("auction.root_url", "http://203.0.113.10:8000/");
    /**
     * Ends with '.', so it forms one host name only when IMAGE_URL_OOS is appended right after it,
     * which is the order imageUrl uses.
     */
    public static String IMAGE_URL_BUCKET = "http://media-bucket.";
    /**
     * Ends with '/', so imageUrl can append a file name directly.
     */
    public static String IMAGE_URL_OOS = "oss-cn-hangzhou.aliyuncs.com/";

    /**
     * 登录接口
     */
    public static String LOGIN = "api/Auth/Login";

    /**
     * 注册接口
     */
    public static String REGIST = "api/Auth/Register";

    /**
     * 首页轮播接口
     */
    public static String BANNER = "api/Banner/GetAllBannerImages";

    /**
     * 首页竞拍商品列表接口
     */
    public static String PRODUCT_LIST = "api/ShelvesManagement/GetAllCommoditiesOnAuction";

    /**
     * 首页竞拍商品详情接口
     */
    public static String PRODUCT_DETIAL = "api/ShelvesManagement/GetOnAuctionCommodityByOnshelvesPk";

    /**
     * 竞拍一次接口
     */
    public static String AUCTION_ONCE = "api/BiddingManagement/Bid";

    /**
     * 查询竞拍历史接口
     */
    public static String AUCTION_HISTORY = "api/BiddingManagement/QueryBidHistoryByhitShelvesPk";

    /**
     * 查询是否中标接口
     */
    public static String CHECK_WINNER = "api/BiddingManagement/CheckWinner";

    /**
     * 查询得主记录接口
     */
    public static String WINNER_RECORD = "api/BiddingManagement/QueryPastWinnerRecordByHitShelvesPk";

    /**
     * 从组中移除连接接口
     */
    public static String REMOVE_CONNECTION = "api/ShelvesManagement/RemoveConnectionFromGroup";

    /**
     * 我的竞拍接口
     */
    public static String MY_AUCTION = "api/BiddingManagement/QueryInvolvedRecord";

    /**
     * 首页商品最新竞拍信息接口
     */
    public static String REFRESH_PRODUCT_LIST = "api/Latest/GetCommoditiesLatestBidInfo";

    /**
     * 首页头条接口
     */
    public static String HEAD_LINE = "api/Latest/LatestHeadline";

    /**
     * 设置自动竞拍接口
     */
    public static String AUTO_BID = "api/BiddingManagementAuto/SetAutoBidding";

    /**
     * 取消自动竞拍接口
     */
    public static String CANCEL_AUTO_BID = "api/BiddingManagementAuto/CancelAutoBidding";

    /**
     * 获取正在自动竞拍中的商品信息
     */
    public static String BIDDING_NOT_FINISHED = "api/BiddingManagementAuto/GetAutoBiddingNotFinished";

    /**
     * 第三方登录接口
     */
    public static String THIRD_LOGIN = "api/Auth/LoginQQ";

    /**
     * 获取用户信息
     */
    public static String INFO = "api/User/Info";

    /**
     * 添加地址
     */
    public static String ADD_ADDRESS = "api/Addr/AddAddrToUser";

    /**
     * 获取地址列表
     */
    public static String ADDRESS_LIST = "api/Addr/GetAllAddrByUserId";

    /**
     * 删除地址
     */
    public static String DELETE_ADDRESS = "api/Addr/DeleteAddr";

    /**
     * 修改地址
     */
    public static String UPTATA_ADDRESS = "api/Addr/Modifyddr";

    /**
     * 设置默认地址
     */
    public static String SET_DEFAULT = "api/Addr/SetAddrDefault";

    /**
     * 支付
     */
    public static String PAY = "api/OrderPay/ToIapPay";

    /**
     * APP最新得主记录
     */
    public static String LASTEST_WINNER = "api/Latest/LatestWinningRecord";

    /**
     * 创建订单
     */
    public static String CREATE_ORDER = "api/OrderConfirm/CreateOrder";

    /**
     * 提交订单
     */
    public static String ORDER = "api/OrderConfirm/SubmitOrder";

    /**
     * 更新版本
     */
    public static String UPDATA = "api/App/GetLatesetVersion";

    /**
     * 获取得主保险界面需要的商品
     */
    public static String COMPENSATE = "api/WinningInsurance/GetWinningInsuranceCommodity";

    /**
     * 获取用户得主保险剩余次数
     */
    public static String IS_COMPENSATE = "api/WinningInsurance/GetLeftTimes";

    /**
     * 得主保险竞拍接口
     */
    public static String COMPENSATE_AUCTION = "api/WinningInsurance/SetWinningInsuranceBidding";

    /**
     * 首充检查
     */
    public static String FIRST_CHARGE_CHECK = "api/FirstCharge/FirstChargeCheck";

    /**
     * 首页海报
     */
    public static String SHOW_LIST = "api/Post/GetPosters";

    /**
     * 个人信息修改昵称
     */
    public static String UPDATA_NAME = "api/User/ModifyNickname";

    /**
     * 个人信息修改头像
     */
    public static String UPDATA_HEADER = "api/User/ModifyPortrait";
    /**
     * 十元专区
     */
    public static String TEN_YUAN = "api/ShelvesManagement/GetAllCommoditiesOnAuction";

    /**
     * 获取收藏
     */
    public static String FAVOURITE = "api/Favourite/GetFavourite";

    /**
     * 添加收藏
     */
    public static String ADD_FAVORITE = "api/Favourite/AddToFavourite";

    /**
     * 删除收藏
     */
    public static String DELETE_FAVORITE = "api/Favourite/RemoveFromFavourite";

    /**
     * 商品分类
     */
    public static String PRODUCT_KIND = "api/Category/GetAllCategories";

    /**
     * 手机号是否注册
     */
    public static String IS_REGISTED = "api/Sms/IsPhoneNoExisted";

    /**
     * 是否参与50-188活动
     */
    public static String IS_ACTIVITED = "api/Charge50_188/Charge50_188Check";

    /**
     * 今天是否领取过50-188红包
     */
    public static String IS_ACTIVITED_TODAY = "api/Charge50_188/TodayBonusCheck";

    /**
     * 领取50-188红包
     */
    public static String GET_BOUNS_TODAY = "api/Charge50_188/ObtainBonus";

    /**
     * 50-188红包领取记录
     */
    public static String GET_BONUS_HISTORY = "api/Charge50_188/GetObtainRecord";

    /**
     * 我的竞拍
     */
    public static String MY_BIDDING = "api/ShelvesManagement/GetMyBidding";

    /**
     * 我的收藏
     */
    public static String MY_COLLECT = "api/ShelvesManagement/GetMyFavourite";

    /**
     * 用户统计
     */
    public static String RECORD = "api/UserAnalyse/AddNewOne";

    /**
     * 查看商品差价
     */
    public static String PRICE_SPREAD = "api/BiddingManagement/GetTotalCost";

    /**
     * 签到
     */
    public static String SIGN = "api/LuckyWheel/BonusPointsEveryDay";

    /**
     * 抽奖
     */
    public static String DRAW = "api/LuckyWheel/LuckyWheelStart";

    /**
     * 默认购商品列表
     */
    public static String DEFAULT_PRODUCT_LIST = "api/BuyBalance/GetBuyBalanceByUid";

    /**
     * 默认购详情
     */
    public static String DEFAULT_PRODUCT_DETIAL = "api/BuyBalance/GetBuyBalanceDetail";

    /**
     * 默认购购买记录
     */
    public static String DEFAULT_BUY = "api/BuyBalance/GetBuyBalanceBuyingRecord";
    /**
     * appStore是否已经通过
     */
    public static String APP_STORE_STATUS = "api/Apple/GetStatusByChannel";
    /**
     * 系统消息/得主信息小红点
     */
    public static String MSG_STATUS = "api/SystemInfo/GetMessageStatus";
    /**
     * 系统消息
     */
    public static String SYSTEM_MSG = "api/SystemInfo/GetSystemInfo";
    /**
     * 获取并设置系统消息已读状态
     */
    public static String SYSTEM_MSG_ISREAD = "api/SystemInfo/ReadOneSystemInfo";
    /**
     * 得主信息
     */
    public static String WINNER_MSG = "api/SystemInfo/GetWinningInfo";
    /**
     * 获取并设置得主信息已读状态
     */
    public static String WINNER_MSG_ISREAD = "api/SystemInfo/ReadOneWinningInfo";
    /**
     * 获取订单状态时间线
     */
    public static String ORDER_TIME_LINE = "api/OrderConfirm/GetWinningOrderTimeLine";
    /**
     * 获取订单详情
     */
    public static String ORDER_INFO = "api/BiddingManagement/GetOrderInfo";
    /**
     * 确认收货
     */
    public static String SURE_ORDER = "api/OrderConfirm/WinningOrderReceiveConfirm";
    /**
     * 晒单
     */
    public static String SHOW_SUCCESS = "api/OrderConfirm/WinningOrderPostSuccess";
    /**
     * ios版本首页商品列表
     */
    public static String MJB_PRODUCT_LIST ="api/Apple/GetCommodities";
    /**
     * ios版本商品详情
     */
    public static String MJB_PRODUCT_DETIAL= "api/Apple/GetIosCommidityDetail";
    /**
     * ios版本获取收藏
     */
    public static String MJB_FAVORITE = "api/Apple/GetIosFavourite";
    /**
     * ios版本添加收藏
     */
    public static String MJB_ADD_FAVORITE = "api/Apple/IosAddFavourite";
    /**
     * ios版本删除收藏
     */
    public static String MJB_DELETE_FAVORITE = "api/Apple/IosRemoveFavourite";
    /**
     * ios版本获取所有品类
     */
    public static String MJB_PRODUCT_KIND = "api/Apple/GetAllIosCategories";
    /**
     * ios版本根据品类获取商品列表
     */
    public static String MJB_PRODUCT_KIND_LIST= "api/Apple/GetIosCommodies";
    /**
     * 网页支付状态回调
     */
    public static String WEBPAY_STATUS= "api/OrderPay/WebPayStatusCallback";
}
