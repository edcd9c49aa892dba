package uhf;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoderAdapter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

/**
 * 解码器：把收到的字节原样作为一个 byte[] 交给 Handler；跨包的帧由 RecvData 拼接
 */
public class MinaDecoder extends ProtocolDecoderAdapter {
    @Override
    public void decode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
        byte[] data = new byte[in.remaining()];
        in.get(data);
        out.write(data);
    }
}
