package com.gallenor.guitarrockhero;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.plus.PlusOneButton;
import com.selrotra.android.activity.AbstractGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TmpHarnessTest {
	public static class A extends AbstractGameActivity {
		View plus;
		@Override
		protected void onCreate(Bundle b) {
			super.onCreate(b);
			View v = initializeForView(new ApplicationAdapter() {}, new AndroidApplicationConfiguration());
			setContentView(v);
			addContentView(getLayoutInflater().inflate(R.layout.fragment_main, null), new android.view.ViewGroup.LayoutParams(-2, -2));
			plus = findViewById(R.id.plus_one_medium_button);
		}
	}

	@Test
	public void runs() {
		A a = Robolectric.buildActivity(A.class).setup().get();
		assertTrue(a.plus instanceof PlusOneButton);
		assertSame(a, Gdx.app);
		a.hideNavigationButtons();
		assertEquals("Rock Hero", a.getString(R.string.app_name));
	}
}
