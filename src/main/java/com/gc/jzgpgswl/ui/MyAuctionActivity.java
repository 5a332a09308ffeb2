/*
 * Two-tab screen that switches between MyAuctioningFragment and MyAuctionSucFragment inside
 * R.id.content_neirong. init builds the fragment list, hands it to FragmentTabAdapter with
 * currentTabIndex, selects the first button and adds fragment 0 directly in a transaction. Later
 * button clicks call settingFragment with the tab index and record it in currentTabIndex. The
 * buttons' selected state follows the active tab.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FragmentTabAdapter;
import com.gc.jzgpgswl.fragment.MyAuctionSucFragment;
import com.gc.jzgpgswl.fragment.MyAuctioningFragment;

import java.util.ArrayList;
import java.util.List;

public class MyAuctionActivity extends BaseActivity implements View.OnClickListener {
    Button button_auctioning;
    Button button_auction_suc;
    Button return_btn;
    private List<Fragment> mFragments;
    private FragmentTabAdapter mFragmentTabAdapter;
    private int currentTabIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction);
        init();
    }

    @Override
    public void init() {
        button_auctioning = (Button) findViewById(R.id.button_auctioning);
        button_auctioning.setOnClickListener(this);
        button_auction_suc = (Button) findViewById(R.id.button_auction_suc);
        button_auction_suc.setOnClickListener(this);
        return_btn = (Button) findViewById(R.id.return_btn);
        return_btn.setOnClickListener(this);

        mFragments = new ArrayList<>();
        mFragments.add(new MyAuctioningFragment());
        mFragments.add(new MyAuctionSucFragment());
        // currentTabIndex still holds its default of 0 here, so the adapter starts on the same tab
        // as the fragment added below.
        mFragmentTabAdapter = new FragmentTabAdapter(mFragments, this, currentTabIndex);
        button_auctioning.setSelected(true);
        button_auction_suc.setSelected(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The first fragment is added directly; settingFragment is only used when a tab button is
        // clicked.
        ft.add(R.id.content_neirong, mFragments.get(0));
        ft.commit();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.return_btn:
            finish();
            break;
        case R.id.button_auctioning:
            button_auctioning.setSelected(true);
            button_auction_suc.setSelected(false);
            // The indices follow the order of mFragments: 0 is the auctioning tab and 1 is the
            // succeeded tab.
            mFragmentTabAdapter.settingFragment(0, R.id.content_neirong);
            currentTabIndex = 0;
            break;
        case R.id.button_auction_suc:
            button_auctioning.setSelected(false);
            button_auction_suc.setSelected(true);
            mFragmentTabAdapter.settingFragment(1, R.id.content_neirong);
            currentTabIndex = 1;
            break;
        default:
            break;
        }

    }
}
