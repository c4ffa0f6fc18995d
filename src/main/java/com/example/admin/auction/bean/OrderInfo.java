/*
 * Wraps one order record in ContentBean alongside an int status and a String str, with plain
 * getters and setters and no logic of its own. A caller populates the object through setters and
 * reads it through getters. Values pass through unchanged with no range checks, so negative or
 * zero prices and ids are stored as given. Both classes are Serializable without a declared
 * serialVersionUID, so the runtime computes one from the class structure and any field change
 * breaks reading older serialized copies.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class OrderInfo implements Serializable{

    private int status;
    private String str;
    /**
     * A single record rather than a list; it is null until set, so readers must check it before
     * calling its getters.
     */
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
     * Serializable so the outer object can be serialized together with its content. It holds ids,
     * prices, contact strings and timestamps, and its getters return the stored references
     * directly.
     */
    public static class ContentBean implements Serializable {

        /**
         * int identifiers default to 0, which reads the same as an id explicitly set to 0.
         */
        private int pk;
        private int uid;
        private int hit_shelves_pk;
        private int period;
        private int order_type;
        private int addr_pk;
        private String hit_shelves_name;
        private String thumbnail;
        /**
         * Prices are doubles, so binary rounding applies: for example, 0.1 + 0.2 yields
         * 0.30000000000000004. Sums of these values should be rounded before display or
         * comparison.
         */
        private double market_price;
        private double cur_price;
        private double ios_discount_price;
        private double pay_amount;
        /**
         * Typed as Object, so any value is accepted and readers must cast before using it. Java
         * serialization of the outer object fails with NotSerializableException if the value
         * placed here at run time is not serializable.
         */
        private Object buyer_leave_msg;
        private String qq_number;
        private String qq_name;
        private String mobile_name;
        private String mobile_number;
        /**
         * pay_type, order_status and express_company are bare ints with no named constants here;
         * this class defines no meaning for any particular number.
         */
        private int pay_type;
        private int order_status;
        private int express_company;
        private Object express_no;
        private Object express_memo;
        /**
         * Timestamps stay as unparsed Strings with no enforced format. Ordering them as text gives
         * time order only when every value uses one fixed-width, most-significant-first layout.
         */
        private String time_winning;
        private String time_pay;
        /**
         * These later-stage time fields are Object, while time_winning and time_pay are String.
         * Code reading them must therefore handle whatever runtime type was stored, including
         * null.
         */
        private Object time_pass;
        private Object time_prepare;
        private Object time_delivery;
        private Object time_sign;
        private Object time_post;
        /**
         * times is kept as a plain int; setTimes stores any value, including negatives.
         */
        private int times;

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

        public double getIos_discount_price() {
            return ios_discount_price;
        }

        public void setIos_discount_price(double ios_discount_price) {
            this.ios_discount_price = ios_discount_price;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public Object getBuyer_leave_msg() {
            return buyer_leave_msg;
        }

        /**
         * The setter stores the reference as given, so a mutable object passed in stays shared
         * with the caller.
         */
        public void setBuyer_leave_msg(Object buyer_leave_msg) {
            this.buyer_leave_msg = buyer_leave_msg;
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

        public Object getExpress_no() {
            return express_no;
        }

        public void setExpress_no(Object express_no) {
            this.express_no = express_no;
        }

        public Object getExpress_memo() {
            return express_memo;
        }

        public void setExpress_memo(Object express_memo) {
            this.express_memo = express_memo;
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

        public Object getTime_pass() {
            return time_pass;
        }

        public void setTime_pass(Object time_pass) {
            this.time_pass = time_pass;
        }

        public Object getTime_prepare() {
            return time_prepare;
        }

        public void setTime_prepare(Object time_prepare) {
            this.time_prepare = time_prepare;
        }

        public Object getTime_delivery() {
            return time_delivery;
        }

        public void setTime_delivery(Object time_delivery) {
            this.time_delivery = time_delivery;
        }

        public Object getTime_sign() {
            return time_sign;
        }

        public void setTime_sign(Object time_sign) {
            this.time_sign = time_sign;
        }

        public Object getTime_post() {
            return time_post;
        }

        public void setTime_post(Object time_post) {
            this.time_post = time_post;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
