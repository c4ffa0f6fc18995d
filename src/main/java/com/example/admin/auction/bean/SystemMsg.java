/*
 * Gson shape of the system message list; only content is read, so any status in the reply is
 * dropped, and each entry carries a title, a body, a publish time and a read flag.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;
import java.util.List;

/**
 * System messages. An entry is handed to SystemMsgDetialActivity as a Serializable extra.
 */
public class SystemMsg {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public static class ContentBean implements Serializable {
        private int pk;
        private String info_title;
        private String info_content;
        private String info_pub_time;
        /**
         * Gson fills this from the JSON key isRead by field name, whatever the getter is called.
         */
        private boolean isRead;

        public int getPk() {
            return pk;
        }

        public String getInfo_title() {
            return info_title;
        }

        public String getInfo_content() {
            return info_content;
        }

        public String getInfo_pub_time() {
            return info_pub_time;
        }

        public boolean isIsRead() {
            return isRead;
        }
    }
}
