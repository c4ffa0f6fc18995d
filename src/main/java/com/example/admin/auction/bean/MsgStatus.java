/*
 * Holds a reply with two message-status values: status and str wrap a ContentBean whose sysInfo
 * and winningInfo ints are both 1 in the sample. It has accessors only, and nothing interprets the
 * numbers here.
 */
package com.example.admin.auction.bean;

import java.io.Serializable;

public class MsgStatus implements Serializable {

    /**
     * status : 200
     * str : null
     * content : {"sysInfo":1,"winningInfo":1}
     */

    private int status;
    /**
     * Object because the sample sends null, so check or cast it before use.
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

    public static class ContentBean implements Serializable {
        /**
         * sysInfo : 1
         * winningInfo : 1
         */
        private int sysInfo;
        /**
         * Both values are ints with no range check, and an unset one reads as 0.
         */
        private int winningInfo;

        public int getSysInfo() {
            return sysInfo;
        }

        public void setSysInfo(int sysInfo) {
            this.sysInfo = sysInfo;
        }

        public int getWinningInfo() {
            return winningInfo;
        }

        public void setWinningInfo(int winningInfo) {
            this.winningInfo = winningInfo;
        }
    }
}
