/*
 * Drives one Android serial port. Opening it registers this object's state in the device table and
 * starts a background thread that reads chunks, logs them as hex into reader text fields and
 * passes them on for parsing. While state.dev_mode is -1, RecvDataHandle collects chunks until a
 * complete frame, followed by the start of the next one, shows whether a module or a machine is
 * attached. After that, each chunk goes straight to RecvData. Both paths end in
 * recvdata.CommandParsing with this object's shared state.
 */
package uhf;

import android_serialport_api.SerialPort;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 串口通讯基类
 *
 */
public class SerialPortAndroid {
    //定义读写器类
    public Reader reader;
    /**
     * Interface
     */
    public MultiLableCallBack mc;
    /**
     * 数据处理类
     */
    public RecvData recvdata;
    //serial port
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    AsyncSocketState state;
    private DeviceInformationTable _devinfo;
    private SerialPortAndroid.ReadThread ReadThread;

    /**
     * 系统重寫串口构造函数
     */
    public SerialPortAndroid(MultiLableCallBack mc, Reader reader) {
        //初始化串口构造函数
        this.reader = reader;
        this.mc = mc;
        recvdata = new RecvData(mc, reader);
        state = new AsyncSocketState();
    }

    /**
     * Open serial port.
     */
    public Boolean OpenSerialPort(String SerialName, DeviceInformationTable devinfo) {
        try {
            // The port opens at a fixed 115200 baud with flags 0; any exception here returns false
            // before the state is registered or the thread is started.
            mSerialPort = new SerialPort(new File(SerialName), 115200, 0);
            mOutputStream = mSerialPort.getOutputStream();
            mInputStream = mSerialPort.getInputStream();

            // Registration runs before the reader thread starts, so the table already holds the
            // state when parsing begins.
            AddState("Android", SerialName, devinfo);
            ReadThread_start();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Close serial port.
     */
    public void CloseSerialPort() {
        // Sets the stop flag and closes the port; a thread blocked in read() exits after that read
        // returns or fails.
        ReadThread_stop();

        if (mSerialPort != null) {
            mSerialPort.close();
        }
        mSerialPort = null;
        mOutputStream = null;
        mInputStream = null;
    }

    /**
     * serial port send data
     *
     * @param data 数据byte
     */
    public void Send(byte[] data) {
        try {
            mOutputStream.write(data);
            // Each send appends its outcome to reader.SendResult, so the text grows with every
            // call; after CloseSerialPort the null stream lands in the failure branch.
            reader.SendResult += "\r\n下发成功";
        } catch (Exception e) {
            reader.SendResult += "\r\n下发失败:" + e;
        }
    }

    /**
     * 读线程类
     */
    private class ReadThread extends Thread {
        public volatile Boolean stop = false;

        @Override
        public void run() {
            while (!stop) {
                try {
                    if (mInputStream == null) {
                        return;
                    }
                    // Each read copies at most 512 bytes into a fresh buffer.
                    byte[] buffer = new byte[512];
                    int size = mInputStream.read(buffer);
                    if (size > 0) {
                        //将buffer前size个字节拷贝到新数组
                        byte[] RecvData = new byte[size];
                        System.arraycopy(buffer, 0, RecvData, 0, size);
                        reader.StrMsg += bytes2HexString(RecvData);
                        //判断设备类型
                        if (state.dev_mode == -1) {
                            RecvDataHandle(state, RecvData);
                            reader.RecvStr = reader.NowTime() + "\r\n" + "未通过整机模块判断" + reader.StrMsg;
                        } else {
                            reader.RecvStr = reader.NowTime() + "\r\n" + "已通过整机模块判断" + reader.StrMsg;
                            RecvData(RecvData);
                        }
                    } else {
                        reader.RecvStr = reader.NowTime() + "\r\n" + "串口无数据";
                        // A read of zero or -1 bytes pauses 20 ms instead of spinning.
                        Thread.sleep(20);
                    }
                } catch (Exception e) {
                    // Exceptions do not end the loop; only the stop flag or a null input stream
                    // does.
                    reader.RecvStr = reader.NowTime() + "\r\n" + e;
                }
            }
        }
    }

    /**
     * 开启读串口线程
     */
    private void ReadThread_start() {
        // At most one reader thread exists per object; opening again while one runs starts no new
        // thread.
        if (ReadThread == null) {
            ReadThread = new ReadThread();
            ReadThread.start();
        }
    }

    /**
     * 停止读串口线程
     */
    private void ReadThread_stop() {
        if (ReadThread != null) {
            // The volatile flag is seen at the next loop check; dropping the reference lets a
            // later open start a fresh thread.
            ReadThread.stop = true;
            ReadThread = null;
        }
    }

    /**
     * 数据接收处理并回调
     *
     * @param data 接收到的数据
     */
    public void RecvData(byte[] data) {
        try {
            synchronized (data) {
                recvdata.CommandParsing(data, state);
                state.recvLength = data.length;
            }
        } catch (Exception ex) {
        }
    }

    public void AddState(String type, String PortName, DeviceInformationTable devinfo) {
        _devinfo = devinfo;
        state.types = type;
        state.com = PortName;
        state.ip_addr = "";
        state.port = "--";
        state.dev = "";
        state.state = "";
        // Resetting dev_mode makes every newly opened port go through classification again.
        state.dev_mode = -1;
        _devinfo.AddDevice(state);
    }

    /**
     * About 100 KB of accumulation until classification; when that is full, it starts again empty.
     */
    byte[] RecvNetData = new byte[1024 * 100];
    int WriteIndex = 0;

    /**
     * 串口数据接收处理并回调，这个RecvDataHandle的目的只是为了判断模块类型
     *
     * @param data 接收到的数据
     */
    public void RecvDataHandle(AsyncSocketState clientstate, byte[] data) {

        // When a chunk would overflow the 100 KB buffer, everything buffered so far is dropped and
        // the chunk is written from index 0.
        if (WriteIndex + data.length > RecvNetData.length) {
            WriteIndex = 0;
        }
        System.arraycopy(data, 0, RecvNetData, WriteIndex, data.length);
        WriteIndex += data.length;
        // Each call rescans from index 0; if no candidate classifies the device, the bytes stay
        // buffered for the next chunk.
        for (int i = 0; i < WriteIndex; i++) {
            if ((RecvNetData[i] & 0xFF) == 0xbb) {
                if (WriteIndex >= 3) {
                    // For a frame at i with length byte L at i+2, the checksum sits at i+L+3, 0x0D
                    // 0x0A sit at i+L+4 and i+L+5, and the next frame starts at i+L+6; with L = 2
                    // and i = 0 this needs at least 9 buffered bytes.
                    if (WriteIndex > i + (RecvNetData[i + 2] & 0xFF) + 3 + 3) {
                        if (!((RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 1)] == 0x0d) && (RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 2)]
                                == 0x0a))) {
                            continue;
                        }
                        // A following 0xBB marks a module; the whole buffer from index 0, not from
                        // i, is parsed and the buffer is emptied.
                        if (RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 3)] == (byte) 0xBB) {//模块设备
                            clientstate.dev_mode = DevTypes.Moudle;
                            //将当前模块的信息存下来
                            byte[] SendData = new byte[WriteIndex];
                            System.arraycopy(RecvNetData, 0, SendData, 0, WriteIndex);
                            //这里处理接收到的数据，判断指令模块并回调数据
                            recvdata.CommandParsing(SendData, clientstate);

                            state.recvLength = SendData.length;
                            WriteIndex = 0;
                            return;

                        } else if ((RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 3)] == 0x7e) && (RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 4)]
                                == 0x7e)) {
                            //主机
                            clientstate.dev_mode = DevTypes.Machine;
                            //整机设备编号
                            clientstate.dev = bytes2HexString(RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 5)]) + bytes2HexString(RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 6)]) + bytes2HexString(RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 7)]) + bytes2HexString(RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 8)]);
                            //将当前的的模块的信息存下来
                            byte[] SendData = new byte[WriteIndex];
                            // In the machine branch, a following 7E 7E marks a machine, and dev
                            // takes the four bytes after those markers as eight uppercase hex
                            // digits; the buffer is then parsed and emptied as for a module.
                            System.arraycopy(RecvNetData, 0, SendData, 0, WriteIndex);
                            //这里处理接收到的数据，判断指令模块并回调数据
                            recvdata.CommandParsing(SendData, clientstate);
                            state.recvLength = SendData.length;
                            WriteIndex = 0;
                            return;

                        }
                    }
                }
            }
        }
    }

    /**
     * Bytes 2 hex string.
     */
    public static String bytes2HexString(byte[] b) {
        // Each byte becomes two uppercase hex digits; the single-byte overload below builds the
        // machine id.
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    /**
     * Bytes 2 hex string.
     */
    public static String bytes2HexString(byte b) {
        StringBuffer result = new StringBuffer();
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        result.append(hex.toUpperCase());

        return result.toString();
    }
}
