package javax.microedition.khronos.egl;

/**
 * Stand-in for Android's EGL10 (the renderer stand-in, test class path only), whose constants
 * need the device's EGL natives: the members libGDX's AndroidGraphics calls. EGLContext.getEGL()
 * answers them.
 */
public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;

	EGLContext eglGetCurrentContext();

	EGLDisplay eglGetDisplay(Object nativeDisplay);

	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
}
