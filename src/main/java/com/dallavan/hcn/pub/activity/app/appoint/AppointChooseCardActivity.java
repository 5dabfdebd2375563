/*
 * Fetches the card list for the patient and hospital passed in the intent, and lets the user tap
 * one to return it.
 */
package com.dallavan.hcn.pub.activity.app.appoint;

import com.app.tanklib.model.ResultModel;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.model.my.CardVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择就诊卡: the cards of the patient "mpiId" at the hospital "orgId"; the tapped one is returned
 * as "Cardresult".
 */
public class AppointChooseCardActivity extends SimplePickerActivity<CardVo> {
    @Override
    protected String title() {
        return "选择就诊卡";
    }

    @Override
    protected ResultModel<List<CardVo>> load() {
        List<Object> list = new ArrayList<Object>();
        // The request parameters are positional: mpiId first, then orgId.
        list.add(getIntent().getStringExtra("mpiId"));
        list.add(getIntent().getStringExtra("orgId"));
        return HttpApi.parserArray(CardVo.class, "*.jsonRequest", "hcn.card", "getCardList", list);
    }

    @Override
    protected String row(CardVo vo) {
        // Each row reads as the card type text, a dash, then the card number.
        return vo.cardTypeText + "-" + vo.cardNo;
    }

    @Override
    protected String emptyText() {
        return "暂无就诊卡";
    }

    @Override
    protected String resultKey() {
        return "Cardresult";
    }
}
