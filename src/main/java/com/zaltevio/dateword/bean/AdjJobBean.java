/*
 * Gson target for the create-job response; callers read code, and the taskId under data is passed
 * to ChatGPTUtils.inGiisoJobDetail.
 */
package com.zaltevio.dateword.bean;

/**
 * 提交写作任务的返回
 */
public class AdjJobBean {
    private String code;
    private String msg;
    private Job data;

    public String getCode() {
        return code;
    }

    public Job getData() {
        return data;
    }

    public static class Job {
        private String taskId;

        public String getTaskId() {
            return taskId;
        }
    }
}
