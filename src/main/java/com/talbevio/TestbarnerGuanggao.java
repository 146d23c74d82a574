/*
 * Shows a list of ads as an image banner, loading each ad's getAdPic URL through GlideImageLoader.
 * Tapping an image opens AllWebViewActivity with that same entry's click URL. The list arrives
 * from TestGuanggaoActivity under the "dao" extra, which that screen only sends when the list is
 * non-empty.
 */
package com.talbevio;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.AllWebViewActivity;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.util.GlideImageLoader;
import com.yyydjk.library.BannerLayout;

import java.util.ArrayList;
import java.util.List;

public class TestbarnerGuanggao extends BaseFragmentActivity {
	
	private LinearLayout action_bar_left;
	private BannerLayout banner;
	private List<BannerDap> banlist;

	@Override
	protected void initData() {
		// Unchecked cast of the list that TestGuanggaoActivity sends under "dao".
		banlist  = (List<BannerDap>) getIntent().getSerializableExtra("dao");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_testbarner);
	}

	@Override
	protected void initWidgetAciotns() {
		
		banner = (BannerLayout) findViewById(R.id.banner);
        action_bar_left = (LinearLayout) findViewById(R.id.action_bar_left);
        action_bar_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });

        // URLs are added in list order, so the banner position passed to the click listener
        // indexes the matching banlist entry.
        List<String> urls = new ArrayList<>();

        for(int i = 0; i<banlist.size();i++){
        	urls.add(banlist.get(i).getAdPic());
        }

        banner.setImageLoader(new GlideImageLoader());
        banner.setViewUrls(urls);
        
        banner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            	 Intent intent = new Intent(TestbarnerGuanggao.this, AllWebViewActivity.class);
                 // The click URL travels under "webUrl". For example, tapping the second image
                 // opens banlist.get(1).getAdClickUrl().
                 intent.putExtra("webUrl", banlist.get(position).getAdClickUrl());
                 startActivity(intent);
            }

        });
	}

}
