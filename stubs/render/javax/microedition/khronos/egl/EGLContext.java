package javax.microedition.khronos.egl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for Android's EGLContext (the renderer stand-in, test class path only): Android's
 * needs the device's EGL natives. Its EGL10 and the current context's GL10/GL11 draw nothing:
 * every call answers 0, false or null, and glGetString the renderer's name.
 */
public abstract class EGLContext {
	private static final EGLContext CURRENT = new EGLContext() {
		private final GL gl = (GL) proxy(GL10.class, GL11.class);

		@Override
		public GL getGL() {
			return gl;
		}
	};
	private static final EGL EGL = (EGL) proxy(EGL10.class);

	public static EGL getEGL() {
		return EGL;
	}

	public abstract GL getGL();

	private static Object proxy(Class<?>... types) {
		return Proxy.newProxyInstance(EGLContext.class.getClassLoader(), types, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) {
				if (method.getName().equals("eglGetCurrentContext"))
					return CURRENT;
				if (method.getName().equals("glGetString"))
					return "renderer stand-in";
				Class<?> type = method.getReturnType();
				// The default value of a primitive type, else null.
				return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
			}
		});
	}
}
