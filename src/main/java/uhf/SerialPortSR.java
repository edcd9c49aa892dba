/*
 * Reads and parses data from a serial port picked by system port name through jSerialComm. The
 * port is a static field, so all instances share whichever port was opened last, and sendToPort
 * writes to it without an instance. A reader thread polls bytesAvailable. While dev_mode is -1 it
 * sends chunks to RecvDataHandle for device classification, and to RecvData afterwards. Both paths
 * end in recvdata.CommandParsing with this object's state.
 */
package uhf;

import com.fazecast.jSerialComm.SerialPort;

/**
 * 串口通讯基类
 */
public class SerialPortSR {

    /**
     * serial port.
     */
    public static SerialPort comPort;

    private DeviceInformationTable _devinfo;
    AsyncSocketState state;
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
    private SerialPortSR.Recv_Thread Recv_Thread;

    /**
     * default constructor
     */
    public SerialPortSR(MultiLableCallBack mc, Reader reader) {
        //初始化串口构造函数
        this.reader = reader;
        this.mc = mc;
        recvdata = new RecvData(mc, reader);
        state = new AsyncSocketState();
    }

    /**
     * open the specified port
     */
    public Boolean openPort(String portName, int baudrate, DeviceInformationTable devinfo) {
        Boolean ret = false;
        String ComName = "";
        try {
            // Ports are matched on their system name; the list is enumerated again for every
            // index, and only the first match is tried before the loop breaks.
            SerialPort[] comlist = SerialPort.getCommPorts();
            for (int i = 0; i < comlist.length; i++) {
                ComName = SerialPort.getCommPorts()[i].getSystemPortName();
                if (ComName.equals(portName)) {
                    if (!ret) {
                        ret = true;
                        comPort = SerialPort.getCommPorts()[i];
                        comPort.setBaudRate(baudrate);
                        ret = comPort.openPort();
                        if (ret) {
                            // The thread starts before the state is registered; AddState here
                            // leaves dev_mode alone, so a reopened object keeps its earlier
                            // classification.
                            Recv_Thread_start();
                            AddState("COM", portName, devinfo);
                        } else {
                            ret = false;
                        }
                    }
                    break;
                }
            }
        } catch (Exception e1) {
            ret = false;
        }
        // False is returned when no name matches, openPort fails or any exception occurs.
        return ret;
    }

    /**
     * close the opened port
     */
    public Boolean closePort() {
        try {
            // With no port open this returns true and does nothing; otherwise the port is closed
            // before the thread's stop flag is set.
            if (comPort != null) {
                comPort.closePort();
                comPort = null;
                Recv_Thread_stop();
            }
            return true;
        } catch (Exception e) {
            return false;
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
        _devinfo.AddDevice(state);
    }

    /**
     * serial port send data
     */
    public static void sendToPort(byte[] order) {
        try {
            if (comPort != null) {
                // With no open port nothing is written, and write errors are swallowed, so callers
                // get no failure signal.
                comPort.writeBytes(order, order.length);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 读线程类
     */
    private class Recv_Thread extends Thread {
        public volatile boolean stop;

        @Override
        public void run() {
            while (!stop) {
                try {
                    // The buffer is sized to bytesAvailable (-1 when the port is gone, taken as
                    // 0); when that is 0, numRead is not positive and the loop sleeps.
                    byte[] readBuffer = new byte[Math.max(comPort.bytesAvailable(), 0)];

                    // readBytes asks for exactly the bytes counted as available, so a chunk may
                    // hold part of a frame or several frames.
                    int numRead = comPort.readBytes(readBuffer, readBuffer.length);
                    if (numRead > 0) {
                        // Chunks are buffered for classification until dev_mode leaves -1, then
                        // parsed one by one.
                        if (state.dev_mode == -1) {
                            RecvDataHandle(state, readBuffer);
                        } else {
                            RecvData(readBuffer);
                        }
                    } else {
                        // Polling pauses 10 ms when nothing was read.
                        Thread.sleep(10);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 开启读串口线程
     */
    private void Recv_Thread_start() {
        if (Recv_Thread == null) {
            // Only one reader thread is started per object.
            Recv_Thread = new Recv_Thread();
            Recv_Thread.start();
        }
    }

    /**
     * 停止读串口线程
     */
    private void Recv_Thread_stop() {
        if (Recv_Thread != null) {
            // The stop flag is seen at the next loop check; clearing the reference lets a later
            // open start a new thread.
            Recv_Thread.stop = true;
            Recv_Thread = null;
        }
    }

    /**
     * Holds bytes across chunks, up to 100 KB, until a frame classifies the device.
     */
    byte[] RecvNetData = new byte[1024 * 100];
    int WriteIndex = 0;

    /**
     * 串口数据接收处理并回调，这个RecvDataHandle的目的只是为了判断模块类型
     *
     * @param data 接收到的数据
     */
    public void RecvDataHandle(AsyncSocketState clientstate, byte[] data) {
        // A chunk that would overflow discards all buffered bytes and is written from index 0.
        if (WriteIndex + data.length > RecvNetData.length) {
            WriteIndex = 0;
        }
        System.arraycopy(data, 0, RecvNetData, WriteIndex, data.length);
        WriteIndex += data.length;
        // Each call rescans from 0 for an 0xBB whose length byte L at i+2 puts the checksum at
        // i+L+3 and the next frame's first byte at i+L+6; bytes that classify nothing stay
        // buffered.
        for (int i = 0; i < WriteIndex; i++) {
            if ((RecvNetData[i] & 0xFF) == 0xbb) {
                if (WriteIndex >= 3) {
                    // The frame (length byte + 6 bytes from i) must end before the buffered bytes
                    // do, so one byte of the next frame has arrived.
                    if (WriteIndex > i + (RecvNetData[i + 2] & 0xFF) + 3 + 3) {
                        // With L = 2 at i = 0, 0x0D and 0x0A must sit at 6 and 7; otherwise this
                        // candidate is skipped.
                        if (!((RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 1)] == 0x0d) && (RecvNetData[i + ((RecvNetData[i + 2] & 0xFF) + 3 + 2)]
                                == 0x0a))) {
                            continue;
                        }
                        // A next byte of 0xBB marks a module; the whole buffer from index 0 is
                        // parsed and then emptied.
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
                            // In the machine branch, a 7E 7E after the frame marks a machine, and
                            // the four bytes after it become dev as eight hex digits before the
                            // buffer is parsed and emptied.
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

    public void RecvDataS(byte[] data) {
        bytes2HexString(data);
    }

    /**
     * 串口数据接收处理并回调
     *
     * @param data 接收到的数据
     */
    public void RecvData(byte[] data) {
        try {
            synchronized (data) {
                // Parse failures are swallowed, and recvLength then keeps its previous value.
                recvdata.CommandParsing(data, state);
                state.recvLength = data.length;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Bytes 2 hex string.
     */
    public static String bytes2HexString(byte[] b) {
        // Each byte becomes two uppercase hex digits, so {0x05, (byte) 0xC8} gives "05C8".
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
