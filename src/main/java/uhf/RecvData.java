/*
 * Turns raw bytes received from a reader, over a network socket or a serial port, into
 * comma-separated result lines handed to the MultiLableCallBack. CommandParsing picks a framer by
 * the connection's dev_mode: DataFilteringModule for module frames, or DataFiltering for machine
 * frames, which carry 7 more trailer bytes. Each framer joins leftover bytes kept in
 * clientstate.unProcessedBuffer with the new chunk, finds 0xBB-headed frames that end in 0x0D
 * 0x0A, checks their additive checksum and passes each good frame to DataAnalysis. DataAnalysis
 * switches on the command byte to a parser, and most parsers build "devID,command,1,..." or
 * "devID,command,<ErrorNum code>" and pass it to mc.method. The first frame on a NET connection
 * also starts a 3-second heartbeat timer that echoes the last command byte back to the reader.
 */
package uhf;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @describe: 数据接收和解析
 */

public class RecvData {
    /**
     * UHF.Reader.
     */
    public Reader reader;
    /**
     * 盘存回调
     */
    public MultiLableCallBack mc;

    /**
     * UHF.RecvData 的构造函数.
     *
     * @param delegate 结果回调
     * @param reader   UHF.Reader
     */
    public RecvData(MultiLableCallBack delegate, Reader reader) {
        // Keeps both references. Within this class the reader is used only by the heartbeat task
        // to send frames, and mc receives every line the parsers build.
        this.reader = reader;
        this.mc = delegate;
    }

    /**
     * 解析接收到的数据，按接口类型（NET/COM）和设备类型分发.
     *
     * @param data        接收到的数据
     * @param clientstate 客户端状态.
     * @return 始终为 -1
     */
    public int CommandParsing(byte[] data, AsyncSocketState clientstate) {
        // ret is never reassigned, so every call returns -1. Parsed results leave only through the
        // mc callback.
        int ret = -1;
        // Locking on the incoming array serializes only calls that pass the same array object.
        // Calls with different arrays for the same connection are not held back by this lock.
        synchronized (data) {
            // Only "NET" takes this branch. Any other type string, "COM" included, goes to the
            // serial branch, which dispatches the same way but never starts the heartbeat.
            if (clientstate.types.equals("NET")) {
                // The first NET frame starts the heartbeat timer. Send_Heart checks the flag again
                // under its own lock, so two threads racing past this test still schedule the task
                // only once.
                if (!IsSendHeart) Send_Heart();
                // The two framers differ only in the 7-byte trailer a machine frame carries. A
                // dev_mode that is neither Moudle nor Machine drops the data with no callback.
                if (clientstate.dev_mode == DevTypes.Moudle) {
                    DataFilteringModule(data, clientstate);
                } else if (clientstate.dev_mode == DevTypes.Machine) {
                    DataFiltering(data, clientstate);
                }
            } else {
                // The serial path calls the same two framers, so a serial module and a networked
                // module parse identically apart from the heartbeat.
                if (clientstate.dev_mode == DevTypes.Moudle) {// 模组串口
                    DataFilteringModule(data, clientstate);
                } else if (clientstate.dev_mode == DevTypes.Machine) {// 主机
                    DataFiltering(data, clientstate);
                }
            }
        }
        return ret;
    }


    /**
     * Client get dev.
     *
     * @param data        the data
     * @param clientstate the clientstate
     */
    public void ClientGetDev(byte[] data, AsyncSocketState clientstate) {
        // Returns at once without reading data or changing clientstate. DataFiltering calls it
        // after each good frame while the connection has no device ID yet.
        return;
    }

    /**
     * Data filtering module.模组串口消息过滤
     *
     * @param HexData     the hex data
     * @param clientstate the clientstate
     */
    public void DataFilteringModule(byte[] HexData, AsyncSocketState clientstate) {
        // A module frame is 0xBB, a command byte, a length byte N, N data bytes, a checksum byte
        // and then 0x0D 0x0A, which is N + 6 bytes in all. For example, N = 2 gives BB cmd 02 d0
        // d1 cs 0D 0A, eight bytes. Each complete frame with a good checksum is copied out and
        // handed to DataAnalysis in arrival order.
        int sourceDataLength = 0;
        byte[] Data;

        // A partial frame left by the previous chunk is put in front of the new bytes, so a frame
        // split across two reads is rebuilt. For example, 3 saved bytes plus a 10-byte chunk give
        // a 13-byte working array.
        if (clientstate.unProcessedBuffer != null) {
            // The lock is on the saved tail array itself, so only threads that see the same saved
            // array object wait on each other here.
            synchronized (clientstate.unProcessedBuffer) {
                clientstate.recvLength = HexData.length;
                Data = new byte[clientstate.unProcessedBuffer.length + clientstate.recvLength];
                System.arraycopy(clientstate.unProcessedBuffer, 0, Data, 0, clientstate.unProcessedBuffer.length);
                System.arraycopy(HexData, 0, Data, clientstate.unProcessedBuffer.length, clientstate.recvLength);
                sourceDataLength = clientstate.unProcessedBuffer.length + clientstate.recvLength;
                // The tail is cleared before scanning. The loop below stores a new one only if the
                // joined bytes again end in the middle of a frame.
                clientstate.unProcessedBuffer = null;
            }
        } else {
            // With no saved tail the chunk is scanned in place and not copied. On this path
            // recvLength is read and is not updated.
            Data = HexData;
            sourceDataLength = clientstate.recvLength;
        }

        // The scan is bounded by the array length alone, so the lengths summed in the two branches
        // above do not affect the loop.
        sourceDataLength = Data.length;

        for (int index = 0; index < sourceDataLength; index++) {
            // Bytes other than 0xBB are passed over one at a time. This lets the scan pick up the
            // next frame after noise or a cut-off frame.
            if (Data[index] == (byte) 0xBB) {
                // A header whose length byte has not arrived yet: everything from the header on is
                // saved for the next chunk, and the rest of this call is abandoned.
                if (index + 2 >= sourceDataLength) {
                    clientstate.unProcessedBuffer = new byte[sourceDataLength - index];
                    System.arraycopy(Data, index, clientstate.unProcessedBuffer, 0, sourceDataLength - index);
                    return;
                }

                // The length is known but the whole N + 6 bytes are not here yet, so the bytes
                // from the header on are saved. For example, a header at index 0 with N = 4 waits
                // until at least 10 bytes are present.
                if (index + 1 + 2 + (Data[index + 2] & 0xff) + 1 + 2 > sourceDataLength) {
                    clientstate.unProcessedBuffer = new byte[sourceDataLength - index];
                    System.arraycopy(Data, index, clientstate.unProcessedBuffer, 0, sourceDataLength - index);
                    return;
                }

                // The frame is accepted only if 0x0D 0x0A sit right after the checksum byte.
                // Otherwise this 0xBB is treated as an ordinary data byte.
                if (Data[index + 2 + (Data[index + 2] & 0xff) + 1 + 1] == (byte) 0x0D
                        && Data[index + 2 + (Data[index + 2] & 0xff) + 1 + 2] == (byte) 0x0A) {
                    // The checksum covers the command byte, the length byte and the N data bytes,
                    // which is N + 2 bytes starting at index + 1. It is compared with the byte at
                    // index + 3 + N. Either way index then ends on the frame's last byte, so the
                    // loop's index++ lands on the next frame's header.
                    if (CheckCRC(Data[index + 2 + (Data[index + 2] & 0xff) + 1], Data, index + 1,
                            (Data[index + 2] & 0xff) + 1 + 1)) {
                        // N + 6 bytes are copied into a fresh array, so DataAnalysis and every
                        // parser can read the frame from index 0 without seeing the following
                        // frame.
                        int Datalen = 3 + (Data[index + 2] & 0xff) + 1 + 2;
                        byte[] NewData = new byte[Datalen];
                        System.arraycopy(Data, index, NewData, 0, Datalen);
                        DataAnalysis(NewData, 0, Datalen, clientstate);
                        index = index + 2 + (Data[index + 2] & 0xff) + 1 + 2;
                    } else {
                        // A frame that fails the checksum produces no callback and is not
                        // rescanned for headers inside it.
                        index = index + 2 + (Data[index + 2] & 0xff) + 1 + 2;
                    }

                } else {
                    // Together with the loop's own increment this moves two bytes past the false
                    // header, so the byte right after it is never checked as a header.
                    index++;
                }
            }
        }
    }

