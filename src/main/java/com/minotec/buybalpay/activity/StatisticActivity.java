/*
 * Shows sales statistics on a four-page pager driven by four radio buttons: today, yesterday, this
 * week and a custom range. Only the custom page opens the date area. Tapping the title opens store
 * selection. The chosen store's shop and login ids go into the app's shared base bean, and
 * updateUi then sets the pager adapter again so its pages can read them. A custom range is picked
 * with two date pickers, checked, and sent out as a DateSynEventModel on the default EventBus
 * rather than handed to a page directly.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.StaticFragmentAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.DateSynEventModel;
import com.minotec.buybalpay.model.StoreDao;
import com.minotec.buybalpay.util.AnamationUtils;
import com.minotec.buybalpay.util.DateUtils;
import com.minotec.buybalpay.util.Utils;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.buybalpay.weight.HomeViewPager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class StatisticActivity extends BaseFragmentActivity implements View.OnClickListener{

    private LinearLayout backLayout;// 返回键

    private TextView titleView;


    //统计的Viewpager
    private HomeViewPager viewPager;

    //自定义日期的选择
    private RelativeLayout timeAreaLayout;

    /**
     * The four radio buttons map in order to pager pages 0 to 3. Both onClick and the page
     * listener in updateUi rely on that order.
     */
    private RadioButton todayRadio;
    private RadioButton yesterdayRadio;
    private RadioButton weekRadio;
    private RadioButton customRadio;

    /**
     * These views hold the chosen dates as yyyy-MM-dd text. The search button reads them back from
     * here, so the displayed text is the only record of the selection.
     */
    private TextView startDateText;
    private TextView endDateText;
    private Button searchButton;

    /**
     * There is one indicator view per radio button. setRadioButonBg shows the one under the
     * checked radio and hides the rest.
     */
    private TextView todayBg;
    private TextView yesterdayBg;
    private TextView weekBg;
    private TextView youSetBg;


    private StaticFragmentAdapter fragmentAdapter;

    /**
     * These are the bounds for both date pickers. maxCalendar is the moment initData ran, so later
     * days stay unselectable until initData runs again.
     */
    Calendar minCalendar, maxCalendar;
    private TimePickerView timePicker;


    /**
     * The handler is bound to the thread that creates the activity. updateRunnable lets updateUi
     * run as a posted task instead of inline.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateUi();
        }
    };

    /**
     * The store returned by the selection screen stays null until a result with RESULT_OK arrives.
     */
    private StoreDao selectedStore;

    @Override
    protected void initData() {
        // Empty shop and login ids in the shared base bean go with the initial title, before any
        // store is chosen. They are reset here so ids left from an earlier screen are cleared
        // before pages load.
        fragmentAdapter = new StaticFragmentAdapter(getSupportFragmentManager());
        maxCalendar = Calendar.getInstance();
        // The lower bound of the picker range is parsed by DateUtils from a fixed string.
        minCalendar = DateUtils.parseCalendar("2017-01-01", 1);
        app.getBaseBean().setCurrentshopId("");
        app.getBaseBean().setCurrentLoginId("");

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_statistics);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        viewPager = (HomeViewPager) findViewById(R.id.statistics_hopage);
        timeAreaLayout = (RelativeLayout) findViewById(R.id.time_area_rl);
        todayRadio = (RadioButton) findViewById(R.id.today_rb);
        yesterdayRadio = (RadioButton) findViewById(R.id.yesterday_rb);
        weekRadio = (RadioButton) findViewById(R.id.this_week_rb);
        customRadio = (RadioButton) findViewById(R.id.you_set_rb);
        startDateText = (TextView) findViewById(R.id.start_state_tv);
        endDateText = (TextView) findViewById(R.id.end_state_tv);
        searchButton = (Button) findViewById(R.id.time_search_bt);
        todayBg = (TextView) findViewById(R.id.today_bg);
        yesterdayBg = (TextView) findViewById(R.id.yesterday_bg);
        weekBg = (TextView) findViewById(R.id.theweek_bg);
        youSetBg = (TextView) findViewById(R.id.youset_bg);
    }

    @Override
    protected void initWidgetAciotns() {
        titleView.setText("全部");
        todayBg.setVisibility(View.GONE);
        yesterdayBg.setVisibility(View.GONE);
        weekBg.setVisibility(View.GONE);
        youSetBg.setVisibility(View.GONE);
        todayRadio.setOnClickListener(this);
        yesterdayRadio.setOnClickListener(this);
        weekRadio.setOnClickListener(this);
        customRadio.setOnClickListener(this);
        startDateText.setOnClickListener(this);
        endDateText.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        // Posting to the decor view delays the first updateUi until the window is attached and its
        // queued work runs. The inner post through handler then queues it once more on the same
        // thread.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(updateRunnable);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used when the title opens SelectStoreListActivity in onClick.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    selectedStore = (StoreDao) data.getSerializableExtra("storedao");
                    titleView.setText(selectedStore.getShopName());
                    // The ids are written to the base bean before updateUi, so the pages that work
                    // runs for see the new store.
                    app.getBaseBean().setCurrentshopId(selectedStore.getShopId());
                    app.getBaseBean().setCurrentLoginId(selectedStore.getLoginId());
                    updateUi();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.today_rb:
                setRadioButonBg();
                // Each preset radio collapses the date area only when it is showing, so the close
                // animation never runs on a view that is already hidden. setCurrentItem with false
                // jumps to the page without scrolling.
                if (timeAreaLayout.getVisibility() == View.VISIBLE)
                    new AnamationUtils(this, 30).animateClose(timeAreaLayout);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.yesterday_rb:
                setRadioButonBg();
                if (timeAreaLayout.getVisibility() == View.VISIBLE)
                    new AnamationUtils(this, 30).animateClose(timeAreaLayout);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.this_week_rb:
                setRadioButonBg();
                if (timeAreaLayout.getVisibility() == View.VISIBLE)
                    new AnamationUtils(this, 30).animateClose(timeAreaLayout);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.you_set_rb:
                setRadioButonBg();
                // The custom radio does the reverse: it opens the area only when it is GONE, then
                // shows page 3.
                if (timeAreaLayout.getVisibility() == View.GONE)
                    new AnamationUtils(this, 30).animateOpen(timeAreaLayout);
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.time_search_bt:
                String startDate = startDateText.getText().toString();
                String endDate = endDateText.getText().toString();

                // Picked dates are formatted with dashes, so text without a dash means that side
                // has not been chosen yet. The search then stops with a prompt.
                if (!startDate.contains("-")) {
                    Toast.makeText(this, "请选择起始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!endDate.contains("-")) {
                    Toast.makeText(this, "请选择截止日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A result of 1 from Utils.compare_date is treated as the start coming after the
                // end. Any other result lets the search go on.
                if (Utils.compare_date(startDate,endDate) == 1) {
                    Toast.makeText(this, "起始日期不能大于截止日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                DateSynEventModel dateSynEventModel = new DateSynEventModel();
                dateSynEventModel.setStartDate(startDate);
                dateSynEventModel.setEndDate(endDate);
                // The range is posted on the default EventBus, so only subscribers registered at
                // this moment receive it.
                EventBus.getDefault().post(dateSynEventModel);
                break;
            case R.id.end_state_tv:
                // Index 1 makes the picker write into the end text, and index 0 into the start
                // text.
                setDatePopwin(1);
                break;
            case R.id.start_state_tv:
                setDatePopwin(0);
                break;
            case R.id.action_bar_left:
                this.finish();
                break;
            case R.id.action_bar_title:
                // selectype 0 is passed as is to the selection screen. Its result comes back in
                // onActivityResult under request code 1.
                Intent intent = new Intent(this,SelectStoreListActivity.class);
                intent.putExtra("selectype", 0);
                startActivityForResult(intent,1);
                break;

        }
    }

    /**
     * The date is formatted in the default locale and time zone. A new formatter per call avoids
     * sharing a SimpleDateFormat, which is not thread safe.
     */
    private String formatDate(Date date){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    /**
     * A fresh picker is built on each call and replaces timePicker. Its listener captures
     * pickerIndex to know which text view to fill, then dismisses the stored picker. The type
     * flags show only year, month and day, and selection is limited to minCalendar through
     * maxCalendar.
     */
    public void setDatePopwin(final int pickerIndex){
        timePicker = new TimePickerView.Builder(StatisticActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (pickerIndex == 0) {
                    startDateText.setText(formatDate(date));
                }else {
                    endDateText.setText(formatDate(date));
                }
                timePicker.dismiss();

            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitColor(getResources().getColor(R.color.titlecolor))
                .setCancelColor(getResources().getColor(R.color.titlecolor))
                .setRangDate(minCalendar, maxCalendar)
                .build();
        // Every opening starts at the current date rather than the date chosen before.
        timePicker.setDate(Calendar.getInstance());
        if (timePicker != null) {
            timePicker.show();
        }
    }


    /**
     * The four checks are independent, so whichever radio is checked decides the indicators. If
     * none is checked, the indicators keep their current visibility.
     */
    public void setRadioButonBg(){
        if (todayRadio.isChecked()){
            todayBg.setVisibility(View.VISIBLE);
            yesterdayBg.setVisibility(View.GONE);
            weekBg.setVisibility(View.GONE);
            youSetBg.setVisibility(View.GONE);
        }
        if(yesterdayRadio.isChecked()){
            todayBg.setVisibility(View.GONE);
            yesterdayBg.setVisibility(View.VISIBLE);
            weekBg.setVisibility(View.GONE);
            youSetBg.setVisibility(View.GONE);
        }
        if (weekRadio.isChecked()){
            todayBg.setVisibility(View.GONE);
            yesterdayBg.setVisibility(View.GONE);
            weekBg.setVisibility(View.VISIBLE);
            youSetBg.setVisibility(View.GONE);
        }
        if(customRadio.isChecked()){
            todayBg.setVisibility(View.GONE);
            yesterdayBg.setVisibility(View.GONE);
            weekBg.setVisibility(View.GONE);
            youSetBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This runs after the first layout and again after each store change. It adds the title arrow,
     * sets the pager adapter again, and ends by resetting the screen to the today state.
     */
    public void updateUi(){

        Drawable drawable = getResources().getDrawable(R .drawable.new_xia_row_white );


        // setCompoundDrawables uses the drawable's bounds as given. Without this line the bounds
        // would be empty and the arrow would take no space.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawablePadding(CakeView.px2dip(this, 5));
        titleView.setCompoundDrawables(null, null, drawable, null);

        viewPager.setAdapter(fragmentAdapter);
        viewPager.setNotTouchScoll(true);  //设置ViewPager是否可以滑动
        // Up to four pages on each side of the current one are kept alive, so switching radios
        // does not tear down the other statistics pages.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This mirrors the radio handling in onClick: pages 0 to 2 close the date area if
                // it is open, and page 3 opens it if it is hidden.
                switch (position) {
                    case 0:
                        if (timeAreaLayout.getVisibility() == View.VISIBLE)
                            new AnamationUtils(StatisticActivity.this, 30).animateClose(timeAreaLayout);
                        break;
                    case 1:
                        if (timeAreaLayout.getVisibility() == View.VISIBLE)
                            new AnamationUtils(StatisticActivity.this, 30).animateClose(timeAreaLayout);
                        break;
                    case 2:
                        if (timeAreaLayout.getVisibility() == View.VISIBLE)
                            new AnamationUtils(StatisticActivity.this, 30).animateClose(timeAreaLayout);
                        break;
                    case 3:
                        if (timeAreaLayout.getVisibility() == View.GONE)
                            new AnamationUtils(StatisticActivity.this, 30).animateOpen(timeAreaLayout);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Checking today and hiding the date area puts the radios, indicators and date area back
        // in the today state after every adapter reset.
        todayRadio.setChecked(true);
        timeAreaLayout.setVisibility(View.GONE);
        setRadioButonBg();



    }
}
