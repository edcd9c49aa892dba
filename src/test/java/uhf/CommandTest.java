package uhf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static uhf.Frames.bytes;

import org.junit.jupiter.api.Test;

/** Jobs 1, 5 and 10: framing, what the command methods return, and the SDK facts. */
class CommandTest {
    private final Reader reader = new Reader(line -> { });

    @Test
    void packSelectorFramesWithAWrappingSum() {
        assertArrayEquals(bytes(0xBB, 0x17, 0x02, 0x80, 0x90, 0x29, 0x0D, 0x0A),
                reader.cmd.PackSelector(bytes(0x80, 0x90), (byte) 0x17));
    }

    @Test
    void commandMethodsReportFilterErrorsAndFailedSends() {
        AsyncSocketState net = new AsyncSocketState();
        net.types = "NET";
        assertEquals("ERROR", reader.ReadTags(net, "", (byte) 1, "123456", (byte) 1, 0, 2));
        // No server was started, so there is no TCP handler to send through.
        assertEquals("-4", reader.StartMultiEPC(net));
        // A field longer than its slot in the body fails before anything is sent.
        assertEquals("-1", reader.SetSIMConfig(net, "internet.example.com", "", "", "127.0.0.1", 9090));
        assertEquals("-1", reader.SetWifiConfig(net, "a-network-name-of-24", "", "10.0.0.3", "255.255.255.0",
                "10.0.0.1", "127.0.0.1", 9090, (byte) 0, (byte) 0));
    }

    @Test
    void sdkFacts() {
        assertEquals("2019.08.13", reader.Get_SDK());
        reader.SetCommandType((byte) 2);
        assertEquals(2, reader.cmd.CommandType);
    }
}
