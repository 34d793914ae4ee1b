/*
 * Shows a category screen with two grids: a four-column grid of the DataBean.getAllList() entries
 * flagged isHot, and a two-column grid of records read from DBUtil, minus the types "塔罗牌预测" and
 * "一键甩锅". A tap on the hot grid needs a login, then opens a daily, feedback, decision or generic
 * detail screen chosen by the entry title. A tap on a record opens its details. A long press
 * offers detail, edit, delete and share, and an edit toggle switches the adapter's per-item view
 * state. Both grids are rebuilt whenever the fragment resumes or becomes visible, and each rebuild
 * turns edit mode off.
 */
package com.zaltevio.dateword.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.dialog.v2.SelectDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zaltevio.dateword.Entity.RecordBean;
import com.zaltevio.dateword.R;
import com.zaltevio.dateword.activity.DailyDetailActivity;
import com.zaltevio.dateword.activity.EditDetailActivity;
import com.zaltevio.dateword.activity.FeedBackActivity;
import com.zaltevio.dateword.activity.LuckyPanMainActivity;
import com.zaltevio.dateword.activity.OtherDetailActivity;
import com.zaltevio.dateword.activity.RecordDetailActivity;
import com.zaltevio.dateword.adapter.IndexListAdapter;
import com.zaltevio.dateword.adapter.RecordListAdapter;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.bean.DataBean;
import com.zaltevio.dateword.bean.ResponseUtils;
import com.zaltevio.dateword.util.DBUtil;
import com.zaltevio.dateword.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * CustomAdapt lets AutoSize scale this fragment from its own design size, given by the two
 * overrides below, instead of the app-wide one.
 */
public class ClassFragment extends Fragment implements CustomAdapt, View.OnClickListener {

    private String TAG = "ClassFragment";
    private RecyclerView mRvIndex;
    /**
     * Empty-state panel, shown in place of the record grid when the database holds no records.
     */
    private LinearLayout mContainerNo;
    private RecyclerView mRecordRvIndex;
    /**
     * Edit toggle whose label text is also the edit-mode flag: "编辑" means off and "取消" means on.
     */
    private TextView mEditClass;
    /**
     * Replaced by each initList() call that finds records and left unchanged when none are found,
     * so it is null until the first load that finds records.
     */
    private RecordListAdapter recordListAdapter;

