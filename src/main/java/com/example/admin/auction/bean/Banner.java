package com.example.admin.auction.bean;

/**
 * One banner picture, an element of a bare array. type: 1 help, 2 product hit_shelves_pk,
 * 3 first recharge, 4 charge 50 get 188.
 */
public class Banner {

    private String url;
    private int type;
    private int hit_shelves_pk;

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getHit_shelves_pk() {
        return hit_shelves_pk;
    }
}
