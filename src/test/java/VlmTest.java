/*
 * Tests the VlmWrapper session lifecycle: command progress reaches the registered callback while
 * the session is open, and sending fails with an error message after uinit. Also runs VlmDemo with
 * console output captured.
 */
import static org.junit.Assert.*;

import garrifen.lc.VlmWrapper;
import java.io.*;
import java.util.*;
import org.junit.Test;

public class VlmTest {
    @Test
    public void session() {
        VlmWrapper w = new VlmWrapper();
        List<String> updates = new ArrayList<>();
        // Each update is recorded as "state:progress", so one sendCmd should yield state 1 at 50
        // and state 2 at 100.
        w.setRecvCmdCallback((state, progress) -> updates.add(state + ":" + progress));
        w.setRecvCallback();
        assertEquals(0, w.init("127.0.0.1", "client-1", "token-1"));
        assertEquals(0, w.sendCmd(1000, 1090, "cmd"));
        assertEquals("[1:50, 2:100]", updates.toString());
        w.setRecvCmdCallback(null); // 无回调时更新被丢弃
        assertEquals(0, w.sendCmd(1000, 1090, "cmd"));
        assertEquals(0, w.sendWcLog(1, (byte) 1, (short) 2, 3, "event"));
        w.uinit();
        // After uinit, sendCmd must return a negative code and set the error text.
        assertTrue(w.sendCmd(1000, 1090, "cmd") < 0);
        assertEquals("session not open", w.getError());
    }

    @Test
    public void demo() throws Exception {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o, true, "UTF-8"));
        System.setErr(new PrintStream(e, true, "UTF-8"));
        try {
            VlmDemo.main(new String[] {"127.0.0.1", "client-1", "token-1"});
            // An empty host should make the demo fail, producing the stderr message asserted
            // below.
            VlmDemo.main(new String[] {"", "client-1", "token-1"});
        } finally {
            // Restoring in finally keeps later tests on the real console even if main throws.
            System.setOut(out);
            System.setErr(err);
        }
        assertTrue(o.toString("UTF-8").contains("进度: 100%"));
        assertTrue(e.toString("UTF-8").contains("命令发送失败: session not open"));
    }
}
