/*
 * Binds address entries to rows that show name, phone, a "region detail" address and a read-only
 * default checkbox. Each row has three actions. Default and delete pass the row position to
 * listeners set by the owner. Edit copies the row's fields into the "address" preferences and
 * opens the edit screen with the entry's pk.
 */
package com.example.admin.auction.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.auction.R;
import com.example.admin.auction.bean.AddressBean;
import com.example.admin.auction.ui.activity.AddAddressActivity;
import com.example.admin.auction.ui.activity.AddressActivity;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    private List<AddressBean.ContentBean> addRessBean;
    /**
     * These view fields are overwritten on each getView and point at the last bound row's views.
     * The listeners below use the captured position, not these fields.
     */
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    private LinearLayout llDefault;
    private LinearLayout llEdit;
    private LinearLayout llDelete;
    private CheckBox cbCheck;
    private SubClickListener subClickListener;
    private DefaultClickListener defaultClickListener;
    /**
     * Until this setter is called, delete taps do nothing.
     */
    public void setsubClickListener(SubClickListener subClickListener){
        this.subClickListener=subClickListener;
    }
    public void setDefaultClickListener(DefaultClickListener defaultClickListener){
        this.defaultClickListener=defaultClickListener;
    }


    public AddressAdapter(AddressActivity activity, List<AddressBean.ContentBean> addRessBean) {
        if (activity != null) {
            this.activity = activity;
            inflater = LayoutInflater.from(this.activity);
            this.addRessBean = addRessBean;
        }
    }

    @Override
    public int getCount() {
        return addRessBean == null ? 0 : addRessBean.size();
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
        // Rows are recycled, so every view below is found again and every text, check state and
        // listener is set again. Otherwise a reused row would keep another entry's values.
        if (convertView==null){
        convertView = inflater.inflate(R.layout.item_lv_address, null);
        }
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
            llDefault = (LinearLayout) convertView.findViewById(R.id.ll_default);
            llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            llDelete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            tvName.setText(addRessBean.get(position).getAddressee());
            tvPhone.setText(addRessBean.get(position).getTel());
            // Region and detail are joined with one space, so "A District" and "12 Road" give "A
            // District 12 Road".
            tvAddress.setText(addRessBean.get(position).getAddr_region()+" "+addRessBean.get(position).getAddr_detail());
            // The checkbox only shows state and ignores taps. Any non-zero is_default checks it.
            cbCheck.setClickable(false);
            if (addRessBean.get(position).getIs_default()==0){
                cbCheck.setChecked(false);
            }else {
                cbCheck.setChecked(true);

            }
            llDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(defaultClickListener!=null){
                        // position is the one captured for this binding, so a recycled row reports
                        // the entry it now shows.
                        defaultClickListener.OntopicClickListener(v,position);
                    }
                }
            });
            llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The fields go into the shared "address" file and replace what an earlier
                    // edit stored. isDefault is stored as text, so 1 becomes "1". commit writes
                    // synchronously, so the values are in place before the edit screen starts.
                    SharedPreferences sharedPreferences = activity.getSharedPreferences("address", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("name",addRessBean.get(position).getAddressee());
                    edit.putString("tel",addRessBean.get(position).getTel());
                    edit.putString("area",addRessBean.get(position).getAddr_region());
                    edit.putString("detailAddr",addRessBean.get(position).getAddr_detail());
                    edit.putString("isDefault",addRessBean.get(position).getIs_default()+"");
                    edit.commit();
                    Intent intent = new Intent(activity, AddAddressActivity.class);
                    // Only pk travels in the intent; the field values reach the edit screen
                    // through the preferences.
                    intent.putExtra("pk",addRessBean.get(position).getPk());
                    activity.startActivity(intent);
                }
            });
            llDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(subClickListener!=null){
                        subClickListener.OntopicClickListener(v,position);
                    }
                }
            });


        return convertView;
    }

    /**
     * Both interfaces have the same method shape. The owner tells default from delete by which
     * setter it used.
     */
    public interface DefaultClickListener{
        void OntopicClickListener(View v,int position);
    }
    public interface SubClickListener{
        void OntopicClickListener(View v,int position);

    }
}
