/*
 * Gson shape of the win message list; only content is read, and each entry names the won product
 * period with its cur_price, bid time and read flag.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Win messages. An entry is handed to WinnerMsgDetialActivity as a Serializable extra, with its
 * period and hit_shelves_pk as int extras.
 */
public class WinnerMsg {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        /**
         * hit_shelves_pk and period together pick out one period of one product.
         */
        private int hit_shelves_pk;
        private int period;
        private String hit_shelves_name;
        private double cur_price;
        private String bid_time;
        private boolean isRead;

        public int getHit_shelves_pk() {
            return hit_shelves_pk;
        }

        public int getPeriod() {
            return period;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public double getCur_price() {
            return cur_price;
        }

        public String getBid_time() {
            return bid_time;
        }

        public boolean isIsRead() {
            return isRead;
        }
    }
}
