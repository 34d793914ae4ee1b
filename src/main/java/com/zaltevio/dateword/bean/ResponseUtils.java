/*
 * Helpers for checking server responses and for the logged-in user's profile, all kept in the
 * default SPUtils store under fixed keys. Login code writes the token and profile through the
 * setters, and other screens read them to decide login and membership. loginOut removes the
 * profile keys but leaves the data-update flag as it is.
 */
package com.zaltevio.dateword.bean;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zsxf.framework.bean.req.ReqLoginBean;

import java.util.Map;

/**
 * 接口结果判断与登录用户信息（保存在 SPUtils）
 */
public class ResponseUtils {
    private static final String USER_TOKEN = "user_token";
    private static final String USER_NAME = "user_name";
    private static final String USER_AVATAR = "user_avatar";
    private static final String USER_TYPE = "user_type";
    private static final String USER_EXPIRES_DATE = "user_expires_date";
    private static final String USER_DATA_UPDATE = "user_data_update";
    /**
     * One day in milliseconds, used to round the remaining membership time up to whole days.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * 服务端返回 code 为 "0" 即成功
     */
    public static boolean isSuccess(String response) {
        try {
            // A parse failure, a non-object body or a code that cannot be read as a string all
            // land in the catch and give false; a numeric 0 passes because getAsString turns it
            // into "0".
            JsonElement code = JsonParser.parseString(response).getAsJsonObject().get("code");
            return code != null && "0".equals(code.getAsString());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isLogin() {
        // Login depends only on a non-empty stored token; the profile fields are not checked.
        return !StringUtils.isEmpty(getUserToken());
    }

    /**
     * 会员：用户类型为 "1" 且会员未到期
     */
    public static boolean isVipUser() {
        if (!isLogin() || !"1".equals(SPUtils.getInstance().getString(USER_TYPE))) {
            return false;
        }
        String endDate = SPUtils.getInstance().getString(USER_EXPIRES_DATE);
        // A missing end date counts as a membership that does not expire; otherwise the date is
        // parsed by TimeUtils and must lie after the current time.
        return StringUtils.isEmpty(endDate) || TimeUtils.string2Millis(endDate) > System.currentTimeMillis();
    }

    public static String getUserToken() {
        return SPUtils.getInstance().getString(USER_TOKEN);
    }

    public static void setUserToken(String token) {
        SPUtils.getInstance().put(USER_TOKEN, token);
    }

    public static String getUserName() {
        return SPUtils.getInstance().getString(USER_NAME);
    }

    public static void setUserName(String name) {
        SPUtils.getInstance().put(USER_NAME, name);
    }

    public static String getUserAvatar() {
        return SPUtils.getInstance().getString(USER_AVATAR);
    }

    public static void setUserAvatar(String avatar) {
        SPUtils.getInstance().put(USER_AVATAR, avatar);
    }

    public static void setUserType(String userType) {
        SPUtils.getInstance().put(USER_TYPE, userType);
    }

    /**
     * @param endDate 会员到期时间 yyyy-MM-dd HH:mm:ss
     */
    public static void setExpiresDate(String endDate) {
        SPUtils.getInstance().put(USER_EXPIRES_DATE, endDate);
    }

    /**
     * 会员剩余天数（不足一天按一天算），没有到期时间或已到期为 "0"
     */
    public static String getExpiresDateDays() {
        String endDate = SPUtils.getInstance().getString(USER_EXPIRES_DATE);
        if (StringUtils.isEmpty(endDate)) {
            return "0";
        }
        long left = TimeUtils.string2Millis(endDate) - System.currentTimeMillis();
        // Rounds up to whole days: 36 hours left gives (36h + 24h - 1ms) / 24h = 2, exactly 24
        // hours gives 1, and zero or less gives 0.
        return String.valueOf(left <= 0 ? 0 : (left + DAY - 1) / DAY);
    }

    /**
     * 支付或登录后标记用户信息需要刷新
     */
    public static void updateLogin() {
        setUserDataUpdate("1");
    }

    public static void setUserDataUpdate(String update) {
        SPUtils.getInstance().put(USER_DATA_UPDATE, update);
    }

    /**
     * Clears every profile key, so isLogin and isVipUser both return false afterwards.
     */
    public static void loginOut() {
        SPUtils sp = SPUtils.getInstance();
        sp.remove(USER_TOKEN);
        sp.remove(USER_NAME);
        sp.remove(USER_AVATAR);
        sp.remove(USER_TYPE);
        sp.remove(USER_EXPIRES_DATE);
    }

    /**
     * 第三方平台授权返回的用户资料转为登录请求
     *
     * @param siteId 2:微信 3:QQ
     */
    public static ReqLoginBean getUserInfo(Map<String, String> data, String siteId) {
        ReqLoginBean bean = new ReqLoginBean();
        bean.setSiteId(siteId);
        // Reads the uid, name and iconurl entries from the platform map; a missing key leaves that
        // field null.
        bean.setOpenId(data.get("uid"));
        bean.setUserName(data.get("name"));
        bean.setAvatar(data.get("iconurl"));
        return bean;
    }
}
