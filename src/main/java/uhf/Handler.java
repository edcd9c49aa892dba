package uhf;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * 网络服务器的消息处理类，与 SerialPortSR、SerialPortAndroid 对应
 */
public class Handler extends IoHandlerAdapter {
    //定义读写器类
    public Reader reader;
    public MultiLableCallBack mc;
    /**
     * 数据处理类
     */
    public RecvData recvdata;
    private DeviceInformationTable _devinfo;

    public Handler(MultiLableCallBack mc, DeviceInformationTable devinfo, Reader reader) {
        this.mc = mc;
        this.reader = reader;
        _devinfo = devinfo;
        recvdata = new RecvData(mc, reader);
    }

    /**
     * 读写器连上服务器：登记到设备列表
     */
    @Override
    public void sessionOpened(IoSession session) {
        InetSocketAddress remote = (InetSocketAddress) session.getRemoteAddress();
        AsyncSocketState state = new AsyncSocketState(session);
        state.types = "NET";
        state.ip_addr = remote.getAddress().getHostAddress();
        state.port = "" + remote.getPort();
        state.state = "OK";
        state.dev = "";
        session.setAttribute(AsyncSocketState.class, state);
        _devinfo.AddDevice(state);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        AsyncSocketState state = (AsyncSocketState) session.getAttribute(AsyncSocketState.class);
        byte[] data = (byte[]) message;
        if (state.dev_mode == -1) {
            // Until the device type is known, the bytes build up in this connection's own buffer.
            if (state.unProcessedBuffer != null) {
                byte[] joined = Arrays.copyOf(state.unProcessedBuffer, state.unProcessedBuffer.length + data.length);
                System.arraycopy(data, 0, joined, state.unProcessedBuffer.length, data.length);
                data = joined;
            }
            if (!RecvDataHandle(state, data)) {
                state.unProcessedBuffer = data;
                return;
            }
            state.unProcessedBuffer = null;
        }
        recvdata.CommandParsing(data, state);
        state.recvLength = data.length;
    }

    /**
     * 判断设备类型：一帧的 0D 0A 之后紧跟 BB 为模块设备，紧跟 7E 7E 和 4 字节设备编号为整机设备
     */
    private boolean RecvDataHandle(AsyncSocketState state, byte[] data) {
        for (int i = 0; i + 2 < data.length; i++) {
            // next: 这一帧之后的第一个字节
            int next = i + (data[i + 2] & 0xFF) + 6;
            if (data[i] != (byte) 0xBB || next >= data.length || data[next - 2] != 0x0D || data[next - 1] != 0x0A) {
                continue;
            }
            if (data[next] == (byte) 0xBB) {//模块设备
                state.dev_mode = DevTypes.Moudle;
                return true;
            }
            if (next + 5 < data.length && data[next] == 0x7E && data[next + 1] == 0x7E) {//整机设备
                state.dev_mode = DevTypes.Machine;
                state.dev = RecvData.bytes2HexString(Arrays.copyOfRange(data, next + 2, next + 6));
                return true;
            }
        }
        return false;
    }

    /**
     * 连接断开
     */
    @Override
    public void sessionClosed(IoSession session) {
        AsyncSocketState state = (AsyncSocketState) session.getAttribute(AsyncSocketState.class);
        if (state != null) {
            state.state = "NG";
        }
    }

    /**
     * 向指定读写器下发指令
     */
    public void SendMessage(AsyncSocketState state, byte[] command) {
        state._session.write(command);
    }
}