    /**
     * 模块应答消息过滤.
     *
     * @param HexData     the hex data
     * @param clientstate the clientstate
     */
    public void DataFiltering(byte[] HexData, AsyncSocketState clientstate) {
        // Uses the same framing as DataFilteringModule, but a machine frame is followed by 7 more
        // bytes, so it spans N + 13 bytes and is handled only once all of them have arrived. The
        // checksum still covers only the command, length and data bytes. Any exception thrown
        // while scanning is caught and discarded, which leaves the rest of that chunk unparsed and
        // saves no tail.
        try {
            int sourceDataLength = 0;
            byte[] Data = null;
            // Joins the saved tail and the new chunk exactly as the module framer does, so a
            // machine frame and its trailer may arrive across several reads.
            if (clientstate.unProcessedBuffer != null) {
                synchronized (clientstate.unProcessedBuffer) {
                    clientstate.recvLength = HexData.length;
                    Data = new byte[clientstate.unProcessedBuffer.length + clientstate.recvLength];
                    System.arraycopy(clientstate.unProcessedBuffer, 0, Data, 0, clientstate.unProcessedBuffer.length);
                    System.arraycopy(HexData, 0, Data, clientstate.unProcessedBuffer.length, clientstate.recvLength);
                    sourceDataLength = clientstate.unProcessedBuffer.length + clientstate.recvLength;
                    clientstate.unProcessedBuffer = null;
                }
            } else {
                Data = HexData;
                sourceDataLength = clientstate.recvLength;
            }
            // As in the module framer, the joined array's length alone bounds the scan that
            // follows.
            sourceDataLength = Data.length;

            for (int index = 0; index < sourceDataLength; index++) {
                // Non-header bytes are skipped one at a time until a 0xBB is found.
                if (Data[index] == (byte) 0xBB) {
                    // Without the length byte the frame size is unknown, so the bytes from the
                    // header on wait for the next chunk.
                    if (index + 2 >= sourceDataLength) {
                        clientstate.unProcessedBuffer = new byte[sourceDataLength - index];
                        System.arraycopy(Data, index, clientstate.unProcessedBuffer, 0, sourceDataLength - index);
                        return;
                    }

                    // 主机帧尾部另有 7 字节设备信息
                    if (index + 1 + 2 + (Data[index + 2] & 0xff) + 1 + 2 + 7 > sourceDataLength) {
                        // For example, a header at index 0 with N = 4 is kept as the saved tail
                        // until at least 17 bytes are present.
                        clientstate.unProcessedBuffer = new byte[sourceDataLength - index];
                        System.arraycopy(Data, index, clientstate.unProcessedBuffer, 0, sourceDataLength - index);

                        return;
                    }

                    if (Data[index + 2 + (Data[index + 2] & 0xff) + 1 + 1] == (byte) 0x0D
                            && Data[index + 2 + (Data[index + 2] & 0xff) + 1 + 2] == (byte) 0x0A) {
                        // Either way index ends on the trailer's last byte, so the loop's index++
                        // lands on the next frame's header.
                        if (CheckCRC(Data[index + 2 + (Data[index + 2] & 0xff) + 1], Data, index + 1,
                                (Data[index + 2] & 0xff) + 1 + 1)) {
                            // The copy includes the 7-byte trailer, because GetDev finds the
                            // device ID in it at N + 6 bytes past the frame start.
                            int Datalen = 3 + (Data[index + 2] & 0xff) + 1 + 2 + 7;
                            byte[] NewData = new byte[Datalen];
                            System.arraycopy(Data, index, NewData, 0, Datalen);
                            DataAnalysis(NewData, 0, Datalen, clientstate);

                            // Called only while the connection has no device ID, whether null or
                            // empty.
                            if (clientstate.dev == null || clientstate.dev.equals("")) {
                                ClientGetDev(NewData, clientstate);
                            }

                            index = index + 2 + (Data[index + 2] & 0xff) + 1 + 2 + 7;
                        } else {
                            index = index + 2 + (Data[index + 2] & 0xff) + 1 + 2 + 7;
                        }
                    } else {
                        // As in the module framer, this and the loop's increment together step two
                        // bytes past a header that lacks the 0x0D 0x0A ending.
                        index++;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Data analysis 解析控制.
     *
     * @param hexbyte     用户缓存空间
     * @param offset      偏移量
     * @param len         指定长度
     * @param clientstate 当前接口状态
     * @return data analysis
     */
    public boolean DataAnalysis(byte[] hexbyte, int offset, int len, AsyncSocketState clientstate) {
        // Runs before dispatch, so the heartbeat always echoes the command byte of the most recent
        // frame and targets the connection it came from.
        GetHeartConfig(clientstate, hexbyte);
        // Dispatch is on the second byte of the frame, the command. A code not listed falls to
        // default and produces no callback at all.
        switch (hexbyte[offset + 1]) {
            case (byte) 0x80:
            case (byte) 0x81:
            case (byte) 0x82:
            case (byte) 0x83:
            case (byte) 0x85:
            case (byte) 0x87:
            case (byte) 0x88:
            case (byte) 0x89:
            case (byte) 0x98:
            case (byte) 0x9D:
            case (byte) 0x9F:
            case (byte) 0xA1:
            case (byte) 0xA9:
            case (byte) 0xC3:
            case (byte) 0xC7:
            case (byte) 0xC8:
            case (byte) 0xCC:
            case (byte) 0xCE:
            case (byte) 0xCF:
            case (byte) 0xD3:
            case (byte) 0xD5:
            case (byte) 0xD7:
            case (byte) 0xD9:
            case (byte) 0xFE:
                // Every command in this group answers with one status byte where 0x01 means
                // success, so one parser serves them all.
                SetParameters(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x8A:// 获取硬件版本号
                GetHardVersion(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x8B:// 获取固件版本号
                GetFirmVersion(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x8C:
                GetPower(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x8D:
                // 设置频点
                GetFrequencyPoint(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x8E:
                // 设置RF链路
                GetRFLinkRespond(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x8F:
                // 设置载波相位
                GetCarrierRespond(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x90:
                // 获取工作天线
                GetWorkAnt(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x91:
                // 设置频段
                GetFrequencyArea(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x92:// 获取板卡温度
                GetTemperature(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x93:// 获取gpio状态
                GetGpio(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x96:
            case (byte) 0x97:
                // Inventory data has two layouts. Machine records carry a differential time and a
                // direction that module records lack, so each device type needs its own parser.
                if (clientstate.dev_mode == DevTypes.Machine) {
                    Get_Multi_EPC_DATA(hexbyte, offset, len, clientstate);
                } else if (clientstate.dev_mode == DevTypes.Moudle) {
                    Get_Module_Multi_EPC_DATA(hexbyte, offset, len, clientstate);
                }

                break;
            case (byte) 0x99:
                // 读标签数据
                ReadTags(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x9A:
                // 写标签数据
                WriteTags(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x9B:
                // 锁标签
                LockTags(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x9C:
                // 杀死标签
                KillTags(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x9E:
                // 工作打断时间间隔
                WorkInterrupted(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x0A:// 不支持错误
                UnsupportedCommand(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xA0:// 禁用Ant
                WorkTime(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xA2:
                // 快速识别写入EPC
                FastID(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xA6:
                // 设置QT
                SetQt(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xAA:
                // TAG focus
                Tagfocus(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xAB:
                // 获取网络消息配置信息
                GetCommunicationInfo(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xAC:
                // 获取天线识别率
                GetAntPercentage(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xC4:
                // 工作模式默认值
                GetWorkMode(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xC9:
                // 获取MAC地址
                GetMACDev(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0x3A:// 获取网络通知消息
                GetNetNotice(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xCB:
                // 获取SIM卡信息
                GetSIM(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xD1:
                // 获取WIFI信息
                GetWifi(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xD4:
                // 获取EPC号
                GetEPC(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xD6:
                // 获取Mqtt
                GetMQTT(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xD8:
                // 获取Mqtt主题
                GetMQTTTheme(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xE1:
                // 智能电商机
                if (hexbyte[3] == 0X06) {
                    Set_BatchTag_Respond(hexbyte, offset, len, clientstate);
                }
                break;
            case (byte) 0xE2:
                // EAT功能
                SET_EAT(hexbyte, offset, len, clientstate);
                break;

            case (byte) 0xE3:
                EPCAndTID(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xE6:
                // 9200 读写网络名称
                if (hexbyte[3] == 0X01) {
                    Write_NetName_Respond(hexbyte, offset, len, clientstate);
                } else if (hexbyte[3] == 0X00) {
                    Read_NetName_Respond(hexbyte, offset, len, clientstate);
                }
                break;
            case (byte) 0xF1:
                GetMultiID(hexbyte, offset, offset, clientstate);
                break;
            case (byte) 0xF8:
                READ_SENSOR_TAGS_RESPOND(hexbyte, offset, len, clientstate);
                break;
            case (byte) 0xFD:
                Get_ModuleVersion_9200(hexbyte, offset, len, clientstate);
                break;
            default:
                break;
        }
        // Always true; neither framer looks at the value.
        return true;
    }

    /**
     * 主机上传盘点数据.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Get_Multi_EPC_DATA(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Builds one inventory line from a machine frame. A length byte of 2 yields a short line
        // carrying a 16-bit count from bytes 3 and 4. Any other length is a tag record: PC (2
        // bytes), EPC, TID, RSSI (2), antenna (1), differential time (4) and direction (1), in
        // that order from index 3.
        String result = "";
        String dev = "";
        String time = createdate();
        // Every frame handed in here already starts at index 0, so resetting offset leaves every
        // read below unchanged.
        offset = 0;// 函数带进来的结构位移可能有问题
        try {
            String ClientIP = "";
            // 数据长度

            String datalen = "" + (data[offset + 2] & 0xff);
            if (data[offset + 2] == 0x02) {
                // The two bytes are combined big-endian, so 0x01 0x2C gives 300.
                String toatal = "" + (((data[offset + 3] & 0xff) << 8) | (data[offset + 4] & 0xff));
                dev = clientstate.dev;
                result = dev + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + datalen + "," + toatal
                        + "," + time;
            } else {
                // The EPC length comes from the top five bits of the PC word, counted in 16-bit
                // words and doubled to bytes. For example, PC 0x3000 gives 6 words, so 12 EPC
                // bytes starting at index 5.
                String PC = bytes2HexString(data[offset + 3]) + bytes2HexString(data[offset + 4]);
                // EPC长度
                byte epc_len = (byte) calculate_pc(data[offset + 3], data[offset + 4]);
                // EPC号
                String epc = epc_format(data, offset + 5, epc_len);

                // TID长度
                byte lenTID = (byte) ((data[offset + 2] & 0xff) - epc_len - 5 - 5);
                // The TID length is what is left of N after the EPC and 10 fixed bytes (PC 2, RSSI
                // 2, antenna 1, time 4, direction 1). For example, N = 34 with a 12-byte EPC
                // leaves a 12-byte TID, and N = 22 leaves none, which epc_format renders as an
                // empty string.
                String TID = epc_format(data, offset + 5 + epc_len, lenTID);

                // RSSI
                String RSSI = "" + rssi_calculate(data[offset + 5 + epc_len + lenTID],
                        data[offset + 6 + epc_len + lenTID]);
                // 天线ID
                String antID = (data[offset + 7 + epc_len + lenTID] & 0xff) + "";
                // 差分时间
                String differentialtime = "";
                // 方向
                String direction = "";
                // The four time bytes are joined as hex text, not converted to a number, so 00 00
                // 01 F4 becomes "000001F4".
                differentialtime = bytes2HexString(data[offset + 8 + epc_len + lenTID])
                        + bytes2HexString(data[offset + 9 + epc_len + lenTID])
                        + bytes2HexString(data[offset + 10 + epc_len + lenTID])
                        + bytes2HexString(data[offset + 11 + epc_len + lenTID]);
                // The direction byte goes out as two hex digits, so 0x01 appears as "01".
                direction = bytes2HexString(data[offset + 12 + epc_len + lenTID]);
                dev = clientstate.dev;
                String count = "000001";
                // The source field is the IP address for NET and the com field for COM. Any other
                // type leaves it empty.
                if (clientstate.types.equals("NET")) {
                    ClientIP = clientstate.ip_addr;
                } else {
                    if (clientstate.types.equals("COM")) {
                        ClientIP = clientstate.com;
                    }
                }
                // The field order is device, command, 1, N, antenna, EPC, PC, RSSI, time,
                // direction, source, count, timestamp and TID, and the line ends with a trailing
                // comma.
                result = dev + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + datalen + "," + antID
                        + "," + epc + "," + PC + "," + RSSI + "," + differentialtime + "," + direction + ","
                        + ClientIP + "," + count + "," + time + "," + TID + ",";
                // A PC of 0000 encodes zero EPC words, and the whole line is replaced by the
                // short-data error line.
                if (PC.equals("0000")) {
                    result = dev + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
                }
            }
        } catch (Exception e) {
            // Reached when a length byte does not match the fields, so an index runs past the
            // frame end.
            result = dev + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        // When reached through CommandParsing, the callback runs on the receiving thread while the
        // lock on the data array is still held.
        mc.method(result);
    }

    /**
     * 接收模块多标签盘点数据.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Get_Module_Multi_EPC_DATA(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Module inventory records have no time or direction fields, so only 5 fixed bytes (PC 2,
        // RSSI 2, antenna 1) are subtracted from N to size the TID. Those two fields are sent as
        // single spaces, which keeps the same field positions as machine lines.
        String result = "";
        String dev = "";
        String time = createdate();
        try {
            String ClientIP = "";
            // 数据长度

            String datalen = "" + (data[offset + 2] & 0xff);

            // As in the machine parser, PC 0x3000 gives a 12-byte EPC read from index 5.
            String PC = bytes2HexString(data[offset + 3]) + bytes2HexString(data[offset + 4]);
            // EPC长度
            byte epc_len = (byte) calculate_pc(data[offset + 3], data[offset + 4]);
            // EPC号
            String epc = epc_format(data, offset + 5, epc_len);

            // TID长度
            byte lenTID = (byte) ((data[offset + 2] & 0xff) - epc_len - 5);
            // For example, N = 29 with a 12-byte EPC gives a 12-byte TID, and the RSSI then starts
            // at index 29.
            String TID = epc_format(data, offset + 5 + epc_len, lenTID);

            // RSSI
            String RSSI = "" + rssi_calculate(data[offset + 5 + epc_len + lenTID], data[offset + 6 + epc_len + lenTID]);
            // 天线ID
            String antID = (data[offset + 7 + epc_len + lenTID] & 0xff) + "";
            // The count field is the fixed text "000001" on every line.
            String count = "000001";
            if (clientstate.types.equals("NET")) {
                ClientIP = clientstate.ip_addr;
            } else {
                if (clientstate.types.equals("COM")) {
                    ClientIP = clientstate.com;
                }
            }
            // dev is never assigned in this method, so module inventory lines start with an empty
            // device field.
            result = dev + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + datalen + "," + antID + "," + epc
                    + "," + PC + "," + RSSI + "," + " " + "," + " " + "," + ClientIP + "," + count + "," + time + ","
                    + TID + ",";
            if (PC.equals("0000")) {
                result = dev + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
            }
        } catch (Exception e) {
            // An index past the frame end, from a length byte that does not match the record,
            // lands here and sends the short-data line.
            result = dev + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the multi id.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetMultiID(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // 温度转换成整型
        String temperature = "" + (data[3 + offset] & 0xff);
        // ID转换成16进制字符串
        byte[] hexID = new byte[6];
        // When byte 4 is 0x05, it and the next four bytes are formatted as ten hex digits for the
        // ID field.
        hexID[0] = data[4 + offset];
        String ID = "";
        if (hexID[0] == 0x05) {
            hexID[1] = data[5 + offset];
            hexID[2] = data[6 + offset];
            hexID[3] = data[7 + offset];
            hexID[4] = data[8 + offset];
            ID = FormatString2(hexID, 0, 5);
        } else {
            hexID[1] = (byte) (data[5 + offset] >> 2);
            hexID[2] = (byte) (((data[5 + offset] & 0x03) << 4) | (data[6 + offset] >> 4));
            hexID[3] = (byte) ((data[6 + offset]) & 0x0F);
            hexID[4] = data[7 + offset];
            hexID[5] = data[8 + offset];
        }

        // The fields after the ID sit at indexes 9 to 13, and each is one unsigned byte printed in
        // decimal.
        String ClientIP = "";

        // RSSI
        String RSSI = "" + (data[4 + offset + 5] & 0xff);
        // 功率
        String power = "" + (data[5 + offset + 5] & 0xff);
        // 障碍物数量
        String remove = "" + (data[6 + offset + 5] & 0xff);
        // 间隔时间
        String intervaltime = "" + (data[7 + offset + 5] & 0xff);
        // 电池电量
        String battery = "" + (data[8 + offset + 5] & 0xff);

        String count = "000001";
        String dev = "";
        // A device ID is taken from bytes 19 to 22 only when Reader.CommandType is 1. Otherwise
        // the line starts with an empty field.
        if (Reader.CommandType == 1) {
            dev = bytes2HexString(data[14 + offset + 5]) + bytes2HexString(data[15 + offset + 5])
                    + bytes2HexString(data[16 + offset + 5]) + bytes2HexString(data[17 + offset + 5]);
        }
        // Unlike the inventory parsers, a NET source here includes the port, as ip:port.
        if (clientstate.types.equals("NET")) {
            ClientIP = clientstate.ip_addr + ":" + clientstate.port;
        } else {
            if (clientstate.types.equals("COM")) {
                ClientIP = clientstate.com;
            }
        }
        String time = createdate();

        // Field order is device, command, 1, temperature, ID, RSSI, power, the three remaining
        // single-byte values, count, source and timestamp.
        String result = dev + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + temperature + "," + ID + ","
                + RSSI + "," + power + "," + remove + "," + intervaltime + "," + battery + "," + count + "," + ClientIP
                + "," + time;
        mc.method(result);
    }

    /**
     * Gets the ant percentage.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetAntPercentage(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // The device field is left empty, and the command and the pair list are read from absolute
        // indexes 1 and 3 onward.
        String result = "";
        String devID = "";
        String AntID = "";
        String Percentage = "";
        try {
            // The data field is a list of (antenna, percentage) byte pairs. i steps by 2 through
            // all N bytes. For example, N = 8 reads 4 pairs.
            int AntNum = data[2] & 0xff;

            for (int i = 0; i < AntNum; i++, i++) {
                // Each value gets a "-" prefix, so the pairs (1, 80) and (2, 75) give "-1-2" and
                // "-80-75".
                AntID = AntID + "-" + (data[i + 3] & 0xff);
                Percentage = Percentage + "-" + ((data[i + 4] & 0xff));
            }

            result = devID + "," + bytes2HexString(data[1]) + "," + "1" + "," + AntID + "," + Percentage;
            // With N = 0 no pair is read and AntID is still the initial empty literal, so the line
            // becomes the short-data error line.
            if (AntID == "") {
                result = devID + "," + bytes2HexString(data[1]) + "," + ErrorNum.SHORT_DATA;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the firm version. 获取固件版本号
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetFirmVersion(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // The three bytes become a dotted version, so 01 02 0A gives "V1.2.10".
            String HighVersion = "" + (data[offset + 3] & 0xff);
            String MiddleVersion = "" + (data[offset + 4] & 0xff);
            String LowVersion = "" + (data[offset + 5] & 0xff);

            // GetDev returns an empty ID unless the frame carries a machine trailer, so module
            // replies start with a comma.
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + "V" + HighVersion + "."
                    + MiddleVersion + "." + LowVersion;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the hard version. 获取硬件版本号
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetHardVersion(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // Same three-byte layout as the firmware reply: 02 00 05 gives "V2.0.5".
            String HighVersion = "" + (data[offset + 3] & 0xff);
            String MiddleVersion = "" + (data[offset + 4] & 0xff);
            String LowVersion = "" + (data[offset + 5] & 0xff);

            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + "V" + HighVersion + "."
                    + MiddleVersion + "." + LowVersion;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the work mode.工作模式默认值
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetWorkMode(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Reads a fixed block that reaches offset + 36. A shorter frame throws and sends the
        // short-data line instead.
        String result = "";
        String devID = "";
        try {
            // 数据域
            String delay = "" + (data[offset + 3] & 0xff);// 延时自动复位时间
            String weigend = "" + (data[offset + 4] & 0xff);// 韦根信号
            String weigend26 = "" + (data[offset + 5] & 0xff);// 韦根信号附加信息
            String mode = "" + (data[offset + 6] & 0xff);// 工作类型
            String trigger = "" + (data[offset + 7] & 0xff);// 触发源
            String Multi = "" + (data[offset + 8] & 0xff);// 是否多标签0x00是单次，0x01是多次
            String read = "" + (data[offset + 9] & 0xff);// 自动读标签
            String write = "" + (data[offset + 10] & 0xff);// 自动写标签
            String heart = "" + (data[offset + 11] & 0xff);// 心跳包
            String send_mode = "" + (data[offset + 12] & 0xff);// 发送方式
            String heartbeat_time = "" + (data[offset + 13] & 0xff);// 心跳间隔
            String fliter_type = "" + (data[offset + 14] & 0xff);// 筛选器类型
            byte[] byt_address = new byte[] { data[15 + offset], data[16 + offset] };// 筛选器起始地址
            // The two bytes are read big-endian and unsigned, so 0x00 0x20 gives 32.
            String address = "" + byteArrayToInt(byt_address);
            String alm = "" + (data[17 + offset] & 0xff);// 进出站告警启动
            String check = "" + (data[18 + offset] & 0xff);// 亮绿灯SELPC数值
            String checkdata1 = bytes2HexString(data[19 + offset]);// SELPC比较数据
            String checkdata2 = bytes2HexString(data[20 + offset]);// SELPC比较数据
            String count = "" + (data[21 + offset] & 0xff);// 轮询次数
            String time = "" + (data[22 + offset] & 0xff);// 轮询间隔
            // Bytes 23 and 30 are not read. Each version is three bytes shown dotted, with an S or
            // R prefix.
            String S_Hard_Version = "S" + (data[24 + offset] & 0xff) + "." + (data[25 + offset] & 0xff) + "."
                    + (data[26 + offset] & 0xff);
            String S_Firm_Version = "S" + (data[27 + offset] & 0xff) + "." + (data[28 + offset] & 0xff) + "."
                    + (data[29 + offset] & 0xff);
            String M_Hard_Version = "R" + (data[31 + offset] & 0xff) + "." + (data[32 + offset] & 0xff) + "."
                    + (data[33 + offset] & 0xff);
            String M_Firm_Version = "R" + (data[34 + offset] & 0xff) + "." + (data[35 + offset] & 0xff) + "."
                    + (data[36 + offset] & 0xff);

            devID = GetDev(data, offset, len, clientstate);
            // The line has 25 fields after the command and 1. The counts at bytes 21 and 22 come
            // last, after the versions, although they are read before them.
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + delay + "," + weigend + ","
                    + weigend26 + "," + mode + "," + trigger + "," + Multi + "," + read + "," + write + "," + heart + ","
                    + send_mode + "," + heartbeat_time + "," + fliter_type + "," + address + "," + alm + "," + check
                    + "," + checkdata1 + "," + checkdata2 + "," + S_Hard_Version + "," + S_Firm_Version + ","
                    + M_Hard_Version + "," + M_Firm_Version + "," + count + "," + time;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the communication info. 获取网络消息配置信息
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetCommunicationInfo(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // A fixed layout: the MAC at 3-8 as dash-separated hex, five IPv4 addresses of four bytes
        // each at 9-28, two big-endian ports at 29-32 and one byte at 33.
        String result = "";
        String devID = "";
        try {
            // 数据域
            String Mac = bytes2HexString(data[offset + 3]) + "-" + bytes2HexString(data[offset + 4]) + "-"
                    + bytes2HexString(data[offset + 5]) + "-" + bytes2HexString(data[offset + 6]) + "-"
                    + bytes2HexString(data[offset + 7]) + "-" + bytes2HexString(data[offset + 8]);
            String IP = (data[offset + 9] & 0xff) + "." + (data[offset + 10] & 0xff) + "."
                    + (data[offset + 11] & 0xff) + "." + (data[offset + 12] & 0xff);
            String Mask = (data[offset + 13] & 0xff) + "." + (data[offset + 14] & 0xff) + "."
                    + (data[offset + 15] & 0xff) + "." + (data[offset + 16] & 0xff);
            String Gateway = (data[offset + 17] & 0xff) + "." + (data[offset + 18] & 0xff) + "."
                    + (data[offset + 19] & 0xff) + "." + (data[offset + 20] & 0xff);
            String DNS = (data[offset + 21] & 0xff) + "." + (data[offset + 22] & 0xff) + "."
                    + (data[offset + 23] & 0xff) + "." + (data[offset + 24] & 0xff);
            String ServerIP = (data[offset + 25] & 0xff) + "." + (data[offset + 26] & 0xff) + "."
                    + (data[offset + 27] & 0xff) + "." + (data[offset + 28] & 0xff);
            byte[] byt_localport = new byte[] { data[29 + offset], data[30 + offset] };
            String ReaderPort = "" + byteArrayToInt(byt_localport);
            byte[] byt_serverport = new byte[] { data[31 + offset], data[32 + offset] };
            String ServerPort = "" + byteArrayToInt(byt_serverport);
            String MorePort = "" + (data[33 + offset] & 0xff);

            // The device ID is read from absolute indexes 44 to 47 rather than through GetDev. For
            // a frame with N = 36 those are the same bytes GetDev would read.
            devID = bytes2HexString(data[44]) + bytes2HexString(data[45]) + bytes2HexString(data[46])
                    + bytes2HexString(data[47]);

            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + Mac + "," + IP + "," + Mask
                    + "," + Gateway + "," + DNS + "," + ServerIP + "," + ReaderPort + "," + ServerPort + ","
                    + MorePort;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the mac dev.获取MAC地址
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetMACDev(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // The MAC at 3-8, a four-byte ID at 9-12 as hex, a big-endian 16-bit value at 13-14 and
        // two single bytes at 15 and 16.
        String result = "";
        String devID = "";
        try {
            // 数据域
            String Mac = bytes2HexString(data[offset + 3]) + "-" + bytes2HexString(data[offset + 4]) + "-"
                    + bytes2HexString(data[offset + 5]) + "-" + bytes2HexString(data[offset + 6]) + "-"
                    + bytes2HexString(data[offset + 7]) + "-" + bytes2HexString(data[offset + 8]);
            String dev = bytes2HexString(data[offset + 9]) + bytes2HexString(data[offset + 10])
                    + bytes2HexString(data[offset + 11]) + bytes2HexString(data[offset + 12]);
            byte[] byt_devices = { data[offset + 13], data[14 + offset] };
            String devices = "" + byteArrayToInt(byt_devices);
            String datamode = "" + (data[offset + 15] & 0xff);
            String baudRate = "" + (data[offset + 16] & 0xff);
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + Mac + "," + dev + ","
                    + devices + "," + datamode + "," + baudRate;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the net notice.获取网络通知消息
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetNetNotice(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Moves offset to where a machine trailer starts, N + 6 bytes past the frame start, and
        // stores trailer bytes 2 to 5 as the connection's device ID without checking the 0x7E
        // marker. No callback is made. The stored ID is what DataFiltering's empty-ID check and
        // some parsers read later.
        offset = offset + 2 + (data[offset + 2] & 0xff) + 1 + 2 + 1;
        clientstate.dev = bytes2HexString(data[offset + 2]) + bytes2HexString(data[offset + 3])
                + bytes2HexString(data[offset + 4]) + bytes2HexString(data[offset + 5]);

    }

    /**
     * Gets the sim.获取SIM卡信息
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetSIM(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Three 16-byte text fields at 3, 19 and 35, then an IPv4 address at 51-54 and a
        // big-endian port at 55-56. bytetoString drops 0x00 and 0xFF padding bytes from each text
        // field.
        String result = "";
        String devID = "";
        try {
            // 数据域
            byte[] apn = new byte[16];
            System.arraycopy(data, offset + 3, apn, 0, 16);
            String APN = bytetoString(apn);
            byte[] usr = new byte[16];
            System.arraycopy(data, offset + 3 + 16, usr, 0, 16);
            String USR = bytetoString(usr);
            byte[] PWD = new byte[16];
            System.arraycopy(data, offset + 3 + 32, PWD, 0, 16);
            String pwd = bytetoString(PWD);
            String serverip = (data[offset + 3 + 48] & 0xff) + "." + (data[offset + 4 + 48] & 0xff) + "."
                    + (data[offset + 5 + 48] & 0xff) + "." + (data[offset + 6 + 48] & 0xff);
            byte[] byt_port = new byte[] { data[7 + offset + 48], data[8 + offset + 48] };
            String port = "" + byteArrayToInt(byt_port);

            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + APN + "," + USR + "," + pwd
                    + "," + serverip + "," + port;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the wifi.WI-FI信息
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetWifi(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // The SSID is 16 bytes at 3 and the password 64 bytes at 19. Four IPv4 addresses follow
        // from index 83, then a big-endian port at 99-100 and single bytes at 101 and 102.
        String result = "";
        String devID = "";
        try {
            // 数据域
            byte[] ssid = new byte[16];
            System.arraycopy(data, offset + 3, ssid, 0, 16);
            String SSID = bytetoString(ssid);
            byte[] pwd = new byte[64];
            System.arraycopy(data, offset + 3 + 16, pwd, 0, 64);
            String Pwd = bytetoString(pwd);
            String readerip = (data[offset + 3 + 16 + 64] & 0xff) + "." + (data[offset + 4 + 16 + 64] & 0xff) + "."
                    + (data[offset + 5 + 16 + 64] & 0xff) + "." + (data[offset + 6 + 16 + 64] & 0xff);
            String mask = (data[offset + 7 + 16 + 64] & 0xff) + "." + (data[offset + 8 + 16 + 64] & 0xff) + "."
                    + (data[offset + 9 + 16 + 64] & 0xff) + "." + (data[offset + 10 + 16 + 64] & 0xff);
            String gw = (data[offset + 11 + 16 + 64] & 0xff) + "." + (data[offset + 12 + 16 + 64] & 0xff) + "."
                    + (data[offset + 13 + 16 + 64] & 0xff) + "." + (data[offset + 14 + 16 + 64] & 0xff);
            String serverip = (data[offset + 15 + 16 + 64] & 0xff) + "." + (data[offset + 16 + 16 + 64] & 0xff) + "."
                    + (data[offset + 17 + 16 + 64] & 0xff) + "." + (data[offset + 18 + 16 + 64] & 0xff);
            byte[] byt_port = new byte[] { data[offset + 19 + 16 + 64], data[offset + 20 + 16 + 64] };
            String port = "" + byteArrayToInt(byt_port);
            String mode = "" + (data[offset + 21 + 16 + 64] & 0xff);
            String algorithm = "" + (data[offset + 22 + 16 + 64] & 0xff);

            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + SSID + "," + Pwd + ","
                    + readerip + "," + mask + "," + gw + "," + serverip + "," + port + "," + mode + "," + algorithm;
        } catch (Exception e) {
            // Unlike the other parsers, this error line takes the device ID from the connection
            // state, not from GetDev.
            result = clientstate.dev + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the mqtt.获取Mqtt
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetMQTT(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Two 32-byte text fields at 3 and 35, then a big-endian 16-bit value at 67-68.
        String devID = "";
        String result = "";
        try {
            byte[] user = new byte[32];
            System.arraycopy(data, offset + 3, user, 0, 32);
            String User = bytetoString(user);
            byte[] pwd = new byte[32];
            System.arraycopy(data, offset + 3 + 32, pwd, 0, 32);
            String PWD = bytetoString(pwd);
            byte[] byt_time = new byte[] { data[offset + 3 + 64], data[offset + 4 + 64] };
            String time = "" + byteArrayToInt(byt_time);

            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + User + "," + PWD + "," + time;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the mqtt theme.获取Mqtt主题
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetMQTTTheme(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String devID = "";
        String result = "";
        try {
            // One 16-byte text field from index 3, with 0x00 and 0xFF bytes dropped.
            byte[] MQTT = new byte[16];
            System.arraycopy(data, offset + 3, MQTT, 0, 16);
            String mqtt = bytetoString(MQTT);
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + mqtt;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Sets the parameters.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void SetParameters(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // A status byte of 0x01 means success. Any other value gives the execution-failure
            // code with the same device ID lookup.
            if (data[offset + 3] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1";
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        // Reader.SetFrequencyArea returns this line once Respond.Result is 1.
        Respond.Gerneral = result;
        // Only a line ending in ",1" sets Result. This method never lowers it, so once raised it
        // stays 1 here until other code changes it.
        if (result.endsWith(",1")) {
            Respond.Result = 1;
        }
        mc.method(result);
    }

    /**
     * Sets the frequency point.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetFrequencyPoint(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        // Builds "dev,cmd,1," followed by each frequency point and a semicolon.
        String devID = "";
        String result = "";
        try {
            byte frequencypoint = data[offset + 3];// 读取频点个数
            String[] point;
            point = new String[frequencypoint & 0xff];// 开辟空间
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + ",";
            // Each frequency point takes 3 bytes, big-endian. The number of points comes from the
            // count byte at offset + 3.
            for (int index = 0; index < frequencypoint; index++) {
                // Each point is a big-endian 24-bit value, so the bytes 0D C8 58 give 903256.
                point[index] = (((data[offset + 4 + index * 3] & 0xff) << 16) | ((data[offset + 5 + index * 3] & 0xff) << 8)
                        | (data[offset + 6 + index * 3] & 0xff)) + "";
                result = result + point[index] + ';';

            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the frequency area.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetFrequencyArea(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // On success the area code is read from absolute index 4. On failure Respond.Result is
            // set to -1 and the device field stays empty.
            if (data[offset + 3] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + ","
                        + bytes2HexString(data[4]);
            } else {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
                // 设置不成功，返回-1。
                Respond.Result = -1;

            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the carrier respond.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetCarrierRespond(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {

            devID = GetDev(data, offset, len, clientstate);
            // The value is appended as a signed byte from absolute index 3, so 0xFF shows as -1.
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + data[3];

        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the rf link respond.
     *
     * @param data        the data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    private void GetRFLinkRespond(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            devID = GetDev(data, offset, len, clientstate);
            // Like the carrier reply, but from absolute index 4 and printed as a signed byte.
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + data[4];
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Sets the qt.& 1：0x01 （设置） 全0：查询
     *
     * @param data        the data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void SetQt(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        String readdata = "";
        try {
            devID = GetDev(data, offset, len, clientstate);
            // A length byte of 1 is the expected reply, and the flag at offset + 3 is printed in
            // decimal. Any other length gives the execution-failure code.
            if (data[offset + 2] == 0x01) {
                String flag = "" + (data[offset + 3] & 0xff);
                if (flag == "1") {
                    byte[] ReadData = new byte[data[offset + 2] - 2];
                    System.arraycopy(data, offset + 4, ReadData, 0, data[offset + 2] - 2);
                    readdata = bytetoString(ReadData);
                }
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + flag + "," + readdata;

            } else {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the gpio.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetGpio(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // On success two unsigned bytes at 4 and 5 follow the 1.
            if (data[offset + 3] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 4] & 0xff)
                        + "," + (data[offset + 5] & 0xff);
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the board temperature.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetTemperature(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            if (data[offset + 3] == 0x01) {
                // 数据域
                byte[] byt_temp = new byte[] { data[offset + 4], data[offset + 5] };
                // byteArrayToInt reads big-endian and unsigned, so 0x09 0xE6 gives 2534 and the
                // value is never negative.
                int tmptemperature = byteArrayToInt(byt_temp);
                // The value is in hundredths of a degree. For example, 2534 gives "25.34".
                String tem = "" + (tmptemperature / 100.0);
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + tem;
            } else {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the power.查询功率
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetPower(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // The length byte at absolute index 2 picks the layout. N = 3 prints bytes 3-5 as hex.
            // Any other N prints the length byte itself, then bytes 3, 4, 6, 8 and 10.
            if (data[2] == 0x03) { // 单个天线功率
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + ","
                        + bytes2HexString(data[offset + 3]) + "," + bytes2HexString(data[offset + 4]) + ","
                        + bytes2HexString(data[offset + 5]);
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + ","
                        + bytes2HexString(data[offset + 2]) + "," + bytes2HexString(data[offset + 3]) + ","
                        + bytes2HexString(data[offset + 4]) + "," + bytes2HexString(data[offset + 6]) + ","
                        + bytes2HexString(data[offset + 8]) + "," + bytes2HexString(data[offset + 10]);
            }
        } catch (Exception e) {
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the work ant.获取工作天线
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void GetWorkAnt(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            devID = GetDev(data, offset, len, clientstate);
            // The layout follows N, which is also the first field printed. N = 1 gives one byte, N
            // = 8 prints bytes 3 to 11, and anything else gives one big-endian 16-bit value from
            // bytes 3 and 4.
            if (data[offset + 2] == 0x01) {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 2] & 0xff)
                        + "," + (data[offset + 3] & 0xff);
            } else if (data[offset + 2] == 0x08) {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 2] & 0xff)
                        + "," + (data[offset + 3] & 0xff) + "," + (data[offset + 4] & 0xff) + ","
                        + (data[offset + 5] & 0xff) + "," + (data[offset + 6] & 0xff) + "," + (data[offset + 7] & 0xff)
                        + "," + (data[offset + 8] & 0xff) + "," + (data[offset + 9] & 0xff) + ","
                        + (data[offset + 10] & 0xff) + "," + (data[offset + 11] & 0xff);
            } else {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 2] & 0xff)
                        + "," + (((data[offset + 3] & 0xff) << 8) | (data[offset + 4] & 0xff));
            }
        } catch (Exception e) {
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Read tags.读标签数据
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void ReadTags(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            devID = GetDev(data, offset, len, clientstate);
            // The status byte is at 3. On success a big-endian word count at 4-5 sets the byte
            // count, so 0x00 0x04 means 8 bytes, copied from absolute index 6 and shown as hex.
            if (data[3 + offset] == 0x01) {
                byte[] byt_datalen = new byte[] { data[offset + 4], data[offset + 5] };
                int datalen = byteArrayToInt(byt_datalen);// 数据长度
                byte[] subdata = new byte[datalen * 2];
                System.arraycopy(data, 6, subdata, 0, datalen * 2);

                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + ToHexString(subdata);
            } else {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Write tags.写数据标签反应
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void WriteTags(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // Status 0x01 is success, and the byte at 4 is appended as an unsigned decimal.
            if (data[3 + offset] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 4] & 0xff);
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Lock tags. 锁标签
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void LockTags(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // Same reply shape as the write reply: status at 3, and on success one unsigned byte
            // from 4.
            if (data[3 + offset] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 4] & 0xff);
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Kill tags.灭活标签
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void KillTags(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            // Same reply shape as lock and write: a status at 3 and, on success, one unsigned byte
            // from 4.
            if (data[3 + offset] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[offset + 4] & 0xff);
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Work interrupted.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    private void WorkInterrupted(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            if (data[offset + 3] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                // 数据域
                byte[] byt_worktime = new byte[] { data[4 + offset], data[5 + offset] };
                // Two big-endian 16-bit values, one at 4-5 and the other at 6-7.
                String worktime = "" + byteArrayToInt(byt_worktime);
                byte[] byt_waittime = new byte[] { data[6 + offset], data[7 + offset] };
                String waittime = "" + byteArrayToInt(byt_waittime);

                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + worktime + "," + waittime;
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Work time.Disable antenna
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void WorkTime(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            if (data[offset + 3] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                // 数据域
                byte[] byt_Ant1 = new byte[] { data[4 + offset], data[5 + offset] };
                String Ant1 = "" + byteArrayToInt(byt_Ant1); // 工作时间
                byte[] byt_Ant2 = new byte[] { data[6 + offset], data[7 + offset] };
                String Ant2 = "" + byteArrayToInt(byt_Ant2);
                byte[] byt_Ant3 = new byte[] { data[8 + offset], data[9 + offset] };
                String Ant3 = "" + byteArrayToInt(byt_Ant3);
                byte[] byt_Ant4 = new byte[] { data[10 + offset], data[11 + offset] };
                String Ant4 = "" + byteArrayToInt(byt_Ant4);
                byte[] byt_wait = new byte[] { data[12 + offset], data[13 + offset] };
                String wait = "" + byteArrayToInt(byt_wait);// 等待时间

                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + Ant1 + "," + Ant2 + ","
                        + Ant3 + "," + Ant4 + "," + wait;
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Fast id.快速识别写入EPC
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void FastID(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {

            if (data[offset + 3] == 0x01) {
                // Byte 4 set to 0x01 reports ON. Any other value reports OFF.
                if (data[offset + 4] == 0x01) {
                    devID = GetDev(data, offset, len, clientstate);
                    result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + "ON";
                } else {
                    devID = GetDev(data, offset, len, clientstate);
                    result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + "OFF";
                }
            } else {
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Tagfocus.SELPC - TAG Focus命令
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Tagfocus(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {

            if (data[offset + 3] == 0x01) {
                devID = GetDev(data, offset, len, clientstate);
                // The value is read from absolute index 4.
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + (data[4] & 0xff);
            } else {
                devID = GetDev(data, offset, len, clientstate);
                result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.EXECUTION_FAILURE;
            }
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the epc. GET EPC
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    private void GetEPC(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";

        try {
            devID = GetDev(data, offset, len, clientstate);
            // A word count at offset + 3 sets how many bytes are copied from absolute index 4, so
            // 6 words copy 12 bytes. A count of 0x80 or more is negative as a byte, so the
            // allocation throws and the short-data line is sent.
            byte datalen = data[3 + offset];// 数据长度（字）
            byte[] subdata = new byte[datalen * 2];
            System.arraycopy(data, 4, subdata, 0, datalen * 2);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + "1" + "," + ToHexString(subdata);

        } catch (Exception e) {
            devID = GetDev(data, offset, len, clientstate);
            result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.SHORT_DATA;// 无效参数
        }
        mc.method(result);
    }

    /**
     * Unsupported command.不支持的命令
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void UnsupportedCommand(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";

        // Reports the unsupported code without reading the payload. There is no try block, so an
        // exception from GetDev is not caught here.
        devID = GetDev(data, offset, len, clientstate);
        result = devID + "," + bytes2HexString(data[offset + 1]) + "," + ErrorNum.UNSUPPORT;// 不支持的命令
        mc.method(result);
    }

    /**
     * Epc and tid.读标签EPC、锁标签、灭活标签 - EPC&TID
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void EPCAndTID(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {

            devID = GetDev(data, offset, len, clientstate);
            // Reads absolute indexes 1 and 3. offset is used only by GetDev.
            result = devID + "," + bytes2HexString(data[1]) + "," + "1" + "," + (data[3] & 0xff);

        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Sets the eat.EAT控制消息
     *
     * @param data        the data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    private void SET_EAT(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        try {
            devID = GetDev(data, offset, len, clientstate);
            // The status byte comes right after the command, with no "1" success field.
            result = devID + "," + bytes2HexString(data[1]) + "," + (data[3] & 0xff);
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * 智能电商机.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Set_BatchTag_Respond(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";

        try {
            // Success is read from absolute index 8, and the sub-command at 3 follows the 1 or 0.
            // The device field is always empty.
            if (data[8] == (byte) 0x01) {
                result = devID + "," + bytes2HexString(data[1]) + "," + "1" + "," + (data[3] & 0xff);
            } else {
                result = devID + "," + bytes2HexString(data[1]) + "," + "0" + "," + (data[3] & 0xff);
            }

        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * Gets the module version_9200.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Get_ModuleVersion_9200(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";

        try {
            // Bytes 4 to 6 are printed as unsigned decimals, and the device field is always empty.
            result = devID + "," + bytes2HexString(data[1]) + "," + "1" + "," + (data[4] & 0xff) + "," + (data[5] & 0xff)
                    + "," + (data[6] & 0xff);

        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + ErrorNum.SHORT_DATA;
        }
        mc.method(result);
    }

    /**
     * 应答：模块名称写入成功.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Write_NetName_Respond(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";

        try {
            // The line is device, command, sub-command, then 1 or 0 from byte 4. An exception also
            // produces 0.
            if (data[4] == (byte) 0x01) {
                result = devID + "," + bytes2HexString(data[1]) + "," + bytes2HexString(data[3]) + "," + "1";
            } else {
                result = devID + "," + bytes2HexString(data[1]) + "," + bytes2HexString(data[3]) + "," + "0";
            }

        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + bytes2HexString(data[3]) + "," + "0";
        }
        mc.method(result);
    }

    /**
     * 应答：读取模块名称.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void Read_NetName_Respond(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        String str = "";

        try {
            // Byte 4 is the name length and the name starts at index 5. A length of 0x80 or more
            // is negative as a byte and throws, which sends the 0 line with an empty name.
            byte[] NetName = new byte[data[4]];
            System.arraycopy(data, 5, NetName, 0, data[4]);
            str = bytetoString(NetName);
            result = devID + "," + bytes2HexString(data[1]) + "," + bytes2HexString(data[3]) + "," + "1" + "," + str;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + bytes2HexString(data[3]) + "," + "0" + ","
                    + str;
        }
        mc.method(result);
    }

    /**
     * Gets the sensor tags respond.
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     */
    public void READ_SENSOR_TAGS_RESPOND(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String result = "";
        String devID = "";
        String str = "";
        String time = createdate();
        try {
            double D1;
            double D2;

            // Two 16-bit values at 5-6 and 7-8 and a 32-bit value at 9-12, all big-endian, feed
            // the temperature formula below.
            byte[] byt_D1 = new byte[] { data[5], data[6] };
            int int_D1 = byteArrayToInt(byt_D1);
            D1 = int_D1;
            byte[] byt_D2 = new byte[] { data[7], data[8] };
            int int_D2 = byteArrayToInt(byt_D2);
            D2 = int_D2;
            byte[] byt_TR1 = new byte[] { data[9], data[10], data[11], data[12] };
            int int_TR1 = byteArrayToInt2(byt_TR1);
            double TR1 = int_TR1;

            double TR2 = (TR1 / 100.0) - 101;
            double Temp = (11984.47 / (21.25 + D1 + (double) D2 / (double) 2752 + TR2)) - 301.57;
            String StrTemp = Temp + "";
            // The text is cut to five characters, so 23.4567 becomes "23.45". A shorter result
            // such as "5.0" throws and takes the error path.
            StrTemp = StrTemp.substring(0, 5);

            // 获取PC值-EPC长度
            byte msb = data[13];
            byte lsb = data[14];
            // Same EPC sizing as calculate_pc: PC 0x3000 gives 6 words, so 12 EPC bytes starting
            // at index 15.
            int pc = ((msb & 0xFF) << 8) | (lsb & 0xFF);
            pc = (pc & 0xF800) >> 11;

            // 开辟相应空间 获取标签信息 EPC
            byte epc[] = new byte[pc * 2];
            System.arraycopy(data, 15, epc, 0, epc.length);
            String str_epc = CharToString(epc, epc.length);
            // CharToString separates bytes with spaces, and removing them leaves plain hex.
            str_epc = str_epc.replace(" ", "");

            // 获取RSSI
            byte[] Byt_Rssi = new byte[2];
            System.arraycopy(data, 15 + epc.length, Byt_Rssi, 0, Byt_Rssi.length);
            // The RSSI word has 1 subtracted, is bit-inverted and is divided by -10. For 0xFF 0x9C
            // the word becomes 0xFF9B, which is -101; ~(-101) is 100, and 100 / -10.0 gives -10.0.
            short im = (short) (((Byt_Rssi[0] & 0xFF) << 8) | ((Byt_Rssi[1] & 0xFF) - 1));
            double str_rssi = (~im) / (-10.0);

            String RSSI = str_rssi + "";

            String differentialtime = "";

            String direction = "";

            // Length, time, direction and TID stay empty. The antenna byte is at 17 + EPC bytes,
            // right after the two RSSI bytes.
            String datalen = "";
            // 天线ID
            String antID = "" + (data[14 + pc * 2 + 3] & 0xff);
            // PC
            String PC = bytes2HexString(msb) + bytes2HexString(lsb);

            // 读取器IP
            String ClientIP = "";
            // Any type other than NET uses the com field, unlike the inventory parsers, which
            // leave the source empty for unknown types.
            if (clientstate.types.equals("NET")) {
                ClientIP = clientstate.ip_addr;
            } else {
                ClientIP = clientstate.com;
            }

            String count = "000001";
            String TID = "";
            // Uses the same field order as a machine inventory line with the temperature text
            // appended, and takes the device from clientstate.dev.
            result = clientstate.dev + "," + bytes2HexString(data[1]) + "," + "1" + "," + datalen + "," + antID
                    + "," + str_epc + "," + PC + "," + RSSI + "," + differentialtime + "," + direction + ","
                    + ClientIP + "," + count + "," + time + "," + TID + "," + StrTemp;
        } catch (Exception e) {
            result = devID + "," + bytes2HexString(data[1]) + "," + bytes2HexString(data[3]) + "," + "0" + ","
                    + str;
        }
        mc.method(result);
    }

    /**
     * 心跳计数
     */
    byte Heart_Count = 0;
    /**
     * 心跳定时器
     */
    Timer time = new Timer();
    /**
     * The Last cmd.
     */
    byte LastCmd = 0x40;
    /**
     * 心跳状态
     */
    public static Boolean heart_state = false;
    /**
     * 心跳是否已开始发送
     */
    public Boolean IsSendHeart = false;
    /**
     * 心跳发送state.
     */
    AsyncSocketState heart_clientstate;

    /**
     * 获取当前心跳状态
     *
     * @param clientstate the clientstate
     * @param data        指令数据
     */
    public void GetHeartConfig(AsyncSocketState clientstate, byte[] data) {
        // Frames of six or more bytes update the heartbeat's target connection and the command
        // byte it echoes, and every frame the framers produce is at least that long.
        if (data.length > 5) {
            heart_clientstate = clientstate;
            LastCmd = data[1];
        }
    }

    /**
     * 发送心跳包.
     */
    public synchronized void Send_Heart() {
        // Set before the task first runs, so frames that arrive meanwhile do not schedule it again.
        if (IsSendHeart) return;
        IsSendHeart = true;
        /* 隔3000ms 执行一次 */
        time.schedule(new TimerTask() {
            // Runs every 3000 ms on the Timer's thread, starting at once. It sends only while the
            // static heart_state is true and the last frame came from a NET connection.
            public void run() {
                if (heart_state) {
                    // A 10-byte frame in the same shape the framers accept: header, type 0xD0,
                    // length 4, four data bytes, checksum, 0x0D 0x0A.
                    byte[] data = new byte[10]; // 定义长度
                    data[0] = (byte) 0xBB; // 头
                    data[1] = (byte) 0xD0; // 帧类型
                    data[2] = (byte) 0x04; // 数据长度
                    data[3] = (byte) LastCmd; // 上一条命令
                    data[4] = Heart_Count;
                    data[5] = (byte) 0x02;

                    data[6] = (byte) 0x00;
                    data[7] = (byte) 0x00; // 校验位

                    // The checksum is the byte sum of indexes 1 to 6, the same rule CheckCRC
                    // applies to received frames. With LastCmd 0x40 and count 0, D0 + 04 + 40 + 00
                    // + 02 + 00 wraps to 0x16.
                    for (int i = 1; i < 7; i++)
                        data[7] += data[i]; // crc校验
                    data[8] = (byte) 0x0D; // 0Dctrl
                    data[9] = (byte) 0x0A; // 0Aln

                    if (heart_clientstate != null && heart_clientstate.types.equals("NET")) {
                        reader.Send(heart_clientstate, data);
                        // Advances only when a frame is sent, and as a byte it wraps from 127 to
                        // -128, which is sent as 0x80.
                        Heart_Count++;

                    }

                }
            }

        }, 0, 3000);
    }

    /**
     * Char to string.
     *
     * @param data the data
     * @param len  the len
     * @return the string
     */
    public static String CharToString(byte[] data, int len) {
        // Each byte becomes two uppercase hex digits and a space, so {0x1A, 0x05} gives "1A 05 ".
        // Masking after the shift keeps only the high nibble even for negative bytes.
        String str = "";
        for (int i = 0; i < len; i++) {
            if (((data[i] >> 4) & (byte) 0x0F) < 10) {
                str = str + (char) ('0' + ((data[i] >> 4) & (byte) 0x0F));
            } else {
                str = str + (char) ('A' + (((data[i] >> 4) & (byte) 0x0F) - 10));
            }

            if ((data[i] & (byte) 0x0F) < 10) {
                str = str + (char) ('0' + (data[i] & (byte) 0x0F));
            } else {
                str = str + (char) ('A' + ((data[i] & (byte) 0x0F) - 10));
            }

            str = str + " ";
        }
        return str;
    }

    /**
     * Byte array to int2.
     *
     * @param b the b
     * @return the int
     */
    public static int byteArrayToInt2(byte[] b) {
        // Reads big-endian 32 bits, so {00, 00, 01, 00} gives 256. A first byte of 0x80 or more
        // gives a negative int.
        return b[3] & 0xFF |
                (b[2] & 0xFF) << 8 |
                (b[1] & 0xFF) << 16 |
                (b[0] & 0xFF) << 24;
    }

    /**
     * Createdate.
     *
     * @return the string
     */
    public String createdate() {
        Date date = new Date();
        // A new formatter per call produces millisecond timestamps in the default time zone.
        // SimpleDateFormat is not thread-safe, so not sharing one keeps callers on different
        // threads independent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        String createdate = sdf.format(date);
        return createdate;
    }

    /**
     * Gets the dev.获取设备ID
     *
     * @param data        Data
     * @param offset      指定偏移量（byte）
     * @param len         指定长度（byte）
     * @param clientstate 当前接口状态
     * @return the dev
     */
    public String GetDev(byte[] data, int offset, int len, AsyncSocketState clientstate) {
        String dev = "";
        // Jumps to where a machine trailer would start, N + 6 bytes past offset, so for N = 4 that
        // is index 10.
        offset = offset + 2 + (data[offset + 2] & 0xff) + 1 + 2 + 1;
        try {
            // The ID is returned only when all 7 trailer bytes are present and the first two are
            // 0x7E. Module frames end before that point, so they get an empty string.
            if (offset + 7 <= data.length && data[offset] == 0x7E && data[offset + 1] == 0x7E) {
                dev = bytes2HexString(data[offset + 2]) + bytes2HexString(data[offset + 3])
                        + bytes2HexString(data[offset + 4]) + bytes2HexString(data[offset + 5]);
            }
        } catch (Exception e) {

        }
        return dev;

    }

    /**
     * Byte to hex string.
     *
     * @param b the b
     * @return the string
     */
    public static String bytes2HexString(byte b) {
        StringBuffer result = new StringBuffer();
        // Masking with 0xFF avoids sign extension, so -1 gives "FF" and 5 gives "05".
        String hex = Integer.toHexString(b & 0xFF);

        if (hex.length() == 1) {
            hex = '0' + hex;
        }
        result.append((hex.toUpperCase()));

        return result.toString();
    }

    /**
     * Check crc.
     *
     * @param CRC     校验码
     * @param Data    Data
     * @param offset  指定偏移量（byte）
     * @param datalen 指定长度（byte）
     * @return true, if successful
     */
    public boolean CheckCRC(byte CRC, byte[] Data, int offset, int datalen) {
        try {
            byte ch = (byte) 0;
            // Sums datalen bytes from offset in a byte, so the sum wraps mod 256. For example,
            // 0x99, 0x01 and 0x01 sum to 0x9B. Reading past the array end returns false instead of
            // throwing.
            for (int i = offset; i < offset + datalen; i++)
                ch += Data[i];
            if (ch == CRC)
                return true;
            else
                return false;
        } catch (Exception ex) {
            return false;
        }

    }

    /**
     * Byte to hex string.
     *
     * @param b array
     * @return the string
     */
    public static String ToHexString(byte[] b) {
        StringBuffer result = new StringBuffer();
        // Two uppercase digits per byte with no separators, so {0xAB, 0x01} gives "AB01". An empty
        // array gives an empty string.
        for (int i = 0; i < b.length; ++i) {
            String hex = Integer.toHexString(b[i] & 0xFF);

            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }

    /**
     * calculate rssi 计算RSSI值
     *
     * @param data  RSSI 高字节
     * @param data2 RSSI 低字节
     * @return actual RSSI
     */
    private double rssi_calculate(byte data, byte data2) {
        int int_rssi = 0;
        // The two bytes form a big-endian word read as a signed short, then divided by 10. For
        // example, 0xFF 0x9C is -100, giving -10.0.
        int_rssi = ((data & 0xFF) << 8) + (data2 & 0xFF);
        double sh_rssi = 0;
        sh_rssi = (short) int_rssi / 10.0;
        return sh_rssi;
    }

    /**
     * Bytes to hex string.
     *
     * @param bytes the bytes
     * @return the string
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // Lowercase digits with no separators, so {0xAB} gives "ab".
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Returns the hex string of a byte array.字节数组装字符串
     *
     * @param data 需要转换的字节流数据
     * @return 转换后的结果 hex string
     */
    public static final String byteArrayToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);

        // Each byte is zero-padded to two digits, and the whole string is uppercased with the
        // default locale.
        for (byte b : data) {
            int v = b & 0xFF;

            if (v < 0x10) {
                sb.append('0');
            }

            sb.append(Integer.toHexString(v));
        }

        return sb.toString().toUpperCase(Locale.getDefault()); // 转成大写
    }

    /**
     * Format string2.hex byte array format to string
     *
     * @param Data     字节数组
     * @param startAdd 起始位置
     * @param Length   长度
     * @return String
     */
    public String FormatString2(byte[] Data, int startAdd, int Length) {
        String ID = "";
        // A range that runs past the array returns an empty string rather than a partial ID.
        if (Length + startAdd > Data.length)
            return ID;
        for (int offset = 0; offset < Length; offset++) {
            ID = ID + bytes2HexString(Data[startAdd + offset]);
        }
        return ID;
    }

    /**
     * Bytetostring.
     *
     * @param bytearray the bytearray
     * @return the string
     */
    public static String bytetoString(byte[] bytearray) {
        String result = "";
        int len = bytearray.length;
        char temp;
        for (int i = 0; i < len; i++) {
            // Each byte is cast straight to a char, so a byte above 0x7F becomes a char from
            // 0xFF80 upward. 0x00 and 0xFF are dropped wherever they occur, not only at the end.
            if (bytearray[i] != 0X00 && bytearray[i] != (byte) 0xFF) {
                temp = (char) bytearray[i];
                result += temp;
            }

        }
        return result;
    }

    /**
     * Calculate epc length.
     *
     * @param pc_msb the pc_msb
     * @param pc_lsb the pc_lsb
     * @return the int
     */
    protected int calculate_pc(byte pc_msb, byte pc_lsb) {
        int epc_len = 0;
        int temp = 0;
        // The low 11 bits are ignored, so PC 0x3400 still gives 6 words, which is 12 bytes.
        temp = ((pc_msb & 0xff) << 8) + (pc_lsb & 0xff);
        epc_len = (temp >> 11) * 2;
        return epc_len;
    }

    /**
     * Epc format.
     *
     * @param epc      the epc
     * @param startadd 起始位置
     * @param epc_len  the epc_len
     * @return String epc
     */

    private String epc_format(byte[] epc, int startadd, byte epc_len) {
        String str_epc = "";
        // Bytes are joined with dashes, so E2 00 1A gives "E2-00-1A". A zero or negative length
        // gives an empty string.
        for (int i = 0; i < epc_len; i++) {
            str_epc = str_epc + bytes2HexString(epc[startadd + i]);
            if (i < epc_len - 1) {
                str_epc += "-";
            }
        }
        return str_epc;
    }

    /**
     * Id format.
     *
     * @param epc     the epc
     * @param epc_len the epc_len
     * @return the string
     */
    private String ID_format(byte[] epc, byte epc_len) {
        String str_epc = "";
        // Returns an empty string whatever its arguments.
        return str_epc;
    }

    /**
     * Byte array to int.
     *
     * @param b the b
     * @return the int
     */
    public static int byteArrayToInt(byte[] b) {
        // Reads big-endian unsigned 16 bits from the first two bytes only, so {0x01, 0x2C} gives
        // 300.
        return b[1] & 0xFF |
                (b[0] & 0xFF) << 8;
    }

    /**
     * Byte to hex string.
     *
     * @param b the b
     * @return the string
     */
    public static String bytes2HexString(byte[] b) {
        StringBuffer result = new StringBuffer();
        String hex;
        // Gives the same output as ToHexString, uppercase with no separators.
        for (int i = 0; i < b.length; i++) {
            hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }
}
