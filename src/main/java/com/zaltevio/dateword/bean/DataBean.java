/*
 * Static catalogue data for the home screen. Each DataBean describes one tool card or banner. The
 * static factories build work tools, life tools, both lists combined, two banners and generated
 * purchase ticker rows. Every call creates new objects, so a caller can change a returned list
 * without affecting later calls.
 */
package com.zaltevio.dateword.bean;

import com.zaltevio.dateword.R;
import com.zsxf.framework.bean.SuccOrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页工具、Banner 与购买滚动条的数据
 */
public class DataBean {
    public String title;
    /**
     * 图标（mipmap 资源 id）
     */
    public Integer imageRes;
    public boolean isHot;
    /**
     * 该工具提示词所写的内容
     */
    public String keyword;
    /**
     * 示例输入，显示为 "例：…"
     */
    public String context;
    public String desc;
    /**
     * 分类 id，作为 categoryId 上传
     */
    public int viewType;

    public DataBean(String title, Integer imageRes, boolean isHot, String keyword, String context, String desc, int viewType) {
        this.title = title;
        this.imageRes = imageRes;
        this.isHot = isHot;
        this.keyword = keyword;
        this.context = context;
        this.desc = desc;
        this.viewType = viewType;
    }

    /**
     * Eight work entries in order. The seven writing tools each carry a distinct non-zero
     * category, and the final feedback entry has an empty keyword and example and category 0.
     */
    public static List<DataBean> getWorkList() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean("日报周报", R.mipmap.ic_tool_daily, true, "日报、周报、月报",
                "今天完成了客户需求评审，修复了登录页的两个问题", "输入工作内容，一键写出日报、周报、月报、年报", 3015));
        list.add(new DataBean("述职报告", R.mipmap.ic_tool_report, true, "一篇述职报告",
                "担任销售主管一年，团队业绩增长30%", "写出条理清楚、重点突出的述职报告", 3083));
        list.add(new DataBean("工作总结", R.mipmap.ic_tool_summary, true, "一篇工作总结",
                "上半年负责新版App上线，完成三次版本迭代", "总结成绩与不足，写出下一步计划", 3020));
        list.add(new DataBean("工作计划", R.mipmap.ic_tool_plan, false, "一份工作计划",
                "下个月要完成支付模块改版和两场客户培训", "按目标、步骤和时间写出工作计划", 3084));
        list.add(new DataBean("会议纪要", R.mipmap.ic_tool_meeting, false, "一份会议纪要",
                "周一产品例会，讨论了发布时间和测试分工", "把会议要点整理成规范的会议纪要", 3085));
        list.add(new DataBean("一键甩锅", R.mipmap.ic_tool_blame, true, "一段体面的甩锅说辞",
                "项目延期了，其实是需求一直在改", "有理有据，把问题说清楚", 3086));
        list.add(new DataBean("辞职信", R.mipmap.ic_tool_resign, false, "一封辞职信",
                "在公司工作三年，想换个城市发展", "得体地写出辞职理由与感谢", 3087));
        list.add(new DataBean("向作者提需求", R.mipmap.ic_tool_feedback, false, "", "", "告诉我们你想要的新功能", 0));
        return list;
    }

    /**
     * Six life entries; the decision entry alone has category 0 and an empty keyword, and the
     * other five use categories 3088 to 3092.
     */
    public static List<DataBean> getLifeList() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean("帮你做决定", R.mipmap.ic_tool_decide, true, "", "", "选择困难时转一转", 0));
        list.add(new DataBean("塔罗牌预测", R.mipmap.ic_tool_tarot, false, "一段塔罗牌运势解读",
                "想知道下个月的工作运势", "抽一张牌，看看近期运势", 3088));
        list.add(new DataBean("朋友圈文案", R.mipmap.ic_tool_moments, true, "一条朋友圈文案",
                "周末和家人去海边看日出", "给你的照片配上好文案", 3089));
        list.add(new DataBean("道歉信", R.mipmap.ic_tool_apology, false, "一封道歉信",
                "忘了女朋友的生日", "真诚地说一声对不起", 3090));
        list.add(new DataBean("生日祝福", R.mipmap.ic_tool_birthday, false, "一段生日祝福",
                "给妈妈过五十岁生日", "写出温暖的生日祝福", 3091));
        list.add(new DataBean("请假条", R.mipmap.ic_tool_leave, false, "一张请假条",
                "下周三要陪父亲去医院复查", "写出规范的请假条", 3092));
        return list;
    }

    /**
     * Work tools followed by life tools, 8 + 6 = 14 entries in total.
     */
    public static List<DataBean> getAllList() {
        List<DataBean> list = new ArrayList<>(getWorkList());
        list.addAll(getLifeList());
        return list;
    }

    /**
     * 第0张：分享App，第1张：推广图
     */
    public static List<DataBean> getBannerList() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean("分享App", R.mipmap.banner_share, false, "", "", "", 0));
        list.add(new DataBean("推广", R.mipmap.extension_img, false, "", "", "", 0));
        return list;
    }

    /**
     * 还没有已支付订单时购买滚动条的占位行
     */
    public static List<SuccOrderBean> getPayList(int size) {
        String[] names = {"张先生", "李女士", "王同学", "赵经理", "陈老师"};
        String[] products = {"月度会员", "年度会员", "季度会员"};
        List<SuccOrderBean> list = new ArrayList<>();
        // Cycles the name and product arrays independently and adds three minutes per row: i = 0
        // gives the first name, "3分钟前" and the first product, while i = 5 gives the first name
        // again, "18分钟前" and the third product. A size of 0 or less returns an empty list.
        for (int i = 0; i < size; i++) {
            SuccOrderBean bean = new SuccOrderBean();
            bean.setUserName(names[i % names.length]);
            bean.setTimes((i + 1) * 3 + "分钟前");
            bean.setName(products[i % products.length]);
            list.add(bean);
        }
        return list;
    }
}
