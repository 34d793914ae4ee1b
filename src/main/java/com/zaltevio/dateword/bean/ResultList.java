/*
 * Gson target for one entry of a job result, holding its generated text.
 */
package com.zaltevio.dateword.bean;

public class ResultList {
    private String content;

    public String getContent() {
        return content;
    }
}
