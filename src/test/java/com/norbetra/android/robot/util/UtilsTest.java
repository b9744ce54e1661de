/*
 * Checks that Utils treats whitespace-only strings as empty, while text with surrounding spaces is
 * not empty.
 */
package com.norbetra.android.robot.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void blankIsEmpty() {
		assertTrue(Utils.isEmpty(" \t "));
		assertFalse(Utils.notEmpty(" \t "));
		assertFalse(Utils.isEmpty(" a "));
		assertTrue(Utils.notEmpty(" a "));
	}
}
