/*
 * Shows one category's measurement list inside a pager page, with paged loading, swipe-to-delete
 * and an empty view. The category code comes from the host intent's "key1" extra and picks the
 * empty-list message and the delete category; the BloodListActivity's type field configures the
 * adapter and the BloodPressureListWork. Every action goes through mIWork.Execute with a task code
 * (0 loads a page of 20, 1 deletes, 2 supplies the swipe menu creator, and 3 runs once at setup
 * with the list's view id), and results return through IWorkResult callbacks. Type 5 defers its
 * first load until its page becomes visible.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.aijk.jkjc.R;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selverio.android.common.widget.Dialog;
import com.selverio.basics.utils.Utils;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.view.adapter.BloodPressureListViewAdapter;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.view.base.IWorkResult;
import com.selverio.healthy.view.index.detect.BloodListActivity;

import java.util.List;

public class BloodPressureListFragment extends BaseFragment {
    private SwipeMenuListView listView;
    private BloodPressureListViewAdapter adapter;
    /**
     * Category code from the intent; codes 0, 1, 2, 4 and 5 get a message, and any other code
     * leaves the message empty and deleteCategroy at 0.
     */
    int type;
    // 防止重复加载。Viewpager本身会重用
    boolean isFirstLoad;
    /**
     * 1-based page number; the first load uses it as is, and each "see more" click increments it
     * before asking for the next 20 rows.
     */
    private int page = 1;
    /**
     * Category sent with each delete; it matches type for every code the switch handles.
     */
    private int deleteCategroy;
    private IWork mIWork;
    private String erroeToast = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.jkjc_fragment_bloodpressurelist, container, false);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type = getActivity().getIntent().getIntExtra("key1", 0);

        switch (type) {
            case 0:
                erroeToast = "真没劲，你都没有记录血压数据";
                deleteCategroy = 0;
                break;
            case 1:
                deleteCategroy = 1;
                erroeToast = "真没劲，你都没有记录血氧数据";
                break;
            case 2:
                deleteCategroy = 2;
                erroeToast = "真没劲，你都没有记录体温数据";
                break;
            case 4:
                deleteCategroy = 4;
                erroeToast = "真没劲，你都没有记录体重数据";
                break;
            case 5:
                deleteCategroy = 5;
                erroeToast = "真没劲，你都没有记录血糖数据";
                break;
        }
        listView = (SwipeMenuListView) view.findViewById(R.id.fragment_liebiao_listview);
        adapter = new BloodPressureListViewAdapter(context, null, ((BloodListActivity) getActivity()).type);
        listView.setAdapter(adapter);
        mIWork = new BloodPressureListWork(this, ((BloodListActivity) getActivity()).type, erroeToast);
        // Task 3 runs before any load or menu setup, and receives only the list's view id.
        mIWork.Execute(3, null, R.id.fragment_liebiao_listview);
        // Type 5 defers its first load to setUserVisibleHint, so it loads only once the page is
        // shown. Each new view is filled afresh, at once when its page is shown already.
        isFirstLoad = type != 5 || getUserVisibleHint();
        if (isFirstLoad) {
            initData();
        }
        setSwipeListView();
        // On touch down the parent is told not to intercept, so horizontal swipes reach the swipe
        // menu. On a move whose leftward distance is under 8 (any rightward move counts) and whose
        // vertical distance is over 8 either way, the parent may intercept again: down at x=100,
        // y=50, then a move to x=95, y=70 gives disX 5 and disY 20, so the parent takes over.
        // Returning false lets the list still handle every event.
        listView.setOnTouchListener(new View.OnTouchListener() {
            float y;
            float x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        y = event.getY();
                        x = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float disX = x - event.getX();
                        if (disX < 8) {
                            float disY = event.getY() - y;
                            if (disY > 8 || y - event.getY() > 8) {
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                            }
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        $(R.id.bloodlist_seemore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick(v)) {
                    // The first click asks for page 2, which is rows 21 to 40 at 20 per page; the
                    // rows are appended.
                    page++;
                    mIWork.Execute(0, new IWorkResult() {
                        @Override
                        public void OnPostResult(int taskType, Object... result) {
                            if (taskType == 0) {
                                adapter.addItems((List<MonitorDataBean>) result[0]);
                            }
                        }
                    }, page, 20);
                }

            }
        });

    }


    /**
     * Appends the current page of 20 rows. For type 0 it also sets the list height to 53dp per
     * row, so 5 rows give 265dp in pixels. Loads from "see more" do not resize the list.
     */
    void initData() {
        mIWork.Execute(0, new IWorkResult() {
            @Override
            public void OnPostResult(int taskType, Object... result) {
                if (taskType == 0) {
                    adapter.addItems((List<MonitorDataBean>) result[0]);
                    if (type == 0) {
                        listView.getLayoutParams().height = Utils.dip2px(context, 53) * adapter.getCount();
                    }
                }
            }
        }, page, 20);
    }


    private void setSwipeListView() {
        // Task 2 returns the SwipeMenuCreator that builds each row's swipe menu.
        mIWork.Execute(2, new IWorkResult() {

            @Override
            public void OnPostResult(int taskType, Object... result) {
                listView.setMenuCreator((SwipeMenuCreator) result[0]);
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // A delete needs confirmation first; cancel does nothing and leaves the row in
                // place.
                Dialog.showSelectDialog(context, "温馨提示", "您确定要删除该记录吗",
                        new Dialog.DialogClickListener() {
                            @Override
                            public void confirm() {
                                //通知服务器删除，成功则adapter删除数据
                                // The record is read before the asynchronous delete, so the id
                                // belongs to the row that was swiped.
                                final MonitorDataBean bean = adapter.getAllList().get(position);
                                // Task 1 deletes by record id and category, and result[0] reports
                                // success as a boolean.
                                mIWork.Execute(1, new IWorkResult() {
                                    @Override
                                    public void OnPostResult(int taskType, Object... result) {
                                        if ((boolean) result[0]) {
                                            // The record's row, wherever an earlier delete has
                                            // moved it, is removed only when the server reports
                                            // success. The empty check runs either way.
                                            adapter.removeItem(adapter.getAllList().indexOf(bean));
                                        }
                                        if (adapter.getAllList().size() == 0) {
                                            ShowEmptyView(erroeToast);
                                        }
                                    }
                                }, bean.id, deleteCategroy);
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                // Returning false lets the swipe list close the open menu while the dialog is
                // shown.
                return false;
            }
        });
    }


    @Override
    public View ShowEmptyView(String reason) {

        // Empty states here use the blank-record image with the category's message.
        return ShowEmptyView(reason, R.drawable.img_record_blank, false, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs at most once per view, and only for type 5, once the view has its type.
        if (isVisibleToUser && !isFirstLoad && getView() != null) {
            if (type == 5) {
                isFirstLoad = true;
                initData();
            }
        }
    }

}
