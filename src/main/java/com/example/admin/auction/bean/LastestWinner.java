/*
 * Holds one recent winning record as a flat Serializable object: the winner's id and nickname, the
 * item's period, thumbnail, name and market price, the final price, a bid time, a countdown and a
 * savePercentage. No status/str/content wrapper surrounds it, and every member is a plain accessor
 * with no computation.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class LastestWinner implements Serializable {

    private int pk;
    private int user_id;
    private String nickname;
    private int period;
    /**
     * A raw time string that nothing in the class parses or checks.
     */
    private String bid_time;
    private String thumbnail;
    private String hit_shelves_name;
    /**
     * Both prices are doubles, and values such as 0.1 have no exact binary form, so round them
     * when displaying.
     */
    private double market_price;
    private int countdown_seconds;
    private double cur_price;
    /**
     * Stored, not computed. Nothing here derives it from market_price and cur_price, so it holds
     * only what was set.
     */
    private double savePercentage;//页面上画出价图片

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getHit_shelves_name() {
        return hit_shelves_name;
    }

    public void setHit_shelves_name(String hit_shelves_name) {
        this.hit_shelves_name = hit_shelves_name;
    }

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public int getCountdown_seconds() {
        return countdown_seconds;
    }

    public void setCountdown_seconds(int countdown_seconds) {
        this.countdown_seconds = countdown_seconds;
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

    public double getSavePercentage() {
        return savePercentage;
    }

    public void setSavePercentage(double savePercentage) {
        this.savePercentage = savePercentage;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
