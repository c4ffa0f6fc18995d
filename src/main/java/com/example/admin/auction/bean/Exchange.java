package com.example.admin.auction.bean;

/**
 * An exchange entry; ExchangeAdapter reads none of its fields.
 */
public class Exchange {
}
