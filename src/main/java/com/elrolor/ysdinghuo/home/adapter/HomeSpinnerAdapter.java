/*
 * Supplies a list of time filter options for a spinner, with one text row per TimeFilterBean name.
 * setDatas only stores the list and does not call notifyDataSetChanged, so the caller must refresh
 * the spinner after changing it.
 */
package com.elrolor.ysdinghuo.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.home.bean.TimeFilterBean;

import java.util.List;

public class HomeSpinnerAdapter extends BaseAdapter{

    private Context context;
    private List<TimeFilterBean> datas;

    public HomeSpinnerAdapter(Context context){
        this.context = context;
    }

    public void setDatas(List<TimeFilterBean> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public TimeFilterBean getItem(int position) {
        // Only the upper bound is checked, so a negative position reaches the list.
        if (getCount() > position)
            return datas.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeFilterBean bean = datas.get(position);
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_time_filter,null);
        ((TextView)view.findViewById(R.id.tv_content)).setText(bean.getName());
        return view;
    }


}
