package uhf;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static uhf.Frames.bytes;
import static uhf.Frames.machine;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 2, 5, 6, 7, 8 and 9 over TCP: a plain socket plays a reader (a whole machine has dev 11223344). */
class ReaderTcpTest {
    private final BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
    private final Reader reader = new Reader(lines::add);
    private Socket socket;
    private DataInputStream in;
    private AsyncSocketState state;

    @BeforeEach
    void connect() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        assertTrue(reader.ServerStart("127.0.0.1", port), reader.ServerErrorStr);
        socket = new Socket("127.0.0.1", port);
        socket.setSoTimeout(5000);
        in = new DataInputStream(socket.getInputStream());
        state = Frames.await(reader, "NET", "" + socket.getLocalPort());
    }

    @AfterEach
    void close() throws Exception {
        RecvData.heart_state = false;
        reader.ServerClose();
        socket.close();
    }

    private byte[] read(int n) throws Exception {
        byte[] got = new byte[n];
        in.readFully(got);
        return got;
    }

    @Test
    void acceptsAReaderSendsToItAndClosesIt() throws Exception {
        assertEquals("127.0.0.1", state.ip_addr);
        assertEquals("OK", state.state);

        socket.getOutputStream().write(machine(0x8B, 1, 2, 3));
        assertEquals("11223344,8B,1,V1.2.3", Frames.poll(lines));
        assertEquals("11223344", state.dev);

        assertEquals("0", reader.StartMultiEPC(state));
        assertArrayEquals(bytes(0xBB, 0x17, 0x02, 0x00, 0x00, 0x19, 0x0D, 0x0A), read(8));

        reader.SetHeartState(true);
        assertTrue(reader.GetHeartState());
        byte[] heart = read(10);
        assertArrayEquals(bytes(0xBB, 0xD0, 0x04, 0x8B), Arrays.copyOf(heart, 4));

        reader.ServerClose();
        assertEquals("NG", state.state);
        assertFalse(reader.GetClientInfo_OK().contains(state));
        assertEquals(-1, in.read());
    }

    @Test
    void aBareModuleIsToldByTheFrameAfterItsFirst() throws Exception {
        socket.getOutputStream().write(Frames.frame(0x8B, 1, 2, 3));
        Thread.sleep(200);
        assertEquals(-1, state.dev_mode);
        socket.getOutputStream().write(Frames.frame(0x8A, 4, 5, 6));
        assertEquals(",8B,1,V1.2.3", Frames.poll(lines));
        assertEquals(",8A,1,V4.5.6", Frames.poll(lines));
        assertEquals(DevTypes.Moudle, state.dev_mode);
    }

    @Test
    void aPortInUseIsRefused() {
        Reader second = new Reader(lines::add);
        assertFalse(second.ServerStart("127.0.0.1", socket.getPort()));
        assertFalse(second.ServerErrorStr.isEmpty());
    }

    @Test
    void setFrequencyAreaReturnsTheAnswerOrError() throws Exception {
        CompletableFuture<String> answered = CompletableFuture.supplyAsync(
                () -> reader.SetFrequencyArea(state, (byte) 0x01, (byte) 0x00));
        assertArrayEquals(Frames.frame(0x09, 0x00, 0x01), read(8));
        socket.getOutputStream().write(machine(0x89, 0x01));
        assertEquals("11223344,89,1", answered.get());

        assertEquals("ERROR", reader.SetFrequencyArea(state, (byte) 0x01, (byte) 0x00));
    }
}
