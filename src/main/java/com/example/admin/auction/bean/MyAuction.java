/*
 * Holds a list of per-auction records together with an int status and a String str, all kept as
 * plain mutable fields with matching getters and setters. Nothing here validates, computes or
 * cross-checks values: each setter stores its argument as given and each getter hands back the
 * stored value, so a caller fills the object and later reads it back. Both the outer class and the
 * nested ContentBean implement Serializable, and neither declares serialVersionUID. The runtime
 * therefore derives one from the class shape, and adding, removing or retyping a field makes
 * earlier serialized copies unreadable.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

public class MyAuction implements Serializable{

    private int status;
    private String str;
    /**
     * Starts as null, not as an empty list, so callers must check before iterating. setContent
     * keeps the caller's list reference and getContent returns that same list, so outside changes
     * show through. For Java serialization to succeed, the list implementation and every element
     * in it must be serializable.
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
     * Marked Serializable because the outer class holds instances in content; a non-serializable
     * element would make serializing the outer object throw NotSerializableException.
     */
    public static class ContentBean implements Serializable {

        /**
         * Number fields left unset read as 0 or 0.0, so a zero cannot be told apart from a value
         * that was never supplied.
         */
        private int hit_shelves_pk;
        private int period;
        private int times;
        private String hit_shelves_name;
        private String thumbnail;
        private double market_price;
        private double refund_rate;
        private double fee;
        private double hammerPrice;
        private int winnerUserId;
        private double savePercentage;
        private int bid_amount;
        private double cur_price;

        /**
         * The accessors for ship_type sit above its declaration; Java lets methods use a field
         * declared anywhere in the class, so moving declarations does not change behaviour.
         */
        public int getShip_type() {
            return ship_type;
        }

        public void setShip_type(int ship_type) {
            this.ship_type = ship_type;
        }

        private int ship_type;
        private String bid_time;
        private double refund;

        public double getLeftMillisecond() {
            return leftMillisecond;
        }

        public void setLeftMillisecond(double leftMillisecond) {
            this.leftMillisecond = leftMillisecond;
        }

        private double leftMillisecond;

        public int getInvolvedUserId() {
            return involvedUserId;
        }

        public void setInvolvedUserId(int involvedUserId) {
            this.involvedUserId = involvedUserId;
        }

        private int involvedUserId;
        /**
         * Defaults to false when never set, so an unset flag reads the same as an explicit false.
         */
        private boolean isPaid;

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

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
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

        public double getRefund_rate() {
            return refund_rate;
        }

        public void setRefund_rate(double refund_rate) {
            this.refund_rate = refund_rate;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public double getHammerPrice() {
            return hammerPrice;
        }

        public void setHammerPrice(double hammerPrice) {
            this.hammerPrice = hammerPrice;
        }

        public int getWinnerUserId() {
            return winnerUserId;
        }

        public void setWinnerUserId(int winnerUserId) {
            this.winnerUserId = winnerUserId;
        }

        public double getSavePercentage() {
            return savePercentage;
        }

        public void setSavePercentage(double savePercentage) {
            this.savePercentage = savePercentage;
        }

        public int getBid_amount() {
            return bid_amount;
        }

        public void setBid_amount(int bid_amount) {
            this.bid_amount = bid_amount;
        }

        public double getCur_price() {
            return cur_price;
        }

        public void setCur_price(double cur_price) {
            this.cur_price = cur_price;
        }

        public String getBid_time() {
            return bid_time;
        }

        public void setBid_time(String bid_time) {
            this.bid_time = bid_time;
        }

        public double getRefund() {
            return refund;
        }

        public void setRefund(double refund) {
            this.refund = refund;
        }

        /**
         * Named isIsPaid, so JavaBeans introspection sees a boolean property called isPaid;
         * renaming this method changes the property name any reflection-based tool would use.
         */
        public boolean isIsPaid() {
            return isPaid;
        }

        public void setIsPaid(boolean isPaid) {
            this.isPaid = isPaid;
        }
    }
}
