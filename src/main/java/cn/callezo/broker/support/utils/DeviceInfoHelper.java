/*
 * Collects device, network and screen facts into a DeviceInfo for reporting. getDeviceInfo pulls
 * telephony values from TelephonyManager and model and manufacturer from Build. It fills the rest
 * through the static helpers here: getDisplayMetrics gives a "width*height" string, isWiFiActive
 * the Wi-Fi flag, getDateXX a timestamp and getVersion the SDK level. The remaining helpers read
 * screen size and status bar height for layout use.
 */
package cn.callezo.broker.support.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;

/********************************************************
 * 功能描述： 手机设备信息
 * 
 * 
 * ********************************************************
 */
public class DeviceInfoHelper {

	/**
	 * 手机设备信息
	 * @param cx
	 * @return
	 */
	public static DeviceInfo getDeviceInfo(Context cx){
		DeviceInfo info = new DeviceInfo();
		// All telephony fields below come from this one manager; numeric values such as network
		// type and phone type are stored as decimal strings.
		TelephonyManager tm = (TelephonyManager)cx.getSystemService(Context.TELEPHONY_SERVICE);
	    Build build = new Build();
	    //手机型号
	    info.setDeviceName(build.MODEL);
	    //系统版本
	    info.setOsVersion(Build.VERSION.RELEASE);
	    //软件版本
	    info.setDeviceSoftwareVersion(tm.getDeviceSoftwareVersion());
	    //IMEI 软件编号
	    info.setImei(tm.getDeviceId());
	  //是否是无线
	    info.setIsWifi(String.valueOf(isWiFiActive(cx)));
	    //当前手机号码
	    info.setLine1Number(tm.getLine1Number());
	    //注册时的网络所在国家
	    info.setNetworkCountryIso(tm.getNetworkCountryIso());
	    //网络类型
	    info.setNetworkType(String.valueOf(tm.getNetworkType()));
	    //注册时的运营商
	    info.setOperatorName(tm.getNetworkOperatorName());
	    //手机类型 int
	    info.setPhoneType(String.valueOf(tm.getPhoneType()));
	    //分辨率
	    info.setScreenSize(getDisplayMetrics(cx));
	    //日期
	    info.setSysDateTime(getDateXX());
	    //用户ID
	    info.setUserID("");
	    //SDK版本
	    info.setSdk(getVersion());
	    
	    
	    info.setManufacturer(build.MANUFACTURER);
	    return info;
	}
	/**
	 * Returns only the width and height joined by "*", for example "1080*1920" for a 1080 by 1920
	 * pixel screen.
	 */
	public static String getDisplayMetrics(Context cx){
		String str = "";
		DisplayMetrics dm = new DisplayMetrics();
		dm = cx.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;       // 屏幕宽度（像素）
		int screemHeight= dm.heightPixels;    // 屏幕高度（像素）
		float density = dm.density;				// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）		
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;

		str += "The absolute width:"+String.valueOf(screenWidth)+"pixels\n";
		str += "The absolute heightin:"+String.valueOf(screemHeight)+"pixels\n";
		str += "The logical density of the display.:"+String.valueOf(density)+"\n";
		str += "X dimension :"+String.valueOf(xdpi)+"pixels per inch\n";
		str += "Y dimension :"+String.valueOf(ydpi)+"pixels per inch\n";
		return String.valueOf(screenWidth)+"*"+String.valueOf(screemHeight);
	}
	public static int getScreenWidth(Context cx){
		DisplayMetrics dm = new DisplayMetrics();
		dm = cx.getApplicationContext().getResources().getDisplayMetrics();
		return dm.widthPixels;       // 屏幕宽度（像素）
	}
	public static int getScreenHeight(Context cx){
		DisplayMetrics dm = new DisplayMetrics();
		dm = cx.getApplicationContext().getResources().getDisplayMetrics();
		return dm.heightPixels;       // 屏幕高度（像素）
	}
	public static String getDateXX(){
		Date dNow = new Date( System.currentTimeMillis() );
        // Formats the current time in the default time zone as a 19-character string with a
        // 24-hour clock.
        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
        String date = formatter.format(dNow);  
		return date;
	}
	
	/**
	 * 判断WIFI是否处于激活(连接并开启)状态
	 * @param inContext
	 * @return
	 */
	public static boolean isWiFiActive(Context inContext){
        // Stays false unless a connected network with the type name "WIFI" is found. Any exception
        // during the lookup also yields false, because the flag is set only just before breaking
        // out of the loop.
        boolean isConnectivity = false;
        try{
            Context context = inContext.getApplicationContext();
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null){
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null){
                    for (int i = 0; i < info.length; i++){
                        // The comparison is case-sensitive, so only the exact type name "WIFI"
                        // counts.
                        if(info[i].getTypeName().equals("WIFI") && info[i].isConnected()){
                        	isConnectivity = true;
                        	break;
                        }
                    }
                }
            }
        }catch (Exception e){
        	return isConnectivity;
        }
        return isConnectivity;
	}
	
	public static String getVersion() {
		// Gives the API level as a string, for example "19", matching the other string fields of
		// DeviceInfo.
		return Build.VERSION.SDK;
	}

	/**
	 * 获取状态栏高度
	 * 
	 * @return
	 */
	public static int getStatusBarHeight(Activity context) {
		Rect rect = new Rect();
		context.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);

		// The top of the window's visible display frame is taken as the status bar height, in
		// pixels.
		return rect.top;
	}
}
