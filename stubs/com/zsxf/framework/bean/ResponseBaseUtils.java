// Stand-in for the maker's client library (beans of its server's JSON), written from the app's calls.
package com.zsxf.framework.bean;

public class ResponseBaseUtils {
    /**
     * The server answers plain JSON: the body is the response itself.
     */
    public static String getRealResponse(String response) {
        return response == null ? "" : response.trim();
    }
}
