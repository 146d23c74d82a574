/*
 * Shows coupon details where entry 0 is drawn as a header and each later entry as a detail row
 * with one or two title/value pairs. getItemViewType returns 0 for position 0 and 1 otherwise.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts the holder by
 * the same test, so the three methods must stay in step or a cast fails. Both kinds of row read
 * the same ConponDetailRecyModel type: the header uses the image resource, activity state and
 * h-prefixed fields, while detail rows use the plain titleOne/valueOne/titleTwo/valueTwo fields. A
 * value whose title is "使用规则" becomes clickable and reports to RecycleOnitemCilick.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.ConponDetailRecyModel;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * 优惠券详情Adapter
 */
public class ReCycleCondetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<ConponDetailRecyModel> detailList;
    private RecycleOnitemCilick itemClickListener;
    private Context context;
    private LayoutInflater inflater;
    public ReCycleCondetailAdapter(Context context, List<ConponDetailRecyModel> detailList, RecycleOnitemCilick itemClickListener){

        this.context = context;
        this.detailList = detailList;
        this.inflater = LayoutInflater.from(this.context);
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return detailList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the first position is a header. An empty list shows nothing, and a one-entry list
        // shows only the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position) == 0 ){
            ((HeaderHolder)holder).iconImage.setImageResource(detailList.get(position).imgResouce);
            ((HeaderHolder)holder).activityStateText.setText(detailList.get(position).activityState);
            ((HeaderHolder)holder).oneTitle.setText(detailList.get(position).htitleOne);
            ((HeaderHolder)holder).oneValue.setText(detailList.get(position).hvalueOne);
            ((HeaderHolder)holder).twoTitle.setText(detailList.get(position).htitleTwo);
            ((HeaderHolder)holder).twoValue.setText(detailList.get(position).hvalueTwo);
            ((HeaderHolder)holder).threeTitle.setText(detailList.get(position).htitleThree);
            ((HeaderHolder)holder).threeValue.setText(detailList.get(position).hvalueThree);
            // The third header pair is hidden when its title is null or empty. Visibility is set
            // in both branches, so a reused header never keeps the previous state.
            if(TextUtils.isEmpty(detailList.get(position).htitleThree)){
                ((HeaderHolder)holder).threeLayout.setVisibility(View.GONE);
            }else{
                ((HeaderHolder)holder).threeLayout.setVisibility(View.VISIBLE);
            }

        }else{
            ((DetailHolder)holder).oneTitle.setText(detailList.get(position).titleOne);
            ((DetailHolder)holder).oneValue.setText(detailList.get(position).valueOne);
            // The second pair is hidden when titleTwo is null or empty. Its texts are set only
            // when it is shown, so a hidden pair on a reused holder may still hold older text.
            if(TextUtils.isEmpty(detailList.get(position).titleTwo)){
                ((DetailHolder)holder).twoLayout.setVisibility(View.GONE);
            }else{
                ((DetailHolder)holder).twoLayout.setVisibility(View.VISIBLE);
                ((DetailHolder)holder).twoTitle.setText(detailList.get(position).titleTwo);
                ((DetailHolder)holder).twoValue.setText(detailList.get(position).valueTwo);
            }
            // A value gets a click handler only when its title is exactly "使用规则". The listener
            // receives this row's position. Any other value drops the handler a reused holder had.
            if(TextUtils.equals("使用规则",detailList.get(position).titleOne)){
                ((DetailHolder)holder).oneValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time. It is the same index the first
                        // value's own rule check used.
                        itemClickListener.OnItemRecycleListener(holder.itemView, position);
                    }
                });
            }else{
                ((DetailHolder)holder).oneValue.setOnClickListener(null);
            }
            // A rule in the second pair reports position + 1 instead of position. For the detail
            // row at position 3, the listener receives 4.
            if(TextUtils.equals("使用规则",detailList.get(position).titleTwo)){
                ((DetailHolder)holder).twoValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.OnItemRecycleListener(holder.itemView, position + 1 );
                    }
                });
            }else{
                ((DetailHolder)holder).twoValue.setOnClickListener(null);
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the header layout and HeaderHolder; any other type gets the detail
        // layout and DetailHolder.
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {//头部
            view = inflater.inflate(R.layout.recycle_conpondetail_header,parent,false);
            viewHolder = new HeaderHolder(view);
        }else{
            view = inflater.inflate(R.layout.recycle_conpondetail_item,parent,false);
            viewHolder = new DetailHolder(view);

        }
        return viewHolder;

    }
    //头部实体类
    class HeaderHolder extends RecyclerView.ViewHolder{
        private ImageView iconImage;
        private TextView activityStateText,oneTitle,twoTitle,threeTitle,oneValue,twoValue,threeValue;
        /**
         * Wraps the third title/value pair, so the pair can be hidden as one unit.
         */
        private LinearLayout threeLayout;
        public HeaderHolder(View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.icon_type_iv);
            activityStateText  =(TextView) itemView.findViewById(R.id.activity_state_tv);
            oneTitle = (TextView) itemView.findViewById(R.id.hone_title_tv);
            oneValue = (TextView) itemView.findViewById(R.id.hone_value_tv);
            twoTitle = (TextView) itemView.findViewById(R.id.htwo_title_tv);
            twoValue = (TextView) itemView.findViewById(R.id.htwo_value_tv);
            threeTitle = (TextView) itemView.findViewById(R.id.hthree_title_tv);
            threeValue = (TextView) itemView.findViewById(R.id.hthree_value_tv);
            threeLayout = (LinearLayout) itemView.findViewById(R.id.three_ll);
        }
    }
    //内容实体类
    class DetailHolder extends RecyclerView.ViewHolder{
        private TextView oneTitle,twoTitle,oneValue,twoValue;
        /**
         * Wraps the second title/value pair; onBindViewHolder hides it when there is no second
         * title.
         */
        private LinearLayout twoLayout;
        public DetailHolder(View itemView) {
            super(itemView);
            oneTitle = (TextView) itemView.findViewById(R.id.one_title_tv);
            twoTitle = (TextView) itemView.findViewById(R.id.two_title_tv);
            oneValue = (TextView) itemView.findViewById(R.id.one_value_tv);
            twoValue = (TextView) itemView.findViewById(R.id.two_value_tv);
            twoLayout = (LinearLayout) itemView.findViewById(R.id.two_ll);
        }
    }
}
