/*
 * Builds full request addresses for the server API and for stored images by joining NetworkConfig
 * fields as strings. Each endpoint method returns NetworkConfig.ROOT_URL followed by one relative
 * path constant, while imageUrl joins the two image host parts with a name the caller passes in.
 * No method keeps state or caches a result. Every call rereads the public static fields, so
 * reassigning NetworkConfig.ROOT_URL or a path constant changes what the next call returns.
 */
package com.example.admin.auction.net;

/**
 * All members are static, and none of them validate input or throw.
 */
public class NetworkApi {

    /**
     * Joins IMAGE_URL_BUCKET, IMAGE_URL_OOS and image without adding a separator. IMAGE_URL_OOS
     * already ends with '/', so a name such as 'p/1.png' follows it directly, while '/p/1.png'
     * would give a doubled slash. A null image is appended as the text "null" by Java string
     * concatenation, and an empty one returns only the host prefix.
     */
    public static String imageUrl(String image) {
        String url = NetworkConfig.IMAGE_URL_BUCKET+NetworkConfig.IMAGE_URL_OOS+ image;
        return url;
    }

    /**
     * 登录接口
     *
     * @return
     */
    public static String loginUrl() {
        // LOGIN has no leading slash, so this join relies on ROOT_URL ending in '/', as the
        // default does. With ROOT_URL 'h:8000/' the result is 'h:8000/api/Auth/Login', and without
        // the slash it would be 'h:8000api/Auth/Login'. The same rule holds for every endpoint
        // method below.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.LOGIN;
        return url;
    }

    /**
     * 注册接口
     *
     * @return
     */
    public static String registUrl() {
        // Registration path under api/Auth, the prefix that loginUrl and thirdLogin also use.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.REGIST;
        return url;
    }

    /**
     * 首页轮播接口
     *
     * @return
     */
    public static String banner() {
        // Resolves to the Banner path ending in GetAllBannerImages.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.BANNER;
        return url;
    }

    /**
     * 首页竞拍商品列表接口
     *
     * @return
     */
    public static String productListUrl() {
        // PRODUCT_LIST and TEN_YUAN hold identical strings, so this method and tenYuan return
        // equal URLs unless one of the two constants is reassigned.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.PRODUCT_LIST;
        return url;
    }

    /**
     * 首页竞拍商品详情接口
     *
     * @return
     */
    public static String productDetialUrl() {
        // Resolves to the ShelvesManagement path ending in GetOnAuctionCommodityByOnshelvesPk.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.PRODUCT_DETIAL;
        return url;
    }

    /**
     * 竞拍一次接口
     *
     * @return
     */
    public static String auctionOnce() {
        // Bid path under api/BiddingManagement. auctionHistory, winnerRecord, myAuction,
        // priceSpread and orderInfo share that prefix.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.AUCTION_ONCE;
        return url;
    }

    /**
     * 查询竞拍历史接口
     *
     * @return
     */
    public static String auctionHistory() {
        // Ends in QueryBidHistoryByhitShelvesPk, with its casing kept exactly as written.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.AUCTION_HISTORY;
        return url;
    }

    /**
     * 查询得主记录接口
     *
     * @return
     */
    public static String winnerRecord() {
        // Resolves to the BiddingManagement path for past winner records.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.WINNER_RECORD;
        return url;
    }

    /**
     * 从组中移除连接接口
     *
     * @return
     */
    public static String removeConnection() {
        // Resolves to a ShelvesManagement path ending in RemoveConnectionFromGroup.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.REMOVE_CONNECTION;
        return url;
    }

    /**
     * 我的竞拍接口
     *
     * @return
     */
    public static String myAuction() {
        // BiddingManagement path ending in QueryInvolvedRecord, which is a different route from
        // the ShelvesManagement path that myBidding returns.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MY_AUCTION;
        return url;
    }

    /**
     * 首页商品最新竞拍信息接口
     *
     * @return
     */
    public static String freshProductList() {
        // Uses the Latest controller path rather than PRODUCT_LIST, so its result differs from
        // productListUrl.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.REFRESH_PRODUCT_LIST;
        return url;
    }

