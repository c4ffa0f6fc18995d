/*
 * Holds one product record in ContentBean next to an int status and a String str, exposing every
 * field through a plain getter and setter with no computation or validation. Most of the record's
 * fields share an ios_ prefix and are typed int, double or String, with no link enforced between
 * them. Both classes are Serializable without a declared serialVersionUID, so the runtime derives
 * one from the fields and changing them breaks reading older serialized copies.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class ProductDetialMJB implements Serializable {

    private int status;
    private String str;
    /**
     * Null until set, so callers must check it before reading the record's fields.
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
     * Serializable so that serializing the outer object with content set does not throw
     * NotSerializableException.
     */
    public static class ContentBean implements Serializable {

        private int pk;
        private String hit_shelves_name;
        private String thumbnail;
        private String thumbnailVolumn;
        private double market_price;
        /**
         * isFavourite is an int, not a boolean, so any value is stored; its default of 0 cannot be
         * told apart from an explicit 0.
         */
        private int isFavourite;

        public int getIos_countdown_hours() {
            return ios_countdown_hours;
        }

        public void setIos_countdown_hours(int ios_countdown_hours) {
            this.ios_countdown_hours = ios_countdown_hours;
        }

        public String getIos_image() {
            return ios_image;
        }

        public void setIos_image(String ios_image) {
            this.ios_image = ios_image;
        }

        public int getIos_package_identifier() {
            return ios_package_identifier;
        }

        public void setIos_package_identifier(int ios_package_identifier) {
            this.ios_package_identifier = ios_package_identifier;
        }

        public int getIos_type() {
            return ios_type;
        }

        public void setIos_type(int ios_type) {
            this.ios_type = ios_type;
        }

        public int getIos_type_2() {
            return ios_type_2;
        }

        public void setIos_type_2(int ios_type_2) {
            this.ios_type_2 = ios_type_2;
        }

        /**
         * These ios_ fields are declared after their accessors, which Java permits; field
         * placement does not affect behaviour.
         */
        private int ios_countdown_hours;
        private String ios_image;
        private int ios_package_identifier;
        /**
         * ios_type and ios_type_2 are independent ints; no constants or checks here restrict their
         * values.
         */
        private int ios_type;
        private int ios_type_2;

        public double getIos_discount_price() {
            return ios_discount_price;
        }

        public void setIos_discount_price(double ios_discount_price) {
            this.ios_discount_price = ios_discount_price;
        }

        public double getIos_left_milliseconds() {
            return ios_left_milliseconds;
        }

        public void setIos_left_milliseconds(double ios_left_milliseconds) {
            this.ios_left_milliseconds = ios_left_milliseconds;
        }

        public int getIos_sold_count() {
            return ios_sold_count;
        }

        public void setIos_sold_count(int ios_sold_count) {
            this.ios_sold_count = ios_sold_count;
        }

        private double ios_discount_price;
        /**
         * ios_left_milliseconds is a double, so whole-millisecond values above 2^53 lose
         * precision. Nothing here decrements it over time; it changes only when the setter is
         * called.
         */
        private double ios_left_milliseconds;

        public int getIos_left_count() {
            return ios_left_count;
        }

        public void setIos_left_count(int ios_left_count) {
            this.ios_left_count = ios_left_count;
        }

        private int ios_sold_count;
        /**
         * ios_sold_count and ios_left_count are stored separately; no total is kept, and setting
         * one does not adjust the other.
         */
        private int ios_left_count;

        public String getIos_sub_name() {
            return ios_sub_name;
        }

        public void setIos_sub_name(String ios_sub_name) {
            this.ios_sub_name = ios_sub_name;
        }

        private String ios_sub_name;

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

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getThumbnailVolumn() {
            return thumbnailVolumn;
        }

        public void setThumbnailVolumn(String thumbnailVolumn) {
            this.thumbnailVolumn = thumbnailVolumn;
        }

        public double getMarket_price() {
            return market_price;
        }

        public void setMarket_price(double market_price) {
            this.market_price = market_price;
        }

        public int getIsFavourite() {
            return isFavourite;
        }

        public void setIsFavourite(int isFavourite) {
            this.isFavourite = isFavourite;
        }
    }
}
