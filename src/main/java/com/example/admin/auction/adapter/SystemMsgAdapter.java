/*
 * Shows the system messages held in one SystemMsg. Each row has the message title, its publish
 * time, and a dot that is visible only while the message is unread. Both the count and the binding
 * call systemMsg.getContent() afresh on every call, so content changes appear after the adapter is
 * notified.
 */
package com.example.admin.auction.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.SystemMsg;
import com.example.admin.auction.ui.activity.SystemMsgActivity;

public class SystemMsgAdapter extends BaseAdapter {

    /**
     * The reference is final and is dereferenced in getCount, so the constructor must be given a
     * non-null SystemMsg.
     */
    private final SystemMsg systemMsg;
    private LayoutInflater inflater;
    private SystemMsgActivity activity;
    /**
     * These three view fields are overwritten by every getView call and only point at the most
     * recently bound row.
     */
    private TextView tvMsg;
    private TextView tvTime;
    private ImageView ivPoint;

    public SystemMsgAdapter(SystemMsgActivity activity, SystemMsg systemMsg) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.systemMsg = systemMsg;
    }

    @Override
    public int getCount() {
        // A null content list gives zero rows.
        return systemMsg.getContent() == null ? 0 : systemMsg.getContent().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A fresh row is inflated each time and the recycled view is ignored.
        View itemView = inflater.inflate(R.layout.item_lv_system_msg,null);
        tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        ivPoint = (ImageView) itemView.findViewById(R.id.iv_point);
        tvMsg.setText(systemMsg.getContent().get(position).getInfo_title());
        tvTime.setText(systemMsg.getContent().get(position).getInfo_pub_time());
        // Visibility is set in both branches, so a row always shows exactly its own read state.
        if (!systemMsg.getContent().get(position).isIsRead()) {
            ivPoint.setVisibility(View.VISIBLE);
        }else {
            ivPoint.setVisibility(View.GONE);
        }
        return itemView;
    }
}
