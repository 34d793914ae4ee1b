/*
 * Gson target for the job-detail response: code plus data.result, a list whose entries each hold
 * one piece of generated content.
 */
package com.zaltevio.dateword.bean;

import java.util.List;

/**
 * 写作任务结果
 */
public class JobDetailBean {
    private String code;
    private String msg;
    private Detail data;

    public String getCode() {
        return code;
    }

    public Detail getData() {
        return data;
    }

    public static class Detail {
        private List<ResultList> result;

        public List<ResultList> getResult() {
            return result;
        }
    }
}
