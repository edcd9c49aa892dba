package uhf;

/**
 * Command types definition.
 */
public class Activetypes {

    //Module settings
    public static final byte INIT_PARAMETER = 0x00;//初始化参数

    //Mode
    public static final byte START_CARRER_DETECTION = 0x04;//启动载波检测
    /**
     * Values are single protocol command-type bytes written after the 0xBB header by
     * HexCommandPack.
     */
    public static final byte STOP_CARRER_DETECTION = 0x05;//停止载波检测
    public static final byte RESTART = 0x06;//重启（软件复位）读写器
    public static final byte SIMPLE_FLITER = 0x07;//简单过滤模式设置/获取

    //查询信息
    public static final byte READ_INFO = 0x40;//读取信息
    /**
     * Query commands sit in the 0x40 range, apart from the 0x0x mode and settings group.
     */
    public static final byte MODULE_VERSION = 0x41;//获取模块版本号

}
