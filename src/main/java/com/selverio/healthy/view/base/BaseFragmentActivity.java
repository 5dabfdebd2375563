package com.selverio.healthy.view.base;

import android.support.v4.app.FragmentTransaction;

/**
 * A screen that shows one of several fragments in a container.
 */
public class BaseFragmentActivity extends BaseActivity {
    protected BaseFragment contentFragment;

    /**
     * Hides hideFragment and shows startFragment (added once, then shown again); false when
     * startFragment is the one shown already.
     */
    public boolean addFragmentContainer(BaseFragment hideFragment, BaseFragment startFragment, int containerId) {
        if (contentFragment != null && contentFragment.getTagKey().equals(startFragment.getTagKey())) {
            return false;
        }
        contentFragment = startFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        if (startFragment.isAdded()) {
            transaction.show(startFragment);
        } else {
            transaction.add(containerId, startFragment, startFragment.getTagKey());
        }
        transaction.commitAllowingStateLoss();
        return true;
    }
}
