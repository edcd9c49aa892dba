/*
 * Codes written to dev_mode: 0 for a module, 1 for a machine.
 */
package uhf;

public class DevTypes {
    public static int Moudle = 0;//模块设备
    public static int Machine = 1;//整机设备
}