    /**
     * 首页头条接口
     * @return
     */
    public static String headLine(){
        // Under the Latest controller, like freshProductList and lastestWinner.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.HEAD_LINE;
        return url;
    }

    /**
     * 设置自动竞拍接口
     * @return
     */
    public static String autoBid(){
        // autoBid, cancelAutoiBid and biddingNotFinished all read BiddingManagementAuto paths.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.AUTO_BID;
        return url;
    }

    /**
     * 取消自动竞拍接口
     * @return
     */
    public static String cancelAutoiBid(){
        // The constant is CANCEL_AUTO_BID, but callers must use this method's own spelling,
        // cancelAutoiBid.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.CANCEL_AUTO_BID;
        return url;
    }

    /**
     * 获取正在自动竞拍中的商品信息
     * @return
     */
    public static String biddingNotFinished(){
        // Ends in GetAutoBiddingNotFinished.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.BIDDING_NOT_FINISHED;
        return url;
    }

    /**
     * 第三方登录接口
     * @return
     */
    public static String thirdLogin() {
        // An Auth path separate from LOGIN, ending in LoginQQ.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.THIRD_LOGIN;
        return url;
    }

    /**
     * 获取用户信息
     * @return
     */
    public static String info(){
        // Under api/User, the prefix that updataName and updataPhoto also use.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.INFO;
        return url;
    }

    /**
     * 添加地址
     * @return
     */
    public static String addAddress(){
        // One of five api/Addr paths, together with addressList, deleteAddress, updataAddress and
        // setDefault.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.ADD_ADDRESS;
        return url;
    }

    /**
     * 获取地址列表
     * @return
     */
    public static String addressList(){
        // Ends in GetAllAddrByUserId.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.ADDRESS_LIST;
        return url;
    }

    /**
     * 删除地址
     * @return
     */
    public static String deleteAddress(){
        // Ends in DeleteAddr.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.DELETE_ADDRESS;
        return url;
    }

    /**
     * 修改地址
     * @return
     */
    public static String updataAddress(){
        // Reads UPTATA_ADDRESS, whose spelling differs from this method's name.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.UPTATA_ADDRESS;
        return url;
    }

    /**
     * 设置默认地址
     * @return
     */
    public static String setDefault(){
        // Ends in SetAddrDefault.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.SET_DEFAULT;
        return url;
    }

    /**
     * 支付
     * @return
     */
    public static String pay() {
        // An OrderPay path ending in ToIapPay. webpayStatus reads another OrderPay path.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.PAY;
        return url;
    }

    /**
     * APP最新得主记录
     * @return
     */
    public static String lastestWinner() {
        // Under the Latest controller, ending in LatestWinningRecord.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.LASTEST_WINNER;
        return url;
    }

    /**
     * 创建订单
     * @return
     */
    public static String createOrder() {
        // createOrder and order read two separate OrderConfirm paths, CreateOrder and SubmitOrder.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.CREATE_ORDER;
        return url;
    }

    /**
     * 提交订单
     * @return
     */
    public static String order() {
        // Ends in SubmitOrder.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.ORDER;
        return url;
    }

    /**
     * 更新版本
     * @return
     */
    public static String updata() {
        // An App controller path ending in GetLatesetVersion.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.UPDATA;
        return url;
    }

    /**
     * 获取得主保险界面需要的商品
     * @return
     */
    public static String compensate() {
        // One of three WinningInsurance paths, together with isCompensate and compensateAuction.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.COMPENSATE;
        return url;
    }

    /**
     * 获取用户得主保险剩余次数
     * @return
     */
    public static String isCompensate() {
        // Ends in GetLeftTimes.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.IS_COMPENSATE;
        return url;
    }
    /**
     * 得主保险竞拍接口
     * @return
     */
    public static String compensateAuction() {
        // Ends in SetWinningInsuranceBidding.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.COMPENSATE_AUCTION;
        return url;
    }

    /**
     * 首充检查
     * @return
     */
    public static String firstChargeCheck() {
        // Under the FirstCharge controller.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.FIRST_CHARGE_CHECK;
        return url;
    }
    /**
     * 首页海报
     * @return
     */
    public static String showList() {
        // A Post controller path ending in GetPosters.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.SHOW_LIST;
        return url;
    }

