package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for android_serialport_api.SerialPort, which is published only as an Android library
 * with a native part that does not load on a desktop JVM. It opens the given device file (a tty,
 * or a pseudo-terminal from socat here) for reading and writing and hands out those streams. The
 * line settings (baud rate, flags) are left as the device already has them.
 */
public class SerialPort {
    private final FileInputStream mFileInputStream;
    private final FileOutputStream mFileOutputStream;

    public SerialPort(File device, int baudrate, int flags) throws IOException {
        mFileInputStream = new FileInputStream(device);
        mFileOutputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return mFileInputStream;
    }

    public OutputStream getOutputStream() {
        return mFileOutputStream;
    }

    /** Closes the device file. */
    public void close() {
        try {
            mFileInputStream.close();
            mFileOutputStream.close();
        } catch (IOException ignored) {
        }
    }
}
