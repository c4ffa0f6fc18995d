/*
 * Callback interface with a single no-argument void method, addGroup, usable as a lambda.
 */
package com.example.admin.auction.impl;

public interface AddGroupListener {

    void addGroup();
}
