/*
 * Shows a grid of health-measurement tiles and opens the screen for whichever tile is tapped. The
 * "key1" extra supplies an UpdateBean, which is also handed to CacheManager, and the "key4" extra
 * supplies a boolean array choosing which tiles appear. On creation the activity requests item
 * types from the server. On success it caches them and, if the step tile is enabled or no valid
 * array was given, packs today's steps with derived distance and calories into the UpdateBean and
 * uploads it. The title bar's right button opens the recent-records screen.
 */
package com.selverio.healthy.view.index.detect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.view.OnListItemPartClickListener;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.bean.DetectingHealth;
import com.selverio.healthy.bean.Devices;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.Items;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.JKJCIntentHelper;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.adapter.DetectingHealthAdapter;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.run.RunDayActivity;
import com.selverio.healthy.view.run.RunDayDoctorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DetectingGridActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Type codes put under "key4" for the next screen; BUSHU also indexes the step flag in isShow.
     */
    public static final int XUEYA = 0;//血压
    public static final int XUEYANG = 1;//血氧
    public static final int TIWEN = 2;
    public static final int XINDIANTU = 3;
    public static final int TIZHONG = 4;
    public static final int XUETANG = 5;
    public static final int BUSHU = 6;//步数
    /**
     * May be null, in which case tiles pass null under "key2" and "key3" and commitTodayStep sends
     * nothing.
     */
    public UpdateBean updateBean;
    private DetectingHealthAdapter adapter;
    private GridView gridView;
    /**
     * Tile enable flags in the index order initList checks; when null or shorter than seven, every
     * tile is shown.
     */
    boolean[] isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jkjc_activity_detecting_haelth);
        // handleIntent must come before initList, which reads isShow. inintUI must come before
        // setAdapter because it assigns gridView.
        handleIntent();
        inintUI();
        getData();
        // One fifth of the screen height goes to the adapter; for example, 1920 px gives 384.
        int h = getScreenHeight(context);
        adapter = new DetectingHealthAdapter(DetectingGridActivity.this,
                initList(), h / 5);
        adapter.setOnItemPartClick(new OnListItemPartClickListener() {

            @Override
            public void onListItemPartClick(View view, Object item, int position) {
                // reuse the incoming extras so they are passed on to the next screen; without a
                // bean the next screen goes without one too
                Bundle bundle = getIntent().getExtras();
                if (bundle == null)
                    bundle = new Bundle();
                bundle.putString("key2", updateBean == null ? null : updateBean.mobile);
                bundle.putSerializable("key3", updateBean);
                bundle.putBoolean("key5", false);
                // Routing goes by the tile's label. putInt replaces the incoming "key4" boolean
                // array in this bundle with the chosen type code, so the next screen reads an int
                // under that key.
                DetectingHealth detectingHealth = (DetectingHealth) item;
                if (detectingHealth.getShuju().equals("血压")) {
                    bundle.putInt("key4", XUEYA);
                    JKJCIntentHelper.openClass(context, BloodPressureActivity.class, bundle);
                } else if (detectingHealth.getShuju().equals("血氧")) {
                    bundle.putInt("key4", XUEYANG);
                    JKJCIntentHelper.openClass(context, BloodPressureActivity.class, bundle);
                } else if (detectingHealth.getShuju().equals("体温")) {
                    bundle.putInt("key4", TIWEN);
                    JKJCIntentHelper.openClass(context, BloodPressureActivity.class, bundle);
                } else if (detectingHealth.getShuju().equals("心电图")) {
                    bundle.putInt("key4", XINDIANTU);
                    // This branch opens XDTListActivity without the bundle it just filled.
                    JKJCIntentHelper.openClass(context, XDTListActivity.class);
                } else if (detectingHealth.getShuju().equals("体重")) {
                    bundle.putInt("key4", TIZHONG);
                    JKJCIntentHelper.openClass(context, BloodPressureActivity.class, bundle);
                } else if (detectingHealth.getShuju().equals("血糖")) {
                    bundle.putInt("key4", XUETANG);
                    JKJCIntentHelper.openClass(context, BloodPressureActivity.class, bundle);
                } else if (detectingHealth.getShuju().equals("步数")) {
                    // Steps ignore the shared bundle and open with an empty one; the boolean
                    // resource jkjc_step picks between the two step screens.
                    Bundle stepBundle = new Bundle();
                    boolean isHospital = getResources().getBoolean(
                            R.bool.jkjc_step);
                    if (isHospital) {
                        JKJCIntentHelper.openClass(context,
                                RunDayActivity.class, stepBundle);
                    } else {
                        JKJCIntentHelper.openClass(context,
                                RunDayDoctorActivity.class, stepBundle);
                    }
                }
            }
        });
        gridView.setAdapter(adapter);
    }

    private void handleIntent() {
        // The bean is passed to CacheManager as read, null included.
        updateBean = (UpdateBean) getIntent().getSerializableExtra("key1");
        isShow = getIntent().getBooleanArrayExtra("key4");
        CacheManager.getInstance().setUpdateBean(updateBean);

    }

    protected void inintUI() {
        onCreateBack();
        setTitle("健康监测");
        gridView = (GridView) findViewById(R.id.activity_detectinghealth_gridView);
        // Clicks on this button reach onClick below, which opens RecentRecordActivity.
        onCreateTitleRightTxt(R.id.jkjc_title_btn_reight1, 0, "近期记录");
        addClickEffect(R.id.jkjc_title_btn_reight1, this);
    }

    public List<DetectingHealth> initList() {
        List<DetectingHealth> list = new ArrayList<DetectingHealth>();
        DetectingHealth d3 = new DetectingHealth(R.drawable.jkjc_monitor_xueya,
                "血压");
        DetectingHealth d1 = new DetectingHealth(
                R.drawable.jkjc_monitor_xueyang, "血氧");
        DetectingHealth d6 = new DetectingHealth(R.drawable.jkjc_monitor_tiwen,
                "体温");
        DetectingHealth d5 = new DetectingHealth(
                R.drawable.jkjc_monitor_xindian, "心电图");
        DetectingHealth d4 = new DetectingHealth(
                R.drawable.jkjc_monitor_tizhong, "体重");
        DetectingHealth d2 = new DetectingHealth(
                R.drawable.jkjc_monitor_xuetang, "血糖");
        DetectingHealth d7 = new DetectingHealth(
                R.drawable.jkjc_ic_health_step, "步数");
        // Flags map by index to tiles: 0 oxygen, 1 sugar, 2 pressure, 3 weight, 4 ECG, 5
        // temperature, 6 steps. The list follows that order, so {true, false, true, false, false,
        // false, true} gives oxygen, pressure and steps; entries past index 6 are ignored.
        if (isShow != null && isShow.length >= 7) {
            if (isShow[0])
                list.add(d1);
            if (isShow[1])
                list.add(d2);
            if (isShow[2])
                list.add(d3);
            if (isShow[3])
                list.add(d4);
            if (isShow[4])
                list.add(d5);
            if (isShow[5])
                list.add(d6);
            if (isShow[6])
                list.add(d7);
        } else {//保证有初始值
            list.add(d1);
            list.add(d2);
            list.add(d3);
            list.add(d4);
            list.add(d5);
            list.add(d6);
            list.add(d7);
        }
        return list;
    }

    /**
     * OnClick
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jkjc_title_btn_reight1) {
            JKJCIntentHelper.openClass(context, RecentRecordActivity.class);
        }
    }

    /**
     * getData binds an IndexHttpClient to the callback below, and getItemType issues the item-type
     * request whose reply reaches onResult.
     */
    private void getData() {
        getData(
                new OnResult() {
                    @Override
                    public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String resultCode, ALDResult result, String msg) {
                        // "1" means success. Item types are cached before commitTodayStep because
                        // it resolves item serial numbers by name through CacheManager. Without an
                        // enable array every tile shows, steps included, as in initList.
                        if (resultCode.equals("1")) {
                            try {
                                // The cast needs the result object to be an ArrayList; anything
                                // else throws, and the catch only prints the trace, so the step
                                // upload is skipped.
                                CacheManager.getInstance().setItemType((ArrayList<ItemTypeBean>) result.getObj());
                                if (isShow == null || isShow.length < 7 || isShow[BUSHU]) {
                                    commitTodayStep();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // For -400 and -100 the server message is shown as is, even when
                            // empty; other failures fall back to a generic network-error toast
                            // when msg is empty.
                            if (!resultCode.equals("-400") && !resultCode.equals("-100")) {
                                getActivity().showToast(TextUtils.isEmpty(msg) ? "网络异常..." : msg);
                            } else {
                                getActivity().showToast(msg);
                            }
                        }
                    }
                }, 1544,
                IndexHttpClient.class).getItemType();
    }

    /**
     * 更新步数
     */
    private void commitTodayStep() {
        // Nothing is built or sent without an UpdateBean, or when today's step string is "0" or
        // empty.
        if (updateBean != null) {
            Devices devices = new Devices();
            devices.deviceSn = "00";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = formatter.format(System.currentTimeMillis());
            devices.measureDate = date;
            String step = StandardValueUtils.getTodayStep(this);
            Items stepItem = new Items();
            // Each of the three items is attached only if CacheManager finds an item type by that
            // name, so a name missing from the cached list drops just that item.
            ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(this, "步数");
            if (!"0".equals(step) && !StringUtil.isEmpty(step)) {
                if (itemTypeBean != null) {
                    stepItem.itemSn = itemTypeBean.sn;
                    stepItem.itemTitle = "步数";
                    // A non-numeric step string skips the value fields, but the item is still
                    // attached.
                    try {
                        stepItem.measureValue = Integer.parseInt(step) + "";
                        // Upper and lower both carry the same step target.
                        stepItem.upper = StandardValueUtils.getStandardStepTarget(this);
                        stepItem.lower = StandardValueUtils.getStandardStepTarget(this);
                        stepItem.measureTip = "normal";
                    } catch (NumberFormatException e) {

                    }
                    devices.setItem(stepItem);
                }
                Items distanceItem = new Items();
                itemTypeBean = CacheManager.getInstance()
                        .getItemTypeBeanByName(this, "距离");
                if (itemTypeBean != null) {
                    distanceItem.itemSn = itemTypeBean.sn;
                    distanceItem.itemTitle = "距离";
                    try {
                        // Truncates to two decimals: 5000 steps gives 5000 × 0.6 / 1000 = 3.0,
                        // times 100 gives 300, and dividing by 100 gives back 3.0.
                        distanceItem.measureValue = (int) (Integer.parseInt(step) * 0.6f / 1000 * 100) / 100.0F
                                + "";
                    } catch (NumberFormatException e) {

                    }
                    devices.setItem(distanceItem);
                }
                Items calorieItem = new Items();
                itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(
                        this, "消耗大卡");
                if (itemTypeBean != null) {
                    calorieItem.itemSn = itemTypeBean.sn;
                    calorieItem.itemTitle = "消耗大卡";
                    try {
                        // Truncates to two decimals: 5000 steps gives 5000 × 60 × 0.8214 × 0.6 /
                        // 1000 = 147.852, times 100 truncated to 14785, divided by 100 gives
                        // 147.85.
                        calorieItem.measureValue = (int) (Integer.parseInt(step) * 60 * 0.8214 * 0.6f / 1000 * 100) / 100.0F
                                + "";
                    } catch (NumberFormatException e) {

                    }
                    devices.setItem(calorieItem);
                }
                // clearDevice runs before the single new device is attached, and the bean's
                // measure date is set to the same timestamp as the device's.
                updateBean.clearDevice();
                updateBean.measureDate = date;
                updateBean.setDevice(devices);
                postTodayStepData(updateBean);
            }
        }
    }

    /**
     * Uploads through updateData with 1542 passed to getData; the reply is not examined, so a
     * failed upload goes unreported.
     */
    private void postTodayStepData(UpdateBean updateBean) {
        getData(
                new OnResult() {
                    @Override
                    public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String resultCode, ALDResult result, String msg) {
                        // the upload result is ignored
                    }
                }, 1542,
                IndexHttpClient.class).updateData(updateBean);
    }
}
