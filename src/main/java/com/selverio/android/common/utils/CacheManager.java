package com.selverio.android.common.utils;

import android.content.Context;

import com.selverio.healthy.bean.ExtraItemBean;
import com.selverio.healthy.bean.ItemTypeBean;
import com.selverio.healthy.bean.UpdateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory cache of the monitor module: the current patient, the data owner id, the item-type
 * catalogue of the server and the news lists handed in by the host.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private String dataId;
    private UpdateBean updateBean;
    private List<ItemTypeBean> itemTypes = new ArrayList<>();
    private ArrayList<ExtraItemBean> sugarNews;
    private ArrayList<ExtraItemBean> bloodNews;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }

    public void setUpdateBean(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    public void setItemType(List<ItemTypeBean> list) {
        itemTypes = list == null ? new ArrayList<ItemTypeBean>() : list;
    }

    /**
     * Null when the catalogue has no item of that title.
     */
    public ItemTypeBean getItemTypeBeanByName(Context context, String title) {
        for (ItemTypeBean bean : itemTypes) {
            if (bean.title != null && bean.title.equals(title)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The item whose serial number is the code; an untitled item for a code that the catalogue
     * does not hold (yet).
     */
    public ItemTypeBean getItemTypeBeanByCode(Context context, String code) {
        for (ItemTypeBean bean : itemTypes) {
            if (bean.sn != null && bean.sn.equals(code)) {
                return bean;
            }
        }
        ItemTypeBean unknown = new ItemTypeBean();
        unknown.sn = code;
        return unknown;
    }

    public ArrayList<ExtraItemBean> getSugarNews() {
        return sugarNews;
    }

    public void setSugarNews(ArrayList<ExtraItemBean> list) {
        sugarNews = list;
    }

    public ArrayList<ExtraItemBean> getBloodrNews() {
        return bloodNews;
    }

    public void setBloodNews(ArrayList<ExtraItemBean> list) {
        bloodNews = list;
    }
}
