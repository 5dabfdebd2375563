/*
 * Holds the past history of an archive as three lists of the same item type. The lists are
 * returned as stored, not copied, and are null until set.
 */
package com.dallavan.hcn.pub.model.my.healthRecords;

import com.dallavan.hcn.pub.model.BaseVo;

import java.util.List;

/**
 * Past history of a health archive: own history, family history, other history.
 */
public class RecordJiWangVo extends BaseVo {
    private List<RecordJiWangItemVo> pastHistory;
    /**
     * Because all three lists share one element type, an item's list and its pasthistype both say
     * what it is, and nothing keeps the two in agreement.
     */
    private List<RecordJiWangItemVo> pastHistory2;
    private List<RecordJiWangItemVo> pastHistory3;

    public List<RecordJiWangItemVo> getPastHistory() {return pastHistory;}

    public void setPastHistory(List<RecordJiWangItemVo> pastHistory) {this.pastHistory = pastHistory;}

    public List<RecordJiWangItemVo> getPastHistory2() {return pastHistory2;}

    public void setPastHistory2(List<RecordJiWangItemVo> pastHistory2) {this.pastHistory2 = pastHistory2;}

    public List<RecordJiWangItemVo> getPastHistory3() {return pastHistory3;}

    public void setPastHistory3(List<RecordJiWangItemVo> pastHistory3) {this.pastHistory3 = pastHistory3;}
}
