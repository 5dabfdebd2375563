/*
 * Supplies shared screen behaviour: typed view lookup, visibility helpers that tolerate null, a
 * dimming press effect, a per-view repeat-tap guard, one lazily created progress dialog, and one
 * reusable empty view. getData builds a network client by reflection and routes its load events
 * back here. Every finished load closes the progress dialog, and the result is passed on only
 * while the screen is not finishing. The title helpers look up the title bar's ids, so
 * setContentView must run before them. onDestroy closes the dialog before the window goes away.
 */
package com.selverio.healthy.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.healthy.utils.ApiUtils;

/**
 * Base of the monitor module's screens: the title bar of jkjc_layout_title, view helpers, toasts,
 * the progress dialog, the empty view and the server clients of getData.
 */
public class BaseActivity extends FragmentActivity {
    /**
     * The window in milliseconds during which isClick rejects a repeated tap on the same view id.
     */
    private static final long CLICK_INTERVAL = 500;

    /**
     * Holds this activity as a Context so the anonymous listeners below can use it.
     */
    protected Context context = this;
    /**
     * Created on the first showProgressDialog call and reused after that.
     */
    private ProgressDialog progressDialog;
    /**
     * Inflated on the first ShowEmptyView call and refilled on later calls.
     */
    private View emptyView;
    /**
     * Keeps the last accepted tap time per view id, in uptime milliseconds; views that share an
     * id, including View.NO_ID, share one entry.
     */
    private final SparseArray<Long> lastClicks = new SparseArray<>();

    /**
     * Receives a finished load: the client, its request path, the server's code, the parsed result
     * and that result's message.
     */
    public interface OnResult {
        void onResult(ALDBaseHttpClient client, HttpRequestPath path, String code, ALDResult result, String msg);
    }

