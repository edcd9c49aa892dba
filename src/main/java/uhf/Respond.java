package uhf;

public class Respond {

    /**
     * Static fields are shared by every reader connection, so a later reply overwrites an earlier
     * one.
     */
    public static String HardVersion;      //硬件版本号
    public static String FirmVersion;      //软件版本号
    public static String Temperature;      //温度
    public static String Power;            //输出功率
    public static String Gerneral;         //通用
    public static String FrequencyPoint;   //设置频率点
    public static String FrequencyArea;    //设置频率区域
    public static String Gpio;             //GPIO参数
    public static String Gen2;             //Gen2参数
    public static String singleEPC;        //获取单个EPC
    public static String WorkAnt;          //设置定位工作天线
    public static String ReadTags;         //读标签数据
    public static String WriteTags;        //写标签数据
    public static String LockTags;         //锁标签数据
    public static String Killtags;         //销毁标签数据
    public static String WorkTime;         //设置阅读持续时间
    public static String FastID;           //设置/查询FastID
    public static String QT;               //设置/查询QT参数
    public static String Tagfocus;         //设置/查询聚焦参数
    public static String Workmode;         //设置/查询工作模式
    public static String CommunicationInfo;//设置/查询通信参数
    public static String MQTT;             //设置/查询MQTT参数
    public static String ReadInfo;         //读取信息
    public static String SIM;              //SIM查询指令
    public static String Version;         //Version查询指令
    /**
     * Holds the negative status after a command is sent.
     */
    public static int Result;              //发送命令后，返回负值的判断

}
