/*
 * Checks, on a partial mock of ScreenPoppeable that runs its real methods, that the back key
 * closes registered popups newest first, one per press, and that isPopupOpen stays true until the
 * last one closes.
 */
package com.selrotra.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.Input;

public class ScreenHandlerPopupTest {

	@Test
	public void backKeyClosesNewestPopupFirst() {
		// useConstructor runs the real constructor, so the screen's fields are initialised before
		// registerPopup uses them.
		ScreenPoppeable screen = mock(ScreenPoppeable.class, withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
		final List<String> closed = new ArrayList<String>();
		screen.registerPopup(() -> closed.add("older"));
		screen.registerPopup(() -> closed.add("newer"));

		assertTrue(screen.keyUp(Input.Keys.BACK));
		assertEquals(Arrays.asList("newer"), closed);
		assertTrue(screen.isPopupOpen());

		assertTrue(screen.keyUp(Input.Keys.BACK));
		assertEquals(Arrays.asList("newer", "older"), closed);
		assertFalse(screen.isPopupOpen());
	}
}
