package com.example.admin.auction.bean;

/**
 * A hub message.
 */
public class SignalABean {
}
