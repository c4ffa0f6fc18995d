/*
 * Holds one entry for the scrolling headline: who (nickname, portrait), which item
 * (hit_shelves_pk, hit_shelves_name), the period, a bid time and a countdown in seconds. It is a
 * flat Serializable record with accessors only and no status wrapper.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

/**
 * @describe 头条跑马灯
 */
public class HeadLine implements Serializable {

    private int pk;
    private String nickname;
    /**
     * Held as a String, unlike the int item keys in CreateOrder and AutoBidding. Matching it
     * against those needs a parse or String.valueOf.
     */
    private String hit_shelves_pk;
    private int period;
    private String bid_time;
    private String portrait;//头像

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getHit_shelves_name() {
        return hit_shelves_name;
    }

    public void setHit_shelves_name(String hit_shelves_name) {
        this.hit_shelves_name = hit_shelves_name;
    }

    /**
     * Declared after its accessors, as is countdown_seconds. Field position does not affect which
     * methods can use it.
     */
    private String hit_shelves_name;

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

    public String getHit_shelves_pk() {
        return hit_shelves_pk;
    }

    public void setHit_shelves_pk(String hit_shelves_pk) {
        this.hit_shelves_pk = hit_shelves_pk;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getBid_time() {
        return bid_time;
    }

    public void setBid_time(String bid_time) {
        this.bid_time = bid_time;
    }

    public int getCountdown_seconds() {
        return countdown_seconds;
    }

    public void setCountdown_seconds(int countdown_seconds) {
        this.countdown_seconds = countdown_seconds;
    }

    private int countdown_seconds;


}
