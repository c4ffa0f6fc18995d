// Stand-in for the Umeng share SDK: the share targets.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ
}
