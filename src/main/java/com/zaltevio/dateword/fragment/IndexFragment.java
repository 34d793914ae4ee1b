/*
 * Builds the home screen: a banner fed from DataBean.getBannerList(), and two four-column grids of
 * work and life entries whose taps are sent by title to the same screens as the category grid.
 * Grid taps and the VIP entry need a login first; without one, the login flow starts instead. The
 * share button sends a text read from the SPUtils key "app.share.url" through the system chooser.
 * Views are built once in onCreateView, and the onResume and setUserVisibleHint overrides only
 * call super, so nothing is refreshed later.
 */
package com.zaltevio.dateword.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.FeedBackActivity;
import com.zaltevio.dateword.activity.LuckyPanMainActivity;
import com.zaltevio.dateword.activity.OtherDetailActivity;
import com.zaltevio.dateword.activity.RechargeActivity;
import com.zaltevio.dateword.adapter.ImageAdapter;
import com.zaltevio.dateword.adapter.IndexListAdapter;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.DataBean;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.util.LoginUtils;
import com.youth.banner.Banner;

import java.util.List;

public class IndexFragment extends Fragment implements View.OnClickListener {

    private String TAG = "IndexFragment";
    private RecyclerView mRvWork;
    private RecyclerView mRvLife;
    private Banner mBanner;
    private SuperTextView mMyVipIndex;
    /**
     * Root layout of this fragment, passed on to the banner adapter.
     */
    private View mView;

    public IndexFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        // Must be set before initView, because initBanner hands mView to the ImageAdapter.
        mView = view;
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        initView(view);
        return view;
    }


    private void initView(View view) {
        mMyVipIndex = view.findViewById(R.id.index_my_vip);
        mMyVipIndex.setOnClickListener(this);
        view.findViewById(R.id.share).setOnClickListener(this);
        mRvWork = view.findViewById(R.id.work_rv);
        mRvLife = view.findViewById(R.id.life_rv);
        mBanner = view.findViewById(R.id.banner1);

        //关闭体验会员入口
        mMyVipIndex.setVisibility(View.GONE);

        initList(mRvWork, DataBean.getWorkList());
        initList(mRvLife, DataBean.getLifeList());
        initBanner();

       // The text is set even though the entry is hidden. Price and days come from SPUtils with
       // the defaults "1" and "3", giving "1元试用3天会员  " when neither key is stored.
       mMyVipIndex.setText(String.format("%s元试用%s天会员  ", SPUtils.getInstance().getString("app.trial.price", "1"), SPUtils.getInstance().getString("app.trial.days", "3")));


    }

    private void initBanner() {
        ImageAdapter bannerImageAdapter = new ImageAdapter(getActivity(), getContext(), DataBean.getBannerList(), mView);
        mBanner.setAdapter(bannerImageAdapter);
    }

    /**
     * No isHot filter here: the given list is shown whole, and the click handler indexes that same
     * list.
     */
    private void initList(RecyclerView recyclerView, List<DataBean> list) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        IndexListAdapter indexListAdapter = new IndexListAdapter(list);
        recyclerView.setAdapter(indexListAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        indexListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Without a login, the login flow starts and no entry opens.
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(getActivity()).authLogin();
                    return;
                }

                // "日报周报" maps to DailyDetailActivity with type "日报". Titles not listed open
                // OtherDetailActivity with the entry's fields and its viewType as a String
                // categoryId.
                switch (list.get(i).title) {
                    case "工作总结":
                        toDetail("工作总结");
                        break;
                    case "向作者提需求":
                        startActivity(new Intent(getActivity(), FeedBackActivity.class));
                        break;
                    case "日报周报":
                        toDetail("日报");
                        break;
                    case "帮你做决定":
                        startActivity(new Intent(getActivity(), LuckyPanMainActivity.class));
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("type", list.get(i).title);
                        intent.putExtra("keyword", list.get(i).keyword);
                        intent.putExtra("context", list.get(i).context);
                        intent.putExtra("desc", list.get(i).desc);
                        intent.putExtra("categoryId", String.valueOf(list.get(i).viewType));
                        startActivity(intent);
                        break;

                }
            }
        });
    }

    private void toDetail(String type) {
        Intent intent = new Intent(getActivity(), DailyDetailActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.index_my_vip:
                // The recharge screen opens only after a login.
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(getActivity()).authLogin();
                    return;
                }
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;

            case R.id.share:
                Intent share_intent = new Intent();
                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                share_intent.setType("text/plain");//设置分享内容的类型
                // Uses the built-in message when "app.share.url" is not stored.
                share_intent.putExtra(Intent.EXTRA_TEXT, SPUtils.getInstance().getString("app.share.url", "啦啦啦啦啦啦啦,数据出错了呢，是谁的责任呢，反正不是我的！！！！"));//添加分享内容
                // The chooser is titled with the app name from resources.
                share_intent = Intent.createChooser(share_intent, getActivity().getResources().getString(R.string.app_name));
                startActivity(share_intent);
                break;
        }
    }
}
