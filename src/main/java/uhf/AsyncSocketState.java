package uhf;

import org.apache.mina.core.session.IoSession;

/**
 * 多线程处理类
 */
public class AsyncSocketState {
    public String types;
    public String com;
    public String ip_addr;
    public String port;
    public String state;
    public String dev;
    /**
     * Stays -1 until RecvDataHandle classifies the first frame; the read threads route on this
     * value.
     */
    public int dev_mode = -1;//-1表示还没判断当前连接的设备类型，0为模块设备，1为整机设备
    /**
     * Bytes of an unfinished frame, put in front of the next read by Handler and RecvData.
     */
    public byte[] unProcessedBuffer;
    public IoSession _session;//这个是当前客户端的IoSession
    /**
     * Set to the length of the last buffer passed to CommandParsing.
     */
    public int recvLength;

    public AsyncSocketState() {
    }

    public AsyncSocketState(IoSession session) {
        _session = session;
    }
}
