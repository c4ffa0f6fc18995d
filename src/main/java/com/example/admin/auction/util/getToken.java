/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.admin.auction.util;

public class getToken {
}
