// Stand-in for the maker's client library (a request body for its server), written from the app's calls.
package com.zsxf.framework.bean.req;

public class ReqVideoAddBean {
    private String appId;
    private String token;
    private String title;
    private String link;
    private String tags;
    private String description;
    private String duration;
    private int videoType;
    private String sourceLink;
    private String categoryId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