    /**
     * A client of the given class whose answers go to the callback, reported under the tag; an
     * answer ends the progress dialog.
     */
    public <T> T getData(final OnResult callback, int requestTag, Class<T> clientClass) {
        ALDBaseHttpClient.DataLoadStateListener listener = new ALDBaseHttpClient.DataLoadStateListener() {
            @Override
            public boolean dataStartLoad(ALDBaseHttpClient client, HttpRequestPath path) {
                return false;
            }

            @Override
            public void dataLoadDone(ALDBaseHttpClient client, HttpRequestPath path, String code, ALDResult result) {
                // The dialog is closed before the finishing check, so it is dismissed even when
                // the screen is leaving.
                dismissProgressDialog();
                if (!isFinishing() && callback != null) {
                    callback.onResult(client, path, code, result, result.getMsg());
                }
            }

            @Override
            public void requestNeedLogin(ALDBaseHttpClient client, HttpRequestPath path, String desc) {
                // Only the description is shown as a toast; no login screen is opened here.
                showToast(desc);
            }
        };
        try {
            // The client class must have a public constructor taking (Context,
            // DataLoadStateListener), because getConstructor finds only public ones; any lookup or
            // creation failure is rethrown as IllegalArgumentException.
            T client = clientClass.getConstructor(Context.class, ALDBaseHttpClient.DataLoadStateListener.class)
                    .newInstance(this, listener);
            ((ALDBaseHttpClient) client).setRequestTag(requestTag);
            // The tag is set before the client is returned, so every request the caller makes
            // through it carries the tag; DetectingActivity, for example, passes 1542.
            return client;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clientClass + " is not a client", e);
        }
    }

    public BaseActivity getActivity() {
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // The cast is unchecked: the caller's target type decides T, so a wrong type fails with
        // ClassCastException at the caller's assignment, not here.
        return (T) findViewById(id);
    }

    public <T extends View> T $(int id, View.OnClickListener listener) {
        // The explicit <T> passes the caller's type through to the lookup, so no cast is needed at
        // the call site.
        return onClick(this.<T>$(id), listener);
    }

    /**
     * Package-private so BaseFragment can reuse it for views from its own layout.
     */
    static <T extends View> T onClick(T view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return view;
    }

    public void GONE(int id) {
        GONE($(id));
    }

    public void GONE(View... views) {
        // Null entries are skipped, so an id missing from the layout does no harm.
        for (View view : views) {
            if (view != null) view.setVisibility(View.GONE);
        }
    }

    public void VISIBLE(int id) {
        VISIBLE($(id));
    }

    public void VISIBLE(View view) {
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    public TextView setText(int id, String text) {
        // Unlike GONE and VISIBLE, this expects the id to exist; a missing view throws
        // NullPointerException.
        TextView view = $(id);
        view.setText(text);
        return view;
    }

    public String getTextString(int id) {
        TextView view = $(id);
        return view.getText().toString();
    }

    /**
     * Dims the view while it is pressed.
     */
    public View addClickEffect(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getActionMasked strips the pointer index, so multi-touch events still match
                // these actions.
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own press and click
                // handling still run.
                return false;
            }
        });
        return view;
    }

    public View addClickEffect(int id, View.OnClickListener listener) {
        // The click listener is set first, and the dim effect is then added to the same view.
        return addClickEffect($(id, listener));
    }

    /**
     * False for a second click on the same view within half a second.
     */
    public boolean isClick(View view) {
        // uptimeMillis does not jump when the wall clock is changed, so the interval stays
        // correct.
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(view.getId());
        // For example, taps at 1000 and 1300 ms give 300 < 500, so the second is rejected and 1000
        // stays stored; a tap at 1600 gives 600 and is accepted.
        if (last != null && now - last < CLICK_INTERVAL) {
            return false;
        }
        // Only accepted taps update the stored time, so a run of rejected taps cannot push back
        // the next accepted one.
        lastClicks.put(view.getId(), now);
        return true;
    }

    public void showToast(String msg) {
        // A null or empty message shows nothing.
        if (msg != null && msg.length() > 0) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // The dialog cannot be cancelled, so the back key does not close it; only
            // dismissProgressDialog does, for example from getData's callback.
            progressDialog.setCancelable(false);
        }
        // The message is updated even when the dialog is already showing.
        progressDialog.setMessage(msg);
        // Showing is skipped when the screen is finishing, because its window may be gone.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Guarded so that repeated calls, or a call before any dialog exists, do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public void onCreateBack() {
        // Requires the title bar's back button to be in the current content view.
        View back = $(R.id.jkjc_title_back);
        back.setVisibility(View.VISIBLE);
        // addClickEffect returns the same view, so the click listener lands on the back button
        // itself.
        addClickEffect(back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the title bar's text button viewId with the text and, unless 0, an icon left of it.
     */
    public void onCreateTitleRightTxt(int viewId, int drawableRes, String text) {
        TextView view = $(viewId);
        view.setText(text);
        // A resource id of 0 means no drawable in that slot, so the icon is cleared.
        view.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window's own title in step with the custom title bar.
        super.setTitle(title);
        TextView view = $(R.id.jkjc_title_name);
        // Null-checked because setTitle can run while the content view has no title bar.
        if (view != null) {
            view.setText(title);
        }
    }

    public void setTitleStr(String title) {
        setTitle(title);
    }

    /**
     * Lets the layout draw under a translucent status bar.
     */
    public void supportLolinpop() {
        // The flag is added only on Lollipop and later.
        if (ApiUtils.isLolinpop()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public View ShowEmptyView(String text) {
        return ShowEmptyView(text, 0, false, null);
    }

    /**
     * Shows the screen's empty view with the text and picture; with retry, a tap on it calls the
     * listener. The caller places the returned view (a list's setEmptyView).
     */
    public View ShowEmptyView(String text, int drawableRes, boolean retry, View.OnClickListener listener) {
        if (emptyView == null) {
            // Inflated without a parent, so its layout params come from whatever container the
            // caller places it in.
            emptyView = LayoutInflater.from(this).inflate(R.layout.jkjc_layout_empty, null);
        }
        // The same instance is returned on every call, so callers must not give it a second
        // parent.
        return fillEmptyView(emptyView, text, drawableRes, retry, listener);
    }

    public void HideEmptyView() {
        // GONE skips null, so this does nothing before any empty view has been shown.
        GONE(emptyView);
    }

    static View fillEmptyView(View emptyView, String text, int drawableRes, boolean retry, View.OnClickListener listener) {
        ((TextView) emptyView.findViewById(R.id.jkjc_empty_text)).setText(text);
        ImageView image = (ImageView) emptyView.findViewById(R.id.jkjc_empty_image);
        image.setImageResource(drawableRes);
        // A resource of 0 clears the picture and also hides its ImageView.
        image.setVisibility(drawableRes == 0 ? View.GONE : View.VISIBLE);
        // Without retry, the listener is dropped and the view is made non-clickable, so a retry
        // handler left from an earlier call cannot fire.
        emptyView.setOnClickListener(retry ? listener : null);
        emptyView.setClickable(retry);
        emptyView.setVisibility(View.VISIBLE);
        return emptyView;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive its window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
