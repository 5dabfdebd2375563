/*
 * Shows the history list for one measurement type, chosen by the "key1" extra. It sets a matching
 * title and, on first creation only, puts the fragment for that type into the container.
 */
package com.selverio.healthy.view.index.detect;

import android.os.Bundle;

import com.aijk.jkjc.R;
import com.selverio.healthy.view.base.BaseFragmentActivity;
import com.selverio.healthy.view.index.detect.fragment.BloodPressureListFragment;
import com.selverio.healthy.view.index.detect.fragment.FragmentBPRecord;
import com.selverio.healthy.view.index.detect.fragment.FragmentSugarRecord;

public class BloodListActivity extends BaseFragmentActivity {

    /**
     * Type code from the "key1" extra, 0 when absent; the codes follow DataEnterActivity's field
     * comment.
     */
    public int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_activity_blood_list);
        type = getIntent().getIntExtra("key1", 0);
        onCreateBack();
        String title = "";
        // Type 3 or any other unlisted code leaves the title empty.
        if (type == 0) {
            title = "血压记录";
        } else if (type == 1) {
            title = "血氧列表";
        } else if (type == 2) {
            title = "体温列表";
        } else if (type == 4) {
            title = "体重列表";
        } else if (type == 5) {
            title = "血糖列表";
        }
        setTitleStr(title);
        // After a recreation the manager has restored the fragment of the type already.
        if (savedInstanceState != null) {
            return;
        }
        // Blood pressure and blood sugar have their own record fragments, while oxygen,
        // temperature, weight and any other code share BloodPressureListFragment.
        switch (type) {
            case 0:
                addFragmentContainer(contentFragment,
                        new FragmentBPRecord(), R.id.confainer);
                break;
            case 5:
                addFragmentContainer(contentFragment,
                        new FragmentSugarRecord(), R.id.confainer);
                break;
            default:
                addFragmentContainer(contentFragment,
                        new BloodPressureListFragment(), R.id.confainer);
                break;
        }
    }
}
