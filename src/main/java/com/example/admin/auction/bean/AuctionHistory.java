/*
 * Carries a bid-history reply: status and str describe the call, and content is a list of
 * ContentBean rows, each with a bid time, a price, a bid count and the bidder's nickname and
 * location. All members are bare accessors with no validation or derived values. Both classes are
 * Serializable, and the list must also be a serializable List for the whole object to be written
 * that way.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 参拍记录的实体类
 */
public class AuctionHistory implements Serializable {

    private int status;
    private String str;
    private List<ContentBean> content;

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

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {

        /**
         * Kept as the raw string it arrives as. Nothing here parses it, so sorting entries by time
         * needs the caller to parse it first.
         */
        private String bid_time;
        /**
         * Held as a double, so a price like 0.1 is stored as its nearest binary value. Round or
         * format it when displaying.
         */
        private double cur_price;
        private int bid_amount;
        /**
         * The three location strings are independent and may be null. The class does not combine
         * or check them.
         */
        private String user_nationality;
        private String user_location_lvl1;
        private String user_location_lvl2;
        private String nickname;

        //昵称
        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        //国家
        public String getUser_nationality() {
            return user_nationality;
        }

        public void setUser_nationality(String user_nationality) {
            this.user_nationality = user_nationality;
        }

        //市
        public String getUser_location_lvl1() {
            return user_location_lvl1;
        }

        public void setUser_location_lvl1(String user_location_lvl1) {
            this.user_location_lvl1 = user_location_lvl1;
        }

        //省
        public String getUser_location_lvl2() {
            return user_location_lvl2;
        }

        public void setUser_location_lvl2(String user_location_lvl2) {
            this.user_location_lvl2 = user_location_lvl2;
        }

        //出价次数
        public int getBid_amount() {
            return bid_amount;
        }

        public void setBid_amount(int bid_amount) {
            this.bid_amount = bid_amount;
        }

        //当前价位
        public double getCur_price() {
            return cur_price;
        }

        public void setCur_price(double cur_price) {
            this.cur_price = cur_price;
        }

        //出价时间
        public String getBid_time() {
            return bid_time;
        }

        public void setBid_time(String bid_time) {
            this.bid_time = bid_time;
        }
    }
}
