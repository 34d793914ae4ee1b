// Stand-in for the Umeng social sign-in SDK, written from this app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ
}
