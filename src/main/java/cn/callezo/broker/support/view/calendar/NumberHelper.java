/*
 * Formats an int with at least two digits, left-padding with zero: 7 gives "07".
 */
package cn.callezo.broker.support.view.calendar;

import java.text.DecimalFormat;

/**
 * 数字处理
 */
class NumberHelper {
    
    /**
     * 使保留两位的整数能被左补零至两位的整数
     */
    public static String LeftPad_Tow_Zero(int str){
        DecimalFormat df=new DecimalFormat("00");
        return df.format(str);
    }
}
