/*
 * Builds the rows of a feedback list: each row shows a submitted suggestion with its time, up to
 * three pictures loaded from the server, and a reply with its time when the entry's statusType is
 * "1". The constructor takes the entries and an Activity, which is used both to inflate rows and
 * to load images. getView builds one row per position the first time that position is asked for,
 * then returns the same row on later calls. Picture paths arrive as one comma-separated string and
 * are split and prefixed with the server URL plus "upload/". A tap on a picture goes to the
 * PicClick callback with that row's path list and the tapped index.
 */
package com.dallavan.hcn.pub.adapter.my;

import com.dallavan.hcn.pub.AppApplication;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.model.my.MyFeedbacksVo;
import com.dallavan.hcn.pub.util.BitmapUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFeedbacksAdapter extends BaseAdapter {
    private List<MyFeedbacksVo> list;
    /**
     * Holder of the row being bound right now; every getView call overwrites it, so it only means
     * something within that call.
     */
    private ViewHold hold;
    /**
     * Rows already built, keyed by list position; getView reads this map and ignores the recycled
     * convertView, so each position keeps the row it was first given.
     */
    private Map<Integer, View> map;
    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Receives picture taps; it stays null until setPicClick is called.
     */
    private PicClick picClick;

    public MyFeedbacksAdapter(Activity baseActivity, List<MyFeedbacksVo> myFeedbacksVos) {
        this.list = myFeedbacksVos;
        map = new HashMap<>();
        this.context = baseActivity;
        mLayoutInflater = (LayoutInflater) baseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position is inflated only once; later calls for that position take the stored row and
        // read its holder back from the tag, whatever convertView was passed in.
        if (map.get(position) == null) {
            hold = new ViewHold();
            convertView = mLayoutInflater.inflate(R.layout.my_feedbacks_item, null);

            hold.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
            hold.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
            hold.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);
            hold.tv_answer_content = (TextView) convertView.findViewById(R.id.tv_answer_content);
            hold.tv_answer_time = (TextView) convertView.findViewById(R.id.tv_answer_time);
            hold.tv_suggest_content = (TextView) convertView.findViewById(R.id.tv_suggest_content);
            hold.tv_suggest_time = (TextView) convertView.findViewById(R.id.tv_suggest_time);

            hold.ll_pics = (LinearLayout) convertView.findViewById(R.id.ll_pics);
            hold.rl_responce_statue = (RelativeLayout) convertView.findViewById(R.id.rl_responce_statue);
            hold.v_divider = convertView.findViewById(R.id.v_divider);
            hold.v_bg = convertView.findViewById(R.id.v_bg);

            convertView.setTag(hold);
            //把新建的View存到map中
            map.put(position, convertView);
        } else {
            convertView = map.get(position);
            hold = (ViewHold) convertView.getTag();
        }

        String picPath = list.get(position).avatar;
        // A null or empty path string hides the whole picture strip.
        if (null != picPath && !"".equals(picPath)) {

            hold.ll_pics.setVisibility(View.VISIBLE);
            // String.split drops trailing empty entries, so "a.jpg,b.jpg," yields two paths and
            // takes the two-picture branch.
            String[] picPaths = picPath.split(",");

            final List<String> stringList = Arrays.asList(picPaths);//服务器返回以逗号分隔的相对路径
            // Example: "a.jpg,b.jpg" gives two paths, so iv_pic1 and iv_pic2 load serverUrl +
            // "upload/a.jpg" and serverUrl + "upload/b.jpg" with add_picture as the placeholder,
            // and iv_pic3 is hidden. Only counts of one, two or three change the image views.
            if (stringList.size() == 1) {
                BitmapUtil.showNetWorkImage(context, hold.iv_pic1, AppApplication.serverUrl + "upload/" + stringList.get(0), R.drawable.add_picture);
                hold.iv_pic1.setVisibility(View.VISIBLE);
                hold.iv_pic2.setVisibility(View.GONE);
                hold.iv_pic3.setVisibility(View.GONE);
            } else if (stringList.size() == 2) {
                BitmapUtil.showNetWorkImage(context, hold.iv_pic1, AppApplication.serverUrl + "upload/" + stringList.get(0), R.drawable.add_picture);
                BitmapUtil.showNetWorkImage(context, hold.iv_pic2, AppApplication.serverUrl + "upload/" + stringList.get(1), R.drawable.add_picture);
                hold.iv_pic1.setVisibility(View.VISIBLE);
                hold.iv_pic2.setVisibility(View.VISIBLE);
                hold.iv_pic3.setVisibility(View.GONE);
            } else if (stringList.size() == 3) {
                BitmapUtil.showNetWorkImage(context, hold.iv_pic1, AppApplication.serverUrl + "upload/" + stringList.get(0), R.drawable.add_picture);
                BitmapUtil.showNetWorkImage(context, hold.iv_pic2, AppApplication.serverUrl + "upload/" + stringList.get(1), R.drawable.add_picture);
                BitmapUtil.showNetWorkImage(context, hold.iv_pic3, AppApplication.serverUrl + "upload/" + stringList.get(2), R.drawable.add_picture);
                hold.iv_pic1.setVisibility(View.VISIBLE);
                hold.iv_pic2.setVisibility(View.VISIBLE);
                hold.iv_pic3.setVisibility(View.VISIBLE);
            }
            // Each listener captures this row's path list, so tapping the second picture in the
            // example above calls picClic(["a.jpg", "b.jpg"], 1). The listeners are set again on
            // every bind.
            hold.iv_pic1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    picClick.picClic(stringList, 0);
                }
            });
            hold.iv_pic2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    picClick.picClic(stringList, 1);

                }
            });
            hold.iv_pic3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    picClick.picClic(stringList, 2);
                }
            });

        } else {
            hold.ll_pics.setVisibility(View.GONE);
        }

        hold.tv_suggest_time.setText(list.get(position).createDt);
        hold.tv_suggest_content.setText(list.get(position).content);

        //根据statusType是否为1来确定，显示响应状态，是否隐藏
        if (list.get(position).statusType != null && "1".equals(list.get(position).statusType)) {
            // An entry with a reply shows the divider and the reply block and hides v_bg; any
            // other status, including null, does the reverse.
            hold.rl_responce_statue.setVisibility(View.VISIBLE);
            hold.v_divider.setVisibility(View.VISIBLE);
            hold.v_bg.setVisibility(View.GONE);
            hold.tv_answer_content.setText(list.get(position).replyContent);
            hold.tv_answer_time.setText(list.get(position).replyDt);
        } else {
            hold.rl_responce_statue.setVisibility(View.GONE);
            hold.v_divider.setVisibility(View.GONE);
            hold.v_bg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Sets the receiver for picture taps. The click listeners call it directly, so it has to be
     * set before any picture can be tapped.
     */
    public void setPicClick(PicClick picClick) {
        this.picClick = picClick;
    }

    /**
     * Callback for a picture tap: the list holds that row's relative paths, and the index is 0, 1
     * or 2 for the tapped image view.
     */
    public interface PicClick {
        void picClic(List<String> list, Integer index);
    }

    /**
     * Views of one row, looked up once at inflation and stored as the row's tag.
     */
    private class ViewHold {
        public TextView tv_suggest_content;//提交的意见内容
        public TextView tv_suggest_time;
        public TextView tv_answer_content;
        public TextView tv_answer_time;
        public ImageView iv_pic1;
        public ImageView iv_pic2;
        public ImageView iv_pic3;
        public LinearLayout ll_pics;
        public RelativeLayout rl_responce_statue;
        public View v_divider;
        public View v_bg;
    }
}
