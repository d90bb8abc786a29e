/*
 * Turns raw bytes from a card reader into values for IdCard: UTF-16 text fields, an ethnic group
 * name from a two-digit code, a gender from a single byte, and the photo. The native library is
 * loaded when the class is first used, before any method here runs. The photo path is the only one
 * with state on disk: getPortrait writes base.dat and license.lic into the app files directory,
 * initialises IDCReaderSDK on that directory, passes it 1024 bytes, then reads zp.bmp back from
 * that directory.
 */
package com.drarito.IdReader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.ivsign.android.IDCReader.IDCReaderSDK;
import com.drarito.IdReader.domain.IdCard;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IdCardUtils {

	private static final String TAG = "IdCardUtils";
	 
    static {
        System.loadLibrary("wltdecode");
    }
    
    /**
	 * @Title: byteTransform
	 * @Description: 字节转文字
	 * @param bytes
	 * @param location
	 * @param len
	 */
	public static String byteTransform(byte[] bytes, int location, int len){
		if(bytes==null){
			return null;
		}
		// When the buffer ends before location+len, len shrinks to what is left, e.g. length 10,
		// location 4, len 8 gives len 6; fewer than 2 bytes left returns null.
		if (bytes.length < len+location) {
        	len = bytes.length-location;
        	if(len<2){
        		return null;
        	}
        }
		byte[] tmpBytes = new byte[len];

        // Each pair is swapped, so little-endian input becomes big-endian, which UTF-16 without a
        // byte order mark assumes: 0x2D 0x4E becomes 0x4E 0x2D and decodes to 中. The loop steps by
        // two, so len should be even.
        for(int i=0;i<len;i+=2)
        {
        	tmpBytes[i+1] = bytes[location+i];
            tmpBytes[i] = bytes[location+i+1];
        }
        //把bytes的奇数偶数位对调

        String strRet;

        // Both branches decode UTF-16; StandardCharsets only exists from API 19, so older versions
        // look the charset up by name.
        if(Integer.parseInt(Build.VERSION.SDK)>18)//版本号大于18，也就是4.4以上使用UTF-16解码
        {
            strRet = new String(tmpBytes, StandardCharsets.UTF_16);
        }
        else
        {
            strRet = new String(tmpBytes, Charset.forName("utf-16"));
        }
        
		return strRet; 
    }

	/**
	 * @Title: getEthnic
	 * @Description: 获取民族
	 * @param id
	 */
	public static String getEthnic(String id) {
		// Returned for any code outside 01 to 57, including 00, whose branch is empty; every test
		// trims first, so " 05" matches like "05", and a null id throws NullPointerException.
		String ethnic = "未定义";
		if (id.trim().equals("00")) {
		}
		if (id.trim().equals("01")) {
			ethnic = "汉";
		}
		if (id.trim().equals("02")) {
			ethnic = "蒙古";
		}
		if (id.trim().equals("03")) {
			ethnic = "回";
		}
		if (id.trim().equals("04")) {
			ethnic = "藏";
		}
		if (id.trim().equals("05")) {
			ethnic = "维吾尔";
		}
		if (id.trim().equals("06")) {
			ethnic = "苗";
		}
		if (id.trim().equals("07")) {
			ethnic = "彝";
		}
		if (id.trim().equals("08")) {
			ethnic = "壮";
		}
		if (id.trim().equals("09")) {
			ethnic = "布依";
		}
		if (id.trim().equals("10")) {
			ethnic = "朝鲜";
		}
		if (id.trim().equals("11")) {
			ethnic = "满";
		}
		if (id.trim().equals("12")) {
			ethnic = "侗";
		}
		if (id.trim().equals("13")) {
			ethnic = "瑶";
		}
		if (id.trim().equals("14")) {
			ethnic = "白";
		}
		if (id.trim().equals("15")) {
			ethnic = "土家";
		}
		if (id.trim().equals("16")) {
			ethnic = "哈尼";
		}
		if (id.trim().equals("17")) {
			ethnic = "哈萨克";
		}
		if (id.trim().equals("18")) {
			ethnic = "傣";
		}
		if (id.trim().equals("19")) {
			ethnic = "黎";
		}
		if (id.trim().equals("20")) {
			ethnic = "傈僳";
		}
		if (id.trim().equals("21")) {
			ethnic = "佤";
		}
		if (id.trim().equals("22")) {
			ethnic = "畲";
		}
		if (id.trim().equals("23")) {
			ethnic = "高山";
		}
		if (id.trim().equals("24")) {
			ethnic = "拉祜";
		}
		if (id.trim().equals("25")) {
			ethnic = "水";
		}
		if (id.trim().equals("26")) {
			ethnic = "东乡";
		}
		if (id.trim().equals("27")) {
			ethnic = "纳西";
		}
		if (id.trim().equals("28")) {
			ethnic = "景颇";
		}
		if (id.trim().equals("29")) {
			ethnic = "柯尔克孜";
		}
		if (id.trim().equals("30")) {
			ethnic = "土";
		}
		if (id.trim().equals("31")) {
			ethnic = "达斡尔";
		}
		if (id.trim().equals("32")) {
			ethnic = "仫佬";
		}
		if (id.trim().equals("33")) {
			ethnic = "羌";
		}
		if (id.trim().equals("34")) {
			ethnic = "布朗";
		}
		if (id.trim().equals("35")) {
			ethnic = "撒拉";
		}
		if (id.trim().equals("36")) {
			ethnic = "毛南";
		}
		if (id.trim().equals("37")) {
			ethnic = "仡佬";
		}
		if (id.trim().equals("38")) {
			ethnic = "锡伯";
		}
		if (id.trim().equals("39")) {
			ethnic = "阿昌";
		}
		if (id.trim().equals("40")) {
			ethnic = "普米";
		}
		if (id.trim().equals("41")) {
			ethnic = "塔吉克";
		}
		if (id.trim().equals("42")) {
			ethnic = "怒";
		}
		if (id.trim().equals("43")) {
			ethnic = "乌孜别克";
		}
		if (id.trim().equals("44")) {
			ethnic = "俄罗斯";
		}
		if (id.trim().equals("45")) {
			ethnic = "鄂温克";
		}
		if (id.trim().equals("46")) {
			ethnic = "德昂";
		}
		if (id.trim().equals("47")) {
			ethnic = "保安";
		}
		if (id.trim().equals("48")) {
			ethnic = "裕固";
		}
		if (id.trim().equals("49")) {
			ethnic = "京";
		}
		if (id.trim().equals("50")) {
			ethnic = "塔塔尔";
		}
		if (id.trim().equals("51")) {
			ethnic = "独龙";
		}
		if (id.trim().equals("52")) {
			ethnic = "鄂伦春";
		}
		if (id.trim().equals("53")) {
			ethnic = "赫哲";
		}
		if (id.trim().equals("54")) {
			ethnic = "门巴";
		}
		if (id.trim().equals("55")) {
			ethnic = "珞巴";
		}
		if (id.trim().equals("56")) {
			ethnic = "基诺";
		}
		if (id.trim().equals("57")) {
			ethnic = "其它";
		}
		return ethnic;
	}
	

	/**
	 * @Title: getPortrait
	 * @Description: 把相片数据转化为图片
	 * @param context
	 * @param buf
	 * @param location
	 */
	public static Bitmap getPortrait(Context context,byte[] buf,int location){
	    	// 头像
			byte[] dataBuf = new byte[40960];
			
			final byte[] bufs = new byte[1024];
			final String zpPath=context.getApplicationContext().getFilesDir()
					.getAbsolutePath()+"/"+"zp.bmp";
			
			// The previous photo is removed first so that, if decoding does not run, the read
			// below fails and the method returns null rather than an earlier card's photo.
			File destPic=new File(zpPath);
			if(destPic.exists()){
				destPic.delete();
			}
			final String basePath=context.getApplicationContext().getFilesDir()
					.getAbsolutePath()+"/"+"base.dat";
			File destBase=new File(basePath);
			destBase.exists();
			InputStream fis = IdCard.class.getResourceAsStream("/res/raw/base.dat");
			//将存储用户头像的密钥文件导入工程
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(basePath);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			final byte[] basesBytes = new byte[1920];
			int headFlag;
			try {
				// Copies the packaged base.dat to the files directory in 1920-byte chunks until
				// read returns no more bytes; wltInit below is pointed at that directory, so this
				// copy and the license copy must finish before it.
				headFlag = fis.read(basesBytes);
				while (headFlag > 0) {
					fos.write(basesBytes,0,headFlag);
					headFlag = fis.read(basesBytes);
				}
				fos.close();
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			final String pathPic=context.getApplicationContext().getFilesDir()
					.getAbsolutePath()+"/"+"license.lic";
			
			File file = new File(pathPic);
			file.exists();
			InputStream licFis = IdCard.class.getResourceAsStream("/res/raw/license.lic");
			//将授权文件导入工程
			FileOutputStream licFos = null;
			try {
				licFos = new FileOutputStream(pathPic);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			final byte[] licsBytes = new byte[32];
			int licFlag;
			try {
				licFlag = licFis.read(licsBytes);
				while (licFlag > 0) {
					licFos.write(licsBytes,0,licFlag);
					licFlag = licFis.read(licsBytes);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
				
			try {
				licFos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				licFis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		// Only a 0 result copies the photo block and calls wltGetBMP; otherwise the method goes
		// straight to reading zp.bmp, which was deleted at the start.
		int authenticateAvailable = IDCReaderSDK.wltInit(context.getApplicationContext().getFilesDir().getAbsolutePath()+ "/");
			
			if(authenticateAvailable==0){
				byte[] byPhoto={0x05,0x00,0x01,0x00,0x5b,0x03,0x33,0x01,0x5a,(byte) 0xb3,0x1e,0x00};
				// buf must hold at least location+1024 bytes, the block handed to the decoder.
				for (int i = 0; i < 1024; i++)
					bufs[i] = buf[i + location];
				IDCReaderSDK.wltGetBMP(bufs, byPhoto);
			}
			
			String storPath=context.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+"zp.bmp";

			byte[] tempPic=new byte[39580];
			File zpFile=new File(storPath);
			zpFile.exists();
			try {

				FileInputStream ffos=new FileInputStream(storPath);
				ffos.read(tempPic);
				ffos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			//把头像存入数组中
			for(int i=0;i<39580;i++){
				dataBuf[i]=tempPic[i];
			}
			
			
			Bitmap bmpOut = BitmapFactory.decodeByteArray(dataBuf, 0, 40960);
		
		return bmpOut;

	    }

	/**
	 * @Title: getGender
	 * @Description: 获取性别
	 * @param b
	 */
	public static String getGender(byte b){
		// 0x30, 0x31 and 0x32 are the ASCII digits 0, 1 and 2; any other byte gives an empty
		// string.
		String gender = "";
		if (b == 0x30) {
			gender = "未知";
		} else if (b == 0x31) {
			gender = "男";
		} else if (b == 0x32) {
			gender = "女";
		}
		return gender;
	}
    

}
