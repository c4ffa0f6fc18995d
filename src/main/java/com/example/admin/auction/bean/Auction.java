package com.example.admin.auction.bean;

/**
 * The plain reply {status, str} of the write requests: status 0 is done, 12 gives a new jwt in str.
 */
public class Auction {

    private int status;
    private String str;

    public int getStatus() {
        return status;
    }

    public String getStr() {
        return str;
    }
}