    public ClassFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        initView(view);
        return view;
    }


    private void initView(View view) {
        mRecordRvIndex = view.findViewById(R.id.record_rv);
        mRvIndex = view.findViewById(R.id.index_rv);
        mContainerNo = view.findViewById(R.id.no_container);
        mEditClass = view.findViewById(R.id.class_edit);
        mEditClass.setOnClickListener(this);

        // The record grid is built first; the no-argument overload sets the visibility of
        // mContainerNo and mEditClass, so both fields must be bound before this call.
        initList();
        initList(mRvIndex, DataBean.getAllList());

    }

    private void initList(RecyclerView recyclerView, List<DataBean> list) {
        // Keeps only entries with isHot set, in their original order. The click handler indexes
        // this filtered list, which is the list the adapter shows, so positions line up.
        List<DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isHot) {
                dataBeanList.add(list.get(i));
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        IndexListAdapter indexListAdapter = new IndexListAdapter(dataBeanList);
        recyclerView.setAdapter(indexListAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        indexListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                // Every entry needs a login; without one, the login flow starts and nothing else
                // opens.
                if (!ResponseUtils.isLogin()) {
                    new LoginUtils(getActivity()).authLogin();
                    return;
                }

                // Known titles go to fixed screens, and "日报周报" opens the daily detail with type
                // "日报". Any other title falls to the default branch, which forwards the entry's
                // own fields to OtherDetailActivity.
                switch (dataBeanList.get(i).title) {
                    case "日报周报":
                        toDetail("日报");
                        break;
                    case "工作总结":
                        toDetail("工作总结");
                        break;
                    case "向作者提需求":
                        startActivity(new Intent(getActivity(), FeedBackActivity.class));
                        break;
                    case "帮你做决定":
                        startActivity(new Intent(getActivity(), LuckyPanMainActivity.class));
                        break;
                    default:
                        Intent intent = new Intent(getActivity(), OtherDetailActivity.class);
                        intent.putExtra("type", dataBeanList.get(i).title);
                        intent.putExtra("keyword", dataBeanList.get(i).keyword);
                        intent.putExtra("context", dataBeanList.get(i).context);
                        intent.putExtra("desc", dataBeanList.get(i).desc);
                        // viewType is sent as a String, so a viewType of 5 arrives as "5".
                        intent.putExtra("categoryId", String.valueOf(dataBeanList.get(i).viewType));
                        startActivity(intent);
                        break;

                }
            }
        });
    }


    private void initList() {

        // Checks all stored records before the type filter below. When there are none, it shows
        // the empty panel, hides the grid and the edit toggle, and returns before any adapter is
        // built.
        if (DBUtil.getAllRecord() == null||DBUtil.getAllRecord().size()<=0){
            mContainerNo.setVisibility(View.VISIBLE);
            mRecordRvIndex.setVisibility(View.GONE);
            mEditClass.setVisibility(View.GONE);
            return;
        }

        List<RecordBean>recordBeanList=new ArrayList<>();
        // Skips records whose type is "塔罗牌预测" or "一键甩锅"; getType() must not return null here, or
        // the equals call throws.
        for (RecordBean recordBean:DBUtil.getAllRecord()){
            if (recordBean.getType().equals("塔罗牌预测")||
                    recordBean.getType().equals("一键甩锅")){
            }else {
                recordBeanList.add(recordBean);
            }
        }
        recordListAdapter = new RecordListAdapter(recordBeanList);
        mContainerNo.setVisibility(View.GONE);
        mEditClass.setVisibility(View.VISIBLE);
        mRecordRvIndex.setVisibility(View.VISIBLE);
        // Two columns, so records fill rows of two, left then right.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mRecordRvIndex.setLayoutManager(layoutManager);
        mRecordRvIndex.setAdapter(recordListAdapter);

        // A long press opens a popup list anchored on the pressed item. Returning true consumes
        // the press, so the plain item click does not also fire.
        recordListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int pos) {

                new XPopup.Builder(getContext())
                        .isClickThrough(true)
                        .hasShadowBg(false) // 去掉半透明背景
                        .atView(view)
                        .asAttachList(new String[]{"详情", "编辑", "删除", "分享"},
                                null,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Any menu choice first leaves edit mode, resetting the
                                        // adapter's view state and the toggle label.
                                        if (recordListAdapter != null) {
                                            recordListAdapter.setViewVisible(false);
                                        }
                                        if (mEditClass != null) {
                                            mEditClass.setText("编辑");
                                        }
                                        // position is the menu index (0 details, 1 edit, 2 delete,
                                        // 3 share), while pos is the pressed item's index in
                                        // recordBeanList.
                                        switch (position) {
                                            case 0:
                                                toDetail(recordBeanList.get(pos));
                                                break;
                                            case 1:
                                                Intent intent = new Intent(getActivity(), EditDetailActivity.class);
                                                intent.putExtra("type", recordBeanList.get(pos).getType());
                                                intent.putExtra("content", recordBeanList.get(pos).getDesc());
                                                intent.putExtra("title", recordBeanList.get(pos).getTitle());
                                                startActivity(intent);
                                                break;
                                            case 2:
                                                // Deletion waits for confirmation. On confirm, the
                                                // record is removed by id, and initList() re-reads
                                                // the database to build a new list and adapter, or
                                                // shows the empty panel if no records remain. Cancel
                                                // does nothing.
                                                SelectDialog.show(getContext(), "温馨提示", "数据删除不可恢复,确定删除当前数据", "确定", (dialog, which) -> {
                                                    DBUtil.deleteRecord(recordBeanList.get(pos).getId());
                                                    initList();
                                                }, "取消", (dialog, which) -> {
                                                }).setCanCancel(true);
                                                break;
                                            case 3:
                                                // Shares the record's desc as plain text through the
                                                // system chooser, titled with the record's type.
                                                Intent share_intent = new Intent();
                                                share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                                                share_intent.setType("text/plain");//设置分享内容的类型
                                                share_intent.putExtra(Intent.EXTRA_TEXT, recordBeanList.get(pos).getDesc());//添加分享内容
                                                share_intent = Intent.createChooser(share_intent, recordBeanList.get(pos).getType());

                                                startActivity(share_intent);

                                                break;
                                        }
                                    }
                                }, 0, 0)
                        .show();


                return true;
            }
        });


        recordListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap opens the record's details, then turns edit mode off.
                toDetail(recordBeanList.get(i));

                if (recordListAdapter != null) {
                    recordListAdapter.setViewVisible(false);
                }
                if (mEditClass != null) {
                    mEditClass.setText("编辑");
                }
            }
        });


        recordListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only taps on the item's delete view are handled. Edit mode is reset as soon as
                // the dialog is shown, whatever the user then answers.
                if (view.getId() == R.id.item_record_delete) {
                    SelectDialog.show(getContext(), "温馨提示", "数据删除不可恢复,确定删除当前数据", "确定", (dialog, which) -> {
                        DBUtil.deleteRecord(recordBeanList.get(i).getId());
                        initList();
                    }, "取消", (dialog, which) -> {
                    }).setCanCancel(true);
                    if (recordListAdapter != null) {
                        recordListAdapter.setViewVisible(false);
                    }
                    if (mEditClass != null) {
                        mEditClass.setText("编辑");
                    }
                }
            }
        });


    }

    /**
     * Opens DailyDetailActivity with only a type; the hot grid uses it for "日报" and "工作总结".
     */
    private void toDetail(String type) {
        Intent intent = new Intent(getActivity(), DailyDetailActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Opens RecordDetailActivity with the record's type, its desc under "content", and its title.
     */
    private void toDetail(RecordBean recordBean) {

        Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
        intent.putExtra("type", recordBean.getType());
        intent.putExtra("content", recordBean.getDesc());
        intent.putExtra("title", recordBean.getTitle());
        startActivity(intent);

    }


    @Override
    public float getSizeInDp() {
        // AutoSize design size of 815dp; since isBaseOnWidth returns false, AutoSize matches it to
        // the screen height.
        return 815;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mRecordRvIndex is null until onCreateView has run, so nothing is refreshed before the
        // views exist. After that, each resume reloads both grids from their data sources.
        if (mRecordRvIndex != null) {
            initList();
            initList(mRvIndex, DataBean.getAllList());
            if (recordListAdapter != null) {
                recordListAdapter.setViewVisible(false);
            }
            if (mEditClass != null) {
                mEditClass.setText("编辑");
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same refresh as onResume, but only when the fragment is told it is visible to the user
        // and its views exist.
        if (isVisibleToUser && mRecordRvIndex != null) {
            initList();
            initList(mRvIndex, DataBean.getAllList());
            if (recordListAdapter != null) {
                recordListAdapter.setViewVisible(false);
            }
            if (mEditClass != null) {
                mEditClass.setText("编辑");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.class_edit:

                // The label is the state: "编辑" turns edit mode on and relabels the toggle "取消";
                // any other label turns edit mode off. recordListAdapter is set here because
                // initList() makes the toggle visible only after assigning the adapter.
                if ("编辑".equals(mEditClass.getText().toString())) {
                    recordListAdapter.setViewVisible(true);
                    mEditClass.setText("取消");
                } else {
                    recordListAdapter.setViewVisible(false);
                    mEditClass.setText("编辑");
                }

                break;

            default:
                break;
        }
    }
}
