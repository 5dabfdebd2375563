package com.dallavan.hcn.pub.activity.app.appoint;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;

/**
 * A titled page with a back action, by default with a line of text and a list: the shape of the
 * app's pickers and plain pages.
 */
public abstract class SimplePageActivity extends BaseActivity {
    protected TextView tv_content;
    protected ListView list;

    protected abstract String title();

    protected int layout() {
        return R.layout.activity_appoint_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        findView();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle(title());
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }

            @Override
            public void performAction(View view) {
                back();
            }
        });
        tv_content = (TextView) findViewById(R.id.tv_content);
        list = (ListView) findViewById(R.id.list);
    }
}
