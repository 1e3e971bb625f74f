package com.evdevel.gdx;

import android.os.Bundle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.utils.GdxNativesLoader;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Assume;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs a libGDX application under Robolectric (the host's part of the GL thread): the surface is
 * created and sized 960x540, which runs create() and resize(), and each frame() runs the posted
 * runnables, input and render(). The GL is the renderer stand-in's (stubs/render).
 */
public class GdxHost {
	/** libGDX 0.9.9 has natives for x86 only: the one check that they load here. */
	private static Boolean natives;

	public final AndroidApplication app;
	public final AndroidGraphics graphics;
	private final GL10 gl;

	/** Skips the calling test where libGDX's natives do not load (Arm). */
	public static synchronized void assumeNatives() {
		if (natives == null) {
			try {
				GdxNativesLoader.load();
				natives = true;
			} catch (Throwable e) {
				natives = false;
			}
		}
		Assume.assumeTrue("libGDX natives do not load on " + System.getProperty("os.arch"), natives);
	}

	/** Starts the listener in an AndroidApplication and creates its surface. */
	public static GdxHost start(ApplicationListener listener) {
		assumeNatives();
		Host.listener = listener;
		return new GdxHost(Robolectric.buildActivity(Host.class).setup().get());
	}

	/** Creates the surface of an AndroidApplication that has called initialize. */
	public GdxHost(AndroidApplication app) {
		this.app = app;
		graphics = (AndroidGraphics) app.getGraphics();
		// Robolectric's MediaPlayer opens a data source only with media info for it: Music loads.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		gl = (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL();
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 960, 540);
	}

	public void frame() {
		graphics.onDrawFrame(gl);
	}

	public static class Host extends AndroidApplication {
		static ApplicationListener listener;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			cfg.useGL20 = false;
			initialize(listener, cfg);
		}
	}
}