    /**
     * 个人信息修改昵称
     * @return
     */
    public static String updataName() {
        // Ends in ModifyNickname.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.UPDATA_NAME;
        return url;
    }

    /**
     * 个人信息修改头像
     * @return
     */
    public static String updataPhoto() {
        // Reads UPDATA_HEADER, whose path ends in ModifyPortrait.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.UPDATA_HEADER;
        return url;
    }

    /**
     * 十元专区接口
     * @return
     */
    public static String tenYuan() {
        // Reads its own constant, so reassigning TEN_YUAN alone makes this URL differ from
        // productListUrl.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.TEN_YUAN;
        return url;
    }

    /**
     * 获取收藏
     * @return
     */
    public static String favourite() {
        // favourite, addFavourite and deleteFavourite use Favourite paths, while the mjb variants
        // use Apple paths.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.FAVOURITE;
        return url;
    }

    /**
     * 添加收藏
     * @return
     */
    public static String addFavourite() {
        // Reads ADD_FAVORITE, spelled without the u, whose path ends in AddToFavourite.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.ADD_FAVORITE;
        return url;
    }
    /**
     * 删除收藏
     * @return
     */
    public static String deleteFavourite() {
        // Ends in RemoveFromFavourite.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.DELETE_FAVORITE;
        return url;
    }

    /**
     * 商品分类
     * @return
     */
    public static String productKind() {
        // Under the Category controller.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.PRODUCT_KIND;
        return url;
    }

    /**
     * 手机号是否注册
     * @return
     */
    public static String isRegisted() {
        // Under the Sms controller, ending in IsPhoneNoExisted.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.IS_REGISTED;
        return url;
    }

    /**
     * 是否参与50-188活动
     * @return
     */
    public static String isActivited() {
        // One of four Charge50_188 paths, together with isActivitedToday, getBonusToday and
        // getBonusHistory.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.IS_ACTIVITED;
        return url;
    }

    /**
     * 今天是否领取过50-188红包
     * @return
     */
    public static String isActivitedToday() {
        // Ends in TodayBonusCheck.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.IS_ACTIVITED_TODAY;
        return url;
    }

    /**
     * 领取50-188红包
     * @return
     */
    public static String getBonusToday() {
        // Reads GET_BOUNS_TODAY, whose spelling differs from this method's name. The path ends in
        // ObtainBonus.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.GET_BOUNS_TODAY;
        return url;
    }


    /**
     * 50-188红包领取记录
     * @return
     */
    public static String getBonusHistory() {
        // Ends in GetObtainRecord.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.GET_BONUS_HISTORY;
        return url;
    }

    /**
     * 我的竞拍
     * @return
     */
    public static String myBidding() {
        // ShelvesManagement path ending in GetMyBidding, which is a different route from
        // myAuction.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MY_BIDDING;
        return url;
    }

    /**
     * 我的收藏
     * @return
     */
    public static String myCollect() {
        // ShelvesManagement path ending in GetMyFavourite, which is separate from favourite().
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MY_COLLECT;
        return url;
    }

    /**
     * 用户统计
     * @return
     */
    public static String record() {
        // UserAnalyse path ending in AddNewOne.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.RECORD;
        return url;
    }

    /**
     * 查看商品差价
     * @return
     */
    public static String priceSpread() {
        // BiddingManagement path ending in GetTotalCost.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.PRICE_SPREAD;
        return url;
    }
    /**
     * 签到
     * @return
     */
    public static String sign() {
        // sign and draw both read LuckyWheel paths.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.SIGN;
        return url;
    }

    /**
     * 抽奖
     * @return
     */
    public static String draw() {
        // Ends in LuckyWheelStart.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.DRAW;
        return url;
    }

    /**
     * 默认购商品列表
     * @return
     */
    public static String defaultProductList() {
        // One of three BuyBalance paths, together with defaultProductDetial and defaultBuy.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.DEFAULT_PRODUCT_LIST;
        return url;
    }

