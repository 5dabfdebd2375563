/*
 * Holds a nextStep flag and a nested SignApply carrying a numeric applyId.
 */
package com.dallavan.hcn.pub.model;

public class SignResultBean extends BaseVo {
    public boolean nextStep;
    public SignApply signApply;

    public class SignApply {
        public long applyId;
    }
}
