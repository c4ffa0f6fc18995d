// Stand-in for the TalkingData analytics SDK: an order passed to TCAgent.onOrderPaySucc.
package com.tendcloud.tenddata;

public class Order {

    public static Order createOrder(String orderId, int total, String currency) {
        return new Order();
    }
}
