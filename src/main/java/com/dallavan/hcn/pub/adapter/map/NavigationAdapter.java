/*
 * Fills item_hospital_navigation rows from PicListVo items, showing shortName as the caption and
 * loading the picture named by navigatorField through BitmapUtil.
 */
package com.dallavan.hcn.pub.adapter.map;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.app.map.PicListVo;
import com.dallavan.hcn.pub.util.BitmapUtil;
import com.selverio.android.common.ALDBaseAdapter;

import java.util.List;

/**
 * The floor pictures of a hospital in a grid, each with its caption.
 */
public class NavigationAdapter extends ALDBaseAdapter<PicListVo> {

    public NavigationAdapter(Context context, List<PicListVo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.item_hospital_navigation, parent, false);
        PicListVo vo = getItem(position);
        setText(convertView, R.id.tv_name, vo.shortName);
        // The URL is AppApplication.imageUrl, then upload/, then the file name, so a
        // navigatorField of a.png loads imageUrl + "upload/a.png".
        BitmapUtil.showNetWorkImage(mContext, (ImageView) convertView.findViewById(R.id.iv_pic),
                AppApplication.imageUrl + "upload/" + vo.navigatorField, 0);
        return convertView;
    }
}
