package com.example.admin.auction.bean;

/**
 * EventBus event with the text of a new win message.
 */
public class MsgEvent {

    private String msg;

    public MsgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
