/*
 * Declares an empty class with no fields or methods.
 */
package com.example.admin.auction.bean;

public class ThridId {

}
