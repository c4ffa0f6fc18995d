/*
 * Lists the cities of a chosen area. Tapping one opens CountyActivity with that city's county
 * list, the area name passed in and the city name, then finishes CityActivity so the picker moves
 * forward one screen at a time.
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
import com.example.admin.auction.ui.activity.CityActivity;
import com.example.admin.auction.ui.activity.CountyActivity;

import java.io.Serializable;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    private final List<AreaBean.CityBean> city;
    private final LayoutInflater inflater;
    private CityActivity activity;
    private String area_name;

    /**
     * area_name comes from the previous screen and is only forwarded on click.
     */
    public CityAdapter(CityActivity activity, List<AreaBean.CityBean> city, String area_name) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.city = city;
        this.area_name = area_name;
    }

    @Override
    public int getCount() {
        return city == null ? 0 : city.size();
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
        View itemView = inflater.inflate(R.layout.item_lv_area, null);
        TextView tv = (TextView) itemView.findViewById(R.id.tv);
        RelativeLayout rl = (RelativeLayout) itemView.findViewById(R.id.rl);

        tv.setText(city.get(position).getName());

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CountyActivity.class);
                // The cast requires the object from getArea to implement Serializable; otherwise
                // it throws ClassCastException when the row is tapped.
                intent.putExtra("county", (Serializable) city.get(position).getArea());
                intent.putExtra("area_name", area_name);
                intent.putExtra("city_name", city.get(position).getName());
                activity.startActivity(intent);
                // Finishing takes the city list off the back stack, so going back from the county
                // screen skips it.
                activity.finish();
            }
        });

        return itemView;
    }
}
