/*
 * Runs the background jobs of the blood pressure record list. Execute picks a job by its task
 * constant and reads its arguments by position: INIT takes page and page size, DELETE takes a data
 * id and a category, INIT_BTNMORE takes a ListView id, and INIT_SWIP takes none. Fetch and delete
 * go through the fragment's getData with an IndexHttpClient and report back from the callback
 * through IWorkResult.OnPostResult, always with INIT as the result type, while Execute itself
 * returns null. Fetching needs the UpdateBean held by CacheManager. A successful delete sends the
 * local broadcast that makes FragmentBPRecord reload its graphs.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.aijk.jkjc.R;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.KeyValueUtils;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.view.base.IWorkResult;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureListWork extends IWork {
	public static final int INIT = 0;
	public static final int DELETE = 1;
	public static final int INIT_SWIP = 2;
	public static final int INIT_BTNMORE = 3;

	/**
	 * Record kind, used both to pick the classify serial sent with the fetch and to convert each
	 * ListItemBean into a MonitorDataBean.
	 */
	private int dataType;
	/**
	 * Message shown in the empty view when a fetch returns no rows.
	 */
	private String erroeToast;

	/**
	 * 初始化记录页
	 *
	 */
	public BloodPressureListWork(BaseFragment mBaseFragment, int type, String erroe) {
		super(mBaseFragment);
		this.dataType = type;
		this.erroeToast = erroe;
	}

	@Override
	public <T> T Execute(int taskType, IWorkResult iWorkResult, Object... args) {
		// Arguments are cast without checks, so a missing or wrongly typed argument fails with an
		// exception here.
		switch (taskType) {

		/**
		 * 获取监测数据
		 */
		case INIT:
			getHealthyMonitorDetails(iWorkResult, (int) args[0], (int) args[1]);
			break;

		/**
		 * 删除数据
		 */
		case DELETE:
			deleteData(iWorkResult, (String) args[0], (int) args[1]);
			break;

		/**
		 * 设置左划菜单
		 */
		case INIT_SWIP:
			createSwip(iWorkResult);
			break;

		/**
		 * 设置更多按钮
		 */
		case INIT_BTNMORE:
			createMore((int) args[0]);
			break;
		}

		return null;
	}

	private void createMore(int lvId) {
		ListView lv = getFragment().$(lvId);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// The footer is inflated against the list without being attached, then added as a footer;
		// getHealthyMonitorDetails later shows or hides its button by the same id, depending on
		// whether more pages exist.
		View footview = mInflater.inflate(R.layout.jkjc_layout_seemore, lv, false);
		Button btn_seemore = (Button) footview.findViewById(R.id.bloodlist_seemore);
		btn_seemore.setText("查看更多");
		lv.addFooterView(footview);
	}

	/**
	 * 左划菜单
	 *
	 */
	private SwipeMenuCreator createSwip(IWorkResult iWorkResult) {

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				createMenuDelete(menu);

			}
		};
		// The creator comes back under the INIT type code, the same code used for list data and
		// delete results, so the receiver has to tell them apart by the object's type.
		iWorkResult.OnPostResult(INIT, creator);
		return creator;
	}

	private void createMenuDelete(SwipeMenu menu) {
		SwipeMenuItem item = new SwipeMenuItem(mContext);
		item.setTitle("删除");
		item.setWidth(dp2px(85));
		item.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3B, 0x2F)));
		item.setTitleSize(18);
		item.setTitleColor(Color.WHITE);
		menu.addMenuItem(item);

	}

	/**
	 * applyDimension returns a float that the cast truncates; for example, 85 dp at density 1.5
	 * gives 127.5, so 127 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
	}

	/**
	 * 获取监测数据
	 *
	 */
	private void getHealthyMonitorDetails(final IWorkResult iWorkResult, final int page, int pageCount) {
		// Without a cached UpdateBean no request is made and iWorkResult is never called, so the
		// caller gets no result for this page.
		UpdateBean updateBean = CacheManager.getInstance().getUpdateBean();
		if (updateBean != null) {
			// The request sends the classify serial for dataType, the card and data fields from
			// the UpdateBean, and the page and page size.
			getFragment().getData(new BaseActivity.OnResult() {
				@Override
				public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String code, ALDResult result, String msg) {
					// The see-more button follows the server's has-next flag on every response,
					// including empty ones.
					if (result.isHasNext()) {
						getFragment().VISIBLE(R.id.bloodlist_seemore);
					}

					if (!result.isHasNext()) {
						getFragment().GONE(R.id.bloodlist_seemore);
					}
					List<MonitorDataBean> listResult = new ArrayList<>();
					List<ListItemBean> items = (List<ListItemBean>) result.getObj();
					if (!StringUtils.isEmpty(items)) {
						// Only the first page hides the empty view; later pages append to a list
						// that is already showing.
						if (page == 1)
							getFragment().HideEmptyView();
						for (ListItemBean entity : items) {
							MonitorDataBean monitorDataBean = entity.convert(dataType);
							listResult.add(monitorDataBean);
						}
						iWorkResult.OnPostResult(INIT, listResult);
					} else {
						// Codes -400 and -100 leave the empty view alone; these are the same two
						// codes that delete reports as a network error. An empty list is still
						// posted so the caller can end its loading state.
						if (!code.equals("-400") && !code.equals("-100")) {
							getFragment().ShowEmptyView(erroeToast);
						}
						iWorkResult.OnPostResult(INIT, listResult);
					}
				}
			}, 1543, IndexHttpClient.class).getDate(KeyValueUtils.getClassifySn(dataType), updateBean.cardNo, updateBean.cardType, "", "", page, pageCount, updateBean.dataId, "restMdcDataService");
		}

	}

	/**
	 * 删除数据
	 *
	 */
	private void deleteData(final IWorkResult iWorkResult, final String data_id, final int categroy) {
		getFragment().getData(new BaseActivity.OnResult() {
			@Override
			public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String code, ALDResult result, String msg) {
				// Only code "1" counts as success; code is compared with equals, so it must not be
				// null.
				if (code.equals("1")) {
					getFragment().showToast("删除成功");
					Intent intent = new Intent();
					// This action is the filter FragmentBPRecord registers, which reloads its day,
					// week and month graphs.
					intent.setAction("bloodpressurelist");
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
					// True is posted only on success; failures just show a toast and post nothing.
					iWorkResult.OnPostResult(INIT, true);
				} else if (code.equals("-400") || code.equals("-100")) {
					getFragment().showToast("网络异常~");
				} else {
					getFragment().showToast("删除失败");
				}
			}
		}, 1545, IndexHttpClient.class).deleteData(data_id);
	}
}
