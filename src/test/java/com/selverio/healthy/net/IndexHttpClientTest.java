/*
 * Drives IndexHttpClient against the local ServerRule server and reads each outcome through the
 * listener set up in setUp. Each request is fired first, then answer() runs the server until idle
 * and returns the newest result. Paths and results therefore grow in call order, and index n is
 * the n-th request of a test. The tests cover fetching item types and paged records, error codes
 * for bad input or an unreachable server, and an upload, read-back and delete cycle that needs the
 * item types cached first.
 */
package com.selverio.healthy.net;

import com.selverio.android.common.netv2.ALDBaseHttpClient;
import com.selverio.android.common.netv2.ALDResult;
import com.selverio.android.common.netv2.HttpRequestPath;
import com.selverio.android.common.utils.CacheManager;
import com.selverio.android.common.utils.DateFormatUtils;
import com.selverio.healthy.AijkApi2;
import com.selverio.healthy.bean.Devices;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.Items;
import com.selverio.healthy.bean.ListItemBean;
import com.selverio.healthy.bean.MonitorDataBean;
import com.selverio.healthy.bean.RecentItemBean;
import com.selverio.healthy.bean.UpdateBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import localserver.ServerRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexHttpClientTest {
    /**
     * Card number sent with every record query; the upload test stores its record under it so that
     * later queries find it.
     */
    private static final String CARD = "330102198506150011";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Both lists are appended together in dataLoadDone, so paths.get(i) and results.get(i)
     * describe the same request.
     */
    private final List<HttpRequestPath> paths = new ArrayList<>();
    private final List<ALDResult> results = new ArrayList<>();
    private IndexHttpClient client;

    @Before
    public void setUp() throws Exception {
        AijkApi2.registerApi(RuntimeEnvironment.getApplication());
        client = new IndexHttpClient(RuntimeEnvironment.getApplication(), new ALDBaseHttpClient.DataLoadStateListener() {
            @Override
            public boolean dataStartLoad(ALDBaseHttpClient c, HttpRequestPath path) {
                return false;
            }

            @Override
            public void dataLoadDone(ALDBaseHttpClient c, HttpRequestPath path, String code, ALDResult result) {
                paths.add(path);
                results.add(result);
            }

            @Override
            public void requestNeedLogin(ALDBaseHttpClient c, HttpRequestPath path, String desc) {
            }
        });
    }

    /**
     * idle() must deliver the pending callback first; otherwise the last element could be a stale
     * result, or get(-1) would throw on an empty list.
     */
    private ALDResult answer() {
        ServerRule.idle();
        return results.get(results.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private List<ListItemBean> records(String classifySn, int page, int pageSize) {
        // Card type and the remaining filters stay fixed, so only the classify code and the paging
        // vary between calls.
        client.getDate(classifySn, CARD, "01", "", "", page, pageSize, "", "restMdcDataService");
        return (List<ListItemBean>) answer().getObj();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void itemTypesAndRecordPagesComeNewestFirst() {
        client.getItemType();
        ALDResult types = answer();
        assertEquals("1", types.getCode());
        assertEquals(1544, paths.get(0).getRequestTag());
        // Name and code lookups below only work once the fetched item types are cached here.
        CacheManager.getInstance().setItemType((ArrayList<ItemTypeBean>) types.getObj());
        assertNotNull(CacheManager.getInstance().getItemTypeBeanByName(null, "晚餐后血糖"));
        assertEquals("消耗大卡", CacheManager.getInstance().getItemTypeBeanByCode(null, "1303").title);

        // With a page size of 2, the first page is full and reports more, while page 2 holds one
        // record, so three records are listed under this code, newest first.
        List<ListItemBean> first = records("001", 1, 2);
        assertTrue(results.get(1).isHasNext());
        assertEquals(1543, paths.get(1).getRequestTag());
        MonitorDataBean latest = first.get(0).convert(0);
        assertEquals("126", latest.systolic);
        assertEquals("82", latest.diastolic);
        assertEquals("140", latest.upper);
        assertEquals("2026-12-14 08:20:00", first.get(1).measure_date);
        List<ListItemBean> second = records("001", 2, 2);
        assertEquals(1, second.size());
        assertFalse(results.get(2).isHasNext());
    }

    @Test
    public void failuresComeBackAsCodesWithTheirMessage() {
        // The server refuses an empty card number with code 500 and its message, and no object is
        // attached.
        client.getDate("001", "", "01", "", "", 1, 20, "", "restMdcDataService");
        ALDResult missingCard = answer();
        assertEquals("500", missingCard.getCode());
        assertEquals("cardNo 不能为空", missingCard.getMsg());
        assertNull(missingCard.getObj());

        UpdateBean noDevice = new UpdateBean();
        noDevice.setDevice(new Devices());
        client.updateData(noDevice);
        ALDResult refused = answer();
        assertEquals("500", refused.getCode());
        assertEquals("deviceSn 不能为空", refused.getMsg());

        // The previous value is kept so the finally block can put it back for later tests, even
        // when the assert fails.
        String server = System.getProperty("jkjc.server");
        // Points the client at an address with nothing listening, which comes back as code -400
        // instead of an exception.
        System.setProperty("jkjc.server", "http://127.0.0.1:1/jkjc/");
        try {
            client.getItemType();
            assertEquals("-400", answer().getCode());
        } finally {
            System.setProperty("jkjc.server", server);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void anUploadIsReadBackThenDeleted() {
        client.getItemType();
        // The upload looks up the item sn by title, so the types are fetched and cached first.
        // That fetch is request 0, which makes the upload request 1.
        CacheManager.getInstance().setItemType((ArrayList<ItemTypeBean>) answer().getObj());
        String today = DateFormatUtils.formatDate(new Date(), "yyyy-MM-dd");
        UpdateBean bean = new UpdateBean();
        bean.cardNo = CARD;
        bean.cardType = "01";
        Devices devices = new Devices();
        devices.deviceSn = "00";
        devices.measureDate = today + " 07:15:00";
        devices.deviceTitle = devices.deviceModel = "手动输入";
        Items item = new Items();
        item.itemSn = CacheManager.getInstance().getItemTypeBeanByName(null, "体温").sn;
        item.itemTitle = "体温";
        item.measureValue = "37.5";
        item.upper = 37.0f;
        item.lower = 36.1f;
        item.measureTip = "high";
        devices.setItem(item);
        bean.setDevice(devices);
        client.updateData(bean);
        assertEquals("1", answer().getCode());
        assertEquals(1542, paths.get(1).getRequestTag());

        // Reads the new record back; convert(2) yields the stored value, the lower bound sent with
        // it and a source of 1.
        ListItemBean record = records("003", 1, 20).get(0);
        MonitorDataBean temperature = record.convert(2);
        assertEquals("37.5", temperature.value);
        assertEquals("36.1", temperature.lower);
        assertEquals(1, temperature.source);

        // The daily query over today alone maps each item sn to its value, so the reading appears
        // under the uploaded item's sn.
        client.getDailyDate("003", CARD, "01", today, today, 1, 100, "");
        assertEquals("37.5", ((List<ListItemBean>) answer().getObj()).get(0).getDataMap().get(item.itemSn));

        // The recent-measure result carries the uploaded value and its tip in twList, while xyList
        // comes back empty.
        client.HttpGetRecentMeasureData(CARD, "01", "", today);
        RecentItemBean day = (RecentItemBean) answer().getObj();
        assertEquals(1590, paths.get(paths.size() - 1).getRequestTag());
        assertEquals("37.5", day.twList.get(0).result);
        assertEquals("high", day.twList.get(0).resultTip);
        assertTrue(day.xyList.isEmpty());

        // Deletes by the id that convert exposed; afterwards no record under the same code may
        // carry that id as device_id.
        client.deleteData(temperature.id);
        assertEquals("1", answer().getCode());
        for (ListItemBean left : records("003", 1, 20)) {
            assertFalse(temperature.id.equals(left.device_id));
        }
    }
}
