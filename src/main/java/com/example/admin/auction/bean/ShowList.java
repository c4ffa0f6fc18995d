package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Show posts of winners. An entry is handed to ShowDetialActivity as a Serializable extra.
 */
public class ShowList {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        /**
         * In the user's own list (ShowActivity): the order of a won item not shown yet.
         */
        private int pk;
        private String portrait;
        private String nickname;
        private String pub_time;
        private String content;
        /**
         * Image paths separated by commas.
         */
        private String images;
        private String thumbnail;
        private String bid_time;
        private double cur_price;
        private double market_price;
        private int status;

        public int getPk() {
            return pk;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPub_time() {
            return pub_time;
        }

        public String getContent() {
            return content;
        }

        public String getImages() {
            return images;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getBid_time() {
            return bid_time;
        }

        public double getCur_price() {
            return cur_price;
        }

        public double getMarket_price() {
            return market_price;
        }

        public int getStatus() {
            return status;
        }
    }
}
