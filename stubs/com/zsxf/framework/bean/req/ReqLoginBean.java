// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqLoginBean {
    private String appId;
    private String siteId;
    private String phone;
    private String openId;
    private String userName;
    private String avatar;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
