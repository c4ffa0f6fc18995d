/*
 * Carries one order record, ContentBean, with an int status and a String str, and only stores and
 * returns values through getters and setters. The record mixes order identity, prices, stage
 * timestamps, shipping details and recipient contact text, all as independent fields with no rule
 * linking them. For instance, order_status and the time_ fields can disagree without anything
 * noticing. Both classes are Serializable with no declared serialVersionUID, so changing the field
 * list alters the computed version and breaks reading previously serialized instances.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class OrderTimeLine implements Serializable{

    private int status;
    private String str;
    /**
     * Null until setContent is called; getContent returns the stored record itself, so edits made
     * through it change this object.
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
     * Must stay Serializable, or serializing the outer object throws NotSerializableException once
     * content is set.
     */
    public static class ContentBean implements Serializable {

        /**
         * pk and uid default to 0 when never set, which matches an explicit 0.
         */
        private int pk;
        private int uid;
        private String nickname;
        private int hit_shelves_pk;
        private String hit_shelves_name;
        /**
         * market_price is an int here, while cur_price and pay_amount are doubles, so a fractional
         * market price cannot be stored. Passing a double to setMarket_price needs an explicit
         * cast, which truncates toward zero: 99.9 becomes 99.
         */
        private int market_price;
        private double cur_price;
        private double pay_amount;
        /**
         * Stored as supplied; nothing here derives it from market_price or pay_amount, so it can
         * drift from them if either changes without an update here.
         */
        private double savePercentage;
        /**
         * All time_ fields are Strings in this class, so both empty and null are possible and no
         * format is checked; test each one before parsing.
         */
        private String time_winning;
        private String time_pay;
        private String time_prepare;
        private String time_delivery;
        /**
         * express_company and express_company_name are separate Strings that no code keeps in
         * step; setting one leaves the other unchanged.
         */
        private String express_company_name;
        private String express_company;
        private String express_no;
        private String express_memo;
        private String time_sign;
        private String time_post;
        /**
         * The only int status field in the record; 0 is both the default and a possible set value.
         */
        private int order_status;
        private String qq_number;
        private String qq_name;
        private String thumbnail;
        private String mobile_name;
        private String mobile_number;
        /**
         * Address and contact strings are held verbatim, with no trimming, length limit or null
         * check.
         */
        private String addr_region;
        private String addr_detail;
        private String tel;
        private String addressee;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getHit_shelves_pk() {
            return hit_shelves_pk;
        }

        public void setHit_shelves_pk(int hit_shelves_pk) {
            this.hit_shelves_pk = hit_shelves_pk;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public void setHit_shelves_name(String hit_shelves_name) {
            this.hit_shelves_name = hit_shelves_name;
        }

        /**
         * Returns an int, unlike the double market_price in OrderInfo, so callers mixing the two
         * need a conversion.
         */
        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public double getCur_price() {
            return cur_price;
        }

        public void setCur_price(double cur_price) {
            this.cur_price = cur_price;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(double pay_amount) {
            this.pay_amount = pay_amount;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public double getSavePercentage() {
            return savePercentage;
        }

        public void setSavePercentage(double savePercentage) {
            this.savePercentage = savePercentage;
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

        public String getExpress_company_name() {
            return express_company_name;
        }

        public void setExpress_company_name(String express_company_name) {
            this.express_company_name = express_company_name;
        }

        public String getExpress_company() {
            return express_company;
        }

        public void setExpress_company(String express_company) {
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

        public int getOrder_status() {
            return order_status;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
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

        public String getAddr_region() {
            return addr_region;
        }

        public void setAddr_region(String addr_region) {
            this.addr_region = addr_region;
        }

        public String getAddr_detail() {
            return addr_detail;
        }

        public void setAddr_detail(String addr_detail) {
            this.addr_detail = addr_detail;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getAddressee() {
            return addressee;
        }

        public void setAddressee(String addressee) {
            this.addressee = addressee;
        }
    }
}
