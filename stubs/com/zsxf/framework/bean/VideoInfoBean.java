// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean;

public class VideoInfoBean {
    private String title;
    private String params1;
    private String params2;

    public String getTitle() {
        return title;
    }

    public String getParams1() {
        return params1;
    }

    public String getParams2() {
        return params2;
    }
}
