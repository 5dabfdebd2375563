/*
 * Inflates the activity_healthy_tijian_zongshu layout and keeps references to its tips and
 * suggest_tv text views. onCreateView inflates into mainView and then calls findView, so the
 * lookups always search the freshly inflated tree.
 */
package com.dallavan.hcn.pub.fragment.healthRecords;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.fragment.BaseFragment;

public class FragmentHealthyTijianZongShu extends BaseFragment {
    int type;
    LayoutInflater mInflater;
    View mainView;
    private TextView tips,suggest_tv;

    public int getType() {
        return type;
    }

    @Override
    public void startHint() {
    }

    @Override
    public void endHint() {
    }

    String empiid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves adding the returned view to the container to the
        // fragment framework. Passing the container still lets the root's layout params be
        // resolved.
        mainView = inflater.inflate(R.layout.activity_healthy_tijian_zongshu,
                container, false);
        mInflater = inflater;
        findView();
        return mainView;
    }

    /**
     * Must run only after mainView is assigned, because both lookups search inside it. The casts
     * assume the layout declares tips and suggest_tv as TextViews.
     */
    private void findView() {
        tips = (TextView) mainView.findViewById(R.id.tips);
        suggest_tv = (TextView) mainView.findViewById(R.id.suggest_tv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
