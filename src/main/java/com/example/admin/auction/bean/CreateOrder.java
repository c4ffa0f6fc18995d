/*
 * Carries the reply to an order-creation call: status and str wrap one ContentBean describing the
 * order, its item, price, payment, delivery and timeline, plus strings used to start payment.
 * Every member is a plain field with a getter and setter. No value is computed, validated or
 * cross-checked, so any combination the producer sends is stored as is. Both classes are
 * Serializable, and neither declares a serialVersionUID, so changing fields changes the derived
 * one and breaks reading older serialized copies.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

//创建订单的返回对象
public class CreateOrder implements Serializable {

    private int status;
    /**
     * A String here, whereas several sibling beans type str as Object.
     */
    private String str;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Its getters and setters are independent, so setting one field never clears or updates
     * another. For instance, setPay_type(1) leaves both payment strings untouched.
     */
    public static class ContentBean implements Serializable {
        /**
         * Fields are declared between methods throughout this class. Java field order has no
         * effect on access, so fields declared further down are usable from any method.
         */
        private String gatewayUrl;

        public String getGatewayUrl() {
            return gatewayUrl;
        }

        public void setGatewayUrl(String gatewayUrl) {
            this.gatewayUrl = gatewayUrl;
        }

        /**
         * Both are stored as opaque strings and never parsed here. Nothing in the class ties which
         * of them is set to pay_type.
         */
        private String payParams;//微信
        private String orderInfo;//支付宝

        public String getPayParams() {
            return payParams;
        }

        public void setPayParams(String payParams) {
            this.payParams = payParams;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        /**
         * Identifiers are primitive ints, so an unset one reads as 0, the same as a real 0.
         */
        private int pk;//订单id
        private int uid;//用户id
        private int hit_shelves_pk;//货品id
        private int period;//期号
        /**
         * A plain int code with no enum or range check. A value outside the listed ones is stored
         * without complaint.
         */
        private int order_type;//订单类型:0竞拍订单，1一口价订单,3保险订单
        private int addr_pk;//地址id
        private String hit_shelves_name;//货品名称
        private String thumbnail;//货品图片
        /**
         * market_price sits beside cur_price, but this class derives no discount or saving from
         * the pair.
         */
        private double market_price;//货品市场价
        /**
         * Prices and the paid amount are doubles, and sums drift: 0.1 + 0.2 gives
         * 0.30000000000000004. Round to cents before comparing or displaying.
         */
        private double cur_price;//最终价格
        private String buyer_leave_msg;//用户给卖家留言
        /**
         * An int with no check, so any value other than the two in its comment is kept as is.
         */
        private int pay_type;//支付方式0支付宝1微信
        /**
         * order_status is a single int, while each stage also has its own time_* string. The class
         * does not check that the two agree; status 4 with time_post still null is stored just the
         * same.
         */
        private int order_status;//订单状态：0已中标，1已支付，2已审核通过，3已接触发货，4已发货，5已收货
        /**
         * express_company is an int code, while express_no and express_memo are free strings.
         * Nothing here maps the code to a name.
         */
        private int express_company;//快递公司
        private String express_no;//快递单号
        private String express_memo;//快递备注
        /**
         * times and pay_amount are stored independently. The class does not compute pay_amount
         * from cur_price and times, so it holds only what was received.
         */
        private int times;//附加几次出价
        private double pay_amount;//实付金额(最终成交价加附加出价次数费用)
        /**
         * Contact strings are kept as given, with no format check on the numbers.
         */
        private String qq_number;//qq号
        private String qq_name;//QQ昵称
        private String mobile_name;//手机姓名
        private String mobile_number;//手机号
        /**
         * All time_* values are raw strings, not parsed dates, and any of them may be null.
         * Ordering them by time requires the caller to parse them.
         */
        private String time_winning;//中标时间
        private String time_pay;//付款时间
        private String time_pass;//审核通过时间
        private String time_prepare;//准备发货时间
        private String time_delivery;//物流公司交货时间
        private String time_sign;//签收时间
        private String time_post;//发货时间



        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getHit_shelves_pk() {
            return hit_shelves_pk;
        }

        public void setHit_shelves_pk(int hit_shelves_pk) {
            this.hit_shelves_pk = hit_shelves_pk;
        }

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public int getOrder_type() {
            return order_type;
        }

        public void setOrder_type(int order_type) {
            this.order_type = order_type;
        }

        public int getAddr_pk() {
            return addr_pk;
        }

        public void setAddr_pk(int addr_pk) {
            this.addr_pk = addr_pk;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public void setHit_shelves_name(String hit_shelves_name) {
            this.hit_shelves_name = hit_shelves_name;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public double getMarket_price() {
            return market_price;
        }

        public void setMarket_price(double market_price) {
            this.market_price = market_price;
        }

        public double getCur_price() {
            return cur_price;
        }

        public void setCur_price(double cur_price) {
            this.cur_price = cur_price;
        }

        public String getBuyer_leave_msg() {
            return buyer_leave_msg;
        }

        public void setBuyer_leave_msg(String buyer_leave_msg) {
            this.buyer_leave_msg = buyer_leave_msg;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public int getExpress_company() {
            return express_company;
        }

        public void setExpress_company(int express_company) {
            this.express_company = express_company;
        }

        public String getExpress_no() {
            return express_no;
        }

        public void setExpress_no(String express_no) {
            this.express_no = express_no;
        }

        public String getExpress_memo() {
            return express_memo;
        }

        public void setExpress_memo(String express_memo) {
            this.express_memo = express_memo;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getQq_number() {
            return qq_number;
        }

        public void setQq_number(String qq_number) {
            this.qq_number = qq_number;
        }

        public String getQq_name() {
            return qq_name;
        }

        public void setQq_name(String qq_name) {
            this.qq_name = qq_name;
        }

        public String getMobile_name() {
            return mobile_name;
        }

        public void setMobile_name(String mobile_name) {
            this.mobile_name = mobile_name;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        public String getTime_winning() {
            return time_winning;
        }

        public void setTime_winning(String time_winning) {
            this.time_winning = time_winning;
        }

        public String getTime_pay() {
            return time_pay;
        }

        public void setTime_pay(String time_pay) {
            this.time_pay = time_pay;
        }

        public String getTime_pass() {
            return time_pass;
        }

        public void setTime_pass(String time_pass) {
            this.time_pass = time_pass;
        }

        public String getTime_prepare() {
            return time_prepare;
        }

        public void setTime_prepare(String time_prepare) {
            this.time_prepare = time_prepare;
        }

        public String getTime_delivery() {
            return time_delivery;
        }

        public void setTime_delivery(String time_delivery) {
            this.time_delivery = time_delivery;
        }

        public String getTime_sign() {
            return time_sign;
        }

        public void setTime_sign(String time_sign) {
            this.time_sign = time_sign;
        }

        public String getTime_post() {
            return time_post;
        }

        public void setTime_post(String time_post) {
            this.time_post = time_post;
        }
    }
}
