/*
 * Returns the lowercase hex MD5 of a string, or an empty string if hashing fails.
 */
package com.yf.chatgpt.utils;

import java.security.MessageDigest;

public class MD5Utils {
    public static String digest(String source) {
        try
        {
            // getBytes uses the platform default charset, so non-ASCII input can hash differently
            // across devices.
            byte[] data = source.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] digestData = md5.digest(data);

            StringBuilder result = new StringBuilder();
            for (byte digestByte : digestData) {
                // The mask turns a signed byte into 0..255, e.g. -1 becomes "ff".
                String hex = Integer.toHexString(digestByte & 0xff);
                // A one-digit value such as 0x0a gives "a" and is padded to "0a", keeping 32
                // characters.
                if (hex.length() < 2)
                    result.append(0);
                result.append(hex);
            }
            return result.toString().toLowerCase();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
