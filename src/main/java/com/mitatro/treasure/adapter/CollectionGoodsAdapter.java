/*
 * Lists the goods of one category in a RecyclerView, each with a picture loaded through GlideUtils
 * and a title. Item clicks go to an optional OnItemClickLitener with the current layout position.
 */
package com.mitatro.treasure.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitatro.treasure.R;
import com.mitatro.treasure.model.CollectionResponse;
import com.mitatro.treasure.utils.GlideUtils;

import java.util.List;

/**
 * Goods of the selected category: picture and title.
 */
public class CollectionGoodsAdapter extends RecyclerView.Adapter<CollectionGoodsAdapter.MyViewHolder> {

    public Context mContext;

    /**
     * Held by reference, so the caller must call notify methods after changing it. It must not be
     * null, because getItemCount calls data.size().
     */
    List<CollectionResponse.DataBeanX.ArrBean.DataBean> data;

    public CollectionGoodsAdapter(Context context, List<CollectionResponse.DataBeanX.ArrBean.DataBean> data) {
        super();
        mContext = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collection_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CollectionResponse.DataBeanX.ArrBean.DataBean dataBean = data.get(position);
        // pic is appended to a fixed server address, so it must be a relative path. A null pic
        // ends the address with "null".
        GlideUtils.loadItemImage(mContext, holder.iv_goods, "http://www.shop-server.example/" + dataBean.getPic());
        holder.tv_goods_title.setText(dataBean.getTitle());
        // The click handler is attached at bind time only. A listener set after items are bound
        // takes effect only once those items are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays correct after items move
                    // without being rebound.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods;
        TextView tv_goods_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_goods_title = itemView.findViewById(R.id.tv_goods_title);
        }
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    //定义接口实现对列表的点击事件
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);     //点击
    }
}
