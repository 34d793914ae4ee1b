/*
 * Thin wrappers over two POST endpoints. createJob sends the tool type, the user's text, the
 * prompt and the stored token, and the taskId it returns is later passed to inGiisoJobDetail to
 * fetch the result. Results reach the caller only through the callback.
 */
package com.zaltevio.dateword.request;

import com.zaltevio.dateword.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.request.HttpRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * AI 写作：提交任务得到 taskId，再按 taskId 查询结果
 */
public class ChatGPTUtils {

    public static void createJob(String type, String text, String prompt, StringCallback callback) {
        Map<String, String> body = new HashMap<>();
        body.put("type", type);
        body.put("text", text);
        body.put("prompt", prompt);
        body.put("token", ResponseUtils.getUserToken());
        HttpRequest.post("/ai/job/create", body, callback);
    }

    /**
     * Sends only the taskId, with no token.
     */
    public static void inGiisoJobDetail(String taskId, StringCallback callback) {
        Map<String, String> body = new HashMap<>();
        body.put("taskId", taskId);
        HttpRequest.post("/ai/job/detail", body, callback);
    }
}
