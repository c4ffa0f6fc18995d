/*
 * Gson shape of the refund reply for one product: status and str beside one ContentBean per
 * period, with the refunded amount, the product name and the creation time.
 */
package com.example.admin.auction.bean;

import java.util.List;

/**
 * The shopping coins refunded for one product, one entry per period.
 */
public class ShoppingCoinDetial {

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
        private double refund_amount;
        private String hit_shelves_name;
        /**
         * yyyy/MM/dd HH:mm:ss
         */
        private String create_time;

        public double getRefund_amount() {
            return refund_amount;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
