/*
 * Carries one auto-bid setting: status and str wrap a single ContentBean holding the set and used
 * bid counts, the user, the item and the last bidder. Nothing is computed here; the bean only
 * stores what it is given. Both levels are Serializable, and no serialVersionUID is declared. The
 * JVM therefore derives one from the class shape, and any field change makes earlier serialized
 * copies unreadable.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

//自动竞拍实体类
public class AutoBidding implements Serializable {

    private int status;//200没有设置0代表设置
    private Object str;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getStr() {
        return str;
    }

    public void setStr(Object str) {
        this.str = str;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {

        private int autoBiddingPk;//设置取消pk(0代表无自动出价无法点击)
        private int setTimes;//出价次数
        /**
         * setTimes and usedTimes are kept side by side, and the class derives nothing from them,
         * such as how many bids remain.
         */
        private int usedTimes;//用户出价
        private int uid;//用户id
        private String nickName;//用户昵称
        /**
         * These location fields are Object here, not String as in the other beans. They must be
         * cast or converted with toString before display, and they may be null.
         */
        private Object userLocationLvl1;//省
        private Object userLocationLvl2;//地区
        private int hitShelvesPk;//货品id
        /**
         * A raw time string that this class never parses or checks.
         */
        private String lastBadeTime;//最后出价时间
        private int lastBidUserId;//最后出价人
        private boolean isWinningInsuranceBidding;//中标保险不可点击

        /**
         * Because the field itself starts with "is", the JavaBeans pair
         * isIsWinningInsuranceBidding/setIsWinningInsuranceBidding exposes a property named
         * isWinningInsuranceBidding. Renaming either method changes that property name.
         */
        public boolean isIsWinningInsuranceBidding() {
            return isWinningInsuranceBidding;
        }

        public void setIsWinningInsuranceBidding(boolean isWinningInsuranceBidding) {
            this.isWinningInsuranceBidding = isWinningInsuranceBidding;
        }

        public int getLastBidUserId() {
            return lastBidUserId;
        }

        public void setLastBidUserId(int lastBidUserId) {
            this.lastBidUserId = lastBidUserId;
        }

        public int getAutoBiddingPk() {
            return autoBiddingPk;
        }

        public void setAutoBiddingPk(int autoBiddingPk) {
            this.autoBiddingPk = autoBiddingPk;
        }

        public int getSetTimes() {
            return setTimes;
        }

        public void setSetTimes(int setTimes) {
            this.setTimes = setTimes;
        }

        public int getUsedTimes() {
            return usedTimes;
        }

        public void setUsedTimes(int usedTimes) {
            this.usedTimes = usedTimes;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public Object getUserLocationLvl1() {
            return userLocationLvl1;
        }

        public void setUserLocationLvl1(Object userLocationLvl1) {
            this.userLocationLvl1 = userLocationLvl1;
        }

        public Object getUserLocationLvl2() {
            return userLocationLvl2;
        }

        public void setUserLocationLvl2(Object userLocationLvl2) {
            this.userLocationLvl2 = userLocationLvl2;
        }

        public int getHitShelvesPk() {
            return hitShelvesPk;
        }

        public void setHitShelvesPk(int hitShelvesPk) {
            this.hitShelvesPk = hitShelvesPk;
        }

        public String getLastBadeTime() {
            return lastBadeTime;
        }

        public void setLastBadeTime(String lastBadeTime) {
            this.lastBadeTime = lastBadeTime;
        }
    }
}
