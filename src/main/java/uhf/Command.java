/*
 * Builds outgoing command frames and converts between strings and bytes. PackSelector passes a
 * body and a type to HexCommandPack. That method frames them as 0xBB, the type, the body length,
 * the body, an additive checksum from CRC_Check, and 0x0D 0x0A. The other helpers parse decimal or
 * hex strings into byte arrays and print bytes or characters as hex text. None of them read reader
 * or CommandType.
 */
package uhf;

public class Command {
    /**
     * Set by Reader.SetCommandType; packing does not read it.
     */
    public int CommandType = 0;
    //定义读写器类
    public Reader reader;

    public Command(Reader reader) {
        this.reader = reader;
    }

    //Pack function
    public byte[] PackSelector(byte[] msgbody, byte msgtype) {
        return HexCommandPack(msgbody, msgtype);
    }

    /// CRC calculation.
    public byte CRC_Check(byte[] Msgbody, byte msglen, byte type) {
        // The checksum is the plain byte sum of length, type and every body byte, wrapping past
        // 255; for body {0x01, 0x02} and type 0x40 it is 0x02 + 0x40 + 0x01 + 0x02 = 0x45.
        byte crc = (byte) (msglen + type);
        for (int index = 0; index < Msgbody.length; index++) {
            crc += Msgbody[index];
        }
        return crc;
    }

    /**
     * Hex command pack.
     */
    public byte[] HexCommandPack(byte[] Msgbody, byte type) {
        //获取发送指令数据长度
        byte MsgLen = (byte) Msgbody.length;
        byte[] dataheader = {(byte) 0xBB};//数据头
        byte[] commandtype = {type};//指令类型
        // Only the low eight bits of the body length fit in this field, the same value that
        // CRC_Check receives as msglen.
        byte[] msglen = {(byte) Msgbody.length};//参数长度
        byte[] crc = {CRC_Check(Msgbody, MsgLen, type)};  //校验和
        byte[] datatail = {(byte) 0x0D, (byte) 0x0A};   //停止位

        // The frame is always the body length plus 6 bytes; an empty body with type 0x41 packs to
        // BB 41 00 41 0D 0A.
        byte[] command = new byte
                [dataheader.length + commandtype.length + Msgbody.length + crc.length + datatail.length + msglen.length];
        //拷贝起始位
        System.arraycopy(dataheader, 0, command, 0, dataheader.length);
        //拷贝指令类型
        System.arraycopy(commandtype, 0, command, dataheader.length, commandtype.length);
        //拷贝参数长度
        System.arraycopy(msglen, 0, command, dataheader.length + commandtype.length, msglen.length);
        //拷贝参数
        System.arraycopy(Msgbody, 0, command, (dataheader.length + commandtype.length + msglen.length), Msgbody.length);
        //拷贝校验和
        System.arraycopy(crc, 0, command, (dataheader.length + commandtype.length + msglen.length + Msgbody.length),
                crc.length);
        //拷贝停止位
        System.arraycopy(datatail, 0, command,
                (dataheader.length + commandtype.length + msglen.length + Msgbody.length + crc.length),
                datatail.length);
        return command;
    }

    /**
     * String array to byte array.
     */
    public byte[] StrarrayToBytearray(String[] str) {
        byte[] array = new byte[str.length];
        for (int i = 0; i < str.length; i++) {
            // Each entry is parsed as a decimal int and cut to its low byte, so "200" becomes -56;
            // a non-numeric entry throws NumberFormatException to the caller.
            array[i] = (byte) Integer.parseInt(str[i]);
        }
        return array;
    }

    /**
     * Str to hex byte.
     */
    public byte[] StrToHexByte(String hexString) {
        //hexString中间有空格：151416 1F560000
        //hexString中间无空格：15141A1F56000000A0A000E0
        if (hexString != null) {
            // Embedded NUL characters and spaces are removed before pairing digits.
            hexString = hexString.replace("\0", "").replace(" ", "");
            //奇数位补空格
            if (hexString.length() % 2 != 0) {
                // Padding makes the last pair a digit plus a space, which fails to parse; the
                // catch then returns the bytes parsed so far with the rest left 0, so "ABC" gives
                // {0xAB, 0x00}.
                hexString += " ";
            }
            byte[] returnBytes = new byte[hexString.length() / 2];

            try {
                for (int i = 0; i < returnBytes.length; i++) {
                    returnBytes[i] =
                            (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16); // 转换成16进制
                }
                return returnBytes;
            } catch (Exception ignored) {
            }

            return returnBytes;
        } else {
            // Null input gives an empty array rather than an exception.
            return new byte[0];
        }
    }

    /**
     * Str to hex byte.
     */
    public static byte[] toBytes(String str) {
        if (str == null || str.trim().equals("")) {
            return new byte[0];
        } else {
            // Unlike StrToHexByte, spaces are not removed, an odd trailing digit is dropped, and a
            // bad pair throws NumberFormatException.
            byte[] bytes = new byte[str.length() / 2];
            for (int i = 0; i < str.length() / 2; i++) {
                String subStr = str.substring(i * 2, i * 2 + 2);
                bytes[i] = (byte) Integer.parseInt(subStr, 16);
            }
            return bytes;
        }
    }

    /**
     * Convert String to hex.
     */
    public String convertStringToHex(String str) {
        //toCharArray是将字符串转换成字符数组的方法。
        char[] chars = str.toCharArray();
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            // Each char is written as at least two digits, so 'A' gives "41" and '\n' gives "0a".
            hex.append(String.format("%02x", (int) chars[i]));
        }
        return hex.toString();
    }

    /**
     * Byte to string.
     */
    public static String ToHexString(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xFF keeps negative bytes positive before formatting, so {0x0A, (byte)
            // 0xFF} prints as "0AFF".
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result.append(hex.toUpperCase());
        }
        return result.toString();
    }
}
