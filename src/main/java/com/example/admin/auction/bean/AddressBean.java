/*
 * Gson shape of the address list reply: status and str beside a list in which each ContentBean is
 * one saved address.
 */
package com.example.admin.auction.bean;

import java.util.List;

/**
 * The user's addresses. ContentBean has the address fields of OrderTimeLine.ContentBean.
 */
public class AddressBean {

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
        private int pk;
        private String addressee;
        private String tel;
        /**
         * The region and the detail line come as two separate strings.
         */
        private String addr_region;
        private String addr_detail;
        /**
         * 1 for the default address, else 0.
         */
        private int is_default;

        public int getPk() {
            return pk;
        }

        public String getAddressee() {
            return addressee;
        }

        public String getTel() {
            return tel;
        }

        public String getAddr_region() {
            return addr_region;
        }

        public String getAddr_detail() {
            return addr_detail;
        }

        public int getIs_default() {
            return is_default;
        }
    }
}
