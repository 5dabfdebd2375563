package com.dallavan.hcn.pub.fragment.payment;

/**
 * 已缴费: the signed-in patient's paid clinic fees at the tab's hospital "hosVo".
 */
public class PMAlreadyPayFragment extends PMStayPayFragment {

    @Override
    protected String payStatus() {
        return "1";
    }
}
