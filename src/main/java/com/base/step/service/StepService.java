/*
 * Runs as a sticky background service that keeps a per-day step count. It takes the count from a
 * StepInPedometer source, or from a StepInAcceleration source when the first reports unavailable,
 * stores it under the current date and uploads it to a server. Each step callback goes to Step(),
 * which calls save(): save() writes the count, broadcasts it one second later and queues an upload
 * 20 s later, while a date change commits the old day first and then resets. onStartCommand turns
 * counting on or off, swaps the user bean and calls preStep, which loads the stored count and
 * requests item types and remote steps. commitTodayStep uploads only after both requests have
 * succeeded; dataLoadDone sets those flags by request tag and keeps the larger of the local and
 * remote counts. StepMode.CURRENT_SETP is the shared running count, and CURRENTDATE is the key for
 * every stored value.
 */
package com.base.step.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.base.step.base.StepMode;
import com.base.step.callback.StepCallBack;
import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.android.common.utils.StringUtils;
import com.selverio.bluetoothpic.http.utils.StringUtil;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.AijkApiException2;
import com.selverio.healthy.bean.Devices;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.Items;
import com.selverio.healthy.bean.RecentItemBean;
import com.selverio.healthy.bean.RecentItemDataBean;
import com.selverio.healthy.bean.UpdateBean;
import com.selverio.healthy.net.IndexHttpClient;
import com.selverio.healthy.utils.SPUtils;
import com.selverio.healthy.utils.StandardValueUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements StepCallBack so the step sources report totals through Step(), and the HTTP listener
 * so every request reply arrives in dataLoadDone.
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class StepService extends Service implements StepCallBack, ALDBaseHttpClient.DataLoadStateListener {


    private final String TAG = StepService.class.getSimpleName();
    /**
     * Each save() posts its own upload 1000*20 = 20 000 ms later; that upload is skipped only if a
     * successful upload reply has set hasUpload since the latest save.
     */
    public static final int BUSHU_UPLOAD_INTERVAL = 1000*20;
    /**
     * Used both to delay restarting step detection after screen off and to delay stopSelf.
     */
    private static final long SCREEN_OFF_RECEIVER_DELAY = 500L;

    private BroadcastReceiver mBatInfoReceiver;
    private Handler mHandler = new Handler();
    /**
     * Empty until preStep or the rollover task in Step sets it; while it is empty, the next
     * non-zero step is treated as a day change.
     */
    private String CURRENTDATE = "";
    private Context mContext;
    private IndexHttpClient httpClient;

    /**
     * Local broadcast action for count updates, built in onCreate with the package name appended.
     */
    private String intentFilter;//广播过滤代码
    /**
     * Local broadcast action telling listeners whether counting is available (code 0) or not (-1).
     */
    private String intentFilter_init;//广播过滤代码

    private boolean isAvailable;    //计步功能是否可用
    private boolean enabled;  //用户是否已经开启步数功能
    /**
     * Set when the item-type reply (tag 1544) succeeds; commitTodayStep requires it before it
     * syncs or uploads.
     */
    private boolean hasSyncedItemType;
    private boolean hasSynced;  //是否已经从服务器读取某天的步数
    /**
     * Cleared by every save and set only by a successful upload reply.
     */
    private boolean hasUpload; //是否已经上传过了


    /**
     * Current user record: its card fields select the remote data and it carries the upload
     * payload. It is cached in CacheManager and sent back in the restart intent.
     */
    private UpdateBean updateBean;
    /**
     * Boolean intent extra; when true, counting is turned off and the service stops.
     */
    public static final String BUSHU_STOP_ORDER="bushu_stop_order";

    @Override
    public void onCreate() {
        super.onCreate();
        android.util.Log.v(TAG, "onCreate");

        mContext = this;
        intentFilter = "action_bushu_update"+getPackageName();
        intentFilter_init = "action_bushu_init_code"+getPackageName();
        // finally runs even if API registration throws, so the client, the receiver and step
        // counting always start.
        try {
            AijkApi2.registerApi(this);
        } catch (AijkApiException2 aijkApiException2) {
            aijkApiException2.printStackTrace();
        }finally {
            httpClient = new IndexHttpClient(this, this);
            initBroadcastReceiver();
            startStep();
        }
    }




    /**
     * 开启广播接收者监听系统各种变化，用来保存步数
     */
    private void initBroadcastReceiver() {
        Log.v(TAG, "initBroadcastReceiver");
        final IntentFilter filter = new IntentFilter();
        // 屏幕灭屏广播
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 日期修改
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // 关闭广播
        filter.addAction(Intent.ACTION_SHUTDOWN);
        // 屏幕高亮广播
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // 屏幕解锁广播
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // 当长按电源键弹出“关机”对话或者锁屏时系统会发出这个广播。
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Screen on cancels the pending lock task and releases the lock; screen off restarts
        // detection after 500 ms; unlock, system dialogs and shutdown save; a date change passes
        // the current count through Step so the rollover runs.
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    // Removes only what was posted with the token, which is the delayed lock task,
                    // so pending save and upload tasks survive.
                    mHandler.removeCallbacksAndMessages(WAKE_LOCK_TOKEN);
                    try {
                        // release throws if the lock is not held, for example when it was already
                        // released; that exception is swallowed here.
                        if (wl != null) {

                            wl.release();
                        }
                    }catch (Exception e){}

                    Log.v(TAG, "screen on");
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)){
                    Log.v(TAG, "screen off");


                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // 重新启动计步
                            startStep();
                        }
                    };

                    // Each screen off builds new step sources through startStep.
                    mHandler.postDelayed(runnable,SCREEN_OFF_RECEIVER_DELAY);

                    // A partial wake lock is taken 15 s after screen off and released on the next
                    // screen on, which also drops a lock still waiting. A new lock replaces wl only
                    // after wl is released.
                    Runnable runnable_15 = new Runnable() {
                        @Override
                        public void run() {
                            // 获取电源锁
                            PowerManager mgr = (PowerManager)getSystemService(Context.POWER_SERVICE);
                            if (wl != null && wl.isHeld()) {
                                wl.release();
                            }
                            wl = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "My Tag");
                            wl.acquire();
                        }
                    };

                    // Posting with the token lets the screen-on branch and onDestroy cancel this
                    // task before it runs.
                    mHandler.postAtTime(runnable_15, WAKE_LOCK_TOKEN, SystemClock.uptimeMillis() + 15000L);


                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    Log.v(TAG, "screen unlock");

                    save();

                } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
                    // 保存当前步数
                    Log.v(TAG, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
                    save();
                } else if (Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
                    // 保存当前步数
                    Log.v(TAG, " receive ACTION_SHUTDOWN");
                    save();
                } else if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                    // 日期变化，步数归零
                    Log.v(TAG, " receive ACTION_DATE_CHANGED");
                    // Passes the current total, not a new step, so Step sees the new date and
                    // commits and resets; a total of 0 returns before that check.
                    Step(StepMode.CURRENT_SETP);
                }
            }
        };
        registerReceiver(mBatInfoReceiver, filter);
    }

    /**
     * Tries the pedometer source first and builds the acceleration source only if getStep()
     * reports false; isAvailable keeps the result that onStartCommand checks and broadcasts.
     */
    private void startStep(){
        StepInPedometer stepInPedometer = new StepInPedometer(this,this);
        isAvailable = stepInPedometer.getStep();

        if(isAvailable){
            android.util.Log.v(TAG, "stepSenor can execute!");
            return;
        }


        if(!isAvailable){

            StepInAcceleration acceleration  = new StepInAcceleration(this,this);
            isAvailable = acceleration.getStep();
            if(isAvailable){
                android.util.Log.v(TAG, "acceleration can execute!");
            }

        }
    }



    /**
     * Receives the running total. When counting is turned off the total is zeroed and nothing is
     * stored; a total of 0 is ignored.
     */
    @Override
    public void Step(int CurrentStep) {
        enabled= StandardValueUtils.isBUSHUEnabled(mContext);
        if(!enabled){
            StepMode.CURRENT_SETP=0;
            return;
        }


        if(CurrentStep == 0){
            return;
        }

        Log.v(TAG,"Step:"+CurrentStep);


        // Just after midnight, time names the new day while CURRENTDATE still names the old one,
        // so this branch commits the old count.
        String time = DateFormatUtils.formatDate(new Date(),"yyyy-MM-dd");
        // Day rollover: the count is committed under the old date first. The date switch and the
        // reset wait 5 s so that commit still reads the old date's stored value; of the switches
        // that steps queue in those 5 s, only the first acts.
        if(!time.equals(CURRENTDATE)){

            if(!hasUpload){
                commitTodayStep();
            }
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!time.equals(CURRENTDATE)) {
                        CURRENTDATE = time;
                        // Writes 0 under the date just set and zeroes the shared count.
                        clearStepData();
                    }
                }
            },5000);


        }else {

            // Same day: store the count, then schedule the broadcast and upload.
            save();
        }


    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //如果intent包含了此对象，说明只是一个关闭的命令
        boolean stopService = intent != null && intent.getBooleanExtra(BUSHU_STOP_ORDER,false);
        // Turning counting off first means onDestroy will not restart the service; the stop itself
        // follows after 500 ms.
        if (stopService) {
            StandardValueUtils.setBUSHUEnabled(mContext,false);
            stopSelfDelayed();
            return super.onStartCommand(intent, flags, startId);
        }else {
            // Any other start, including a sticky restart with a null intent, turns counting on.
            StandardValueUtils.setBUSHUEnabled(mContext,true);
        }


        // Listeners get 0 when a step source is available and -1 otherwise.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(intentFilter_init).putExtra("bushu_extra_CODE", isAvailable?0:-1));

        // 对于不支持的直接停止
        if(!isAvailable){
            stopSelfDelayed();
            return super.onStartCommand(intent, flags, startId);
        }

        // True when the intent brings a different user; preStep then runs from the delayed task
        // instead of right away.
        boolean updatedUser = false;

        if(intent!=null) {
            final UpdateBean bean = (UpdateBean) intent.getSerializableExtra("key1");

            if(bean!=null) {

                // Falls back to the cached bean so a user change can still be detected after a
                // restart.
                if(updateBean==null){
                    updateBean = CacheManager.getInstance().getUpdateBean();
                }
                //使用者有改变
                if(updateBean!=null&&!bean.equals(updateBean)){
                    updatedUser = true;
                    // The old user's count is committed with the old bean before the 3 s task
                    // swaps in the new bean, clears the count and reloads.
                    if(!hasUpload){
                        commitTodayStep();
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clearStepData();
                            updateBean = bean;
                            CacheManager.getInstance().setUpdateBean(bean);
                            preStep();

                        }
                    },3000);

                }

                if (!updatedUser) {
                    updateBean = bean;
                }
            }else
            {
                // An intent with no bean clears the count stored under the current CURRENTDATE.
                clearStepData();
            }


        }
        if(!updatedUser) {
            preStep();
        }
        // The system may restart a sticky service with a null intent, which is handled above.
        return START_STICKY;
    }

    /**
     * 延迟停止服务
     */
    private void stopSelfDelayed() {
        // The new Handler binds to the calling thread; onStartCommand runs on the main thread, so
        // stopSelf is posted there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopSelf();
            }
        },SCREEN_OFF_RECEIVER_DELAY);
    }
    /**
     * Resets the date and both sync flags, loads the stored count, then requests item types and
     * remote steps; both replies arrive in dataLoadDone.
     */
    private void preStep() {
            if(updateBean==null){
                updateBean = CacheManager.getInstance().getUpdateBean();
            }
            CURRENTDATE = DateFormatUtils.formatDate(new Date(),"yyyy-MM-dd");
            hasSyncedItemType = false;
            hasSynced = false;
            initTodayData();
            httpClient.getItemType();
            syncRemoteSteps();
    }

    private void syncRemoteSteps() {
        // With no user bean, no request is made, so hasSynced stays false and each commit calls
        // this again.
        if(updateBean!=null) {
            httpClient.HttpGetRecentMeasureData(updateBean.cardNo,
                    updateBean.cardType,
                    updateBean.dataId,
                    CURRENTDATE);
        }
    }

    /**
     * 获取当前时间步数
     */
    private void initTodayData() {

        // A missing or unparsable stored value starts the day at 0.
        if(StringUtils.isEmpty(SPUtils.getDayDate(this,CURRENTDATE))){
            StepMode.CURRENT_SETP = 0;
        }else {
            try {
                StepMode.CURRENT_SETP = Integer.parseInt(SPUtils.getDayDate(this,CURRENTDATE));
            }catch (NumberFormatException e){
                StepMode.CURRENT_SETP = 0;
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {

        return super.onUnbind(intent);
    }

    /**
     * 保存步数进缓存
     */
    private void save() {
        // The count is read once so the preference value and the today-step value match.
        int tempStep = StepMode.CURRENT_SETP;
        SPUtils.setDayDate(this,CURRENTDATE,tempStep+"");
        StandardValueUtils.setTodayStep(this,tempStep);
        // Every save marks the data as not uploaded, so the upload queued below runs unless a
        // success arrives first.
        hasUpload = false;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // After 1 s the stored value is read back rather than the live count; "null" and
                // empty both map to 0.
                String savedString = SPUtils.getDayDate(mContext,CURRENTDATE);
                int localStep = "null".equals(savedString)?0:StringUtils.isEmpty(savedString)?0:Integer.parseInt(savedString);
                 LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(intentFilter).putExtra("bushu_extra_data", ""+localStep));
            }
        },1000);



        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!hasUpload)
                {
                    commitTodayStep();
                }
            }
        },BUSHU_UPLOAD_INTERVAL);
    }


    /**
     * Writes 0 under whatever CURRENTDATE holds when called; in the rollover task that is already
     * the new date.
     */
    private void clearStepData() {
        SPUtils.setDayDate(mContext,CURRENTDATE,"0");
        StepMode.CURRENT_SETP = 0;
    }



    /**
     * Unregisters the receiver, cancels the pending lock task and releases the lock; the restart
     * intent carries updateBean under key1, the extra that onStartCommand reads.
     */
    @Override
    public void onDestroy() {

        // 取消前台状态
        stopForeground(true);
        // 注销广播
        unregisterReceiver(mBatInfoReceiver);
        mHandler.removeCallbacksAndMessages(WAKE_LOCK_TOKEN);
        if (wl != null && wl.isHeld()) {
            wl.release();
        }

        // Restarts unless counting was stopped.
        if (isAvailable && StandardValueUtils.isBUSHUEnabled(this)) {
            Intent intent = new Intent(this, StepService.class);
            if (updateBean != null) {
                intent.putExtra("key1", updateBean);
            }
            startService(intent);
        }
        super.onDestroy();
    }

    /**
     * Screen-off lock, created 15 s after screen off and released on screen on or in onDestroy.
     */
    PowerManager.WakeLock wl ;
    /**
     * Token tying the delayed lock task to the handler so it can be cancelled on its own.
     */
    private final Object WAKE_LOCK_TOKEN = new Object();
    private PowerManager.WakeLock mWakeLock;

    /**
     * 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
     */
    synchronized private PowerManager.WakeLock getLock(Context context) {
        if (mWakeLock != null) {
            if (mWakeLock.isHeld()) {
                mWakeLock.release();

            }
            mWakeLock = null;
        }

        if (mWakeLock == null) {
            PowerManager mgr = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = mgr.newWakeLock(
                    PowerManager.PARTIAL_WAKE_LOCK,StepService.class.getName());
            mWakeLock.setReferenceCounted(true);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            int hour = c.get(Calendar.HOUR_OF_DAY);
            if (hour >= 23 || hour <= 6) {
                mWakeLock.acquire(5000);
            } else {
                mWakeLock.acquire(300000);
            }
        }

        return (mWakeLock);
    }





    /**
     * A call without item types only asks for them again, and a call without the remote sync only
     * repeats that; neither uploads, so the upload waits for a later call. A stored count of "0"
     * or empty is never uploaded.
     */
    private void commitTodayStep(){

        if(!hasSyncedItemType)
        {
            httpClient.getItemType();
        }
        else if (!hasSynced)
        {
            syncRemoteSteps();
        }
        else{

            if(updateBean!=null) {
                Devices devices = new Devices();
                devices.deviceSn = android.os.Build.MODEL;
                String date = DateFormatUtils.formatDate(new Date());
                // When the current timestamp no longer starts with CURRENTDATE, as in a commit
                // just after midnight, the upload is dated at the end of the old day.
                if (!date.startsWith(CURRENTDATE)) date = CURRENTDATE + " 23:59:59";
                devices.measureDate = date;

                String save=SPUtils.getDayDate(this,CURRENTDATE);
                Items currentItem = new Items();
                ItemTypeBean itemTypeBean = CacheManager.getInstance().getItemTypeBeanByName(this, "步数");
                // Item types come from the cache filled by the 1544 reply; a missing type simply
                // leaves that item out.
                if (!"0".equals(save)&&!StringUtil.isEmpty(save)) {
                    if (itemTypeBean != null) {
                        currentItem.itemSn = itemTypeBean.sn;
                        currentItem.itemTitle = "步数";
                        try {
                            currentItem.measureValue = "" + Integer.parseInt(save);
                            // upper and lower both take the step target.
                            currentItem.upper = StandardValueUtils.getStandardStepTarget(this);
                            currentItem.lower = StandardValueUtils.getStandardStepTarget(this);
                            currentItem.measureTip="normal";
                        } catch (NumberFormatException e2) {

                        }
                        devices.setItem(currentItem);
                    }


                    Items items_distance = new Items();
                    ItemTypeBean itemTypeBean_distance = CacheManager.getInstance().getItemTypeBeanByName(this, "距离");
                    if (itemTypeBean_distance != null) {
                        items_distance.itemSn = itemTypeBean_distance.sn;
                        items_distance.itemTitle = "距离";
                        try {
                            // Counts 0.6 m per step, in km, truncated to two decimals. Example:
                            // 12345 steps gives 7.407, then 740.7, truncated to 740, then 7.4.
                            float distance = (int) (Integer.parseInt(save) * 0.6f / 1000f * 100) / 100f;
                            items_distance.measureValue = "" + distance;
                        } catch (NumberFormatException e2) {

                        }
                        devices.setItem(items_distance);
                    }


                    Items items_jog = new Items();
                    ItemTypeBean itemTypeBean_jog = CacheManager.getInstance().getItemTypeBeanByName(this, "消耗大卡");
                    if (itemTypeBean_jog != null) {
                        items_jog.itemSn = itemTypeBean_jog.sn;
                        items_jog.itemTitle = "消耗大卡";
                        try {
                            // Truncated to two decimals. Example: 10000 steps gives
                            // 10000*60*0.8214*0.6/1000 = 295.704, then 29570.4, truncated to
                            // 29570, then 295.7.
                            float calories = (int) (Integer.parseInt(save) * 60 * 0.82140 * 0.6f / 1000 * 100) / 100f;
                            items_jog.measureValue = "" + calories;
                        } catch (NumberFormatException e2) {

                        }
                        devices.setItem(items_jog);
                    }


                    // The bean is reused: its devices are cleared and replaced, so each upload
                    // carries only this device.
                    updateBean.clearDevice();
                    updateBean.measureDate = date;
                    updateBean.setDevice(devices);

                    httpClient.updateData(updateBean);
                }
            }
        }


    }





    @Override
    public boolean dataStartLoad(ALDBaseHttpClient alHttpClient, HttpRequestPath requestPath) {
        return false;
    }

    @Override
    public void dataLoadDone(ALDBaseHttpClient alHttpClient, HttpRequestPath requestPath, String result_code,ALDResult result) {


        // Judged by what each branch does: 1544 is the item-type reply, 1590 the recent-steps
        // reply and 1542 the upload reply.
        if(1544==requestPath.getRequestTag()){
            if(result_code.equals("1")){
                try {
                    // A failed cast leaves hasSyncedItemType false, so the next commit asks again.
                    CacheManager.getInstance().setItemType((ArrayList<ItemTypeBean>) result.getObj());
                    hasSyncedItemType=true;

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if (1590==requestPath.getRequestTag()){
         if (result_code.equals("1")) {

             // Set before the list is read, so an empty list still counts as synced.
             hasSynced = true;

                RecentItemBean bean = (RecentItemBean) result.getObj();
                if (!StringUtils.isEmpty(bean.jbList)) {
                    RecentItemDataBean recentItemBean = bean.jbList.get(0);
                    int remote_step = recentItemBean.resultBs;
                    System.out.println("remote_step" + remote_step);
                    String savedString = SPUtils.getDayDate(mContext,CURRENTDATE);
                    int localStep = "null".equals(savedString)?0:StringUtils.isEmpty(savedString)?0:Integer.parseInt(savedString);


                    // The larger count wins. Example: local 800 and remote 1200 store 1200; local
                    // 1500 and remote 1200 keep 1500 and commit at once, which uploads only if
                    // item types are already synced.
                    if(localStep<remote_step) {
                        StepMode.CURRENT_SETP = remote_step;
                        SPUtils.setDayDate(mContext,CURRENTDATE,remote_step+"");
                    }
                    else if (localStep>remote_step){
                        StepMode.CURRENT_SETP = localStep;
                        hasUpload = false;
                        commitTodayStep();
                    }
                    else
                    {
                        StepMode.CURRENT_SETP = localStep;
                    }
                }

         }else
         {
             // On failure the stored count is reloaded and hasSynced stays false.
             initTodayData();
         }
            // Broadcasts after every 1590 reply, success or not.
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(intentFilter).putExtra("bushu_extra_data", ""+StepMode.CURRENT_SETP));
        }
        else if(requestPath.getRequestTag()==1542){
            if(result_code.equals("1")) {
                hasUpload = true;//一定要上传成功才会不再上传
            }
        }

        return ;
    }

    @Override
    public void requestNeedLogin(ALDBaseHttpClient alHttpClient, HttpRequestPath requestPath, String desc) {

    }


}
