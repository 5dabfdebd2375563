/*
 * Loads health readings for the one category fixed in the constructor and draws them as a line
 * chart in the hosting fragment. It has four modes: today, the last week, the last four weeks and
 * the latest seven readings. Execute picks a mode, and initData(int) either reuses data passed
 * down in the fragment arguments or computes a date window and requests raw or per-day records;
 * every path ends in initGraph. initGraph hands the beans to the parent fragment, builds X ticks
 * with createXAis and places points. After a delay it animates each point from a placeholder
 * height to its real value. The category chooses fields, axis labels, colors and bounds
 * throughout.
 */
package com.selverio.healthy.view.index.detect.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.aijk.jkjc.R;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.android.common.utils.KeyValueUtils;
import com.selverio.android.common.utils.LogCat;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.bean.GraphListMergeBean;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.StandardValueUtils;
import com.selverio.healthy.view.base.BaseActivity;
import com.selverio.healthy.view.base.BaseFragment;
import com.selverio.healthy.view.base.IWork;
import com.selverio.healthy.view.base.IWorkResult;
import com.selverio.healthy.view.index.detect.BloodListActivity;
import com.selverio.healthy.widget.chart.gesture.ZoomType;
import com.selverio.healthy.widget.chart.model.Axis;
import com.selverio.healthy.widget.chart.model.AxisValue;
import com.selverio.healthy.widget.chart.model.Line;
import com.selverio.healthy.widget.chart.model.LineChartData;
import com.selverio.healthy.widget.chart.model.PointValue;
import com.selverio.healthy.widget.chart.model.Viewport;
import com.selverio.healthy.widget.chart.view.LineChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 图表处理类
 */
public class GraphWork extends IWork {
    /**
     * Task types accepted by Execute and passed through every loading method to initGraph and
     * createXAis, where they choose tick spacing, labels, X placement and zoom.
     */
    public static final int SHOW_DAY_GRAPH = 0;// 日图表
    public static final int SHOW_WEEK_GRAPH = 1;// 周图表
    public static final int SHOW_MONTH_GRAPH = 2;//月视图
    public static final int SHOW_NEARBY = 3;// 临近七天图表
    /**
     * Series colors also act as keys: the delayed animation in initGraph matches line.getColor()
     * against these values to choose which list of real points a line moves to.
     */
    public static final int BLOOD_PRESSURES_SYSTOLIC = -8291859;// 收缩压曲线颜色
    public static final int BLOOD_PRESSURES_DIASTOLIC = -16669699;// 舒张压曲线颜色
    public static final int TIWEN_COLOR = -16669710;// 体温曲线颜色
    public static final int XUEYANG_COLOR = -16669711;// 血氧曲线颜色
    public static final int NORMAL_COLOR = -16669701;
    public static final int BLOOD_SUGAR_FAST = -8291857;// 血糖空腹曲线
    public static final int BLOOD_SUGAR_MEAL = -16669698;// 血糖餐后曲线
    public static final int BLOOD_SUGAR_DEF = -16669700;// 血糖默认曲线
    public static final int BODY_FAT = Color.parseColor("#01A3FC");// 体脂曲线
    public static final int HEART_RATE = -16669697;// 心跳曲线
    /**
     * Passed as the first and third colors of every setLevelColor call, around the series color,
     * along with the high and low bounds set on each line.
     */
    public static final int COLOR_HIGH = -1013248;
    public static final int COLOR_LOW = -16730520;
    @Deprecated
    public static final int BLOOD_PRESSURES_HEART = -16669698;// 血压心跳颜色


    /**
     * Divisor for the manual zoom on the curve label; initGraph resets it to 4 and each tap adds
     * 0.1, so the requested zoom xBarCount / zoom shrinks with every tap.
     */
    float zoom;

    int pageNo = 0;

    /**
     * Holds configuration rather than a reading: its category selects the request classify code,
     * the field mapping, the axis and the colors everywhere below.
     */
    private MonitorDataBean mMonitorDataBean = new MonitorDataBean();

