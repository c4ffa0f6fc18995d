/*
 * Holds the reply listing app-store channels: an int status, a loosely typed str, and a list of
 * per-channel ContentBean rows, as the sample payload below shows. The outer object and each row
 * are plain getter/setter holders that compute nothing and check nothing, so every value is
 * whatever the producer set, nulls included. Both levels implement Serializable, but writing an
 * instance that way also needs the list given to setContent to be a serializable List.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @describe 应用市场标识
 */
public class AppStoreStatus implements Serializable {

    /**
     * status : 200
     * str :
     * content : [{"pk":1,"app_store_channel":"华为应用市场","app_store_channel_pk":1,"plotform":1,"tips":null,"status":1,"app_check_status":0},{"pk":2,"app_store_channel":"应用宝","app_store_channel_pk":2,"plotform":1,"tips":null,"status":1,"app_check_status":0}]
     */

    private int status;
    /**
     * Typed as Object because the sample shows it empty. With Java serialization, whatever value
     * is stored here must itself be serializable.
     */
    private Object str;
    private List<ContentBean> content;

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

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        /**
         * pk : 1
         * app_store_channel : 华为应用市场
         * app_store_channel_pk : 1
         * plotform : 1
         * tips : null
         * status : 1
         * app_check_status : 0
         */

        private int pk;
        private String app_store_channel;
        private int app_store_channel_pk;
        /**
         * Field names match the sample keys character for character, plotform included, so any
         * mapping done by field name depends on keeping the two identical.
         */
        private int plotform;
        /**
         * Object rather than String, since the sample carries null. The getter returns it untyped,
         * so callers must check or cast it before use.
         */
        private Object tips;
        private int status;
        private int app_check_status;

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getApp_store_channel() {
            return app_store_channel;
        }

        public void setApp_store_channel(String app_store_channel) {
            this.app_store_channel = app_store_channel;
        }

        public int getApp_store_channel_pk() {
            return app_store_channel_pk;
        }

        public void setApp_store_channel_pk(int app_store_channel_pk) {
            this.app_store_channel_pk = app_store_channel_pk;
        }

        public int getPlotform() {
            return plotform;
        }

        public void setPlotform(int plotform) {
            this.plotform = plotform;
        }

        public Object getTips() {
            return tips;
        }

        public void setTips(Object tips) {
            this.tips = tips;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getApp_check_status() {
            return app_check_status;
        }

        public void setApp_check_status(int app_check_status) {
            this.app_check_status = app_check_status;
        }
    }
}
