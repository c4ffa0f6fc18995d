/*
 * Callback interface with a single no-argument void method, reLogin, usable as a lambda.
 */
package com.example.admin.auction.impl;

public interface ReLoginListener {

    void reLogin();
}
