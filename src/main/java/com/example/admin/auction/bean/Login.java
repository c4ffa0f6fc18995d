/*
 * Carries the reply after a successful login or email sign-up: status and str wrap one ContentBean
 * with the user's id, profile, tokens and account balances. Nothing is computed; each getter
 * returns the last value set, and no setter checks its input. Neither class declares a
 * serialVersionUID, so the JVM derives one from the fields. Adding or removing a field therefore
 * makes earlier serialized copies unreadable.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

//注册成功的两个返回对象一个是登陆返回对象，一个是邮箱注册用户
public class Login implements Serializable {

    private int status;
    private String str;
    private ContentBean content;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Serializable, as the other ContentBean classes of Serializable beans, so a whole Login,
     * including content, can be written with Java serialization.
     */
    public static class ContentBean implements Serializable{
        /**
         * newJwt and jwt are separate fields, and the class never copies one into the other. A
         * caller wanting the current token must choose which one to read.
         */
        private String newJwt;//邮箱登陆才会有
        /**
         * Token and signature strings are kept verbatim; this class never inspects or validates
         * them.
         */
        private String signature;//签名
        /**
         * A primitive int, so an unset id reads as 0.
         */
        private int uid;
        private String nickname;
        /**
         * Points are an int, so an unset value reads as 0, the same as a real zero balance.
         */
        private int account_bonus_points;//积分
        /**
         * Stored as given, with no format check, and may be null.
         */
        private String cell_phone;
        /**
         * A plain string that nothing here loads or checks.
         */
        private String portrait;
        private String jwt;
        /**
         * Balances are doubles, so sums of them can drift: 0.1 + 0.2 gives 0.30000000000000004.
         * Round to cents before showing or comparing.
         */
        private double account_balance;//余额
        private double account_bonus_balance;//优惠卷
        private String user_nationality;//国籍
        /**
         * The two location strings are independent, and nothing here checks that they belong
         * together.
         */
        private String user_location_lvl1;//市
        private String user_location_lvl2;//省
        private double account_buy_balance;//购买卷
        /**
         * An int, unlike the double balances above it, so it carries whole amounts only.
         */
        private int account_new_buy_balance;//新用户抵用卷

        public int getAccount_new_buy_balance() {
            return account_new_buy_balance;
        }

        public void setAccount_new_buy_balance(int account_new_buy_balance) {
            this.account_new_buy_balance = account_new_buy_balance;
        }

        public String getNewJwt() {
            return newJwt;
        }

        public void setNewJwt(String newJwt) {
            this.newJwt = newJwt;
        }

        public double getAccount_buy_balance() {
            return account_buy_balance;
        }

        public void setAccount_buy_balance(double account_buy_balance) {
            this.account_buy_balance = account_buy_balance;
        }

        public int getAccount_bonus_points() {
            return account_bonus_points;
        }

        public void setAccount_bonus_points(int account_bonus_points) {
            this.account_bonus_points = account_bonus_points;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getCell_phone() {
            return cell_phone;
        }

        public void setCell_phone(String cell_phone) {
            this.cell_phone = cell_phone;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getJwt() {
            return jwt;
        }

        public void setJwt(String jwt) {
            this.jwt = jwt;
        }

        public double getAccount_balance() {
            return account_balance;
        }

        public void setAccount_balance(double account_balance) {
            this.account_balance = account_balance;
        }

        public double getAccount_bonus_balance() {
            return account_bonus_balance;
        }

        public void setAccount_bonus_balance(double account_bonus_balance) {
            this.account_bonus_balance = account_bonus_balance;
        }

        public String getUser_nationality() {
            return user_nationality;
        }

        public void setUser_nationality(String user_nationality) {
            this.user_nationality = user_nationality;
        }

        public String getUser_location_lvl1() {
            return user_location_lvl1;
        }

        public void setUser_location_lvl1(String user_location_lvl1) {
            this.user_location_lvl1 = user_location_lvl1;
        }

        public String getUser_location_lvl2() {
            return user_location_lvl2;
        }

        public void setUser_location_lvl2(String user_location_lvl2) {
            this.user_location_lvl2 = user_location_lvl2;
        }
    }
}
