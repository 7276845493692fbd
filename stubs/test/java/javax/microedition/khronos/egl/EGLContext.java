/*
 * Stand-in for the phone's EGL (test class path, ahead of android-all, whose EGL is native):
 * one RGB888 config; creating, making current and swapping succeed; a swap takes one frame.
 * Nothing is drawn.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLDisplay display = new EGLDisplay() {};
    private static final EGLConfig config = new EGLConfig() {};
    private static final EGLSurface surface = new EGLSurface() {};
    private static volatile EGLContext current;
    /**
     * In this stub, every EGL10 call goes to answer() and succeeds without native EGL; calls not
     * listed there return true, 0 or null.
     */
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[]{EGL10.class}, (proxy, method, args) -> answer(method, args));

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static Object answer(Method method, Object[] args) throws InterruptedException {
        switch (method.getName()) {
            case "eglGetDisplay":
            case "eglGetCurrentDisplay":
                return display;
            case "eglChooseConfig":
                EGLConfig[] configs = (EGLConfig[]) args[2];
                if (configs != null && configs.length > 0) configs[0] = config;
                ((int[]) args[4])[0] = 1;
                return true;
            case "eglGetConfigAttrib":
                int attribute = (Integer) args[2];
                boolean colour = attribute == EGL10.EGL_RED_SIZE || attribute == EGL10.EGL_GREEN_SIZE
                        || attribute == EGL10.EGL_BLUE_SIZE;
                ((int[]) args[3])[0] = colour ? 8 : 0;
                return true;
            case "eglCreateContext":
                return new EGLContextImpl(1);
            case "eglMakeCurrent":
                current = (EGLContext) args[3];
                return true;
            case "eglGetCurrentContext":
                return current;
            case "eglCreateWindowSurface":
            case "eglCreatePbufferSurface":
            case "eglGetCurrentSurface":
                return surface;
            case "eglSwapBuffers":
                // Only sleeps about one frame here, where real eglSwapBuffers presents the
                // surface.
                Thread.sleep(16);
                return true;
            case "eglGetError":
                return EGL10.EGL_SUCCESS;
        }
        Class<?> type = method.getReturnType();
        return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
    }
}
