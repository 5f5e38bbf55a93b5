/*
 * Static helpers that turn bytes into uppercase hex text, build MD5 digests as hex, and parse hex
 * strings back into bytes.
 */
package com.tc.sipintercom.utils;

import java.security.MessageDigest;

/**
 * Hex工具类。
 */
public class HexUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};

    /**
     * Each byte becomes two hex digits plus a space, with an extra space after every 4th byte and
     * a newline instead after every 20th; e.g. {0x1A,0x2B,0x3C,0x4D,0x5E} gives "1A 2B 3C 4D  5E
     * ".
     */
    public static String getFormatHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= data.length; i++) {
            // The byte widens to a sign-extended int; masking with 0xF0 before shifting leaves
            // only the high nibble, so 0xFF yields index 15, not a negative value.
            int bit = (data[i - 1] & 0x0F0) >>> 4;
            sb.append(HEX_DIGITS[bit]);
            bit = data[i - 1] & 0x0F;
            sb.append(HEX_DIGITS[bit]);
            sb.append(" ");
            if (i % 20 == 0) {
                sb.append("\n");
            } else if (i % 4 == 0) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }


    /**
     * 16位MD5加密
     */
    public static String MD5(String content) {
        try {
            // getBytes() uses the platform default charset, so non-ASCII input can hash
            // differently on devices with different defaults.
            byte[] btInput = content.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // For a negative byte the shift acts on the sign-extended int, but & 0xf keeps
                // just the original high nibble, keeping the index in 0..15.
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            String val = new String(str);
            // An MD5 digest is 16 bytes, so val is 32 chars and the short form is chars 8..23, the
            // middle 8 digest bytes.
            if (val.length() == 32) {
                return val.substring(8, 24);
            }
            return val;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On any exception the unhashed input is returned, so callers cannot tell a hash from a
        // failure by type.
        return content;
    }


    /**
     * 32位MD5加密
     */
    public static String MD5By32(String content) {
        try {
            byte[] btInput = content.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    /**
     * 将指定字符串转换为byte数组
     *
     * @param hex 十六进制字符串(字符表达为0-F以及a-f)
     */
    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        byte[] bytes;
        // Odd lengths get a leading "0", so "ABC" becomes "0ABC" and parses to {0x0A, (byte)0xBC}.
        if (length % 2 == 1) {
            length++;//如果是奇数位，基数位补0
            bytes = new byte[(length / 2)];
            hex = "0" + hex;//在前面拼接0
        } else {
            bytes = new byte[(length / 2)];
        }
        int n = 0;
        // The extra i++ in the body makes the loop step two characters per byte; n indexes the
        // output.
        for (int i = 0; i < length; i++) {
            String temp = hex.substring(i, i + 2);
            bytes[n] = hexToByte(temp);
            i++;
            n++;
        }
        return bytes;
    }

    /**
     * @param hex 两位十六进制字符串
     */
    public static byte hexToByte(String hex) {
        // Parsed as an int and then narrowed, so "FF" gives 255 cast to -1; non-hex characters
        // throw NumberFormatException.
        return (byte) Integer.parseInt(hex, 16);
    }
}
