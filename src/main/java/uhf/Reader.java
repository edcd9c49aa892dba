/*
 * Gives an application one object through which it opens a serial port, an Android serial port or
 * a TCP server, keeps track of the connected devices, and sends byte commands to them. The
 * constructor builds the three transports and a Command helper, and hands each of them this
 * instance. The transports share one DeviceInformationTable, and the bulk methods walk its static
 * _clients list. Nearly every command method builds a byte body and passes it with a type byte to
 * cmd.PackSelector. It then hands the result to Send, which picks a transport from the
 * connection's types string and reports only whether sending threw. Replies are not returned here:
 * many methods clear a static field on Respond before sending, and only SetFrequencyArea waits and
 * then reads a reply value.
 */
package uhf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 这个类用于传递其他一些接口到reader
 */
public class Reader {
	// 串口0
	private SerialPortSR Serial;
	// TCPserver对象
	private SocketTCPServer tcpserver;

	// 安卓串口对象
	private SerialPortAndroid SerialAndroid;
	// 回调读标签
	public MultiLableCallBack mc;
	// 所有客户端通讯信息
	private DeviceInformationTable devinfo;
	AsyncSocketState state;
	// 以下一些状态信息等
	Boolean net_state = false;

	/**
	 * Set from the result of Serial.openPort in ComStart. No method shown here reads it back.
	 */
	Boolean com_state = false;
	/**
	 * Built in the constructor with this instance. Every command method except GoToByte and
	 * KeepAlive passes its body through cmd.PackSelector before sending.
	 */
	public Command cmd;
	public String RecvStr = "";
	// 获取下发指令返回
	public String SendResult = "";
	public String StrMsg = "";
	public Respond OperRespond;
	/**
	 * Static and separate from cmd.CommandType; SetCommandType writes the Command object's field,
	 * not this one.
	 */
	public static int CommandType = 1;
	List<AsyncSocketState> clients;

	/**
	 * 通讯接收回调 构造函数
	 * 
	 * @param mc
	 */
	public Reader(MultiLableCallBack mc) {
		// The TCP server is created outside any try block, so a failure here propagates out of the
		// constructor. Either serial object may instead be left null when its construction throws.
		tcpserver = new SocketTCPServer(mc, this);
		// COM
		try {
			Serial = new SerialPortSR(mc, this);
		} catch (Exception ex) {
		}
		try {
			SerialAndroid = new SerialPortAndroid(mc, this);
		} catch (Exception ex) {
		}
		// cmd and devinfo are created after the transports. The transports therefore receive this
		// instance before these two fields are set; devinfo is supplied to them later, by the
		// start and open methods.
		cmd = new Command(this);
		devinfo = new DeviceInformationTable();
	}

	public Boolean ComStart(String portName, int baudrate) {
		try {
			// com_state and the result are what openPort reports: false when no such port opened.
			com_state = Serial.openPort(portName, baudrate, devinfo);
			return com_state;
		} catch (Exception ex) {
			// Any exception ends up here, including one thrown when Serial was left null because
			// its construction failed in the constructor.
			return false;
		}
	}

	public String ServerErrorStr = "";

	/**
	 * ServerErrorStr is cleared first, so after a successful start it is empty. After a failed
	 * start it holds the time and the exception message, and the method returns false.
	 */
	public Boolean ServerStart(String IP, int Port) {
		try {
			ServerErrorStr = "";
			tcpserver.ServerStart(IP, Port, devinfo);
			return true;
		} catch (Exception ex) {
			ServerErrorStr = "时间:" + NowTime() + "\r\n" + "开启服务器失败信息:" + ex.getMessage();
			return false;
		}
	}

	public String OpenAndroidSerialPortErrorMsg = "";

	/**
	 * The error field keeps the text of the last failure; a later successful open does not clear
	 * it.
	 */
	public Boolean OpenSerialPort_Android(String SerialName) {
		try {
			return SerialAndroid.OpenSerialPort(SerialName, devinfo);
		} catch (Exception ex) {
			OpenAndroidSerialPortErrorMsg = ex + "";
			return false;
		}
	}

