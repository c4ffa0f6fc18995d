/*
 * Lists auction win notices from a WinnerMsg, reusing the system-message row layout. Each row
 * shows a congratulation built from the product name and the final price, the bid time, and a dot
 * that is visible only for unread notices.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.WinnerMsg;

public class WinnerMsgAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private WinnerMsg winnerMsg;
    private TextView tvMsg;
    private TextView tvTime;
    private ImageView ivPoint;


    public WinnerMsgAdapter(Activity activity, WinnerMsg winnerMsg) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.winnerMsg = winnerMsg;
    }

    @Override
    public int getCount() {
        // A null WinnerMsg gives zero rows, but a non-null one must return a non-null content
        // list.
        return winnerMsg == null ? 0 : winnerMsg.getContent().size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The same layout and view ids as SystemMsgAdapter are used, so the two screens share one
        // row design.
        View itemView = inflater.inflate(R.layout.item_lv_system_msg,null);
        tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        ivPoint = (ImageView) itemView.findViewById(R.id.iv_point);
        // The product name and cur_price are joined into the message by plain string
        // concatenation, so the price appears in its default string form.
        tvMsg.setText("恭喜您成功竞拍到"+winnerMsg.getContent().get(position).getHit_shelves_name()
                +",请在3天内以成交价格"+winnerMsg.getContent().get(position).getCur_price()
        +"购买商品。");
        tvTime.setText(winnerMsg.getContent().get(position).getBid_time());
        // Both branches set visibility, so recycled state never leaks between rows, and a read
        // notice hides the dot.
        if (winnerMsg.getContent().get(position).isIsRead()){
            ivPoint.setVisibility(View.GONE);
        }else{
            ivPoint.setVisibility(View.VISIBLE);
        }
        return itemView;
    }
}
