/*
 * Carries a status code, a str text value and a list of ContentBean entries. Each entry records a
 * shelf pk, a uid, a name, a thumbnail, a market price, a total refund, a total count, a ship type
 * and a first bid time. There is no logic beyond accessors, so every value comes straight from
 * whoever fills the object.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper for coin entries. Unlike ProductList, str is a String. The nested ContentBean
 * implements Serializable.
 */
public class ShoppingCoinList implements Serializable {

    private int status;
    private String str;

    /**
     * Null until setContent is called. getContent hands back this same reference, so changes made
     * through it alter the wrapper's state.
     */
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

    /**
     * A static nested entry type with no enclosing-instance reference, so it can be built and
     * serialized without a ShoppingCoinList.
     */
    public static class ContentBean implements Serializable{
        private int hit_shelves_pk;
        private int uid;
        private String hit_shelves_name;
        private String thumbnail;
        private double market_price;
        /**
         * Refund is a double while the count is an int, and nothing relates the two, so neither is
         * computed from the other.
         */
        private double totalRefund;
        private int totalCount;
        private int ship_type;

        public int getShip_type() {
            return ship_type;
        }

        public void setShip_type(int ship_type) {
            this.ship_type = ship_type;
        }

        public int getHit_shelves_pk() {
            return hit_shelves_pk;
        }

        public void setHit_shelves_pk(int hit_shelves_pk) {
            this.hit_shelves_pk = hit_shelves_pk;
        }

        /**
         * Kept as raw text and never parsed, so its format is whatever was stored.
         */
        private String firstBidTime;


        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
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

        public double getTotalRefund() {
            return totalRefund;
        }

        public void setTotalRefund(double totalRefund) {
            this.totalRefund = totalRefund;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getFirstBidTime() {
            return firstBidTime;
        }

        public void setFirstBidTime(String firstBidTime) {
            this.firstBidTime = firstBidTime;
        }
    }
}
