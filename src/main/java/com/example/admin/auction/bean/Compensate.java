/*
 * Holds a reply with one item's picture data: status and str wrap a ContentBean with the item's
 * pk, thumbnail name, item name and current price, as in the sample. Unlike the neighbouring
 * beans, neither class implements Serializable. An instance therefore cannot be written with Java
 * object serialization or passed where a Serializable is required.
 */
package com.example.admin.auction.bean;

/**
 * @describe 展示被拍卖的拍品图片信息
 */
public class Compensate {

    /**
     * status : 200
     * str : null
     * content : {"pk":3,"thumbnail":"标题图.jpg","hit_shelves_name":"智装","curPrice":200}
     */

    private int status;
    /**
     * Object because the sample gives null, so check it before casting.
     */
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

    public static class ContentBean {
        /**
         * pk : 3
         * thumbnail : 标题图.jpg
         * hit_shelves_name : 智装
         * curPrice : 200.0
         */

        private int pk;
        private String thumbnail;
        private String hit_shelves_name;
        /**
         * A double, so the whole number 200 in the sample is held as 200.0.
         */
        private double curPrice;

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getHit_shelves_name() {
            return hit_shelves_name;
        }

        public void setHit_shelves_name(String hit_shelves_name) {
            this.hit_shelves_name = hit_shelves_name;
        }

        public double getCurPrice() {
            return curPrice;
        }

        public void setCurPrice(double curPrice) {
            this.curPrice = curPrice;
        }
    }
}
