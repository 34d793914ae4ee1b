// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RespRechageBean {
    private String code;
    private List<RechageBean> data;

    public List<RechageBean> getData() {
        return data;
    }
}
