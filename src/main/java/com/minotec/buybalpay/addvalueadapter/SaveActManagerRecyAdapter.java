/*
 * Lists stored-value activities with their name plus a state label, label color, left background
 * band and time text. All of these are chosen from the state code "0", "1" or "2". Taps go to the
 * RecycleOnitemCilick with the position captured at bind time.
 */
package com.minotec.buybalpay.addvalueadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluemode.SaveActDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * 业务逻辑：活动管理界面适配器
 */

public class SaveActManagerRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<SaveActDao> activities;
    private RecycleOnitemCilick listener;

    public SaveActManagerRecyAdapter(Context context, List<SaveActDao> activities, RecycleOnitemCilick listener) {
        this.context = context;
        this.listener = listener;
        this.activities = activities;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor is null.
        return activities.size();
    }

    /**
     * The three state checks are independent ifs. A state other than "0", "1" or "2" sets none of
     * the band, color, label or time, so a recycled row keeps what it showed before.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((SaveActViewHolder) holder).titleTv.setText(activities.get(position).getStoredName());


        // Not started: the time text is cleared, so no stale time from a recycled row remains.
        if (TextUtils.equals("0", activities.get(position).getState())) {//未开始
            ((SaveActViewHolder) holder).leftBg.setBackgroundResource(R.drawable.bg_fe8_ff1_gradint_shape);
            ((SaveActViewHolder) holder).stateTv.setTextColor(context.getResources().getColor(R.color.color_ff5));
            ((SaveActViewHolder) holder).timeTv.setText("");
            ((SaveActViewHolder) holder).stateTv.setText("未开始");

        }
        // In progress: only the start time is shown, exactly as stored.
        if (TextUtils.equals("1", activities.get(position).getState())) {//进行中
            ((SaveActViewHolder) holder).leftBg.setBackgroundResource(R.drawable.bg_80c_067_gradint_shape);
            ((SaveActViewHolder) holder).stateTv.setTextColor(context.getResources().getColor(R.color.color_3c9));
            ((SaveActViewHolder) holder).timeTv.setText("活动时间：" + activities.get(position).getStaredStartTs());
            ((SaveActViewHolder) holder).stateTv.setText("进行中");
        }
        // Taken down: start and end are shown joined by "-", and each '-' inside them becomes '/'.
        // getStaredEndTs() must not be null here, or replaceAll throws.
        if (TextUtils.equals("2", activities.get(position).getState())) {//已下架
            ((SaveActViewHolder) holder).leftBg.setBackgroundResource(R.drawable.bg_898_c8c_gradint_shape);
            ((SaveActViewHolder) holder).stateTv.setTextColor(context.getResources().getColor(R.color.six_nine));
            ((SaveActViewHolder) holder).timeTv.setText("活动时间：" + activities.get(position).getStaredStartTs().replaceAll("-", "/")
                    + "-" + activities.get(position).getStaredEndTs().replaceAll("-", "/"));
            ((SaveActViewHolder) holder).stateTv.setText("已下架");
        }

        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            // A fresh listener is set on each bind and replaces the previous one.
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView, position);
            }
        });
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.recycle_savamanager_item, parent, false);
        return new SaveActViewHolder(view);
    }

    /**
     * Caches the row's band, title, time and state views once per inflated row.
     */
    class SaveActViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout leftBg;
        private TextView titleTv;
        private TextView timeTv;
        private TextView stateTv;

        public SaveActViewHolder(View itemView) {
            super(itemView);

            leftBg = (LinearLayout) itemView.findViewById(R.id.left_bg_ll);
            titleTv = (TextView) itemView.findViewById(R.id.savevalue_title);
            timeTv = (TextView) itemView.findViewById(R.id.save_time_tv);
            stateTv = (TextView) itemView.findViewById(R.id.state_tv);

        }
    }
}
