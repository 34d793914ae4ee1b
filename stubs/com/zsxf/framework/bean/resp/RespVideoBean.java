// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class RespVideoBean {
    private String code;
    private List<VideoInfoBean> rows;

    public String getCode() {
        return code;
    }

    public List<VideoInfoBean> getRows() {
        return rows;
    }
}
