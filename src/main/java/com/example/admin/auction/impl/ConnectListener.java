/*
 * Callback interface with a single no-argument void method, connect, usable as a lambda.
 */
package com.example.admin.auction.impl;

public interface ConnectListener {

    void connect();
}
