/*
 * Holds one product's current auction data in ContentBean next to an int status and a String str,
 * using plain getters and setters with no checks or derived values. Several fields are declared
 * after the accessors that use them, which Java allows, so their place in the file says nothing
 * about use. Both classes are Serializable without a declared serialVersionUID, so the runtime
 * computes one from the class shape and any field change breaks reading older serialized copies.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class ProductDetial implements Serializable {

    private int status;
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
     * Serializable so the record can travel inside the outer object when that object is
     * serialized.
     */
    public static class ContentBean implements Serializable {

        private int pk;
        private int ship_type;

        public int getShip_type() {
            return ship_type;
        }

        public void setShip_type(int ship_type) {
            this.ship_type = ship_type;
        }

        public String getIos_image() {
            return ios_image;
        }

        public void setIos_image(String ios_image) {
            this.ios_image = ios_image;
        }

        private String ios_image;
        private String hit_shelves_name;
        private double cur_price;
        /**
         * Prices are split between types: market_price, start_price and fee are ints, while
         * cur_price, price_interval and curTotalBidAmount are doubles. Arithmetic mixing them
         * promotes to double, so 100 + 0.5 gives 100.5, but storing a double back into an int
         * field needs a cast that truncates.
         */
        private int market_price;
        private int start_price;
        private double price_interval;
        private int fee;
        private String thumbnail;
        private String thumbnailVolumn;
        private int cur_period;
        /**
         * is_sec_kill and is_fixed_top are ints, not booleans; any int is accepted, and no mapping
         * of values is defined here.
         */
        private int is_sec_kill;
        private int is_fixed_top;
        /**
         * countdown_seconds is an int while leftMillisecond is a double, and nothing converts
         * between them or keeps them consistent. A value of 5 in one field need not match 5000 in
         * the other.
         */
        private int countdown_seconds;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        /**
         * Returns whatever was last stored; the total is never recomputed from times or prices.
         */
        public double getCurTotalBidAmount() {
            return curTotalBidAmount;
        }

        public void setCurTotalBidAmount(double curTotalBidAmount) {
            this.curTotalBidAmount = curTotalBidAmount;
        }

        private double refund_rate;
        /**
         * Kept as an unparsed String, null until set, and checked by nothing here.
         */
        private String lastBadeTime;
        private double curTotalBidAmount;
        private int times;

        public String getThumbnailVolumn() {
            return thumbnailVolumn;
        }

        public void setThumbnailVolumn(String thumbnailVolumn) {
            this.thumbnailVolumn = thumbnailVolumn;
        }

        private double leftMillisecond;
        /**
         * winnerId defaults to 0 when unset, which cannot be told apart from an id of 0.
         */
        private int winnerId;

        public double getCur_price() {
            return cur_price;
        }

        public void setCur_price(double cur_price) {
            this.cur_price = cur_price;
        }

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public void setHit_shelves_name(String hit_shelves_name) {
            this.hit_shelves_name = hit_shelves_name;
        }

        public int getMarket_price() {
            return market_price;
        }

        public void setMarket_price(int market_price) {
            this.market_price = market_price;
        }

        public int getStart_price() {
            return start_price;
        }

        public void setStart_price(int start_price) {
            this.start_price = start_price;
        }

        public double getPrice_interval() {
            return price_interval;
        }

        public void setPrice_interval(double price_interval) {
            this.price_interval = price_interval;
        }

        public int getFee() {
            return fee;
        }

        public void setFee(int fee) {
            this.fee = fee;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getCur_period() {
            return cur_period;
        }

        public void setCur_period(int cur_period) {
            this.cur_period = cur_period;
        }

        public int getIs_sec_kill() {
            return is_sec_kill;
        }

        public void setIs_sec_kill(int is_sec_kill) {
            this.is_sec_kill = is_sec_kill;
        }

        public int getIs_fixed_top() {
            return is_fixed_top;
        }

        public void setIs_fixed_top(int is_fixed_top) {
            this.is_fixed_top = is_fixed_top;
        }

        public int getCountdown_seconds() {
            return countdown_seconds;
        }

        public void setCountdown_seconds(int countdown_seconds) {
            this.countdown_seconds = countdown_seconds;
        }

        public double getRefund_rate() {
            return refund_rate;
        }

        public void setRefund_rate(double refund_rate) {
            this.refund_rate = refund_rate;
        }



        public String getLastBadeTime() {
            return lastBadeTime;
        }

        public void setLastBadeTime(String lastBadeTime) {
            this.lastBadeTime = lastBadeTime;
        }

        public double getLeftMillisecond() {
            return leftMillisecond;
        }

        public void setLeftMillisecond(double leftMillisecond) {
            this.leftMillisecond = leftMillisecond;
        }

        public int getWinnerId() {
            return winnerId;
        }

        public void setWinnerId(int winnerId) {
            this.winnerId = winnerId;
        }
    }
}
