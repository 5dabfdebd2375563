/*
 * Lets the user pick a department within one hospital using two linked lists. A top-level list is
 * loaded once on creation by GetDataTask. A sub-list for the selected top item is loaded by
 * GetSubDataTask and cached per localDeptId in cacheList. The "type" extra decides which Intent
 * extras are read and which service pair is called: hcn.department for 0, hcn.registration with
 * expertFlag for any other value. A row of previously used departments from LocalDataUtil,
 * filtered to this hospital, is shown above the lists. Picking a sub department or a history item
 * opens AppointChooseDoctorActivity, and both tasks are cancelled in onDestroy.
 */
package com.dallavan.hcn.pub.activity.app.appoint.area;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.util.StringUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.appoint.search.SearchAppointDeptActivity;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.appoint.AppointDeptAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.DeptModelVo;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.region.BaseRegionVo;
import com.dallavan.hcn.pub.util.LocalDataUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeptInHosActivity extends BaseActivity {

    ListView list_depts, list_sub_depts;
    AppointDeptAdapter adapter, subAdapter;
    LinearLayout hisLay, hisDeptLay;
    GetDataTask getDataTask;
    GetSubDataTask getSubDataTask;
    LayoutInflater mLayoutInflater;
    boolean isFirstLoad = true;
    /**
     * Replaced by showView with each top-level result; the top adapter receives the same list.
     */
    public List<DeptModelVo> dataList = new ArrayList<>();
    /**
     * Points at the latest sub list, either from the cache or from a finished GetSubDataTask.
     */
    public List<DeptModelVo> subdataList = new ArrayList<>();
    String title, hospitalid;
    /**
     * Maps a top-level localDeptId to its sub departments. It is filled only by successful sub
     * loads and read before issuing a new one.
     */
    public Map<String, List<DeptModelVo>> cacheList = new HashMap<>();
    HosVo hosVo;
    BaseRegionVo currentCity;
    private int type;//0根据院区和地址选择科室 1根据院区和地址选择专家
    /**
     * Read only when type is 1, and appended as the last parameter of both registration requests.
     */
    int expertFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appoint_changdept);
        mLayoutInflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must precede findView, which uses title, and createHisView, which compares against
        // hospitalid.
        getIntentData();
        findView();
        createHisView();
        getDataTask = new GetDataTask();
        getDataTask.execute();
    }

    /**
     * For type 1 the hospital name is replaced as the title. currentCity is read only for type 0,
     * so it stays null for other types and is passed on as null.
     */
    private void getIntentData() {
        type = getIntent().getIntExtra("type", 0);
        hosVo = (HosVo) getIntent().getSerializableExtra("hosVo");
        if (hosVo != null) {
            title = hosVo.fullName;
            hospitalid = hosVo.orgId;
        }
        if (type == 0) {
            currentCity = (BaseRegionVo) getIntent().getSerializableExtra("area");
        } else if (type == 1) {
            title = "选择科室";
            expertFlag = getIntent().getIntExtra("expertFlag", 0);
        }
        // An id that StringUtil reports as empty is set to "", and that is what gets sent to the
        // search screen and the requests.
        if (StringUtil.isEmpty(hospitalid))
            hospitalid = "";
    }

    @Override
    public void findView() {
        findActionBar();
        // The title is limited by StringUtil.getTextLimit with a limit of 12.
        actionBar.setTitle(StringUtil.getTextLimit(title, 12));
        actionBar.setBackAction(new BsoftActionBar.Action() {

            @Override
            public void performAction(View view) {
                back();
            }

            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }
        });
        actionBar.addAction(new BsoftActionBar.Action() {

            @Override
            public void performAction(View view) {
                Intent intent = new Intent(baseContext,
                        SearchAppointDeptActivity.class);
                // The search screen is scoped to the same hospital id.
                intent.putExtra("hospitalid", hospitalid);
                startActivity(intent);
            }

            @Override
            public int getDrawable() {
                return R.drawable.btn_top_search;
            }
        });
        list_depts = (ListView) findViewById(R.id.list_dept);
        list_sub_depts = (ListView) findViewById(R.id.list_subdept);
        hisLay = (LinearLayout) findViewById(R.id.hisLay);
        hisDeptLay = (LinearLayout) findViewById(R.id.hisDeptLay);
        // The sub adapter is created once over the initial empty subdataList, and later lists
        // reach it through addData in setSubData.
        subAdapter = new AppointDeptAdapter(baseContext, subdataList, 3);
        list_sub_depts.setAdapter(subAdapter);
        list_sub_depts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(baseContext, AppointChooseDoctorActivity.class);
                // Passes the tapped sub department together with hospitalid and currentCity to the
                // doctor screen.
                intent.putExtra("data", subAdapter.getItem(position));
                intent.putExtra("hospitalid", hospitalid);
                intent.putExtra("area", currentCity);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one tappable chip per stored history department whose orgId equals hospitalid.
     * Entries from other hospitals are skipped. The history header is shown only if at least one
     * chip was added.
     */
    void createHisView() {
        List<DeptModelVo> startList = LocalDataUtil.getInstance()
                .getHistiryDepts(baseContext);
        if (startList != null && startList.size() > 0) {
            int screenWidth = AppApplication.getWidthPixels();
            int level = 4;
            int width = screenWidth / level;
            int padding = getResources().getDimensionPixelOffset(R.dimen.padding10);
            for (final DeptModelVo vo : startList) {
                if (hospitalid.equals(vo.orgId)) {
                    View itemView = mLayoutInflater.inflate(
                            R.layout.city_popup_item, null);
                    itemView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // Each side of both the item and its text gets half of padding10.
                    itemView.setPadding(padding / 2, 0, padding / 2, 0);
                    TextView text = (TextView) itemView.findViewById(R.id.text);
                    text.setText(vo.regDeptName);
                    text.setPadding(padding / 2, 0, padding / 2, 0);
                    text.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    text.setBackgroundResource(R.drawable.appoint_green_his_item_selector1);
                    text.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(baseContext, AppointChooseDoctorActivity.class);
                            // History chips pass the stored department and currentCity, but not
                            // hospitalid.
                            intent.putExtra("data", vo);
                            intent.putExtra("area", currentCity);
                            startActivity(intent);
                        }
                    });
                    hisDeptLay.addView(itemView);
                }
            }
            if (hisDeptLay.getChildCount() > 0)
                this.hisLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the first call this creates the top adapter and its click listener; later calls append
     * through addData. Each call also starts a sub load for the first item. GetDataTask calls this
     * only with a non-empty list, so index 0 exists.
     */
    public void showView(List<DeptModelVo> result) {
        dataList = result;
        if (adapter == null) {
            adapter = new AppointDeptAdapter(baseContext, result, 2);
            list_depts.setAdapter(adapter);

            list_depts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Tapping the already selected row does nothing. Otherwise the selection moves
                    // and any pending sub load is cancelled before a new one starts.
                    if (adapter.getCurrIndex() != position) {
                        adapter.changeState(position);
                        AsyncTaskUtil.cancelTask(getSubDataTask);
                        List<DeptModelVo> cacheItem = cacheList.get(adapter.getItem(position).localDeptId);
                        // A non-empty cached list is reused without a request, while a missing or
                        // empty entry triggers a fresh load. For example, tapping A, then B, then
                        // A again fetches A only once.
                        if (cacheItem != null && cacheItem.size() > 0) {
                            subdataList = cacheItem;
                            setSubData(subdataList);
                        } else {
                            getSubDataTask = new GetSubDataTask();
                            getSubDataTask.execute(adapter.getItem(position).localDeptId);
                        }
                    }
                }
            });
        } else {
            adapter.addData(result);
        }
        getSubDataTask = new GetSubDataTask();
        // Fills the sub list for the first department right away. This path always requests and
        // does not consult cacheList.
        getSubDataTask.execute(result.get(0).localDeptId);

    }

    public void setSubData(List<DeptModelVo> sublist) {
        // Delegates to the sub adapter's addData.
        subAdapter.addData(sublist);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels both loads so their callbacks do not run against a destroyed screen.
        AsyncTaskUtil.cancelTask(getDataTask);
        AsyncTaskUtil.cancelTask(getSubDataTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DeptInHosActivity");
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DeptInHosActivity");
        MobclickAgent.onPause(baseContext);
    }

    /**
     * Loads the sub departments of one top-level department. It keeps the requested id in
     * localDeptId so onPostExecute can key the cache with it.
     */
    private class GetSubDataTask extends
            AsyncTask<String, Void, ResultModel<ArrayList<DeptModelVo>>> {
        public String localDeptId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected ResultModel<ArrayList<DeptModelVo>> doInBackground(
                String... params) {
            localDeptId = params[0];
            ResultModel<ArrayList<DeptModelVo>> result = null;
            List<Object> paramList = new ArrayList<Object>();
            // Request parameters are hospitalid then the department id, plus expertFlag for the
            // registration variant.
            paramList.add(hospitalid);
            paramList.add(params[0]);
            // Only type 0 uses the department service; every other type value takes the
            // registration branch.
            if (type == 0) {
                result = HttpApi.parserArray(DeptModelVo.class,
                        "*.jsonRequest", "hcn.department",
                        "getDeptRegByHasCode", paramList);
            } else {
                paramList.add(expertFlag);
                result = HttpApi.parserArray(DeptModelVo.class,
                        "*.jsonRequest", "hcn.registration",
                        "getDeptRegByExpert", paramList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(
                ResultModel<ArrayList<DeptModelVo>> result) {
            super.onPostExecute(result);
            // A null result gives a generic failure toast, statue 1 is success, and any other
            // status shows the server's own message. The loading dialog is closed in all three
            // cases.
            if (result != null) {
                if (result.statue == 1) {
                    cacheList.put(localDeptId, result.list);
                    subdataList = result.list;
                    setSubData(subdataList);
                } else {
                    result.showToast(baseContext);
                }
            } else {
                Toast.makeText(baseContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
            closeLoadingDialog();
        }
    }

    private class GetDataTask extends
            AsyncTask<String, Void, ResultModel<ArrayList<DeptModelVo>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected ResultModel<ArrayList<DeptModelVo>> doInBackground(
                String... params) {
            ResultModel<ArrayList<DeptModelVo>> result = null;
            List<Object> paramList = new ArrayList<Object>();
            // Parameters are hospitalid followed either by a fixed 1 for type 0 or by expertFlag.
            paramList.add(hospitalid);
            if (type == 0) {
                paramList.add(1);
                result = HttpApi.parserArray(DeptModelVo.class,
                        "*.jsonRequest", "hcn.department",
                        "getDeptListByhasCode", paramList);
            } else {
                paramList.add(expertFlag);
                result = HttpApi.parserArray(DeptModelVo.class,
                        "*.jsonRequest", "hcn.registration",
                        "getDeptByExpert", paramList);
            }
            return result;
        }

        @Override
        protected void onPostExecute(
                ResultModel<ArrayList<DeptModelVo>> result) {
            super.onPostExecute(result);
            if (result != null) {
                if (result.statue == 1) {
                    // A successful but empty list shows a toast and never reaches showView, so no
                    // sub load starts.
                    if(result.list!=null&&result.list.size()>0) {
                        showView(result.list);
                    }else{
                        Toast.makeText(baseContext, "暂无排班科室", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    result.showToast(baseContext);
                }
            } else {
                Toast.makeText(baseContext, "加载失败", Toast.LENGTH_SHORT).show();
            }
            closeLoadingDialog();
        }
    }
}
