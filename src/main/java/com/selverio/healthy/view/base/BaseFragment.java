/*
 * Gives fragments the same helpers as BaseActivity, but views are looked up in mainView, which
 * subclasses must set in onCreateView before any helper runs. Toasts, dialogs, tap checks and
 * network clients are delegated to the host activity, which must be a BaseActivity. Toast and
 * dialog calls are dropped while the fragment is detached. The empty view is added into mainView
 * itself rather than handed to a list.
 */
package com.selverio.healthy.view.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;

/**
 * Base of the module's fragments: view helpers on mainView (the view of onCreateView), the host
 * screen's toasts, progress dialog and clients, an empty view laid over mainView, and the tag key
 * under which a container shows the fragment.
 */
public class BaseFragment extends Fragment {
    /**
     * The root of this fragment's layout; every $ lookup starts here.
     */
    protected View mainView;
    /**
     * Set in onAttach, so it is null before the first attach.
     */
    protected Context context;
    private View emptyView;
    /**
     * The default tag joins the class name and the identity hash, so two instances of the same
     * class usually get different keys.
     */
    private String tagKey = getClass().getName() + "@" + System.identityHashCode(this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private BaseActivity host() {
        // The cast fails if the host is not a BaseActivity, and getActivity is null while
        // detached.
        return (BaseActivity) getActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) mainView.findViewById(id);
    }

    public <T extends View> T $(int id, View.OnClickListener listener) {
        return BaseActivity.onClick(this.<T>$(id), listener);
    }

    public void GONE(int id) {
        GONE($(id));
    }

    public void GONE(View view) {
        // Delegates to the host's GONE, which skips null.
        host().GONE(view);
    }

    public void VISIBLE(int id) {
        host().VISIBLE($(id));
    }

    public TextView setText(int id, String text) {
        TextView view = $(id);
        view.setText(text);
        return view;
    }

    public View addClickEffect(View view) {
        return host().addClickEffect(view);
    }

    public boolean isClick(View view) {
        return host().isClick(view);
    }

    public void showToast(String msg) {
        // While detached, getActivity is null and the call is dropped.
        if (getActivity() != null) host().showToast(msg);
    }

    public void showProgressDialog(String msg) {
        if (getActivity() != null) host().showProgressDialog(msg);
    }

    public void dismissProgressDialog() {
        if (getActivity() != null) host().dismissProgressDialog();
    }

    /**
     * A client of the host screen; answers that arrive after the fragment left are dropped.
     */
    public <T> T getData(final BaseActivity.OnResult callback, int requestTag, Class<T> clientClass) {
        // The callback is wrapped so answers arriving after the fragment was removed are dropped,
        // while the host still closes its dialog.
        return host().getData(new BaseActivity.OnResult() {
            @Override
            public void onResult(ALDBaseHttpClient client, HttpRequestPath path, String code, ALDResult result, String msg) {
                // isAdded is false once the fragment has been removed from its activity.
                if (isAdded()) {
                    callback.onResult(client, path, code, result, msg);
                }
            }
        }, requestTag, clientClass);
    }

    public View ShowEmptyView() {
        return ShowEmptyView("暂无数据");
    }

    public View ShowEmptyView(String text) {
        return ShowEmptyView(text, 0, false, null);
    }

    /**
     * Shows the empty view over mainView (a FrameLayout or RelativeLayout).
     */
    public View ShowEmptyView(String text, int drawableRes, boolean retry, View.OnClickListener listener) {
        if (emptyView == null) {
            // Inflated with mainView as the parent for its layout params but not attached, then
            // added exactly once; mainView must be a ViewGroup or the cast throws.
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.jkjc_layout_empty, (ViewGroup) mainView, false);
            ((ViewGroup) mainView).addView(emptyView);
        }
        // Later calls only refill the view that was already added.
        return BaseActivity.fillEmptyView(emptyView, text, drawableRes, retry, listener);
    }

    public void HideEmptyView() {
        GONE(emptyView);
    }

    public void setTagKey(String tagKey) {
        // Set this before the fragment is added, because BaseFragmentActivity uses the key both as
        // the fragment manager tag and to recognise the fragment already shown.
        this.tagKey = tagKey;
    }

    public String getTagKey() {
        return tagKey;
    }
}
