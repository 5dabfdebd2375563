/*
 * Checks SFCascadeVo.isInRange against each comparison operator and against inputs that are not
 * numbers.
 */
package com.app.tanklib.model.sf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SFCascadeVoTest {

	/**
	 * Builds a rule with the given value and type; the constructor argument 1 is the same for
	 * every rule here.
	 */
	static SFCascadeVo rule(String value, int type) {
		SFCascadeVo vo = new SFCascadeVo(1);
		vo.value = value;
		vo.type = type;
		return vo;
	}

	@Test
	public void isInRangeFollowsEachOperator() {
		assertTrue(rule(">=10", 1).isInRange("10"));
		assertFalse(rule(">=10", 1).isInRange("9.5"));
		assertTrue(rule("<=10", 1).isInRange("10"));
		assertFalse(rule("<=10", 1).isInRange("11"));
		assertTrue(rule(">10", 1).isInRange("10.1"));
		assertFalse(rule(">10", 1).isInRange("10"));
		assertTrue(rule("<10", 1).isInRange("-3"));
		assertFalse(rule("<10", 1).isInRange("10"));
		assertTrue(rule("=36.5", 1).isInRange("36.5"));
		assertFalse(rule("=36.5", 1).isInRange("37"));
	}

	@Test
	public void nonNumbersAndRulesWithoutOperatorFailAnEmptyRuleOfType5Passes() {
		assertFalse(rule(">=10", 1).isInRange("abc"));
		// A value with no operator fails even when it equals the input.
		assertFalse(rule("10", 1).isInRange("10"));
		// An empty rule of type 5 passes any input; the same empty rule with type 4 does not.
		assertTrue(rule("", 5).isInRange("abc"));
		assertFalse(rule("", 4).isInRange("abc"));
	}
}
