/*
 * Base for the app's tab fragments. It turns the pager's visibility hint into startHint and
 * endHint calls, but only once a view exists. It also offers view lookup, a press fade and a
 * load-failure toast. Subclasses must set mainView in onCreateView before using the $ helpers, and
 * may use isLoaded so that startHint loads only once.
 */
package com.dallavan.hcn.pub.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * 页面碎片的基类：页面可见且视图已建时调用 startHint()，隐藏时调用 endHint()
 */
public abstract class BaseFragment extends Fragment {

    protected View mainView;
    public Context mContext;
    public Context baseContext;
    public Activity mActivity;
    protected boolean isLoaded;

    public abstract void startHint();

    public abstract void endHint();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        baseContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getUserVisibleHint()) {
            startHint();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a view there is nothing to start or stop; onViewCreated catches up later.
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            startHint();
        } else {
            endHint();
        }
    }

    /** 用户信息变化后刷新 */
    public void handleUserData() {
    }

    public View $(int id) {
        return mainView.findViewById(id);
    }

    public View $(int id, View.OnClickListener listener) {
        View view = $(id);
        view.setOnClickListener(listener);
        return view;
    }

    /** 按下时变淡 */
    public void addClickEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so click listeners on the view
                // still fire.
                return false;
            }
        });
    }

    public void showErrorView() {
        if (mContext != null) {
            Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
