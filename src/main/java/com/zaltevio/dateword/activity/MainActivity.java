/*
 * Home screen with two tabs over a ViewPager: page 0 is IndexFragment and page 1 is ClassFragment.
 * Clicking a tab moves the pager, and every page change, whether from a click or a swipe, recolors
 * both tab labels so the current one is blue.
 */
package com.zaltevio.dateword.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaltevio.dateword.R;
import com.zaltevio.dateword.base.system.StatusBarUtil;
import com.zaltevio.dateword.fragment.ClassFragment;
import com.zaltevio.dateword.fragment.IndexFragment;

/**
 * 首页：首页（工具）与记录两个标签
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager mPager;
    private TextView mTabIndex;
    private TextView mTabClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        mTabIndex = findViewById(R.id.tab_index);
        mTabIndex.setOnClickListener(this);
        mTabClass = findViewById(R.id.tab_class);
        mTabClass.setOnClickListener(this);
        mPager = findViewById(R.id.main_pager);
        // 记录页在切换到它时通过 setUserVisibleHint 刷新列表
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter keeps fragments it has already added, so getItem builds
                // each page only the first time it is needed.
                return position == 0 ? new IndexFragment() : new ClassFragment();
            }

            @Override
            public int getCount() {
                // Must match the two positions that getItem and selectTab handle.
                return 2;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Colors the labels for the starting page, because onPageSelected does not fire for the
        // initial item.
        selectTab(0);
    }

    /**
     * Position 0 highlights the first label and 1 the second; any other value greys out both.
     */
    private void selectTab(int position) {
        mTabIndex.setTextColor(Color.parseColor(position == 0 ? "#3C88F7" : "#999999"));
        mTabClass.setTextColor(Color.parseColor(position == 1 ? "#3C88F7" : "#999999"));
    }

    @Override
    public void onClick(View v) {
        // Any view other than tab_class leads to page 0.
        mPager.setCurrentItem(v.getId() == R.id.tab_class ? 1 : 0);
    }
}