	public Boolean CloseSerialPort_Android() {
		SerialAndroid.CloseSerialPort();
		// Entries whose port is "--" are taken to belong to a serial connection and are dropped
		// from the shared client table after the port is closed; i steps back after each removal,
		// so the entry that moves into its place is checked too.
		for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
			if (DeviceInformationTable._clients.get(i).port.equals("--")) {
				DeviceInformationTable._clients.remove(i--);
			}
		}
		return true;
	}

	/**
	 * Does the same cleanup as CloseSerialPort_Android, but after closing the SerialPortSR port;
	 * it always reports true.
	 */
	public Boolean SerialPortClose() {
		Serial.closePort();
		for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
			if (DeviceInformationTable._clients.get(i).port.equals("--")) {
				DeviceInformationTable._clients.remove(i--);
			}
		}
		return true;
	}

	/**
	 * Closes the session of every entry whose state is "OK" and marks it "NG". Entries stay in the
	 * table, but GetClientInfo_OK and the broadcast EPC methods then skip them as network clients.
	 * The server is stopped only after the loop. Every path returns true, including when closing
	 * throws.
	 */
	public Boolean ServerClose() {
		try {
			for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
				if (DeviceInformationTable._clients.get(i).state.equals("OK")) {
					DeviceInformationTable._clients.get(i)._session.close(true);
					DeviceInformationTable._clients.get(i).state = "NG";
				}
			}
			tcpserver.ServerClose();
			return true;
		} catch (Exception e) {
			return true;
		}
	}

	String SDKBB = "2019.08.13";

	/**
	 * Returns the fixed SDK label string held in SDKBB.
	 */
	public String Get_SDK() {
		return SDKBB;
	}

	/**
	 * Returns the shared static list itself, not a copy, so a caller that changes it changes the
	 * client table used by every bulk method.
	 */
	public List<AsyncSocketState> GetClientInfo() {
		return DeviceInformationTable._clients;
	}

	/**
	 * Builds a new list: "NET" entries are included only when their state is "OK", and entries of
	 * every other type are included whatever their state. For example, a table with a NET/OK, a
	 * NET/NG and a COM entry yields the first and the last.
	 */
	public List<AsyncSocketState> GetClientInfo_OK() {
		List<AsyncSocketState> _clients = new ArrayList<AsyncSocketState>();
		for (int index = 0; index < DeviceInformationTable._clients.size(); index++) {
			if (DeviceInformationTable._clients.get(index).types.equals("NET")) {
				if (DeviceInformationTable._clients.get(index).state.equals("OK")) {
					_clients.add(DeviceInformationTable._clients.get(index));
				}
			} else {
				_clients.add(DeviceInformationTable._clients.get(index));
			}
		}
		return _clients;
	}

	/**
	 * Adds a connection to the shared table through the DeviceInformationTable instance.
	 */
	public void Register(AsyncSocketState state) {
		devinfo.Register(state);
	}

	/**
	 * 发送指令
	 * 
	 * @param state
	 *            客户端标识
	 * @param command
	 *            发送指令
	 */
	public boolean Send(AsyncSocketState state, byte[] command) {
		// Picks the transport from state.types: "COM" uses the static SerialPortSR.sendToPort,
		// "NET" goes through the TCP server for that session, and any other value goes to the
		// Android serial port. True means only that no exception was thrown; it does not mean the
		// device answered.
		try {
			if (state.types.equals("COM")) {
				SerialPortSR.sendToPort(command);
			} else if (state.types.equals("NET")) {
				tcpserver.MinaServer.SendMessage(state, command);
			} else {
				SendResult = NowTime() + "\r\n" + "下发指令:" + bytes2HexString(command);
				SerialAndroid.Send(command);
			}
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Stores the type on the Command helper, which later builds each frame; it always returns
	 * true.
	 */
	public boolean SetCommandType(byte type) {
		cmd.CommandType = type;
		return true;
	}

	// 设置心跳状态
	public void SetHeartState(Boolean rec) {
		// heart_state is a static field on RecvData, so the setting is shared by every Reader
		// instance.
		RecvData.heart_state = rec;
	}

	// 获取心跳状态
	public boolean GetHeartState() {
		return RecvData.heart_state;
	}

	// 自定义命令
	public String GoToByte(AsyncSocketState state, byte[] command) {
		// Sends the caller's bytes as they are, with no PackSelector framing.
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 开启全自动EPC
	public String StartMultiEPC() {
		// Sends to every table entry whose state is not "NG". Each result overwrites the one
		// before, so the return value reflects only the last entry tried. For example, with
		// entries OK-fail, NG, OK-success the result is SEND_OK. It is "" when no entry was tried.
		String result = "";
		for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
			if (!DeviceInformationTable._clients.get(i).state.equals("NG")) {
				result = StartMultiEPC(DeviceInformationTable._clients.get(i));
			}
		}
		return result;
	}

	// 开启全自动EPC 单个连接
	public String StartMultiEPC(AsyncSocketState state) {
		// The two-byte body is all zeros; only the type byte differs from StopMultiEPC.
		byte type = (byte) 0x17;
		byte[] msgbody = new byte[2];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 关闭全自动EPC
	public String StopMultiEPC() {
		// Same loop as StartMultiEPC: it skips "NG" entries and returns only the last result, or
		// "" when nothing was sent.
		String result = "";
		for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
			if (!DeviceInformationTable._clients.get(i).state.equals("NG")) {
				result = StopMultiEPC(DeviceInformationTable._clients.get(i));
			}
		}
		return result;
	}

	// 关闭全自动EPC 单个连接
	public String StopMultiEPC(AsyncSocketState state) {
		byte type = (byte) 0x18;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取防冲突器盘存周期
	public String ReadBatchTags(AsyncSocketState state) {
		// The four-byte body is fixed; no caller value goes into it.
		byte type = 0x51;
		byte[] msgbody = new byte[] { 0x03, 0x07, 0x00, 0x00 };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改功率(老版本)
	public String SetPower(AsyncSocketState state, byte readpower, byte writepower) {
		// Body is three bytes: byte 0 stays zero, then the read value, then the write value.
		byte type = 0x00;
		byte[] msgbody = new byte[3];
		msgbody[1] = readpower;
		msgbody[2] = writepower;
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置读写器的天线功率，支持不同功率设置
	public String SetPower(AsyncSocketState state, byte ant1_power, byte ant2_power, byte ant3_power, byte ant4_power) {
		// Each antenna's value fills two adjacent bytes, so four values become eight bytes after a
		// zero byte 0. For example, powers 30, 25, 20, 15 give 00 1E 1E 19 19 14 14 0F 0F.
		byte type = 0x00;
		byte[] msgbody = new byte[9];
		msgbody[1] = ant1_power;
		msgbody[2] = ant1_power;
		msgbody[3] = ant2_power;
		msgbody[4] = ant2_power;
		msgbody[5] = ant3_power;
		msgbody[6] = ant3_power;
		msgbody[7] = ant4_power;
		msgbody[8] = ant4_power;
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改输出模块的电平
	public String SetGpio(AsyncSocketState state, byte gpio, byte gpiostate) {
		// The body is just the two caller bytes, in parameter order.
		byte type = 0x01;
		byte[] msgbody = new byte[] { gpio, gpiostate };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 初始化
	public String Init(AsyncSocketState state, byte Autorun, byte ver, byte txpower, byte rxpower, byte workstate,
			byte channel, byte tagtype, byte mode) {
		// Type 0xFA is shared by several methods; the leading subtype byte, here 0x00, tells them
		// apart. The eight caller bytes follow in parameter order.
		byte type = (byte) 0xFA;
		byte subtype = 0x00;
		byte[] msgbody = new byte[] { subtype, Autorun, ver, txpower, rxpower, workstate, channel, tagtype, mode };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 开启独立载波
	public String StartCarrier(AsyncSocketState state) {
		// Same 0xFA type as Init; only the single subtype byte differs from StopCarrier and
		// Restart.
		byte type = (byte) 0xFA;
		byte subtype = 0x04;
		byte[] msgbody = new byte[] { subtype };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 关闭独立载波
	public String StopCarrier(AsyncSocketState state) {
		byte type = (byte) 0xFA;
		byte subtype = 0x05;
		byte[] msgbody = new byte[] { subtype };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 重启模块
	public String Restart(AsyncSocketState state) {
		byte type = (byte) 0xFA;
		byte subtype = 0x06;
		byte[] msgbody = new byte[] { subtype };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置过滤数据
	public String FliterData(AsyncSocketState state, byte num, byte[] fliterdata) {
		// Body is the fixed subtype byte followed by the whole fliterdata array, so its length is
		// fliterdata.length + 1.
		byte type = (byte) 0xFA;
		byte[] subtype = new byte[] {0x07};
		byte[] msgbody = new byte[subtype.length + fliterdata.length];
		System.arraycopy(subtype, 0, msgbody, 0, subtype.length);
		System.arraycopy(fliterdata, 0, msgbody, subtype.length, fliterdata.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	
	// 读取模块信息
	public String ReadInfo(AsyncSocketState state) {
		// One-byte body carrying the subtype under the shared 0xFA type.
		byte type = (byte) 0xFA;
		byte subtype = (byte) 0x40;
		byte[] msgbody = new byte[] { subtype };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取模块版本
	public String readVersion(AsyncSocketState state) {
		// Differs from ReadInfo only in the subtype byte.
		byte type = (byte) 0xFA;
		byte subtype = 0x41;
		byte[] msgbody = new byte[] { subtype };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置对标签的聚焦能力
	public String SetTagfocus(AsyncSocketState state, byte Tagfocus) {
		// One-byte body holding the caller's value.
		byte type = 0x29;
		byte[] msgbody = new byte[] { Tagfocus };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置跳频 num:频率个数 如 String[] point
	// String[] str = new String[3]; str[0]="916750" str[1]="917750"
	// str[2]="918750" 一组三个字节
	public String SetFRequencyPoint(AsyncSocketState state, byte num, String[] points) {
		// The buffer is sized for num points of three bytes plus a count byte. Each point is
		// parsed as decimal and stored big-endian; for example "916750" becomes 0D FD 0E. An empty
		// string stops the loop, and msgbody[0] records only the points written. The unused tail
		// stays zero but is still sent. Text that is not a number throws NumberFormatException.
		// Values above 0xFFFFFF lose their top bits.
		byte type = (byte) 0x02;
		byte[] msgbody = new byte[(num * 3) + 1];
		// 转换hex
		int tmppoint = 0;
		int realnum = 0;
		for (int index = 0; index < num; index++) {
			if ("".equals(points[index])) {
				break;
			}
			tmppoint = Integer.parseInt(points[index]);
			msgbody[index * 3 + 1] = (byte) (tmppoint >> 16);
			msgbody[index * 3 + 2] = (byte) (tmppoint >> 8);
			msgbody[index * 3 + 3] = (byte) tmppoint;
			realnum++;
		}
		msgbody[0] = (byte) (realnum);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置工作天线
	public String SetWorkAnt(AsyncSocketState state, byte ant) {
		// Shares type 0x08 with SetBranchAnt and SetMultiChannelAnt; they differ only in body
		// length and content.
		byte type = (byte) 0x08;
		byte[] msgbody = new byte[] { ant };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置识读器的空中协议工作参数
	public String SetRFLink(AsyncSocketState state, byte link, byte DDSave) {
		// The save flag is placed before link, the reverse of the parameter order.
		byte type = (byte) 0x03;
		byte[] msgbody = new byte[] { DDSave, link };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取天线标签检测
	public String GetEAT(AsyncSocketState state) {
		// Body is a single zero byte.
		byte type = (byte) 0x53;
		byte[] msgbody = new byte[1];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置天线标签检测
	public String SetEAT(AsyncSocketState state, byte eatID, byte SaveMark) {
		// Body is eatID followed by SaveMark.
		byte type = (byte) 0x52;
		byte[] msgbody = new byte[2];
		msgbody[0] = eatID;
		msgbody[1] = SaveMark;
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改分支天线工作状态
	public String SetBranchAnt(AsyncSocketState state, byte[] AntState) {
		// The caller's array is used as the body itself, with no copy, so its length sets the
		// frame's body length.
		byte type = (byte) 0x08;
		byte[] msgbody = AntState;
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置频率区域
	public String SetFrequencyArea(AsyncSocketState state, byte area, byte save) {
		// Unlike the other setters, this one blocks for 300 ms after sending and then checks the
		// static Respond.Result. A value of 1 returns Respond.Gerneral; anything else returns
		// "ERROR". Both paths reset Result to -1 so the next call starts clean. An interrupt
		// during the sleep is printed and the check still runs.
		byte type = (byte) 0x09;
		byte[] msgbody = new byte[] { save, area };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (Respond.Result == 1) {
			Respond.Result = -1;
			return Respond.Gerneral;
		} else {
			Respond.Result = -1;
			return "ERROR";
		}
	}

	// 发送一条心跳数据
	public int KeepAlive() {
		// Locks the shared list while sending, so the loop can run only while no other code holds
		// that monitor. Every entry is pinged, including ones marked "NG". It always returns 0.
		synchronized (DeviceInformationTable._clients) {
			for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
				KeepAlive(DeviceInformationTable._clients.get(i));
			}
			return 0;
		}
	}

	// 发送一条心跳数据 单个连接
	public int KeepAlive(AsyncSocketState state) {
		// Sends the single byte 0x7E without PackSelector framing and ignores whether Send
		// succeeded.
		byte[] command = new byte[] { 0x7E };
		Send(state, command);
		return 0;
	}

	/**
	 * Unlike StartMultiEPC, this sends to every entry whatever its state, under the list's lock,
	 * and returns only the last entry's result ("" for an empty table).
	 */
	public String SingleEPC() {
		String result = "";
		synchronized (DeviceInformationTable._clients) {
			for (int i = 0; i < DeviceInformationTable._clients.size(); i++) {
				result = SingleEPC(DeviceInformationTable._clients.get(i));
			}
			return result;
		}
	}

	public String SingleEPC(AsyncSocketState state) {
		// Body is empty, so PackSelector receives only the type.
		byte type = 0x16;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * Body layout: password (four zero bytes unless str_pwd is given), filter switch, two-byte
	 * filter length in bytes, filter bytes, bank, two-byte start address, two-byte count. For
	 * example, with no password, fliterdata "E2001234", bank 1, start 2 and count 6, the body is
	 * 16 bytes. The length field is 00 04 and the tail is 01 00 02 00 06. Offsets follow
	 * pwd.length, whatever length Command.toBytes returns.
	 */
	public String ReadTags(AsyncSocketState state, String str_pwd, byte fliter, String fliterdata, byte bank,
			int startAdd, int datalen) {
		// pwd to byte
		int int_pwd = 0;
		byte[] pwd = new byte[4];
		pwd[0] = (byte) (int_pwd >> 0x18);
		pwd[1] = (byte) (int_pwd >> 0x10);
		pwd[2] = (byte) (int_pwd >> 0x08);
		pwd[3] = (byte) int_pwd;
		// Only a non-empty str_pwd replaces the zero default; a null str_pwd does not match "" and
		// is passed on to Command.toBytes.
		if (!"".equals(str_pwd)) {
			pwd = Command.toBytes(str_pwd);
		}
		byte type = 0x19;
		// 过滤开关
		byte[] by_fliter = new byte[1];
		by_fliter[0] = fliter;
		// 过滤器长度
		byte[] by_fliterlen = new byte[2];
		// BANK
		byte[] by_bank = new byte[1];
		by_bank[0] = bank;
		// 起始地址
		byte[] by_startadd = new byte[2];
		// Start address and count are sent as 16-bit big-endian values; bits above 16 are dropped,
		// so 0x10005 becomes 00 05.
		by_startadd[0] = (byte) (startAdd >> 0x08);
		by_startadd[1] = (byte) (startAdd);
		// 读取块数
		byte[] by_datalen = new byte[2];
		by_datalen[0] = (byte) (datalen >> 0x08);
		by_datalen[1] = (byte) datalen;
		// 过滤器 str to hex
		// The filter must be a hex string whose length is a multiple of 4, so whole 16-bit words
		// are sent. An empty filter passes this check and sends a zero length.
		if (fliterdata.length() % 4 != 0) {
			return "ERROR";
		}
		int fliterlen = 0;
		// The length is counted in bytes, two hex characters each, so "E2001234" gives 4.
		fliterlen = fliterdata.length() / 2;
		by_fliterlen[0] = (byte) (fliterlen >> 0x08);
		by_fliterlen[1] = (byte) (fliterlen);
		byte[] by_fliterdata = cmd.StrToHexByte(fliterdata);
		// 包体
		byte[] msgbody = new byte[pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length
				+ by_bank.length + by_startadd.length + by_datalen.length];

		System.arraycopy(pwd, 0, msgbody, 0, pwd.length);
		System.arraycopy(by_fliter, 0, msgbody, pwd.length, by_fliter.length);
		System.arraycopy(by_fliterlen, 0, msgbody, pwd.length + by_fliter.length, by_fliterlen.length);
		System.arraycopy(by_fliterdata, 0, msgbody, pwd.length + by_fliter.length + by_fliterlen.length,
				by_fliterdata.length);
		System.arraycopy(by_bank, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length, by_bank.length);
		System.arraycopy(by_startadd, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length + by_bank.length,
				by_startadd.length);
		System.arraycopy(by_datalen, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length + by_bank.length
						+ by_startadd.length,
				by_datalen.length);
		byte[] command = cmd.PackSelector(msgbody, type);

		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * Uses the same layout as ReadTags, with the data bytes appended after the count. The type
	 * byte is set later, but it is only read when the frame is packed.
	 */
	public String WriteTags(AsyncSocketState state, String str_pwd, byte fliter, String fliterdata, byte bank,
			int startAdd, int datalen, String data) {
		// pwd to byte
		int int_pwd = 0;
		byte[] pwd = new byte[4];
		pwd[0] = (byte) (int_pwd >> 0x18);
		pwd[1] = (byte) (int_pwd >> 0x10);
		pwd[2] = (byte) (int_pwd >> 0x08);
		pwd[3] = (byte) int_pwd;
		if (!"".equals(str_pwd)) {
			pwd = Command.toBytes(str_pwd);
		}
		// 过滤开关
		byte[] by_fliter = new byte[1];
		by_fliter[0] = fliter;
		// 过滤器长度
		byte[] by_fliterlen = new byte[2];
		// BANK
		byte[] by_bank = new byte[1];
		by_bank[0] = bank;
		// 起始地址
		byte[] by_startadd = new byte[2];
		by_startadd[0] = (byte) (startAdd >> 0x08);
		by_startadd[1] = (byte) (startAdd);
		// 写入块数
		byte[] by_datalen = new byte[2];
		by_datalen[0] = (byte) (datalen >> 0x08);
		by_datalen[1] = (byte) datalen;
		// 过滤器 str to hex
		if (fliterdata.length() % 4 != 0) {
			return "ERROR";
		}
		int fliterlen = 0;
		fliterlen = fliterdata.length() / 2;
		by_fliterlen[0] = (byte) (fliterlen >> 0x08);
		by_fliterlen[1] = (byte) (fliterlen);
		byte[] by_fliterdata = cmd.StrToHexByte(fliterdata);
		// 转换数据
		byte[] by_data = new byte[datalen * 2];
		byte[] write_data = cmd.StrToHexByte(data);
		System.arraycopy(write_data, 0, by_data, 0, write_data.length);
		byte type = 0x1A;
		// 包体
		byte[] msgbody = new byte[pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length
				+ by_bank.length + by_startadd.length + by_datalen.length + by_data.length];
		System.arraycopy(pwd, 0, msgbody, 0, pwd.length);
		System.arraycopy(by_fliter, 0, msgbody, pwd.length, by_fliter.length);
		System.arraycopy(by_fliterlen, 0, msgbody, pwd.length + by_fliter.length, by_fliterlen.length);
		System.arraycopy(by_fliterdata, 0, msgbody, pwd.length + by_fliter.length + by_fliterlen.length,
				by_fliterdata.length);
		System.arraycopy(by_bank, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length, by_bank.length);
		System.arraycopy(by_startadd, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length + by_bank.length,
				by_startadd.length);
		System.arraycopy(by_datalen, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length + by_bank.length
						+ by_startadd.length,
				by_datalen.length);
		System.arraycopy(by_data, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length + by_bank.length
						+ by_startadd.length + by_datalen.length,
				by_data.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * Layout is password, filter switch, two-byte filter length, filter bytes, then the Lock array
	 * appended as given. The method checks neither the Lock length nor its content.
	 */
	public String LockTags(AsyncSocketState state, String str_pwd, byte fliter, String fliterdata, byte[] Lock) {
		byte type = 0x1B;
		// pwd to byte
		int int_pwd = 0;
		byte[] pwd = new byte[4];
		pwd[0] = (byte) (int_pwd >> 0x18);
		pwd[1] = (byte) (int_pwd >> 0x10);
		pwd[2] = (byte) (int_pwd >> 0x08);
		pwd[3] = (byte) int_pwd;
		if (!"".equals(str_pwd)) {
			pwd = Command.toBytes(str_pwd);
		}
		// 过滤开关
		byte[] by_fliter = new byte[1];
		by_fliter[0] = fliter;
		// 过滤器长度
		byte[] by_fliterlen = new byte[2];
		// 过滤器 str to hex
		if (fliterdata.length() % 4 != 0) {
			return "ERROR";
		}
		int fliterlen = 0;
		fliterlen = fliterdata.length() / 2;
		by_fliterlen[0] = (byte) (fliterlen >> 0x08);
		by_fliterlen[1] = (byte) (fliterlen);
		byte[] by_fliterdata = cmd.StrToHexByte(fliterdata);

		byte[] msgbody = new byte[pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length
				+ Lock.length];
		System.arraycopy(pwd, 0, msgbody, 0, pwd.length);
		System.arraycopy(by_fliter, 0, msgbody, pwd.length, by_fliter.length);
		System.arraycopy(by_fliterlen, 0, msgbody, pwd.length + by_fliter.length, by_fliterlen.length);
		System.arraycopy(by_fliterdata, 0, msgbody, pwd.length + by_fliter.length + by_fliterlen.length,
				by_fliterdata.length);
		System.arraycopy(Lock, 0, msgbody,
				pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length, Lock.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	public String KillTags(AsyncSocketState state, String str_pwd, byte fliter, String fliterdata) {
		// Respond.Killtags is cleared before anything is built; the filter-length check can return
		// "ERROR" after that, so the field is left empty then too.
		Respond.Killtags = "";
		byte type = 0x1C;
		// pwd to byte
		int int_pwd = 0;
		byte[] pwd = new byte[4];
		pwd[0] = (byte) (int_pwd >> 0x18);
		pwd[1] = (byte) (int_pwd >> 0x10);
		pwd[2] = (byte) (int_pwd >> 0x08);
		pwd[3] = (byte) int_pwd;
		if (!"".equals(str_pwd)) {
			pwd = Command.toBytes(str_pwd);
		}
		// 过滤开关
		byte[] by_fliter = new byte[1];
		by_fliter[0] = fliter;
		// 过滤器长度
		byte[] by_fliterlen = new byte[2];
		// 过滤器 str to hex
		if (fliterdata.length() % 4 != 0) {
			return "ERROR";
		}
		int fliterlen = 0;
		fliterlen = fliterdata.length() / 2;
		by_fliterlen[0] = (byte) (fliterlen >> 0x08);
		by_fliterlen[1] = (byte) (fliterlen);
		byte[] by_fliterdata = cmd.StrToHexByte(fliterdata);
		// 包体
		byte[] msgbody = new byte[pwd.length + by_fliter.length + by_fliterlen.length + by_fliterdata.length];

		System.arraycopy(pwd, 0, msgbody, 0, pwd.length);
		System.arraycopy(by_fliter, 0, msgbody, pwd.length, by_fliter.length);
		System.arraycopy(by_fliterlen, 0, msgbody, pwd.length + by_fliter.length, by_fliterlen.length);
		System.arraycopy(by_fliterdata, 0, msgbody, pwd.length + by_fliter.length + by_fliterlen.length,
				by_fliterdata.length);

		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * Five 16-bit big-endian values in parameter order make a 10-byte body. For example, u_ant1 =
	 * 300 gives 01 2C, and values above 65535 lose their high bits.
	 */
	public String SetWorkTime(AsyncSocketState state, int u_ant1, int u_ant2, int u_ant3, int u_ant4, int waittime) {
		byte type = 0x1F;
		byte[] ant1 = new byte[2];
		ant1[0] = (byte) (u_ant1 >> 0x08);
		ant1[1] = (byte) (u_ant1);

		byte[] ant2 = new byte[2];
		ant2[0] = (byte) (u_ant2 >> 0x08);
		ant2[1] = (byte) (u_ant2);

		byte[] ant3 = new byte[2];
		ant3[0] = (byte) (u_ant3 >> 0x08);
		ant3[1] = (byte) (u_ant3);

		byte[] ant4 = new byte[2];
		ant4[0] = (byte) (u_ant4 >> 0x08);
		ant4[1] = (byte) (u_ant4);

		byte[] wait = new byte[2];
		wait[0] = (byte) (waittime >> 0x08);
		wait[1] = (byte) (waittime);

		byte[] msgbody = new byte[ant1.length + ant2.length + ant3.length + ant4.length + wait.length];
		System.arraycopy(ant1, 0, msgbody, 0, ant1.length);
		System.arraycopy(ant2, 0, msgbody, ant1.length, ant2.length);
		System.arraycopy(ant3, 0, msgbody, ant1.length + ant2.length, ant3.length);
		System.arraycopy(ant4, 0, msgbody, (ant1.length + ant2.length + ant3.length), ant4.length);
		System.arraycopy(wait, 0, msgbody, (ant1.length + ant2.length + ant3.length + ant4.length), wait.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * Empty-body request; only the type byte differs from GetFirmVersion and GetRFLink.
	 */
	public String GetHardVersion(AsyncSocketState state) {
		byte type = 0x0A;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	public String GetFirmVersion(AsyncSocketState state) {
		byte type = 0x0B;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// rflink
	public String GetRFLink(AsyncSocketState state) {
		// Uses type 0x0E; GetRflink below uses 0x21 and is a separate request.
		byte type = 0x0E;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置蜂鸣器
	public String SetBeep(AsyncSocketState state, byte count, int length) {
		// Body is count, then length as a 16-bit big-endian value, so length 500 gives 01 F4.
		byte type = 0x49;
		byte[] msgbody = new byte[] { count, (byte) (length >> 0x08), (byte) length };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	public String SetGPIODelay(AsyncSocketState state, byte gpio, byte level, int length) {
		// Body is gpio, level, then a 16-bit big-endian length.
		byte type = ((byte) 0x3E);
		byte[] msgbody = new byte[] { gpio, level, (byte) (length >> 0x08), (byte) length };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	public String SetSingleChannelAnt(AsyncSocketState state, int worktime, int waittime) {
		// Four bytes: worktime then waittime, each as a 16-bit big-endian value.
		byte type = 0x1D;
		byte[] msgbody = new byte[] { (byte) (worktime >> 0x08), (byte) worktime, (byte) (waittime >> 0x08),
				(byte) waittime };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取单通道天线时间
	public String GetSingleChannelAnt(AsyncSocketState state) {
		// Empty-body request under type 0x1E.
		byte type = 0x1E;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置多通道天线端口
	public String SetMultiChannelAnt(AsyncSocketState state, int workant) {
		// The body has four bytes, but only the first two carry workant, big-endian; bytes 2 and 3
		// stay zero. For example, 0x0103 gives 01 03 00 00.
		byte type = 0x08;
		byte[] msgbody = new byte[4];
		msgbody[0] = (byte) (workant >> 0x08);
		msgbody[1] = (byte) (workant);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取多通道天线端口
	public String GetMultiChannelAnt(AsyncSocketState state) {
		// Uses type 0x10, the same type byte GetWorkAnt uses.
		byte type = 0x10;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 恢复出厂
	public String SetFactoty(AsyncSocketState state) {
		// The three-byte body is a fixed constant; callers supply nothing but the connection.
		byte type = 0x3D;
		byte[] msgbody = new byte[3];
		msgbody[0] = 0x5A;
		msgbody[1] = (byte) 0xA5;
		msgbody[2] = 0x79;
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取通讯信息
	public String GetCommunicationInfo(AsyncSocketState state) {
		// Empty-body request under type 0x2B.
		byte type = 0x2B;
		byte[] msgbody = new byte[] {};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改通讯信息
	public String SetCommunicationInfo(AsyncSocketState state, String strMac, String strReaderIP, String strMask,
			String strGateway, String strDNS, String strServerIP, int strReaderPort, int strServerPort, byte moreport) {
		// Dashes are stripped from the MAC before it is parsed as hex. Each dotted address is
		// split on a literal dot, escaped because split takes a regular expression in which "."
		// matches any character. The parts are converted by cmd.StrarrayToBytearray and appended
		// in parameter order. The two ports follow as 16-bit big-endian values, then moreport.
		byte type = 0x33;
		byte[] Mac = cmd.StrToHexByte(strMac.replace("-", ""));
		String[] IP = strReaderIP.split("\\.");
		byte[] ReaderIP = cmd.StrarrayToBytearray(IP);
		String[] MASK = strMask.split("\\.");
		byte[] Mask = cmd.StrarrayToBytearray(MASK);
		String[] GATEWAY = strGateway.split("\\.");
		byte[] Gateway = cmd.StrarrayToBytearray(GATEWAY);
		String[] DNS = strDNS.split("\\.");
		byte[] DNS2 = cmd.StrarrayToBytearray(DNS);
		String[] SERVERIP = strServerIP.split("\\.");
		byte[] ServerIP = cmd.StrarrayToBytearray(SERVERIP);
		byte[] ReaderPort = new byte[] { (byte) (strReaderPort >> 0x08), (byte) strReaderPort };
		byte[] ServerPort = new byte[] { (byte) (strServerPort >> 0x08), (byte) strServerPort };
		byte[] MorePort = new byte[] { moreport };
		byte[] msgbody = new byte[Mac.length + ReaderIP.length + Mask.length + Gateway.length + DNS2.length
				+ ServerIP.length + ReaderPort.length + ServerPort.length + MorePort.length];
		System.arraycopy(Mac, 0, msgbody, 0, Mac.length);
		System.arraycopy(ReaderIP, 0, msgbody, Mac.length, ReaderIP.length);
		System.arraycopy(Mask, 0, msgbody, Mac.length + ReaderIP.length, Mask.length);
		System.arraycopy(Gateway, 0, msgbody, Mac.length + ReaderIP.length + Mask.length, Gateway.length);
		System.arraycopy(DNS2, 0, msgbody, Mac.length + ReaderIP.length + Mask.length + Gateway.length, DNS2.length);
		System.arraycopy(ServerIP, 0, msgbody,
				Mac.length + ReaderIP.length + Mask.length + Gateway.length + DNS2.length, ServerIP.length);
		System.arraycopy(ReaderPort, 0, msgbody, Mac.length + ReaderIP.length + Mask.length + Gateway.length
				+ DNS2.length + ServerIP.length, ReaderPort.length);
		System.arraycopy(ServerPort, 0, msgbody, Mac.length + ReaderIP.length + Mask.length + Gateway.length
				+ DNS2.length + ServerIP.length + ReaderPort.length, ServerPort.length);
		System.arraycopy(MorePort, 0, msgbody, Mac.length + ReaderIP.length + Mask.length + Gateway.length
				+ DNS2.length + ServerIP.length + ReaderPort.length + ServerPort.length, MorePort.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置SIM卡参数
	public String SetSIMConfig(AsyncSocketState state, String APN, String USR, String PWD, String ServerIP, int port) {
		// APN, user and password each go into a fixed 16-byte, zero-filled field, after conversion
		// through convertStringToHex and toBytes. Input that yields more than 16 bytes makes the
		// copy throw; that exception and any other in this block becomes EXECUTION_FAILURE. The 6
		// reserved bytes at the end are zero.
		byte type = 0x3C;
		try{
			byte[] apn = new byte[16];
			System.arraycopy(Command.toBytes(cmd.convertStringToHex(APN)), 0, apn, 0,
					Command.toBytes(cmd.convertStringToHex(APN)).length);

			byte[] usr = new byte[16];
			System.arraycopy(Command.toBytes(cmd.convertStringToHex(USR)), 0, usr, 0,
					Command.toBytes(cmd.convertStringToHex(USR)).length);

			byte[] pwd = new byte[16];
			System.arraycopy(Command.toBytes(cmd.convertStringToHex(PWD)), 0, pwd, 0,
					Command.toBytes(cmd.convertStringToHex(PWD)).length);

			String[] SERVERIP = ServerIP.split("\\.");
			byte[] serverIP = cmd.StrarrayToBytearray(SERVERIP);

			byte[] ReaderPort = new byte[] { (byte) (port >> 0x08), (byte) port };
			byte[] reserve = new byte[6];

			byte[] msgbody = new byte[apn.length + usr.length + pwd.length + serverIP.length + ReaderPort.length
					+ reserve.length];
			System.arraycopy(apn, 0, msgbody, 0, apn.length);
			System.arraycopy(usr, 0, msgbody, apn.length, usr.length);
			System.arraycopy(pwd, 0, msgbody, apn.length + usr.length, pwd.length);
			System.arraycopy(serverIP, 0, msgbody, apn.length + usr.length + pwd.length, serverIP.length);
			System.arraycopy(ReaderPort, 0, msgbody, apn.length + usr.length + pwd.length + serverIP.length,
					ReaderPort.length);
			System.arraycopy(reserve, 0, msgbody,
					apn.length + usr.length + pwd.length + serverIP.length + ReaderPort.length, reserve.length);
			byte[] command = cmd.PackSelector(msgbody, type);
			if (Send(state, command)) {
				return ErrorNum.SEND_OK;
			} else {
				return ErrorNum.SEND_FAILE;
			}
		}
		catch(Exception e){
			return ErrorNum.EXECUTION_FAILURE;
		}
	}

	// 设置Wifi参数
	public String SetWifiConfig(AsyncSocketState state, String SSID, String Pwd, String ip, String mask, String gateway,
			String serverip, int port, byte mode, byte algorithm) {
		// SSID gets a 16-byte field and the password a 64-byte field, both zero-filled. The dotted
		// addresses follow, then the server port as a 16-bit big-endian value, mode, algorithm and
		// two zero bytes. Too-long text or any other exception returns EXECUTION_FAILURE.
		byte type = 0x3F;
		try{
			byte[] ssid = new byte[16];
			System.arraycopy(Command.toBytes(cmd.convertStringToHex(SSID)), 0, ssid, 0,
					Command.toBytes(cmd.convertStringToHex(SSID)).length);

			byte[] pwd = new byte[64];
			System.arraycopy(Command.toBytes(cmd.convertStringToHex(Pwd)), 0, pwd, 0,
					Command.toBytes(cmd.convertStringToHex(Pwd)).length);

			String[] IP = ip.split("\\.");
			byte[] ReaderIP = cmd.StrarrayToBytearray(IP);
			String[] MASK = mask.split("\\.");
			byte[] Readermask = cmd.StrarrayToBytearray(MASK);
			String[] GATEWAY = gateway.split("\\.");
			byte[] Readergw = cmd.StrarrayToBytearray(GATEWAY);

			String[] SERVERIP = serverip.split("\\.");
			byte[] Serverip = cmd.StrarrayToBytearray(SERVERIP);
			byte[] ServerPort = new byte[] { (byte) (port >> 0x08), (byte) port };
			byte[] modealgorithm = new byte[] { mode, algorithm };
			byte[] reserve = new byte[2];

			byte[] msgbody = new byte[ssid.length + pwd.length + ReaderIP.length + Readermask.length + Readergw.length
					+ Serverip.length + ServerPort.length + modealgorithm.length + reserve.length];

			System.arraycopy(ssid, 0, msgbody, 0, ssid.length);
			System.arraycopy(pwd, 0, msgbody, ssid.length, pwd.length);
			System.arraycopy(ReaderIP, 0, msgbody, ssid.length + pwd.length, ReaderIP.length);
			System.arraycopy(Readermask, 0, msgbody, ssid.length + pwd.length + ReaderIP.length, Readermask.length);
			System.arraycopy(Readergw, 0, msgbody, ssid.length + pwd.length + ReaderIP.length + Readermask.length,
					Readergw.length);
			System.arraycopy(Serverip, 0, msgbody,
					ssid.length + pwd.length + ReaderIP.length + Readermask.length + Readergw.length, Serverip.length);
			System.arraycopy(ServerPort, 0, msgbody, ssid.length + pwd.length + ReaderIP.length + Readermask.length
					+ Readergw.length + Serverip.length, ServerPort.length);
			System.arraycopy(modealgorithm, 0, msgbody, ssid.length + pwd.length + ReaderIP.length + Readermask.length
					+ Readergw.length + Serverip.length + ServerPort.length, modealgorithm.length);
			System.arraycopy(reserve, 0, msgbody, ssid.length + pwd.length + ReaderIP.length + Readermask.length
					+ Readergw.length + Serverip.length + ServerPort.length + modealgorithm.length, reserve.length);

			byte[] command = cmd.PackSelector(msgbody, type);
			if (Send(state, command)) {
				return ErrorNum.SEND_OK;
			} else {
				return ErrorNum.SEND_FAILE;
			}
		}
		catch(Exception e){
			return ErrorNum.EXECUTION_FAILURE;
		}
	}

	// 获取SIM卡参数
	public String GetSIMInfo(AsyncSocketState state) {
		// Empty-body request under type 0x3B.
		byte type = 0x3B;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取Wifi参数
	public String GetWifiConfig(AsyncSocketState state) {
		// Type 0x41 here is the message type; readVersion uses 0x41 as a subtype under 0xFA, a
		// different request.
		byte type = 0x41;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取温度
	public String GetTemperature(AsyncSocketState state) {
		// Empty-body request under type 0x12.
		byte type = 0x12;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取功率
	public String GetPower(AsyncSocketState state) {
		// Respond.Power is cleared before the request is built, and it stays empty if the send
		// fails.
		Respond.Power = "";
		byte type = 0x0C;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取频率
	public String GetFrequencyPoints(AsyncSocketState state) {
		// Clears Respond.FrequencyPoint before sending.
		Respond.FrequencyPoint = "";
		byte type = 0x0D;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取当前工作天线端口
	public String GetWorkAnt(AsyncSocketState state) {
		// Clears Respond.WorkAnt, then sends type 0x10, the same type byte as GetMultiChannelAnt.
		Respond.WorkAnt = "";
		byte type = 0x10;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取频率区域
	public String GetFrequencyArea(AsyncSocketState state) {
		// Clears Respond.FrequencyArea before sending.
		Respond.FrequencyArea = "";
		byte type = 0x11;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取Gpio
	public String GetGpio(AsyncSocketState state, byte gpio) {
		// Unlike the other getters, this primes its field with "ERROR" instead of an empty string.
		Respond.Gpio = "ERROR";
		byte type = 0x13;
		byte[] msgbody = new byte[] { gpio };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取RFLINK
	public String GetRflink(AsyncSocketState state) {
		// Type 0x21 is also the type SetfastID sends; only the body differs, since this one is
		// empty.
		byte type = 0x21;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取有源标签分发时间
	public String GetWorkTime(AsyncSocketState state) {
		// Clears Respond.WorkTime before sending.
		Respond.WorkTime = "";
		byte type = 0x20;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取快速通道标识
	public String GetFastID(AsyncSocketState state) {
		// Clears Respond.FastID before sending.
		Respond.FastID = "";
		byte type = 0x22;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 获取独载状态
	public String GetCarrier(AsyncSocketState state) {
		// Clears Respond.FastID, the same field GetFastID clears, then sends type 0x0F with an
		// empty body.
		Respond.FastID = "";
		byte type = 0x0F;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置快速通道标识
	public String SetfastID(AsyncSocketState state, byte fastID) {
		// Clears Respond.Gerneral, then sends the single caller byte under type 0x21.
		Respond.Gerneral = "";
		byte type = 0x21;
		byte[] msgbody = new byte[] { fastID };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置独载
	public String SetCarrier(AsyncSocketState state, byte fastID) {
		// The parameter is named fastID, but it is sent as the one body byte under type 0x05.
		Respond.Gerneral = "";
		byte type = 0x05;
		byte[] msgbody = new byte[] { fastID };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取蓝牙MAC和设备名
	public String GetMACDev(AsyncSocketState state) {
		// Clears Respond.FirmVersion, then sends an empty body under type 0x39.
		Respond.FirmVersion = "";
		byte type = 0x39;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取MQTT参数
	public String GetMQTTUser(AsyncSocketState state) {
		// Also clears Respond.FirmVersion, the same field GetMACDev and GetMQTTTheme clear.
		Respond.FirmVersion = "";
		byte type = 0x46;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取MQTT Theme
	public String GetMQTTTheme(AsyncSocketState state) {
		// Clears Respond.FirmVersion, then sends an empty body under type 0x48.
		Respond.FirmVersion = "";
		byte type = 0x48;
		byte[] msgbody = new byte[0];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改蓝牙MAC和设备名
	public String SetMACDev(AsyncSocketState state, String strMac, String strDev, int devviceType) {
		// Shares type 0x38 with SetDataMode; the two fixed leading bytes differ between them.
		// strDev goes through StrToHexByte like the MAC, so it is taken as a hex string. The
		// device type closes the body as a 16-bit big-endian value.
		Respond.Temperature = "";
		byte type = 0x38;
		byte[] key = new byte[] { 0x69, (byte) 0x96 };
		byte[] Mac = cmd.StrToHexByte(strMac.replace("-", ""));
		byte[] dev = cmd.StrToHexByte(strDev);
		byte[] devices = new byte[] { (byte) (devviceType >> 0x08), (byte) devviceType };

		byte[] msgbody = new byte[key.length + Mac.length + dev.length + devices.length];
		System.arraycopy(key, 0, msgbody, 0, key.length);
		System.arraycopy(Mac, 0, msgbody, key.length, Mac.length);
		System.arraycopy(dev, 0, msgbody, key.length + Mac.length, dev.length);
		System.arraycopy(devices, 0, msgbody, key.length + Mac.length + dev.length, devices.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改数据模式
	public String SetDataMode(AsyncSocketState state, byte datamode, byte baudRate) {
		// Same type as SetMACDev: a fixed two-byte prefix, then the data mode and baud bytes.
		Respond.Temperature = "";
		byte type = 0x38;
		byte[] msgbody = new byte[] { 0x75, (byte) 0x83, datamode, baudRate };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改MQTT参数
	public String SetMQTTUser(AsyncSocketState state, String user, String pwd, int keeptime) {
		// User and password each fill a zero-padded 32-byte field, followed by keeptime as 16-bit
		// big-endian, 66 bytes in all. There is no try block here, so text too long for its field
		// throws to the caller instead of returning an error string.
		Respond.Temperature = "";
		byte type = 0x45;
		byte[] User = new byte[32];
		System.arraycopy(Command.toBytes(cmd.convertStringToHex(user)), 0, User, 0,
				Command.toBytes(cmd.convertStringToHex(user)).length);
		byte[] PWD = new byte[32];
		System.arraycopy(Command.toBytes(cmd.convertStringToHex(pwd)), 0, PWD, 0,
				Command.toBytes(cmd.convertStringToHex(pwd)).length);
		byte[] time = new byte[] { (byte) (keeptime >> 0x08), (byte) keeptime };

		byte[] msgbody = new byte[User.length + PWD.length + time.length];
		System.arraycopy(User, 0, msgbody, 0, User.length);
		System.arraycopy(PWD, 0, msgbody, User.length, PWD.length);
		System.arraycopy(time, 0, msgbody, User.length + PWD.length, time.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改MQTT Theme
	public String SetMQTTTheme(AsyncSocketState state, String theme) {
		// The theme is zero-padded to 16 bytes; too-long input throws to the caller. msgbody is a
		// same-sized copy of Theme.
		Respond.Temperature = "";
		byte type = 0x47;
		byte[] Theme = new byte[16];
		System.arraycopy(Command.toBytes(cmd.convertStringToHex(theme)), 0, Theme, 0,
				Command.toBytes(cmd.convertStringToHex(theme)).length);
		byte[] msgbody = new byte[Theme.length];
		System.arraycopy(Theme, 0, msgbody, 0, Theme.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * 设置工作模式
	 * 
	 * @param delay 延时
	 * @param weigand_en 韦根使能
	 * @param weigand 韦根数据
	 * @param mode_opt mode选择D0
	 * @param trigger Trigger触发方式
	 * @param single_loop 单盘存
	 * @param read_buzzer 读蜂鸣器高主动
	 * @param write_buzzer 写蜂鸣器高主动
	 * @param heartbeat_en 心跳包使能
	 * @param send_duty 发送占空比
	 * @param time 时间参数
	 * @param fliter_type 过滤类型
	 * @param fliter_time 过滤时间
	 * @param check 校验方式
	 * @param checkdata1 校验方式1数据
	 * @param checkdata2 校验方式2数据
	 * @param alarmmode 告警模式
	 * @param count 告警阈值
	 * @param alerttime 告警周期
	 */
	public String SetWorkMode(AsyncSocketState state, byte delay, byte weigand_en, byte weigand, byte mode_opt,
			byte trigger, byte single_loop, byte read_buzzer, byte write_buzzer, byte heartbeat_en, byte send_duty,
			byte time, byte fliter_type, int fliter_time, byte check, byte checkdata1, byte checkdata2, byte alarmmode,
			byte count, byte alerttime) {
		// fliter_time is split into two big-endian bytes placed after fliter_type; for example,
		// 500 gives 01 F4. In the 20-byte body, alarmmode comes right after those two bytes, ahead
		// of check, checkdata1, checkdata2, count and alerttime, so the order differs from the
		// parameter list.
		Respond.Gerneral = "";
		byte type = 0x37;
		byte addresshigh = (byte) (fliter_time >> 0x08);
		byte addresslow = (byte) fliter_time;
		byte[] msgbody = new byte[] { delay, weigand_en, weigand, mode_opt, trigger, single_loop, read_buzzer,
				write_buzzer, heartbeat_en, send_duty, time, fliter_type, addresshigh, addresslow, alarmmode, check,
				checkdata1, checkdata2, count, alerttime };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 查询工作模式
	public String GetWorkMode(AsyncSocketState state) {
		// Clears Respond.Workmode before sending.
		Respond.Workmode = "";
		byte type = 0x34;
		byte[] msgbody = new byte[] {};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 查询标签聚焦能力
	public String GetTagfocus(AsyncSocketState state) {
		// Clears Respond.Tagfocus before sending.
		Respond.Tagfocus = "";
		byte type = 0x2A;
		byte[] msgbody = new byte[] {};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	
	/**
	 * The four pre-encoded arrays are concatenated as given, with no check of their lengths
	 * against each other. Respond.QT is cleared first.
	 */
	public String GetQT(AsyncSocketState state,byte[] pwd,byte[] fliter,byte[] fliterlen,byte[] fliterdata) {
		Respond.QT = "";
		byte type = 0x27;
		byte[] msgbody = new byte[pwd.length+fliter.length+fliterlen.length+fliterdata.length];
		System.arraycopy(pwd, 0, msgbody, 0, pwd.length);
		System.arraycopy(fliter, 0, msgbody, pwd.length, fliter.length);
		System.arraycopy(fliterlen, 0, msgbody, pwd.length+fliter.length, fliterlen.length);
		System.arraycopy(fliterdata, 0, msgbody, pwd.length+fliter.length+fliterlen.length, fliterdata.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}


	// 获取EPC
	public String GetEPC(AsyncSocketState state) {
		// Body is a single zero byte.
		byte type = 0x44;
		byte[] msgbody = new byte[1];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 设置EPC
	public String SetEPC(AsyncSocketState state, String epc) {
		// The first body byte is the EPC length in 16-bit words: 24 hex characters give 12 bytes
		// and a count of 6. An odd byte count is rounded down by the integer division.
		byte type = 0x43;
		byte[] by_data = cmd.StrToHexByte(epc);
		byte[] msgbody = new byte[by_data.length + 1];
		msgbody[0] = (byte) (by_data.length / 2);
		System.arraycopy(by_data, 0, msgbody, 1, by_data.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 分支天线检测 (私有)
	public String AntCheck(AsyncSocketState state, byte Ant_State) {
		// Type 0xFE is shared by AntCheck, SetReadTagMode and the 9200 version methods; the fixed
		// leading body bytes tell them apart.
		byte type = (byte) 0xFE;
		byte[] msgbody = new byte[] { 0x01, 0x00, Ant_State };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 温度传感内测(私有)
	public String ReadTagTemp(AsyncSocketState state, byte State) {
		// Type 0xF6 is shared with the START and STOP temperature methods; here the first byte is
		// 0x01 and State is second.
		byte type = (byte) 0xF6;
		byte[] msgbody = new byte[] { 0x01, State, 0x00, 0x00, 0x00 };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 开启或者关闭模块盘存标签的能力 1:为基本盘存 2;为高级盘存
	public String SetReadTagMode(AsyncSocketState state, byte mode) {
		// Same 0xFE type as AntCheck, but with two zero bytes in front of mode.
		byte type = (byte) 0xFE;
		byte[] msgbody = new byte[] { 0x00, 0x00, mode };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	//读取模块版本(9200)
	public String GetModuleVersion_9200(AsyncSocketState state) {
		// Fixed three-byte body under 0xFE; nothing comes from the caller.
		byte type = (byte) 0xFE;
		byte[] msgbody = new byte[] { 0x01, (byte) 0x82, 0x00 };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	//设置模块版本(9200)
	public String SetModuleVersion_9200(AsyncSocketState state,byte Data5,byte Data6,byte Data7) {
		// Six fixed bytes, then the three caller bytes, under the shared 0xFE type.
		byte type = (byte) 0xFE;
		byte[] msgbody = new byte[] {0x08,0x02,(byte)0xAC,(byte)0xB6,(byte)0x93,0x65,Data5,Data6,Data7};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	
	//读取GPIO数据
	public String GetGPIOData(AsyncSocketState state) {
		// Type 0x55 is shared by the GPIO, pass-through and reset methods; the first body byte
		// tells them apart.
		byte type = (byte) 0x55;
		byte[] msgbody = new byte[] {0x21, 0x00};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	
	//设置GPIO数据
	public String SetGPIOData(AsyncSocketState state,String gpio,byte baud1,byte baud4,byte hearttime) {//gpio值0false 1true,参数二 (接口1)参数四(gprs链接)
		// gpio must hold at least 16 characters of '0' or '1'. The first eight give GPIO0 and the
		// next eight give GPIO1, read most significant bit first; for example, "1000000000000001"
		// gives 80 01. A shorter string throws StringIndexOutOfBoundsException and other
		// characters throw NumberFormatException. Neither is caught.
		byte type = (byte) 0x55;
		int int_gpio0 = Integer.parseInt(gpio.substring(0, 8),2);
		byte GPIO0 = (byte)(int_gpio0);
		int int_gpio1 = Integer.parseInt(gpio.substring(8, 16),2);
		byte GPIO1 = (byte)(int_gpio1);
		byte[] msgbody = new byte[] {0x20,0,GPIO0,GPIO1,baud1,0,baud4,0,0,hearttime,0,0,0,0};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	
	// 透传数据(public 参数二,3,4,7为0)
	public String Send_ThroughData(AsyncSocketState state,byte port,byte[] throughdata) {
		// Body is the port byte, a zero, then the caller's data; its length is throughdata.length
		// + 2.
		byte type = (byte) 0x55;
		byte[] msgbody = new byte[throughdata.length+2];
		msgbody[0] = port;
		msgbody[1] = (byte)0;
		System.arraycopy(throughdata, 0, msgbody, 2, throughdata.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}
	
	/**
	 * The 10-byte body takes only the first two bytes of each keep-time array. An array with fewer
	 * than two bytes throws ArrayIndexOutOfBoundsException.
	 */
	public String Send_ThroughData(AsyncSocketState state,byte port,byte gpio_num,byte start_state,byte end_state,byte num,byte[] start_keeptime,byte[] end_keeptime) {
		byte type = (byte) 0x55;
		byte[] msgbody = new byte[10];
		msgbody[0] = port;
		msgbody[1] = (byte)0;
		msgbody[2] = gpio_num;
		msgbody[3] = start_state;
		msgbody[4] = end_state;
		msgbody[5] = num;
		msgbody[6] = start_keeptime[0];
		msgbody[7] = start_keeptime[1];
		msgbody[8] = end_keeptime[0];
		msgbody[9] = end_keeptime[1];
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 重置设备
	public String ResetDev(AsyncSocketState state, byte part, byte[] time) {
		// Four fixed bytes under type 0x55, then part and the first two bytes of time.
		byte type = (byte) 0x55;
		byte[] msgbody = new byte[] { 0x2D, 0x00, 0x79, (byte) 0x97, part, time[0], time[1] };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 读取网口名称
	public String ReadNetName(AsyncSocketState state) {
		// Body is the single byte 0x00 under type 0x56; WriteNetName uses 0x01 first.
		byte type = (byte) 0x56;
		byte[] msgbody = new byte[] {0x00};
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 修改网口名称
	public String WriteNetName(AsyncSocketState state, byte[] NetName) {
		// The length byte is a narrowing cast, so names over 255 bytes wrap; for example, 300
		// bytes are announced as 44 while all 300 are still sent.
		byte type = (byte) 0x56;
		byte[] msgbody = new byte[NetName.length+2];
		msgbody[0] = 0x01;
		msgbody[1] = (byte)NetName.length;
		System.arraycopy(NetName, 0, msgbody, 2, NetName.length);
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 启动智能温度盘存
	public String START_MuiltTags_Temp(AsyncSocketState state) {
		// Differs from STOP_MuiltTags_Temp only in the second body byte, 0x01 here.
		byte type = (byte) 0xF6;
		byte[] msgbody = new byte[] { 0x02, 0x01, 0x00, 0x00, 0x00 };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	// 关闭智能温度盘存
	public String STOP_MuiltTags_Temp(AsyncSocketState state) {
		// Same body as the start request except that the second byte is 0x00.
		byte type = (byte) 0xF6;
		byte[] msgbody = new byte[] { 0x02, 0x00, 0x00, 0x00, 0x00 };
		byte[] command = cmd.PackSelector(msgbody, type);
		if (!Send(state, command)) {
			return ErrorNum.SEND_FAILE;
		}
		return ErrorNum.SEND_OK;
	}

	/**
	 * Masking with 0xFF keeps a negative byte from being sign-extended, so (byte)0xFF gives "ff"
	 * and not "ffffffff". Single digits are left-padded, so {0x0A, 0xFF} becomes "0AFF". An empty
	 * array gives "".
	 */
	public static String bytes2HexString(byte[] b) {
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
	 * A new SimpleDateFormat is built on each call, so no formatter is shared between threads. The
	 * text has millisecond precision in the system default time zone.
	 */
	public String NowTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
		String createdate = sdf.format(date);
		return createdate;
	}
}