    public GraphWork(BaseFragment mBaseActivity, int category) {
        super(mBaseActivity);
        mMonitorDataBean.category = category;
        mMonitorDataBean.meter_type = 10;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T Execute(int type, IWorkResult callback, Object... params) {

        // All four graph types go through initData(int); any other type does nothing, and the
        // callback and params are ignored, so the result is always null.
        switch (type) {
            case SHOW_DAY_GRAPH:
            case SHOW_WEEK_GRAPH:
            case SHOW_NEARBY:
            case SHOW_MONTH_GRAPH: {
                initData(type);
            }
            break;
        }

        return null;
    }

    /**
     * Chooses the query window and request for the mode: day and nearby use the raw record
     * request, week and month the per-day request. Every branch ends in initGraph, either at once
     * or in a callback.
     */
    private void initData(int type) {


        // Under the sugar graph list parent, beans already passed in the fragment's "key2"
        // argument are drawn directly without a request; an absent or empty list falls through to
        // loading.
        if (getFragment().getParentFragment() instanceof FragmentSugarGraphList) {

            GraphListMergeBean mergeBean = (GraphListMergeBean) getFragment().getArguments().getSerializable("key2");
            if (mergeBean != null && !StringUtils.isEmpty(mergeBean.dataBeans)) {
                initGraph(mergeBean.dataBeans, mergeBean.endDate, mergeBean.dayCount,
                        type);
                return;
            }
        }
        String startDay, endDay;
        long rangeDayLong;//当前选中时间的时间戳
        final Date endData;
        int dayCount;//选中时间所占的天数
        switch (type) {
            case SHOW_DAY_GRAPH://当天
                // The day window covers the current calendar day from midnight to 23:59:59, and
                // dayCount 1 makes createXAis build a single day of ticks.
                rangeDayLong = System.currentTimeMillis();//当前选中时间的时间戳
                startDay = DateFormatUtils.formatDate(rangeDayLong, "yyyy-MM-dd"); // 当天
                startDay += " 00:00:00";
                endDay = DateFormatUtils.formatDate(rangeDayLong, "yyyy-MM-dd");
                endDay += " 23:59:59";
                endData = new Date();
                dayCount = 1;
                initData(startDay, endDay, dayCount,
                        endData, type);
                break;
            case SHOW_WEEK_GRAPH://向前一周（7天）
                // The end date is one day ahead of now and the start is six days before it. If
                // today is the 10th, endData is the 11th at the current time and the start is the
                // 5th; the lenient Calendar rolls past month ends.
                dayCount = 6; //包含当天
                final Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
                endData = calendar.getTime();
                final Date beforeWeehData = DateFormatUtils.addDate(endData, -dayCount);
                endDay = DateFormatUtils.formatDate(endData);
                startDay = DateFormatUtils.formatDate(beforeWeehData);
                initDailyData(startDay, endDay, dayCount,
                        endData, type);
                break;
            case SHOW_MONTH_GRAPH://最近28天
                // Same scheme as the week, but the window starts 28 days before tomorrow, and each
                // tick later stands for one week.
                dayCount = 28;
                final Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.DAY_OF_MONTH, calendar2.get(Calendar.DAY_OF_MONTH) + 1);
                endData = calendar2.getTime();
                final Date beforeWeehData2 = DateFormatUtils.addDate(endData, -dayCount);
                endDay = DateFormatUtils.formatDate(endData);
                startDay = DateFormatUtils.formatDate(beforeWeehData2);
                initDailyData(startDay, endDay, dayCount,
                        endData, type);
                break;
            case SHOW_NEARBY://最近七条数据

                // The window runs from a fixed early start to the end of today, so the request is
                // not limited to recent days. initGraph keeps seven beans, and this mode replaces
                // the X placement with the list index.
                startDay = "2010-01-01 00:00:00";
                endDay = DateFormatUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
                endDay += " 23:59:59";
                endData = new Date();
                dayCount = 7;//显示七天图表
                initData(startDay, endDay, dayCount,
                        endData, type);
                break;
            default:
                break;
        }
    }

