/*
 * Lists the counties of a city as plain strings. Tapping one opens AddAddressActivity with the
 * area, city and county names and finishes CountyActivity, ending the picker chain that
 * CityAdapter starts.
 */
package com.example.admin.auction.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.ui.activity.AddAddressActivity;
import com.example.admin.auction.ui.activity.CountyActivity;

import java.util.List;

public class CountyAdapter extends BaseAdapter {

    private final List<String> county;
    private final LayoutInflater inflater;
    private CountyActivity activity;
    private String area_name;
    private String city_name;

    /**
     * The area and city names come from the previous screen and are forwarded unchanged with the
     * chosen county.
     */
    public CountyAdapter(CountyActivity activity, List<String> county, String area_name, String city_name) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.county = county;
        this.area_name = area_name;
        this.city_name = city_name;
    }

    @Override
    public int getCount() {
        return county == null ? 0 : county.size();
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
        ImageView iv = (ImageView) itemView.findViewById(R.id.iv);

        tv.setText(county.get(position));
        // The row layout is shared with CityAdapter; its image is hidden here because a county row
        // leads to the address form, not to another list.
        iv.setVisibility(View.GONE);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, AddAddressActivity.class);
                intent.putExtra("area_name", area_name);
                intent.putExtra("city_name", city_name);
                intent.putExtra("county_name", county.get(position));
                activity.startActivity(intent);
                // Finishing takes the county list off the back stack, so going back from the
                // address form does not return to it.
                activity.finish();
            }
        });

        return itemView;
    }
}
