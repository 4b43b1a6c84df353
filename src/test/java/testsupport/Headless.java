package testsupport;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

/** Starts a libGDX headless application whose GL is a Mockito mock that compiles every shader. */
public final class Headless {
	private static HeadlessApplication app;
	private static String prefsDir;

	private Headless() {
	}

	/**
	 * Sets up Gdx.* with a mocked GL; no loop thread runs, so a test drives create/render itself
	 * on its own thread and runs posted runnables with {@link #runPosted()}.
	 */
	public static synchronized HeadlessApplication start() {
		GL20 gl = mock(GL20.class);
		final AtomicInteger ids = new AtomicInteger(1);
		when(gl.glCreateShader(anyInt())).thenAnswer(i -> ids.getAndIncrement());
		when(gl.glCreateProgram()).thenAnswer(i -> ids.getAndIncrement());
		when(gl.glGenTexture()).thenAnswer(i -> ids.getAndIncrement());
		when(gl.glGenBuffer()).thenAnswer(i -> ids.getAndIncrement());
		when(gl.glGetShaderInfoLog(anyInt())).thenReturn("");
		when(gl.glGetProgramInfoLog(anyInt())).thenReturn("");
		when(gl.glGetString(anyInt())).thenReturn("");
		doAnswer(i -> {
			((IntBuffer) i.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(i -> {
			int pname = i.getArgument(1);
			((IntBuffer) i.getArgument(2)).put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Each start gets preferences of its own (under the user's home), so no run or class sees another's.
		prefsDir = ".prefs-test/" + java.util.UUID.randomUUID() + "/";
		config.preferencesDirectory = prefsDir;
		app = new HeadlessApplication(new ApplicationAdapter() {
		}, config) {
			@Override
			protected void mainLoop() {
			}
		};
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		return app;
	}

	/** Runs what the application posted with postRunnable, as its loop would. */
	public static void runPosted() {
		while (app.executeRunnables()) {
		}
	}

	public static synchronized void stop() {
		if (app != null) {
			app.exit();
			app = null;
			Gdx.files.external(prefsDir).deleteDirectory();
		}
		Gdx.app = null;
		Gdx.graphics = null;
		Gdx.audio = null;
		Gdx.files = null;
		Gdx.input = null;
		Gdx.net = null;
		Gdx.gl = null;
		Gdx.gl20 = null;
		Gdx.gl30 = null;
	}
}
