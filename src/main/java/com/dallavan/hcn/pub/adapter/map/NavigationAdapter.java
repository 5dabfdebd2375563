package com.dallavan.hcn.pub.adapter.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.map.PicListVo;
import com.dallavan.hcn.pub.util.BitmapUtil;

import java.util.List;

/**
 * The floor pictures of a hospital in a grid, each with its caption.
 */
public class NavigationAdapter extends BaseAdapter {
    private final Context context;
    private final List<PicListVo> data;

    public NavigationAdapter(Context context, List<PicListVo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PicListVo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hospital_navigation, parent, false);
        PicListVo vo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(vo.shortName);
        BitmapUtil.showNetWorkImage(context, (ImageView) convertView.findViewById(R.id.iv_pic),
                AppApplication.imageUrl + "upload/" + vo.navigatorField, 0);
        return convertView;
    }
}