    /**
     * 默认购详情
     * @return
     */
    public static String defaultProductDetial() {
        // Ends in GetBuyBalanceDetail.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.DEFAULT_PRODUCT_DETIAL;
        return url;
    }

    /**
     * 默认购购买记录
     * @return
     */
    public static String defaultBuy() {
        // Ends in GetBuyBalanceBuyingRecord.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.DEFAULT_BUY;
        return url;
    }

    /**
     * appStore是否已经通过
     * @return
     */
    public static String appStoreStatus() {
        // Under the Apple controller, the prefix that the mjb methods also use.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.APP_STORE_STATUS;
        return url;
    }

    /**
     * 系统消息/得主信息小红点
     * @return
     */
    public static String msgStatus() {
        // msgStatus, systemMsg, systemMsgIsread, winnerMsg and winnerMsgIsread all read SystemInfo
        // paths.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MSG_STATUS;
        return url;
    }

    /**
     * 系统消息
     * @return
     */
    public static String systemMsg() {
        // Ends in GetSystemInfo. Reading and marking as read are separate routes.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.SYSTEM_MSG;
        return url;
    }

    /**
     * 获取并设置系统消息已读状态
     * @return
     */
    public static String systemMsgIsread() {
        // Ends in ReadOneSystemInfo.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.SYSTEM_MSG_ISREAD;
        return url;
    }

    /**
     * 得主信息
     * @return
     */
    public static String winnerMsg() {
        // Ends in GetWinningInfo.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.WINNER_MSG;
        return url;
    }

    /**
     * 获取并设置得主信息已读状态
     * @return
     */
    public static String winnerMsgIsread() {
        // Ends in ReadOneWinningInfo.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.WINNER_MSG_ISREAD;
        return url;
    }

    /**
     * 获取订单状态时间线
     * @return
     */
    public static String orderTimeLine() {
        // OrderConfirm path ending in GetWinningOrderTimeLine.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.ORDER_TIME_LINE;
        return url;
    }

    /**
     * 获取订单详情
     * @return
     */
    public static String orderInfo() {
        // Under BiddingManagement rather than OrderConfirm.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.ORDER_INFO;
        return url;
    }

    /**
     * 确认收货
     * @return
     */
    public static String sureOrder() {
        // Ends in WinningOrderReceiveConfirm.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.SURE_ORDER;
        return url;
    }

    /**
     * ios版本首页商品列表
     * @return
     */
    public static String mjbProductList() {
        // The seven mjb methods read Apple controller paths, which are separate from their non-mjb
        // counterparts.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_PRODUCT_LIST;
        return url;
    }

    /**
     * ios版本商品详情
     * @return
     */
    public static String mjbProductDetial() {
        // Ends in GetIosCommidityDetail.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_PRODUCT_DETIAL;
        return url;
    }

    /**
     * ios版本获取收藏
     * @return
     */
    public static String mjbFavourite() {
        // Ends in GetIosFavourite.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_FAVORITE;
        return url;
    }

    /**
     * ios版本添加收藏
     * @return
     */
    public static String mjbAddFavorite() {
        // Ends in IosAddFavourite.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_ADD_FAVORITE;
        return url;
    }

    /**
     * ios版本删除收藏
     * @return
     */
    public static String mjbDeleteFavorite() {
        // Ends in IosRemoveFavourite.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_DELETE_FAVORITE;
        return url;
    }

    /**
     * ios版本获取所有品类
     * @return
     */
    public static String mjbProductKind() {
        // Ends in GetAllIosCategories.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_PRODUCT_KIND;
        return url;
    }

    /**
     * ios版本根据品类获取商品列表
     * @return
     */
    public static String mjbProductKindList() {
        // Ends in GetIosCommodies.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.MJB_PRODUCT_KIND_LIST;
        return url;
    }

    /**
     * 网页支付状态回调
     * @return
     */
    public static String webpayStatus() {
        // OrderPay path ending in WebPayStatusCallback.
        String url = NetworkConfig.ROOT_URL + NetworkConfig.WEBPAY_STATUS;
        return url;
    }
}
