/*
 * Runs a MINA NIO TCP acceptor on a given address. A MinaEncoder/MinaDecoder codec sits in front
 * of a Handler built from the callback, the device table and the reader. ServerClose uses the
 * acceptor that ServerStart creates.
 */
package uhf;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * 这是一个网络服务器类
 */

public class SocketTCPServer {
    //定义读写器类
    public Reader reader;
    public Handler MinaServer;
    public MultiLableCallBack mc;
    IoAcceptor acceptor;
    InetSocketAddress ListenSocket;

    /**
     * 系统默认TCP服务器构造函数
     */
    public SocketTCPServer() {
    }

    /**
     * 系统重写TCP服务器构造函数
     */
    public SocketTCPServer(MultiLableCallBack mc, Reader reader) {
        this.mc = mc;
        this.reader = reader;
    }

    /**
     * 打开TCP服务端
     */
    public void ServerStart(String IP, int port, DeviceInformationTable devinfo) throws IOException {

        acceptor = new NioSocketAcceptor();
        //自定义编解码器
        acceptor.getFilterChain().addLast("coder", new ProtocolCodecFilter(new MinaEncoder(), new MinaDecoder()));
        //这个是报文交互间隙超时
        acceptor.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 10); // set the timeout
        MinaServer = new Handler(mc, devinfo, reader);
        acceptor.setHandler(MinaServer);

        //服务器端绑定指定端口号
        ListenSocket = new InetSocketAddress(IP, port);
        acceptor.setDefaultLocalAddress(ListenSocket);
        // Binding throws IOException to the caller when the address cannot be bound.
        acceptor.bind();
    }

    /**
     * 关闭网络
     */
    public void ServerClose() {
        acceptor.unbind();
        // Passing true makes dispose wait for the acceptor's threads to finish.
        acceptor.dispose(true);
    }
}
