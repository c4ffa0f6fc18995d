/*
 * Holds one serializable record made of a pk, a nickname, a portrait, two Object-typed location
 * values, a bid time, int amounts, a period, a text current price and a save percentage. Only
 * plain accessors exist. No value is computed from another, and no setter checks a range.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class WinnerRecord implements Serializable {
    private int pk;
    private String nickname;
    private String portrait;
    /**
     * These two fields are typed as Object, so they take any runtime type. Both must be
     * serializable when the record is serialized.
     */
    private Object user_nationality;
    private Object user_location_lvl1;
    private String bid_time;
    /**
     * Amounts here are ints, unlike the doubles in ProductList.ContentBean. A fractional source
     * value must be converted before it is stored, and setting 12.5 is not possible.
     */
    private int bid_amount;
    private int total_bid_amount;
    private int market_price;
    /**
     * Stored as given rather than derived from market_price and the bid amounts, so it can
     * disagree with them.
     */
    private double savePercentage;

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    private int period;

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    /**
     * Current price is kept as a String, with no numeric conversion anywhere in this class.
     */
    private String cur_price;

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getPk() {
        return pk;
    }

    public void setPk(int pk) {
        this.pk = pk;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public Object getUser_nationality() {
        return user_nationality;
    }

    public void setUser_nationality(Object user_nationality) {
        this.user_nationality = user_nationality;
    }

    public Object getUser_location_lvl1() {
        return user_location_lvl1;
    }

    public void setUser_location_lvl1(Object user_location_lvl1) {
        this.user_location_lvl1 = user_location_lvl1;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public int getBid_amount() {
        return bid_amount;
    }

    public void setBid_amount(int bid_amount) {
        this.bid_amount = bid_amount;
    }

    public int getTotal_bid_amount() {
        return total_bid_amount;
    }

    public void setTotal_bid_amount(int total_bid_amount) {
        this.total_bid_amount = total_bid_amount;
    }

    public int getMarket_price() {
        return market_price;
    }

    public void setMarket_price(int market_price) {
        this.market_price = market_price;
    }

    public double getSavePercentage() {
        return savePercentage;
    }

    public void setSavePercentage(double savePercentage) {
        this.savePercentage = savePercentage;
    }
}
