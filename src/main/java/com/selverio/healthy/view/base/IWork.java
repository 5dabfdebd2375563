/*
 * The base for objects that run numbered tasks for either a screen or a fragment and report back
 * through IWorkResult. Each constructor sets one of activity or fragment, and the view helpers go
 * to the fragment when it is set, otherwise to the activity.
 */
package com.selverio.healthy.view.base;

import android.content.Context;
import android.view.View;

/**
 * The work behind a screen or fragment, run by task codes.
 */
public abstract class IWork {
    protected Context mContext;
    private BaseActivity activity;
    private BaseFragment fragment;

    public IWork(BaseActivity activity) {
        this.activity = activity;
        this.mContext = activity;
    }

    public IWork(BaseFragment fragment) {
        this.fragment = fragment;
        // getActivity is null before the fragment is attached, so a work built from a fragment
        // earlier than that leaves mContext null.
        this.mContext = fragment.getActivity();
    }

    /**
     * The task code chooses the work and results go to the given IWorkResult; T is whatever type
     * the caller assigns the return value to.
     */
    public abstract <T> T Execute(int taskType, IWorkResult result, Object... args);

    public BaseActivity getActivity() {
        return activity;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void VISIBLE(int id) {
        if (fragment != null) fragment.VISIBLE(id);
        else activity.VISIBLE(id);
    }

    public <T extends View> T $(int id) {
        return fragment != null ? fragment.<T>$(id) : activity.<T>$(id);
    }
}
