/*
 * Gson shape of the list of items bought with shopping coins: status and str beside one
 * ContentBean per bought item.
 */
package com.example.admin.auction.bean;

import java.util.List;

/**
 * Items bought with shopping coins. Besides a subset of MyAuction.ContentBean's fields, ContentBean
 * holds the buy's pay_amount and time_pay.
 */
public class DefaultBuy {

    private int status;
    private String str;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public String getStr() {
        return str;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String thumbnail;
        private String hit_shelves_name;
        private double market_price;
        private double pay_amount;
        /**
         * Kept as the string the server sends; nothing here parses it.
         */
        private String time_pay;

        public String getThumbnail() {
            return thumbnail;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public double getMarket_price() {
            return market_price;
        }

        public double getPay_amount() {
            return pay_amount;
        }

        public String getTime_pay() {
            return time_pay;
        }
    }
}
