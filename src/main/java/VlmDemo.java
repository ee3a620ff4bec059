/*
 * Runs one session with the native SDK. It opens the session with the first three command-line
 * arguments, stores a state and progress handler, enables receiving, sends a five-minute command,
 * logs one event and then closes the session.
 */
import garrifen.lc.VlmWrapper;

public class VlmDemo {
    public static void main(String[] args) {
        VlmWrapper wrapper = new VlmWrapper();
        // 打开会话: 地址, 客户端ID, 访问令牌来自命令行
        wrapper.init(args[0], args[1], args[2]);

        // 设置回调
        wrapper.setRecvCmdCallback((state, progress) -> {
            System.out.printf("[回调] 状态: %d, 进度: %d%%\n", state, progress);

        });
        // The Java handler is stored before receiving is enabled.
        wrapper.setRecvCallback();

        // 发送命令示例
        long startTime = System.currentTimeMillis() / 1000; // 当前时间(秒)
        // With startTime 1000 seconds, endTime is 1300, a 300-second window.
        long endTime = startTime + 300; // 5分钟后
        int sendResult = wrapper.sendCmd(startTime, endTime, "收集诊断日志");
        // A negative result means failure, and getError supplies the reason.
        if (sendResult < 0) {
            System.err.println("命令发送失败: " + wrapper.getError());
        }

        // 日志事件示例
        wrapper.sendWcLog(1001, (byte) 1, (short) 2,
                System.currentTimeMillis(), "测试事件");

        // 清理资源
        wrapper.uinit();
    }
}
