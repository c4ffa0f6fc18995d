package com.example.admin.auction.bean;

import java.util.List;

/**
 * A hub message: hub H, method M and arguments A. The one argument is the connection id (the hub's
 * first message to a new connection), a bid, or the end of a period (end, with the winner and the
 * milliseconds until the next period).
 */
public class SignalABean {

    private String H;
    private String M;
    private List<ContentBean> A;

    public List<ContentBean> getA() {
        return A;
    }

    public static class ContentBean {
        private String connectionId;
        private int pk;
        private int period;
        private double cur_price;
        private int uid;
        private String nickName;
        private boolean end;
        private long next;

        public String getConnectionId() {
            return connectionId;
        }

        public int getPk() {
            return pk;
        }

        public int getPeriod() {
            return period;
        }

        public double getCur_price() {
            return cur_price;
        }

        public int getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public boolean isEnd() {
            return end;
        }

        public long getNext() {
            return next;
        }
    }
}
