/*
 * Shows a hospital's in-house navigation screen for the HospitalDetailVo that the caller puts
 * under the "vo" extra. initData starts GetHosDeptTask, which fetches a NavigationVo by orgId. On
 * success the task copies address, nature and level into the detail object, fills the header and
 * rating, and loads the response's layout pictures into a grid. Tapping a grid cell opens a
 * picture preview with every picture's path and short name plus the tapped index. The address row
 * and evaluate button pass the detail object on, and onDestroy cancels the task.
 */
package com.dallavan.hcn.pub.activity.app.map;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.adapter.map.NavigationAdapter;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.cache.ModelCache;
import com.dallavan.hcn.pub.model.app.map.HospitalDetailVo;
import com.dallavan.hcn.pub.model.app.map.NavigationVo;
import com.dallavan.hcn.pub.model.app.map.PicListVo;
import com.dallavan.hcn.pub.view.CustomRatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HospitalNavigationActivity extends BaseActivity {

    private LinearLayout ll_address;
    private TextView tv_hospital_name;// 医院名字
    private TextView tv_grade;// 等级
    private TextView tv_address;// 地址
    private TextView tv_hos_nature;// 医院性质
    private GridView grid_dept;
    private NavigationAdapter navigationAdapter;
    /**
     * Holds the whole response; setHosDetail reads its address, nature and level.
     */
    public NavigationVo navigationVo;
    /**
     * The response's layout list. It backs the grid and the preview extras and is null until a
     * successful response.
     */
    private List<PicListVo> navigationVos;

    private CustomRatingBar ratingBar;
    private Button btn_evaluate;

    private GetHosDeptTask getHosDeptTask;

    /**
     * Received by intent; the response later overwrites some of its fields, and it is passed on to
     * the map and evaluation screens.
     */
    private HospitalDetailVo hospitalDetailVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_doctor);
        findView();
        // Unlike the introduce screen, the views are bound before initData starts the request.
        initIDListenr();
        initData();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("院内导航");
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
    }

    private void initIDListenr() {
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(baseContext, HospitalMapActivity.class);
                intent.putExtra("vo", hospitalDetailVo);
                startActivity(intent);
            }
        });
        tv_hospital_name = (TextView) findViewById(R.id.tv_hospital_name);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_hos_nature = (TextView) findViewById(R.id.tv_hos_nature);
        grid_dept = (GridView) findViewById(R.id.grid_dept);

        ratingBar = (CustomRatingBar) findViewById(R.id.ratingBar);
        btn_evaluate = (Button) findViewById(R.id.btn_evaluate);
        //跳转到医院评比列表界面
        btn_evaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLogin(v)) {
                    if (isCompleteInfo()) {
                        Intent intent = new Intent(HospitalNavigationActivity.this, HospitalEvaluateActivity.class);
                        // This screen passes the HospitalDetailVo under "vo", while the introduce
                        // screen passes a HotHospitalVo.
                        intent.putExtra("vo", hospitalDetailVo);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initData() {
        hospitalDetailVo = (HospitalDetailVo) getIntent().getSerializableExtra("vo");
        getHosDeptTask = new GetHosDeptTask();
        getHosDeptTask.execute();
        // Item clicks can only happen once onPostExecute has set an adapter, and that needs a
        // non-empty navigationVos, so the list is populated when this handler runs.
        grid_dept.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HospitalNavigationActivity.this, HospitalPicPreViewActivity.class);
                // Builds two parallel lists in grid order. For three pictures, tapping the second
                // sends position 1 with a three-entry picPath list from navigatorField and a
                // matching picIn list from shortName.
                ArrayList<String> stringPath = new ArrayList<>();
                int i;
                for (i = 0; i < navigationVos.size(); i++) {
                    stringPath.add(navigationVos.get(i).navigatorField);
                }
                ArrayList<String> stringIn = new ArrayList<>();
                for (i = 0; i < navigationVos.size(); i++) {
                    stringIn.add(navigationVos.get(i).shortName);
                }
                intent.putStringArrayListExtra("picPath", stringPath);
                intent.putStringArrayListExtra("picIn", stringIn);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    /**
     * 将地址，医院级别，医院性质，传入HospitalDetailVo
     */
    public void setHosDetail() {
        // Address, nature and level are copied from the response unconditionally, even when they
        // are null or empty, so later screens see the response's values.
        hospitalDetailVo.address = navigationVo.address;
        hospitalDetailVo.nature = navigationVo.nature;
        hospitalDetailVo.level = navigationVo.level;
        if (navigationVo.address != null && !navigationVo.address.equals("")) {
            hospitalDetailVo.address = navigationVo.address;
        }
    }

    /**
     * 显示医院详细信息
     */
    public void showHosDetail() {
        // The name still comes from the object received by intent; the response does not replace
        // it.
        tv_hospital_name.setText(hospitalDetailVo.fullName);
        tv_grade.setText(ModelCache.getInstance().getHosLevelStr(hospitalDetailVo.level));
        tv_address.setText(hospitalDetailVo.address);
        tv_hos_nature.setText(ModelCache.getInstance().getHosNatureStr(hospitalDetailVo.nature));
        // Same rule as the introduce screen: a missing value or one that is not positive shows 5
        // stars, and a positive value such as "4.2" is shown as is.
        if (hospitalDetailVo.avglevel == null || hospitalDetailVo.avglevel.equals("")) {
            ratingBar.ratingBarSrc. setRating(5);
        }
        else {
            float f = Float.parseFloat(hospitalDetailVo.avglevel);
            if (f > 0)
                ratingBar.ratingBarSrc. setRating(f);
            else
                ratingBar.ratingBarSrc. setRating(5);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight request through AsyncTaskUtil when the screen is destroyed.
        AsyncTaskUtil.cancelTask(getHosDeptTask);
    }

    class GetHosDeptTask extends AsyncTask<Void, Void, ResultModel<NavigationVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingDialog();
        }

        @Override
        protected ResultModel<NavigationVo> doInBackground(Void... params) {
            List<Object> urlParams = new ArrayList<>();
            // The orgId comes from the detail object received by intent.
            urlParams.add(hospitalDetailVo.orgId);
            return HttpApi.parserData(NavigationVo.class,
                                      "*.jsonRequest", "hcn.easyDoctor", "getHospitalRrawing", urlParams);
        }

        @Override
        protected void onPostExecute(ResultModel<NavigationVo> result) {
            super.onPostExecute(result);
            closeLoadingDialog();
            // Unlike the introduce screen, success with null data falls into the else branch and
            // shows the result's own toast.
            if (result.statue == 1 && result.data != null) {
                navigationVo = result.data;
                navigationVos = result.data.layout;
                // setHosDetail must run first so the header shows the response's address, level
                // and nature.
                setHosDetail();
                showHosDetail();
                // With an empty or null layout list the grid gets no adapter, while the header and
                // rating are still shown.
                if (navigationVos != null && navigationVos.size() > 0) {
                    navigationAdapter = new NavigationAdapter(baseContext, navigationVos);
                    grid_dept.setAdapter(navigationAdapter);
                    // Requests a redraw of the grid after its adapter has been swapped in.
                    grid_dept.postInvalidate();
                }
            }
            else {
                result.showToast(baseContext);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page timing for this screen; onPause ends it under the same name.
        MobclickAgent.onPageStart("HospitalNavigationActivity");
        //用于友盟计算使用时长
        MobclickAgent.onResume(baseContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HospitalNavigationActivity");
        //用于友盟计算使用时长
        MobclickAgent.onPause(baseContext);
    }
}
