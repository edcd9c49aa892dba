package uhf;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Builds the frames a reader sends, with the SDK's own framing, and waits for callback lines. */
final class Frames {
    static final byte[] TRAILER = bytes(0x7E, 0x7E, 0x11, 0x22, 0x33, 0x44, 0x00);

    static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    static byte[] frame(int type, int... body) {
        return new Command(null).PackSelector(bytes(body), (byte) type);
    }

    /** A whole machine's frame: the module frame followed by the trailer with dev 11223344. */
    static byte[] machine(int type, int... body) {
        return concat(frame(type, body), TRAILER);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    static String poll(BlockingQueue<String> lines) throws InterruptedException {
        return lines.poll(3, TimeUnit.SECONDS);
    }

    static AsyncSocketState await(Reader reader, String types, String key) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            List<AsyncSocketState> list = reader.GetClientInfo_OK();
            for (AsyncSocketState s : list) {
                if (s.types.equals(types) && Arrays.asList(s.port, s.com).contains(key)) {
                    return s;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + types + " entry for " + key);
    }

    private Frames() {
    }
}
