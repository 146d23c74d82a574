/*
 * Shows the splash screen, copies server hosts and app identifiers from string resources into
 * Constant and the application's base bean, then moves on to the guide or login screen. onCreate
 * reads a first-launch flag and a cached advert image URL and click URL from SharedPreferences,
 * loads the image with Glide, and then calls scheduleJump to post a timed jump. The timed jump,
 * the skip label and the return from the advert web page each pick GuideActivity when isFirstIn is
 * true and LoginActivity otherwise. Tapping the advert cancels the timed jump so the web page is
 * shown first.
 */
package com.minotec.buybalpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.framework.constant.Constant;
import com.talbevio.BannerDap;

import java.util.List;

public class WelcomeActivity extends Activity {
    private BaseApplaction app;

    //延迟时间
    private static int splashDelay = 1000;
    private LinearLayout welcomeLayout;
    /**
     * Read from the "first_pref" preferences in onCreate, defaulting to true when the key is
     * absent.
     */
    boolean isFirstIn = false;

    private TextView skipTextView;
    private List<BannerDap>banners;

    private ImageView adImageView;
    private String adClickUrl;
    /**
     * Set by the skip label before it starts the next screen, so a timed jump that fires
     * afterwards opens nothing.
     */
    private boolean skipped = false;
    private Handler handler;
    private Runnable jumpRunnable;
    private View rootView;

    /**
     * Posts a one-shot jump after 3000 ms. The runnable is kept so an ad tap or onDestroy can
     * cancel it.
     */
    private void scheduleJump() {
        handler = new Handler();
        jumpRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops a second screen from opening when the skip label has already started one.
                if (!skipped) {
                    Intent intent = isFirstIn ? new Intent(WelcomeActivity.this, GuideActivity.class)
                            : new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.in_from_right, R.anim.outleft_anim);
                }
            }
        };
        handler.postDelayed(jumpRunnable, 3000);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the advert web page started by the image tap. Because that tap
        // cancelled the timed jump, its return (with any result code) is what moves the splash on
        // to the guide or login screen.
        switch (requestCode) {
            case 2:
                        Intent intent = isFirstIn ? new Intent(WelcomeActivity.this, GuideActivity.class)
                                : new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                        break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        // 避免home键重启应用的方式。

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was only brought forward.
            // Closing here skips all setup below, so handler stays null and onDestroy has nothing
            // to remove.
            finish();
        }else{
            rootView = View.inflate(this, R.layout.activity_welcome, null);
            setContentView(rootView);
            // The team path and the picture path are each appended to the same mobile_host string.
            // For example, host "h/" and team "t" give MOBILE_FRONT "h/t".
            Constant.MOBILE_FRONT = getResources().getString(R.string.mobile_host) + getResources().getString(R.string.mobile_team);
            Constant.tuiguangURl = getResources().getString(R.string.mobile_host);
            Constant.MOBILE_UPLOAD = getResources().getString(R.string.mobile_host) + getResources().getString(R.string.mobile_team_pic);
            Constant.APP_ID = getResources().getString(R.string.wxappid);
            Constant.orgId = getResources().getString(R.string.orgId);
            Constant.SDK_APP_ID = getResources().getString(R.string.sdk_appid);
            Constant.appSecret = getResources().getString(R.string.sdk_appSecret);
            // The identifiers are stored on the application's shared base bean so later screens
            // can read them.
            app = (BaseApplaction) getApplication();
            app.getBaseBean().setOrgId(Constant.orgId);
            app.getBaseBean().setAppId(getResources().getString(R.string.appId));
            app.getBaseBean().setPid(getResources().getString(R.string.pid));

            welcomeLayout = (LinearLayout) findViewById(R.id.wec_ll);

            skipTextView = (TextView) findViewById(R.id.skip_tv);
            // Stays hidden until Glide reports the advert image ready. With no cached URL or a
            // failed load, the user can only wait for the timed jump.
            skipTextView.setVisibility(View.GONE);

            SharedPreferences preferences = getSharedPreferences("first_pref",
                    MODE_PRIVATE);
            isFirstIn = preferences.getBoolean("isFirstIn", true);

            SharedPreferences spref = getSharedPreferences(getResources().getString(R.string.advert), MODE_PRIVATE);
            adImageView = (ImageView) findViewById(R.id.welcome_guanggao_iv);
            String url = spref.getString("welcomUrl", "");
            adClickUrl = spref.getString("advertClick", "");
            // With no stored URL, the image stays empty and gets no click listener.
            if(TextUtils.isEmpty(url)){

            }else{
                Glide.with(this).load(url)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false leaves Glide's default failure handling in
                                // place.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // The skip label appears only once an advert is actually on
                                // screen.
                                skipTextView.setVisibility(View.VISIBLE);
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(adImageView);

                adImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty click URL makes the tap do nothing and leaves the timed jump
                        // running.
                        if (!TextUtils.isEmpty(adClickUrl)) {
                            if(handler != null && jumpRunnable != null){
                                // Cancels the timed jump so it cannot replace the web page;
                                // onActivityResult with code 2 continues the flow instead.
                                handler.removeCallbacks(jumpRunnable);
                            }
                            Intent allwebViewIntent = new Intent(WelcomeActivity.this, AllWebViewActivity.class);
                            allwebViewIntent.putExtra("webUrl", adClickUrl);
                            startActivityForResult(allwebViewIntent, 2);
                        }
                    }
                });
            }

            skipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When banners is null, skipping opens the guide or login screen. Otherwise
                    // the splash only closes.
                    if(banners == null){
                        skipped = true;
                        Intent intent = isFirstIn ? new Intent(WelcomeActivity.this, GuideActivity.class)
                                : new Intent(WelcomeActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        finish();
                    }
                    // Runs on both branches, so the same slide animation plays either way.
                    overridePendingTransition(R.anim.in_from_right, R.anim.outleft_anim);
                }
            });

            scheduleJump();
        }

    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash (back) drops the pending jump, so it opens no screen afterwards.
        if (handler != null) {
            handler.removeCallbacks(jumpRunnable);
        }
    }

}
