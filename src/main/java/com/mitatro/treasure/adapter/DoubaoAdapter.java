/*
 * Binds a list of doubao entries to item_doubao cards in a RecyclerView. Each card shows the
 * remaining time, a sign-up count with the number in red, a title, a top-rounded image loaded from
 * the shop host, and a sign button whose background depends on is_kbao. Three optional listeners,
 * for the whole card, the detail button and the sign button, are attached at bind time and report
 * the holder's position at click time. Listeners must be set before items bind, since a card bound
 * while a listener is null gets no click handler.
 */
package com.mitatro.treasure.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitatro.treasure.R;
import com.mitatro.treasure.model.DoubaoIndexResponse;
import com.mitatro.treasure.utils.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class DoubaoAdapter extends RecyclerView.Adapter<DoubaoAdapter.MyViewHolder> {

    public Context mContext;

    /**
     * Backing list held by reference; the item count and binding read it directly, so changes to
     * it need a notify call from the owner.
     */
    List<DoubaoIndexResponse.DataBean.ListBean> data;

    public DoubaoAdapter(Context context, List<DoubaoIndexResponse.DataBean.ListBean> data) {
        super();
        mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_doubao, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DoubaoIndexResponse.DataBean.ListBean listBean = data.get(position);
        holder.tv_left_time.setText(listBean.getPx_timeStr());

        StringBuffer sbNumber = new StringBuffer();
        sbNumber.append("报名:").append(listBean.getNum()).append("人");
        SpannableString spannableStringNumber = new SpannableString(sbNumber.toString());
        // The span covers only the digits. The prefix 报名: is 3 characters, so for num "12" the
        // text 报名:12人 is red on indices 3 to 5.
        spannableStringNumber.setSpan(new ForegroundColorSpan(Color.parseColor("#da2a22")), 3, listBean.getNum().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_number.setText(spannableStringNumber);

        holder.tv_title.setText(listBean.getTitle());
        // Rounds only the two top corners, by 10 each.
        holder.iv_image.setCornerRadius(10, 10, 0, 0);
        // The pic value is a path appended to the fixed shop host.
        GlideUtils.load(mContext, holder.iv_image, "http://www.shop.example/" + listBean.getPic());
        // Only the string "1" picks the active background; null or any other value gives the gray
        // one.
        if ("1".equals(listBean.getIs_kbao())) {
            holder.tv_activity_sign.setBackgroundResource(R.drawable.bg_circle_btn_shape);
        } else {
            holder.tv_activity_sign.setBackgroundResource(R.drawable.bg_circle_btn_gray_shape);
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time rather than captured at bind, so it stays
                    // correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
        if (mOnDetailButtonClickListener != null) {
            holder.tv_activity_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnDetailButtonClickListener.onDetailButtonClick(holder.tv_activity_detail, pos);
                }
            });
        }
        if (mOnSignButtonClickListener != null) {
            holder.tv_activity_sign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getLayoutPosition();
                    mOnSignButtonClickListener.onSignButtonClick(holder.tv_activity_sign, pos);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the six views once per inflated card so later binds reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_image;
        TextView tv_title;
        TextView tv_left_time;
        TextView tv_number;
        TextView tv_activity_sign;
        TextView tv_activity_detail;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_left_time = itemView.findViewById(R.id.tv_left_time);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_activity_sign = itemView.findViewById(R.id.tv_activity_sign);
            tv_activity_detail = itemView.findViewById(R.id.tv_activity_detail);
        }
    }

    /**
     * All three listeners are optional; a null one leaves its view without a click handler.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private OnDetailButtonClickListener mOnDetailButtonClickListener;
    private onSignButtonClickListener mOnSignButtonClickListener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnDetailButtonClickListener(OnDetailButtonClickListener onDetailButtonClickListener) {
        mOnDetailButtonClickListener = onDetailButtonClickListener;
    }

    public void setOnSignButtonClickListener(onSignButtonClickListener onSignButtonClickListener) {
        mOnSignButtonClickListener = onSignButtonClickListener;
    }

    //定义接口实现对列表的点击事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);     //点击
    }

    public interface OnDetailButtonClickListener {
        void onDetailButtonClick(View view, int position);
    }

    public interface onSignButtonClickListener {
        void onSignButtonClick(View view, int position);
    }
}
