// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class RespFeedBackBean {
    private String code;
    private List<FeedBackBean> rows;

    public List<FeedBackBean> getRows() {
        return rows;
    }
}
