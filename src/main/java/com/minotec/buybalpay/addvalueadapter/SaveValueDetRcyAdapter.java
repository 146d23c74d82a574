/*
 * Lists a member's stored-value records. A type of "0" shows the deposit icon, labels and amount.
 * Every other type shows the consumption icon and labels, with the amount prefixed by a minus
 * sign. Amounts go through AmountUtils.changeF2Y. The record's time string is shown as stored.
 */
package com.minotec.buybalpay.addvalueadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluemode.MemSaveDao;
import com.minotec.framework.utils.AmountUtils;

import java.util.List;

/**
 * 业务逻辑：会员储值明细
 */

public class SaveValueDetRcyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<MemSaveDao> records;

    public SaveValueDetRcyAdapter(Context context, List<MemSaveDao> records) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor is null.
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // TextUtils.equals is null-safe, so a null type, like any value other than "0", falls to
        // the consumption branch.
        if (TextUtils.equals("0", records.get(position).getType())) {//储值
            ((SaveValueViewHolder) holder).logoIv.setImageResource(R.drawable.icon_chuzhi);
            ((SaveValueViewHolder) holder).titleOneTv.setText("储值金额：");
            ((SaveValueViewHolder) holder).titleTwoTv.setText("储值日期：");

            // If conversion throws, amtTv is cleared rather than keeping the previous record's
            // amount, and the icon, titles and time still update.
            try {
                ((SaveValueViewHolder) holder).amtTv.setText(AmountUtils.changeF2Y(records.get(position).getPayAmt()));
            } catch (Exception e) {
                // Only logged, so the row still shows with a blank amount.
                e.printStackTrace();
                ((SaveValueViewHolder) holder).amtTv.setText("");
            }
            ((SaveValueViewHolder) holder).timeTv.setText(records.get(position).getPaySt());
        } else {//消费
            ((SaveValueViewHolder) holder).logoIv.setImageResource(R.drawable.icon_xiaofei);
            ((SaveValueViewHolder) holder).titleOneTv.setText("消费金额：");
            ((SaveValueViewHolder) holder).titleTwoTv.setText("消费日期：");
            // The minus sign is joined inside the try, so a failed conversion leaves the amount
            // blank rather than a lone "-". Icon, titles and time still update.
            try {
                ((SaveValueViewHolder) holder).amtTv.setText("-" + AmountUtils.changeF2Y(records.get(position).getPayAmt()));
            } catch (Exception e) {
                // Only logged, matching the deposit branch.
                e.printStackTrace();
                ((SaveValueViewHolder) holder).amtTv.setText("");
            }
            ((SaveValueViewHolder) holder).timeTv.setText(records.get(position).getPaySt());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.recycle_sacevaludel_item, parent, false);
        return new SaveValueViewHolder(view);
    }

    /**
     * Every bind sets all five cached views in both branches, so recycled rows keep no earlier
     * record's values.
     */
    class SaveValueViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoIv;
        private TextView amtTv;
        private TextView timeTv;
        private TextView titleOneTv;
        private TextView titleTwoTv;


        public SaveValueViewHolder(View itemView) {
            super(itemView);
            logoIv = (ImageView) itemView.findViewById(R.id.save_logo_iv);
            amtTv = (TextView) itemView.findViewById(R.id.save_amt_tv);
            timeTv = (TextView) itemView.findViewById(R.id.save_time_tv);
            titleOneTv = (TextView) itemView.findViewById(R.id.title_one_tv);
            titleTwoTv = (TextView) itemView.findViewById(R.id.title_two_tv);
        }
    }
}
