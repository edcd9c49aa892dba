package uhf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uhf.Frames.bytes;
import static uhf.Frames.machine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 3, 4 and 9 over serial lines: socat makes a pseudo-terminal pair, the SDK opens one end and
 * the test plays a whole-machine reader with dev 11223344 at the other (needs socat, and root for
 * the /dev/ttyUSB9 link that jSerialComm lists).
 */
class ReaderSerialTest {
    private static final byte[] READ_INFO = bytes(0xBB, 0xFA, 0x01, 0x40, 0x3B, 0x0D, 0x0A);
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final Reader reader = new Reader(lines::add);
    private Process socat;

    private FileInputStream far;

    /** Starts socat with its two ends linked at sdkEnd and farEnd, and opens the far end. */
    private void ptyPair(String sdkEnd, String farEnd) throws Exception {
        new File(sdkEnd).delete();
        new File(farEnd).delete();
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + sdkEnd, "pty,raw,echo=0,link=" + farEnd)
                .redirectErrorStream(true).redirectOutput(new File("target/socat.log")).start();
        for (int i = 0; i < 500 && !(new File(sdkEnd).exists() && new File(farEnd).exists()); i++) {
            Thread.sleep(10);
        }
        far = new FileInputStream(farEnd);
    }

    @AfterEach
    void stopSocat() throws Exception {
        far.close();
        socat.destroy();
        socat.waitFor();
    }

    private byte[] readFar(int n) throws Exception {
        for (int i = 0; i < 300 && far.available() < n; i++) {
            Thread.sleep(10);
        }
        byte[] got = new byte[Math.min(n, far.available())];
        far.read(got);
        return got;
    }

    /** The far end sends the frame and the request ReadInfo gets from the SDK. */
    private void roundTrip(AsyncSocketState state, String farEnd) throws Exception {
        assertEquals("0", reader.ReadInfo(state));
        assertArrayEquals(READ_INFO, readFar(READ_INFO.length));
        try (FileOutputStream out = new FileOutputStream(farEnd)) {
            out.write(machine(0x8B, 1, 2, 3));
        }
        assertEquals("11223344,8B,1,V1.2.3", Frames.poll(lines));
    }

    @Test
    void desktopSerialPortRoundTripAndRegister() throws Exception {
        ptyPair("/dev/ttyUSB9", "target/peer9");
        assertFalse(reader.ComStart("ttyNOPE", 115200));
        assertTrue(reader.ComStart("ttyUSB9", 115200));
        AsyncSocketState state = Frames.await(reader, "COM", "ttyUSB9");
        roundTrip(state, "target/peer9");

        AsyncSocketState caller = new AsyncSocketState();
        caller.types = "COM";
        caller.com = new String("ttyUSB9");
        caller.dev = "AABBCCDD";
        reader.Register(caller);
        assertEquals("AABBCCDD", state.dev);

        reader.SerialPortClose();
        assertFalse(reader.GetClientInfo().contains(state));
    }

    @Test
    void androidSerialDeviceRoundTrip() throws Exception {
        ptyPair("target/android-pty", "target/android-peer");
        assertFalse(reader.OpenSerialPort_Android("target/no-such-device"));
        assertTrue(reader.OpenSerialPort_Android("target/android-pty"));
        AsyncSocketState state = Frames.await(reader, "Android", "target/android-pty");
        roundTrip(state, "target/android-peer");

        reader.CloseSerialPort_Android();
        assertFalse(reader.GetClientInfo().contains(state));
    }
}
