package uhf;

/**
 * 下指令的运行状态
 */
public class ErrorNum {

    /**
     * Send ok.
     */
//发送成功
    public static final String SEND_OK = "0";

    /**
     * Execution fail.
     */
//执行失败
    public static final String EXECUTION_FAILURE = "-1";
    /**
     * Short data.
     */
//数据长度不够
    public static final String SHORT_DATA = "-2";

    /**
     * Unsupport.
     */
//不支持的指令
    public static final String UNSUPPORT = "-3";

    /**
     * Send Faile.
     */
//下发失败
    public static final String SEND_FAILE = "-4";

}
