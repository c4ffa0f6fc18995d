/*
 * Gson shape of the getBonusHistory reply; ActiviteActivity reads it only on status 0, turning
 * each ContentBean into a row of obtain_date, the bonus with 拍币, and 已领取.
 */
package com.example.admin.auction.bean;

import java.util.List;

/**
 * The charge 50 get 188 bonuses the user has taken (getBonusHistory).
 */
public class BonusHistory {

    private int status;
    private String str;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public String getStr() {
        return str;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private String obtain_date;
        /**
         * A double, so a bonus of 5 is shown as 5.0拍币.
         */
        private double bonus;

        public String getObtain_date() {
            return obtain_date;
        }

        public double getBonus() {
            return bonus;
        }
    }
}
