/*
 * Binds Java to the native vlmsdk library, which the static block loads once. If loading fails,
 * only a message is printed, and the first native call then throws UnsatisfiedLinkError. State and
 * progress updates from native code arrive through a static entry method that forwards them to one
 * stored handler.
 */
package garrifen.lc;

public class VlmWrapper {
    // 加载库
    static {
        try {
            System.loadLibrary("vlmsdk");
            System.out.println("Library loaded successfully");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Failed to load library: " + e.getMessage());
        }
    }

    // 原生方法声明
    public native int init(String ip, String clientId, String accessToken);
    public native int sendCmd(long startTime, long endTime, String cmdHex);
    public native void setRecvCallback();
    public native int sendWcLog(long eventId, byte level, short evtype,
                                long timestamp, String report);
    public native void uinit();
    public native String getError();

    // 回调接口定义
    public interface RecvCmdCallback {
        void onStateUpdate(int state, int progress);
    }

    // 静态保存的回调
    private static RecvCmdCallback globalCallback;

    // 供本地代码调用的回调入口，转发给已设置的回调
    private static void nativeRecvCmdCallback(int state, int progress) {
        // Updates that arrive before any handler is set are dropped.
        if (globalCallback != null) {
            globalCallback.onStateUpdate(state, progress);
        }
    }

    // 设置回调
    public void setRecvCmdCallback(RecvCmdCallback callback) {
        // The field is static, so every instance shares one handler and the last call replaces it.
        globalCallback = callback;
    }
}
