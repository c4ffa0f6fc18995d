/*
 * Holds a reply listing followed items: status and str wrap a list of ContentBean rows, each with
 * an item's id, name, flags, prices and a remaining-time value, as in the sample. The beans store
 * values only; no flag is interpreted and no time is counted down here. Both levels are
 * Serializable, which for a whole object also needs the list passed to setContent to be
 * serializable.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared. Adding or removing a field therefore changes the one the JVM
 * derives, and older serialized copies no longer load.
 */
public class Favourite implements Serializable {

    /**
     * status : 200
     * str :
     * content : [{"pk":11,"hit_shelves_name":"image","cur_period":0,"is_fixed_top":1,"is_sec_kill":1,"thumbnail":"标题图.jpg","market_price":50.1,"cur_price":1.2,"fee":1.1,"bid_time":null,"isFavourite":1,"leftMillisecond":5097643}]
     */

    private int status;//以下说明是针对1拍卖2一口价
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
         * pk : 11
         * hit_shelves_name : image
         * cur_period : 0
         * is_fixed_top : 1
         * is_sec_kill : 1
         * thumbnail : 标题图.jpg
         * market_price : 50.1
         * cur_price : 1.2
         * fee : 1.1
         * bid_time : null
         * isFavourite : 1
         * leftMillisecond : 5097643
         */

        private int pk;//拍品id
        private String hit_shelves_name;//拍品名称
        /**
         * A primitive int, so it can never be null. An unset value reads as 0, which is also what
         * the sample shows.
         */
        private int cur_period;//一口价有次数
        /**
         * The is_* flags and isFavourite are ints, not booleans, with 1 in the sample. Callers
         * must test them by value, and any other number is stored unchanged.
         */
        private int is_fixed_top;//是否定时定额
        private int is_sec_kill;//是否秒杀
        private String thumbnail;//拍品标题图
        /**
         * Prices and fee are doubles, so sample values like 50.1 and 1.2 are held as their nearest
         * binary values. Round them when printing.
         */
        private double market_price;//市场价
        private double cur_price;//当前价(秒杀)
        private double fee;//出价费用(秒杀)
        /**
         * Object because the sample sends null, so check or cast it before use.
         */
        private Object bid_time;//竞拍时间(秒杀)
        private int isFavourite;//用户是否关注
        /**
         * A double even though the sample value 5097643 is whole, so it is held as 5097643.0. Cast
         * it to long for whole-number display.
         */
        private double leftMillisecond;//剩余时间(竞拍和秒杀)@1是一口价有，2竞拍和秒杀没有（前端为其赋值）（this.cur_period！=null）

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

        public int getCur_period() {
            return cur_period;
        }

        public void setCur_period(int cur_period) {
            this.cur_period = cur_period;
        }

        public int getIs_fixed_top() {
            return is_fixed_top;
        }

        public void setIs_fixed_top(int is_fixed_top) {
            this.is_fixed_top = is_fixed_top;
        }

        public int getIs_sec_kill() {
            return is_sec_kill;
        }

        public void setIs_sec_kill(int is_sec_kill) {
            this.is_sec_kill = is_sec_kill;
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

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public Object getBid_time() {
            return bid_time;
        }

        public void setBid_time(Object bid_time) {
            this.bid_time = bid_time;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public void setIsFavourite(int isFavourite) {
            this.isFavourite = isFavourite;
        }

        public double getLeftMillisecond() {
            return leftMillisecond;
        }

        public void setLeftMillisecond(double leftMillisecond) {
            this.leftMillisecond = leftMillisecond;
        }
    }
}
