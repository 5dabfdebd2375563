/*
 * Checks how ChoiceResult keeps items for its two kinds, and that clear empties the joined value.
 */
package com.app.tanklib.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChoiceResultTest {

	@Test
	public void aSingleResultKeepsTheLastItemAMultipleOneKeepsAll() {
		ChoiceResult single = new ChoiceResult(1);
		single.addResult(new ChoiceItem("1", "男"));
		single.addResult(new ChoiceItem("2", "女"));
		assertEquals("女", single.getValue());
		// Kind 1 keeps only the last item as its value and leaves the results list empty.
		assertEquals(0, single.results.size());

		ChoiceResult multiple = new ChoiceResult(2);
		multiple.addResult(new ChoiceItem("1", "头痛"));
		multiple.addResult(new ChoiceItem("2", "头晕"));
		assertEquals("头痛,头晕", multiple.getValue());
		multiple.clear();
		// After clear, the joined value is the empty string.
		assertEquals("", multiple.getValue());
	}
}