    /**
     * @param filterTimeStart 开始时间
     * @param filterTimeEnd   结束时间
     * @param dayCount        时间相差天数
     * @param endData         结束时间
     * @param taskType        图表类型
     */
    public void initData(final String filterTimeStart, final String filterTimeEnd,
                         final int dayCount, final Date endData, final int taskType) {

        // Without cached card data no request can be built, so an empty chart is drawn at once.
        UpdateBean updateBean = CacheManager.getInstance().getUpdateBean();

        if (updateBean == null) {
            List<MonitorDataBean> listResult = new ArrayList<>();
            initGraph(listResult, endData, dayCount, taskType);
            return;
        }

        // Request 1543 asks for records in the window with the arguments 1 and 100. The callback
        // converts each record for this category and draws the result.
        getFragment().getData(new BaseActivity.OnResult() {
            @Override
            public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String status, ALDResult data, String message) {
                List<MonitorDataBean> listResult = new ArrayList<>();
                // The result object is cast to a list of ListItemBean; an empty list, whatever the
                // status, still draws a chart with no points.
                List<ListItemBean> orgResult = (List<ListItemBean>) data.getObj();
                if (!StringUtils.isEmpty(orgResult)) {

                    for (ListItemBean result : orgResult) {
                        MonitorDataBean monitorDataBean = result.convert(mMonitorDataBean.category);
                        listResult.add(monitorDataBean);
                    }
                    initGraph(listResult, endData, dayCount, taskType);
                } else {
                    if (status.equals("-400")) {
                    } else if (status.equals("-100")) {
                    }
                    initGraph(listResult, endData, dayCount, taskType);
                }
            }

        }, 1543, IndexHttpClient.class).getDate(KeyValueUtils.getClassifySn(mMonitorDataBean.category),
                updateBean.cardNo, updateBean.cardType, filterTimeStart, filterTimeEnd,
                1, 100,
                updateBean.dataId, "restMdcDataService");

    }

    /**
     * 按天统计的数据显示
     *
     * @param filterTimeStart 开始时间
     * @param filterTimeEnd   结束时间
     * @param dayCount        时间相差天数
     * @param endData         结束时间
     * @param taskType        图表类型
     */
    public void initDailyData(final String filterTimeStart, final String filterTimeEnd,
                              final int dayCount, final Date endData, final int taskType) {

        // Blood pressure is routed to the raw record request, so the per-day request below is made
        // only for the other categories.
        if (mMonitorDataBean.category == 0) {//血压特殊情况

            initData(filterTimeStart, filterTimeEnd, dayCount,
                    endData, taskType);
            return;
        }
        UpdateBean updateBean = CacheManager.getInstance().getUpdateBean();

        if (updateBean == null) {
            List<MonitorDataBean> listResult = new ArrayList<>();
            initGraph(listResult, endData, dayCount, taskType);
            return;
        }

        // Request 1547 returns per-day records whose values sit in a map keyed by item code. Each
        // code is resolved to an item type, and its title decides which field of the new bean gets
        // the value.
        getFragment().getData(new BaseActivity.OnResult() {
            @Override
            public void onResult(ALDBaseHttpClient httpClient, HttpRequestPath requestPath, String status, ALDResult data, String message) {
                List<MonitorDataBean> listResult = new ArrayList<>();
                List<ListItemBean> orgResult = (List<ListItemBean>) data.getObj();
                if (!StringUtils.isEmpty(orgResult)) {

                    for (ListItemBean result : orgResult) {
                        MonitorDataBean monitorDataBean = new MonitorDataBean();
                        Map<String, String> map = result.getDataMap();
                        for (String s : map.keySet()) {
                            ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByCode(mContext, s);
                            if (mMonitorDataBean.category == 0) {//血压

                                if ("收缩压".equals(itemTypeBean.title)) {
                                    monitorDataBean.systolic = map.get(s);

                                } else if ("舒张压".equals(itemTypeBean.title)) {
                                    monitorDataBean.diastolic = map.get(s);
                                }
                            } else if (mMonitorDataBean.category == 1) {//血氧
                                if ("血氧饱和度".equals(itemTypeBean.title)) {
                                    monitorDataBean.value = map.get(s);
                                }
                            } else if (mMonitorDataBean.category == 2) {//体温
                                if ("体温".equals(itemTypeBean.title)) {
                                    monitorDataBean.value = map.get(s);
                                }
                            } else if (mMonitorDataBean.category == 4) {//体重
                                if ("体重".equals(itemTypeBean.title)) {
                                    monitorDataBean.value = map.get(s);
                                }
                            } else if (mMonitorDataBean.category == 5) {//血糖
                                // For blood sugar, empty values, "0" values and untitled items are
                                // ignored. StandardValueUtils.isBeforeEat decides fasting, and a
                                // null or false answer files the value as postprandial; a later
                                // key overwrites an earlier value of the same kind.
                                String v = map.get(s);
                                if (!TextUtils.isEmpty(v) && !"0".equals(v) && itemTypeBean.title != null) {
                                    LogCat.w("Type=" + itemTypeBean.title + " Value=" + v);
                                    Boolean isBeforeEat = StandardValueUtils.isBeforeEat(itemTypeBean.title);

                                    if (isBeforeEat != null && isBeforeEat) {

                                        monitorDataBean.fastingXT = v;

                                    } else {
                                        monitorDataBean.postprandialXT = v;
                                    }

                                    monitorDataBean.title = itemTypeBean.title;
                                }
                            }
                        }

                        // A day with none of the five value fields filled is dropped, so it never
                        // reaches the chart.
                        if (StringUtils.isEmpty(monitorDataBean.systolic)
                                && StringUtils.isEmpty(monitorDataBean.diastolic)
                                && StringUtils.isEmpty(monitorDataBean.value) && StringUtils.isEmpty(monitorDataBean.fastingXT) && StringUtils.isEmpty(monitorDataBean.postprandialXT)) {
                            continue;
                        }

                        // device_id and measure_date become the bean's id and date; initGraph
                        // later parses that date as "yyyy-MM-dd HH:mm:ss".
                        monitorDataBean.id = result.device_id;
                        monitorDataBean.date = result.measure_date;
                        listResult.add(monitorDataBean);
                    }

                    initGraph(listResult, endData, dayCount, taskType);
                } else {
                    if (status.equals("-400")) {
                    } else if (status.equals("-100")) {
                    }
                    initGraph(listResult, endData, dayCount, taskType
                    );
                }
            }

        }, 1547, IndexHttpClient.class).getDailyDate(KeyValueUtils.getClassifySn(mMonitorDataBean.category),
                updateBean.cardNo, updateBean.cardType, filterTimeStart, filterTimeEnd,
                1, 100, updateBean.dataId);

    }

    /**
     * Draws the chart and also hands the beans to the parent: FragmentBPRecord gets counts through
     * handleData and FragmentSugarGraphList gets the list itself. dataBeans is changed in place:
     * date fields are filled, and in nearby mode entries are added, removed and sorted.
     */
    public void initGraph(List<MonitorDataBean> dataBeans, final Date endData,
                          final int dayCount, final int taskType) {

        if (getFragment().getParentFragment() instanceof FragmentBPRecord) {
            handleData(taskType, dataBeans);

        }
        if (getFragment().getParentFragment() instanceof FragmentSugarGraphList) {
            ((FragmentSugarGraphList) getFragment().getParentFragment()).dataLoadOK(dataBeans, endData, dayCount, taskType);
        }
        final LineChartView chart = (LineChartView) getFragment().$(R.id.chart);

        chart.setVisibility(View.VISIBLE);

        getFragment().$(R.id.flags_layout).setVisibility(View.VISIBLE);
        switch (mMonitorDataBean.category) {
            case 5://血糖
                // The flags layout is shown for every category but blood sugar.
                getFragment().$(R.id.flags_layout).setVisibility(View.GONE);
                break;
        }

        final SparseArray<List<PointValue>> bloodPoint = new SparseArray<>();


        for (MonitorDataBean healthyDataBean : dataBeans) {

            try {
                // Each bean's timestamp is split into calendar fields used for labels and X
                // positions; an unparsable date is printed and leaves those fields as they were.
                SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                Date date = ft.parse(healthyDataBean.date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                healthyDataBean.day = calendar.get(Calendar.DATE);
                healthyDataBean.hour = calendar.get(Calendar.HOUR_OF_DAY);
                healthyDataBean.month = (calendar.get(Calendar.MONTH) + 1);
                healthyDataBean.year = calendar.get(Calendar.YEAR);
                healthyDataBean.minute = calendar.get(Calendar.MINUTE);
                healthyDataBean.second = calendar.get(Calendar.SECOND);
                healthyDataBean.dataTime = calendar.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final List<MonitorDataBean> xList = createXAis(endData, dayCount, taskType);

        // Nearby mode needs exactly seven beans. Fewer are padded at the front with zero blood
        // pressure readings, and more are cut from the end of the list. The list is then sorted
        // and becomes the X axis, one tick per bean; with 4 readings, 3 padding beans are added.
        if (taskType == SHOW_NEARBY) {
            if (dataBeans.size() < 7) {
                int k = 7 - dataBeans.size();
                for (int i = 0; i < k; i++) {
                    MonitorDataBean b = new MonitorDataBean();
                    b.systolic = "0.0";
                    b.diastolic = "0.0";
                    dataBeans.add(0, b);
                }
            } else {
                while (dataBeans.size() > 7) {
                    dataBeans.remove(dataBeans.size() - 1);
                }
            }
            Collections.sort(dataBeans);
            xList.clear();
            xList.addAll(dataBeans);
        }
        List<AxisValue> xValues = new ArrayList<>();
        for (int i = 0; i < xList.size(); i++) {
            MonitorDataBean data = xList.get(i);

            String label;
            switch (taskType) {
                case SHOW_DAY_GRAPH:
                    // The day graph's ticks read the hours 0, 6, 12, 18 and 24.
                    xValues.add(new AxisValue(i).setLabel("" + data.hour));
                    break;
                case SHOW_WEEK_GRAPH:
                case SHOW_MONTH_GRAPH:
                    // Inner week and month ticks show only the day of month; the first and last
                    // tick also show the month.
                    if (i != 0 && i != xList.size() - 1) {
                        xValues.add(new AxisValue(i).setLabel("" + data.day));
                    } else {
                        xValues.add(new AxisValue(i).setLabel(data.month + "月" + data.day + "日"));
                    }

                    break;
                case SHOW_NEARBY:
                    String s = "";
                    if (data.month > 0) {
                        s = data.month + "." + data.day;
                    } else {
                        s = "-/-";
                    }
                    xValues.add(new AxisValue(i).setLabel(s));
                    break;
                default:
                    label = (data.hour == 0 ? data.day + "/" + data.month : "" + data.hour);
                    xValues.add(new AxisValue(i).setLabel(label));
                    break;
            }
        }

        // Fixed Y labels per category. They are placed at positions 0, 1, 2 and so on rather than
        // at their own values, and their count becomes each line's lineCount.
        String[] blood = {"20", "50", "80", "110", "140", "170", "200"};//血压
        String[] xueya = {"75", "80", "85", "90", "95", "100"};
        String[] xuetang = {"0 ", "5 ", "10 ", "15 ", "20 ", "25 ", "30 "};//（血糖）
        String[] tizhong = {"0", "20", "40", "60", "80", "100", "120"};//（体重）
        String[] tiwen = {"34", "35", "36", "37", "38", "39", "40", "41"};//（体温）

        String[] numbersY = null;

        // Blood pressure draws two lines, systolic then diastolic; every other category draws one,
        // and blood sugar keeps fasting and postprandial points on that one line.
        int lineCount = 0;
        if (mMonitorDataBean.category == 0) {//血压
            lineCount = 2;
            numbersY = blood;
        } else if (mMonitorDataBean.category == 1) {//血氧
            lineCount = 1;
            numbersY = xueya;
        } else if (mMonitorDataBean.category == 2) {//体温
            lineCount = 1;
            numbersY = tiwen;
        } else if (mMonitorDataBean.category == 4) {//体重
            lineCount = 1;
            numbersY = tizhong;
        } else if (mMonitorDataBean.category == 5) {//血糖
            lineCount = 1;
            numbersY = xuetang;
        }
        List<AxisValue> yValues = new ArrayList<>();
        for (int i = 0; i < numbersY.length; i++) {
            yValues.add(new AxisValue(i).setLabel(numbersY[i]));
        }

        List<Line> lines = new ArrayList<Line>();

        // Each line fills two lists in step: values, which is drawn first with y set to the
        // placeholder yByNet, and bPoint, which holds the real reading. The delayed animation
        // pairs them by index, so both must keep the same points in the same order.
        for (int i = 0; i < lineCount; i++) {

            List<PointValue> values = new ArrayList<PointValue>();

            List<PointValue> bPoint = new ArrayList<>();
            for (int k = 0; k < dataBeans.size(); k++) {
                MonitorDataBean data = dataBeans.get(k);
                PointValue pointValue = new PointValue();

                // Day graph X is measured back from the window end: daySub counts whole days
                // before the end day, and hours run 0 to dayCount*24. If getDaySub gives 0 for a
                // reading at 14:30, daySub = 1 - 0 - 1 = 0 and x = 14.5. Divided by 6 that is
                // about 2.42, between the 12 and 18 hour ticks.
                Date nowDate = DateFormatUtils.formatStrToDate(data.date, "yyyy-MM-dd HH:mm:ss");
                long range = DateFormatUtils.getDaySub(nowDate, endData);
                int daySub = (int) (dayCount - range - 1);
                int setPosition = daySub * 24 + data.hour;
                float xPositon = setPosition + (Float.parseFloat(data.minute + "") / 60f);
                if (taskType == SHOW_DAY_GRAPH) {
                    xPositon = xPositon / 6f;
                } else if (taskType == SHOW_WEEK_GRAPH) {//周图表
                    // The other modes replace that formula. Week puts a reading at dayCount -
                    // range plus its hour as a fraction of a day. Month divides dayCount - range
                    // by 7, so one unit is one weekly tick, and nearby uses the list index.
                    xPositon = dayCount - range + (Float.parseFloat(data.hour + "") / 24f);
                } else if (taskType == SHOW_MONTH_GRAPH) {//月视图
                    xPositon = Float.parseFloat(((dayCount - range) + "")) / 7f;
                } else if (taskType == SHOW_NEARBY) {

                    xPositon = k;
                }
                float yPositon = 0;
                float yByNet = 0;

                // yByNet is the animation's start height: 1 for systolic or fasting, 2 for
                // diastolic or postprandial, and 0 for the single-value categories.
                if (mMonitorDataBean.category == 0) {
                    switch (i) {
                        case 0:
                            yByNet = 1;

                            yPositon = Float.parseFloat(data.systolic);
                            break;
                        case 1:
                            yByNet = 2;
                            yPositon = Float.parseFloat(data.diastolic);
                            break;
                    }
                } else if (mMonitorDataBean.category == 1) {
                    if (!TextUtils.isEmpty(data.value)) {
                        yPositon = Float.parseFloat(data.value);
                    }
                } else if (mMonitorDataBean.category == 2) {
                    if (!TextUtils.isEmpty(data.value)) {
                        yPositon = Float.parseFloat(data.value);
                    }
                } else if (mMonitorDataBean.category == 4) {
                    if (!TextUtils.isEmpty(data.value)) {
                        yPositon = Float.parseFloat(data.value);
                    }
                } else if (mMonitorDataBean.category == 5) {
                    // A sugar bean is drawn with its fasting value when present, otherwise with
                    // its postprandial value, and isBeforeFast records which one was used.
                    if (!StringUtil.isEmpty(data.fastingXT)) {
                        yPositon = Float.parseFloat(data.fastingXT);
                        pointValue.isBeforeFast = true;
                        yByNet = 1;
                    } else if (!StringUtil.isEmpty(data.postprandialXT)) {
                        yPositon = Float.parseFloat(data.postprandialXT);
                        yByNet = 2;
                    }
                }
                // Missing or zero readings are not plotted, which also drops the "0.0" padding
                // readings of nearby blood pressure.
                if (yPositon == 0) {
                    continue;
                }
                pointValue.set(xPositon, yPositon);

                PointValue pointValue1 = new PointValue(xPositon, yByNet);
                pointValue1.isBeforeFast = pointValue.isBeforeFast;
                values.add(pointValue1);
                bPoint.add(pointValue);
            }
            bloodPoint.put(i, bPoint);
            Line line = new Line(values);
            // Day and nearby lines are dashed for every category except blood sugar; week and
            // month lines are always solid.
            if (taskType == SHOW_DAY_GRAPH || taskType == SHOW_NEARBY) {
                if (mMonitorDataBean.category == 5) {
                    line.needDashLine = false;
                } else {
                    line.needDashLine = true;
                }
            } else {
                line.needDashLine = false;
            }
            line.lineCount = yValues.size();
            if (i == 0) {
                if (mMonitorDataBean.category == 0) {
                    line.setLevelColor(COLOR_HIGH, BLOOD_PRESSURES_SYSTOLIC, COLOR_LOW);
                    line.high = StandardValueUtils.getStandardSystolicUpper(mContext);
                    line.low = StandardValueUtils.getStandardSystolicLower(mContext);
                } else if (mMonitorDataBean.category == 1) {
                    line.setLevelColor(COLOR_HIGH, XUEYANG_COLOR, COLOR_LOW);
                    line.low = StandardValueUtils.getStandardOxygenLower(mContext) * 100;
                } else if (mMonitorDataBean.category == 2) {
                    line.setLevelColor(COLOR_HIGH, TIWEN_COLOR, COLOR_LOW);
                    line.high = StandardValueUtils.getStandardTemperatureUpper(mContext);
                    line.low = StandardValueUtils.getStandardTemperatureLower(mContext);
                } else if (mMonitorDataBean.category == 4) {
                    line.setLevelColor(COLOR_HIGH, NORMAL_COLOR, COLOR_LOW);
                    line.high = StandardValueUtils.getStandardWeightUpper(mContext);
                    line.low = StandardValueUtils.getStandardWeightLower(mContext);
                } else if (mMonitorDataBean.category == 5) {
                    line.setLevelColor(COLOR_HIGH, BLOOD_SUGAR_DEF, COLOR_LOW);
                    // Because fasting and postprandial points share one line, sugar bounds are
                    // also set per point, chosen by isBeforeFast; the line itself keeps the
                    // fasting bounds.
                    for (PointValue pointValue : line.getValues()) {

                        if (pointValue.isBeforeFast) {
                            pointValue.high = StandardValueUtils.getStandardFastingBloodUpper(mContext);
                            pointValue.low = StandardValueUtils.getStandardFastingBloodLower(mContext);
                        } else {
                            pointValue.high = StandardValueUtils.getStandardPostprandialBloodUpper(mContext);
                            pointValue.low = StandardValueUtils.getStandardPostprandialBloodLower(mContext);
                        }
                    }
                    line.high = StandardValueUtils.getStandardFastingBloodUpper(mContext);
                    line.low = StandardValueUtils.getStandardFastingBloodLower(mContext);
                }
            } else if (i == 1) {
                // With lineCount as set above, a second line exists only for blood pressure and
                // takes the diastolic color and bounds.
                if (mMonitorDataBean.category == 0) {
                    line.setLevelColor(COLOR_HIGH, BLOOD_PRESSURES_DIASTOLIC, COLOR_LOW);
                    line.high = StandardValueUtils.getStandardDiastolicUpper(mContext);
                    line.low = StandardValueUtils.getStandardDiastolicLower(mContext);
                } else if (mMonitorDataBean.category == 5) {
                    line.setLevelColor(COLOR_HIGH, BLOOD_PRESSURES_HEART, COLOR_LOW);
                    line.high = StandardValueUtils.getStandardPostprandialBloodUpper(mContext);
                    line.low = StandardValueUtils.getStandardPostprandialBloodLower(mContext);
                }
            }

            // 仅在选中时显示数据标签
            line.setHasLabelsOnlyForSelected(true);

            //线上的圆点
            line.setPointRadius(3);
            line.setStrokeWidth(1);
            lines.add(line);
        }
        LineChartData data = new LineChartData(lines);

        // X grid lines are transparent, while Y grid lines are light grey with a separation line.
        Axis axisX = new Axis(xValues).setHasLines(true).setLineColor(Color.TRANSPARENT).setHasSeparationLine(false);
        axisX.setTextColor(Color.parseColor("#999999"));
        Axis axisY = new Axis(yValues).setHasLines(true).setLineColor(Color.parseColor("#cccccc")).setHasSeparationLine(true);
        axisY.setTextColor(Color.parseColor("#999999"));
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);


        chart.setLineChartData(data);
        // 设置视图固定在X、Y轴的范围
        chart.setViewportCalculationEnabled(false);

        // 禁止滚动
        chart.setScrollEnabled(false);

        // Both the maximum and the current viewport are fixed. Y runs from 0 to a per-category top
        // of 200, 100, 41, 120 or 30, and X runs from 0 to the number of ticks.
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;// 固定Y轴的小值
        if (mMonitorDataBean.category == 0) {
            v.top = 200;// 固定Y轴的大值
        } else if (mMonitorDataBean.category == 1) {
            v.top = 100;// 固定Y轴的大值
        } else if (mMonitorDataBean.category == 2) {
            v.top = 41;// 固定Y轴的大值
        } else if (mMonitorDataBean.category == 4) {
            v.top = 120;// 固定Y轴的大值
        } else if (mMonitorDataBean.category == 5) {
            v.top = 30;// 固定Y轴的大值
        }
        v.left = 0;// 固定X轴的小值
        v.right = xList.size();// 固定X轴的大值
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        chart.setZoomType(ZoomType.HORIZONTAL);// 横向缩放

        // The initial zoom is the tick count over a per-mode divisor and also becomes the maximum
        // zoom. Day gives 5 / 4 = 1.25, week 7 / 6.45 ≈ 1.09, month 5 / 4.25 ≈ 1.18 and nearby 7 /
        // 6.5 ≈ 1.08.
        float xBarCount = xList.size();
        float zoomLevel;
        zoomLevel = xBarCount / 6.5f;

        if (taskType == SHOW_DAY_GRAPH) {
            zoomLevel = xBarCount / 4;
        }else if (taskType == SHOW_WEEK_GRAPH) {
            zoomLevel = xBarCount / 6.45f;
        }else if (taskType == SHOW_MONTH_GRAPH) {
            zoomLevel = xBarCount / 4.25f;
        }
        zoom = 4;
        // Each tap on the curve label raises zoom by 0.1, enables zooming and zooms horizontally
        // to xBarCount / zoom around x 1.5.
        getFragment().$(R.id.quxian_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoom += 0.1f;

                float z = xBarCount / zoom;

                chart.setZoomEnabled(true);
                chart.setZoomType(ZoomType.HORIZONTAL);// 横向缩放
                chart.setZoomLevel(1.5f, 0, z);
            }
        });
        chart.setMaxZoom(zoomLevel);
        // The week view zooms around x 1.5; the other modes zoom from the left edge.
        if (taskType == SHOW_WEEK_GRAPH) {
            chart.setZoomLevel(1.5f, 0, zoomLevel);
        }else {
            chart.setZoomLevel(0, 0, zoomLevel);
        }

        // After 500 ms the placeholder points move to their real heights in a 1000 ms animation.
        // The diastolic and BLOOD_PRESSURES_HEART colors take real-point list 1, and the other
        // listed series colors take list 0.
        chart.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Zoom is switched off here as well, after the initial zoom has been applied.
                chart.setZoomEnabled(false);

                for (Line line : data.getLines()) {
                    List<PointValue> values = null;
                    final int xCount = line.getValues().size();
                    switch (line.getColor()) {
                        case BLOOD_PRESSURES_DIASTOLIC:
                        case BLOOD_PRESSURES_HEART:
                            values = bloodPoint.get(1);
                            break;
                        case BLOOD_PRESSURES_SYSTOLIC:
                        case BLOOD_SUGAR_FAST:
                        case NORMAL_COLOR:
                        case TIWEN_COLOR:
                        case XUEYANG_COLOR:
                        case BLOOD_SUGAR_DEF:
                            values = bloodPoint.get(0);
                            break;

                    }

                    // 从辅助点动画过渡到真实数值
                    for (int i = 0; i < xCount; i++) {
                        PointValue pointValue = line.getValues().get(i);
                        pointValue.setTarget(pointValue.getX(), values.get(i).getY());

                    }

                }
                chart.startDataAnimation(1000);
            }
        }, 500);
        // 打开，点击数据会有悬浮提醒
        chart.setValueSelectionEnabled(true);

        // 关闭缩放
        chart.setZoomEnabled(false);

    }

    /**
     * Counts blood pressure readings inside and outside the standard systolic and diastolic
     * ranges. It reports the counts and the normal percentage to the FragmentBPRecord parent;
     * beans of any other category are not counted.
     */
    private void handleData(final int type, List<MonitorDataBean> dataList) {

        int normalValue = 0;
        int warnValue = 0;

        int xzyUpper = StandardValueUtils.getStandardSystolicUpper(mContext);
        int xzyLower = StandardValueUtils.getStandardSystolicLower(mContext);

        int szyUpper = StandardValueUtils.getStandardDiastolicUpper(mContext);
        int szyLower = StandardValueUtils.getStandardDiastolicLower(mContext);


        for (MonitorDataBean monitorDataBean : dataList) {
            float xzyValue = 0;
            float szyValue = 0;
            // 统计正常与异常次数
            switch (monitorDataBean.category) {
                case 0:
                    xzyValue = Float.parseFloat(monitorDataBean.systolic);
                    szyValue = Float.parseFloat(monitorDataBean.diastolic);

                    // A reading counts as normal only when both systolic and diastolic lie within
                    // their standard lower and upper bounds, inclusive.
                    if (xzyValue >= xzyLower && xzyValue <= xzyUpper &&
                            szyValue >= szyLower && szyValue <= szyUpper) {
                        normalValue++;
                    } else {
                        warnValue++;
                    }
                    break;
            }
        }

        int allCount = (normalValue + warnValue);

        // 3 normal and 1 warning give 3 / 4 * 100 = 75, and fractions are truncated. An empty list
        // gives 0 / 0, a NaN that the int cast turns into 0.
        int percent = (int) (normalValue * 1.0f / allCount * 100f);

        BloodListActivity activity = (BloodListActivity) getFragment().getActivity();
        if (getFragment().getParentFragment() instanceof FragmentBPRecord) {
            FragmentBPRecord fragment = (FragmentBPRecord) getFragment().getParentFragment();
            fragment.setGraph(type, normalValue, warnValue, percent, true);
        }

    }

    /**
     * True when both beans fall in the same hour of the same day; minutes and seconds are not
     * compared.
     */
    public boolean compare(MonitorDataBean data, MonitorDataBean startMonitor) {
        return data.year == startMonitor.year && data.month == startMonitor.month
                && data.day == startMonitor.day && data.hour == startMonitor.hour;
    }

    /**
     * 创建X轴刻度
     *
     * @param endData  结束时间
     * @param dayCount 天数
     * @param taskType 图表类型
     */
    public List<MonitorDataBean> createXAis(Date endData, int dayCount, int taskType) {

        // Walks every hour from 0 to dayCount * 24 inclusive. It keeps one tick per 6 hours for
        // the day graph, per 24 hours for the week, per 168 hours for the month and every hour
        // otherwise, giving 5, 7 and 5 ticks for the first three.
        int start = 0;
        List<MonitorDataBean> xList = new ArrayList<>();
        int monitorDays = dayCount * 24;//总小时数
        for (int j = start; j <= monitorDays; j++) {

            if (taskType == SHOW_DAY_GRAPH) {
                if (j % 6 != 0) {
                    continue;
                }
            } else if (taskType == SHOW_WEEK_GRAPH) {
                if (j % 24 != 0) {
                    continue;
                }
            } else if (taskType == SHOW_MONTH_GRAPH) {
                if (j % 168 != 0) {
                    continue;
                }
            }

            MonitorDataBean data = new MonitorDataBean();
            if (taskType == SHOW_DAY_GRAPH) {
                // For the day graph j is at most 24, so the hour is j itself and the last tick
                // reads 24; the other modes wrap to 0–23.
                data.hour = j % 666;
            } else {
                data.hour = j % 24;
            }

            // A tick's date is endData moved by dataday - dayCount days. Week: j = 0 gives 0 - 6 =
            // -6, the window start, and j = 144 gives 6 - 6 = 0, endData. Day: ticks up to hour 18
            // give 0, and the hour-24 tick gives 1, the following day.
            int dataday = (j / 24) + 1;
            if (taskType == SHOW_WEEK_GRAPH || taskType == SHOW_MONTH_GRAPH) {
                dataday -= 1;
            }
            try {
                long range = dataday - dayCount;
                Date nowDate = DateFormatUtils.addDate(endData, range);
                String date = DateFormatUtils.formatDate(nowDate);
                data.date = date;

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(nowDate);
                data.day = calendar.get(Calendar.DATE);
                data.month = (calendar.get(Calendar.MONTH) + 1);
                data.year = calendar.get(Calendar.YEAR);
            } catch (Exception e) {
                // A failure is printed and the tick is still added with whatever fields were
                // already set.
                e.printStackTrace();
            }
            xList.add(data);

        }
        return xList;
    }

}
