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
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.stream.Stream;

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

    /**
     * The far end sends the reply ReadInfo asks for, after a first frame longer than 127 bytes: a
     * read of 64 words of tag memory.
     */
    private void roundTrip(AsyncSocketState state, String farEnd) throws Exception {
        assertEquals("0", reader.ReadInfo(state));
        assertArrayEquals(READ_INFO, readFar(READ_INFO.length));
        int[] read = new int[3 + 128];
        read[0] = 0x01;
        read[2] = 64;
        for (int i = 3; i < read.length; i++) {
            read[i] = i;
        }
        byte[] first = machine(0x99, read);
        try (FileOutputStream out = new FileOutputStream(farEnd)) {
            out.write(Frames.concat(first, machine(0x8B, 1, 2, 3)));
        }
        assertEquals("11223344,99,1," + Command.ToHexString(Arrays.copyOfRange(first, 6, 134)), Frames.poll(lines));
        assertEquals("11223344,8B,1,V1.2.3", Frames.poll(lines));
    }

    /** How many of this process's open descriptors refer to the device at path. */
    private static long openDescriptors(String path) throws Exception {
        Path device = Paths.get(path).toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(device);
                } catch (Exception gone) {
                    return false;
                }
            }).count();
        }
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

        // An Android entry for the same device sits right after the COM entry; closing drops both.
        assertTrue(reader.OpenSerialPort_Android("/dev/ttyUSB9"));
        AsyncSocketState android = Frames.await(reader, "Android", "/dev/ttyUSB9");
        reader.SerialPortClose();
        assertFalse(reader.GetClientInfo().contains(state));
        assertFalse(reader.GetClientInfo().contains(android));
        reader.CloseSerialPort_Android();
    }

    @Test
    void aDesktopPortWhoseDeviceIsGoneIsPolledNotSpun() throws Exception {
        ptyPair("/dev/ttyUSB9", "target/peer9");
        assertTrue(reader.ComStart("ttyUSB9", 115200));
        socat.destroy();
        socat.waitFor();
        Thread.sleep(200);
        ThreadMXBean cpu = ManagementFactory.getThreadMXBean();
        long readerThread = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().equals("uhf.SerialPortSR$Recv_Thread"))
                .findFirst().get().getId();
        long before = cpu.getThreadCpuTime(readerThread);
        Thread.sleep(1000);
        long spent = cpu.getThreadCpuTime(readerThread) - before;
        reader.SerialPortClose();
        assertTrue(spent < 300_000_000L, "reader thread used " + spent / 1_000_000 + " ms of CPU in 1 s");
    }

    @Test
    void androidSerialDeviceRoundTrip() throws Exception {
        ptyPair("/dev/ttyUSB9", "target/android-peer");
        assertFalse(reader.OpenSerialPort_Android("target/no-such-device"));
        assertTrue(reader.OpenSerialPort_Android("/dev/ttyUSB9"));
        AsyncSocketState state = Frames.await(reader, "Android", "/dev/ttyUSB9");
        roundTrip(state, "target/android-peer");

        // A COM entry for the same device sits right after the Android entry; closing drops both.
        assertTrue(reader.ComStart("ttyUSB9", 115200));
        AsyncSocketState com = Frames.await(reader, "COM", "ttyUSB9");
        reader.CloseSerialPort_Android();
        assertFalse(reader.GetClientInfo().contains(state));
        assertFalse(reader.GetClientInfo().contains(com));
        reader.SerialPortClose();
        assertEquals(0, openDescriptors("/dev/ttyUSB9"));
    }
}
