package com.yf.chatgpt.utils;

import java.security.MessageDigest;

public class MD5Utils {
    public static String digest(String source) {
        try
        {
            byte[] data = source.getBytes();
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            byte[] digestData = md5.digest(data);

            StringBuilder result = new StringBuilder();
            for (byte digestDate : digestData) {
                int i = (digestDate & 0xff);
                String tmpStr = Integer.toHexString(i);
                if (tmpStr.length() < 2)
                    result.append((int) (0));
                result.append(tmpStr);
            }
            return result.toString().toLowerCase();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}
