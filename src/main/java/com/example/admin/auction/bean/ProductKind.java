/*
 * Gson shape of the category list reply: a status and the categories, each a pk with its
 * category_name; the class has no str field, so Gson drops any str the reply carries.
 */
package com.example.admin.auction.bean;

import java.util.List;

/**
 * The product categories.
 */
public class ProductKind {

    private int status;
    private List<ContentBean> content;

    public int getStatus() {
        return status;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean {
        private int pk;
        private String category_name;

        public int getPk() {
            return pk;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
