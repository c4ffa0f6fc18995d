/*
 * Lists areas by name. Tapping a row opens the city screen with that area's cities and name, then
 * closes the area screen. A fresh row is inflated on every call, so each row gets its own click
 * listener bound to its position.
 */
package com.example.admin.auction.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.AreaBean;
import com.example.admin.auction.ui.activity.AreaActivity;
import com.example.admin.auction.ui.activity.CityActivity;

import java.io.Serializable;
import java.util.List;

public class AreaAdapter extends BaseAdapter {
    /**
     * Clicks read the entry at their position from this list when tapped, not when bound.
     */
    private List<AreaBean> areaBean;
    private LayoutInflater inflater;
    private AreaActivity activity;


    public AreaAdapter(AreaActivity activity, List<AreaBean> areaBean) {
        if (activity != null) {
            this.activity = activity;
            inflater = LayoutInflater.from(this.activity);
            this.areaBean = areaBean;
        }
    }

    @Override
    public int getCount() {
        return areaBean == null ? 0 : areaBean.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_lv_area, null);
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.rl);
        tv.setText(areaBean.get(position).getName());
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CityActivity.class);
                // The cast makes putExtra take the Serializable overload, so the city list goes
                // inside the intent.
                intent.putExtra("city",(Serializable)areaBean.get(position).getCity());
                intent.putExtra("area_name",areaBean.get(position).getName());
                activity.startActivity(intent);
                // Finishing the area screen removes it, so going back from the city screen does
                // not return here.
                activity.finish();

            }
        });


        return convertView;
    }
}
