/*
 * Shared constants for currency type codes, server connection settings, and result and status
 * codes.
 */
package org.evdevel.xzxy.assets;

import com.evdevel.gdx.core.base.BaseConstant;

/**
 * 常量静态类:可获取频繁使用的静态数据(常量)
 * 
 */
public class Constant extends BaseConstant {
	public final static int INVALID_INDEX = -1;
	/**
	 * Values for the type argument of UserData.setQian: 0 picks user_mcoin and any other value
	 * user_hcoin.
	 */
	public final static int mcoin = 0;
	public final static int hcoin = 1;
	

	public static final String SERVER_HOST = "203.0.113.10";
	public static final int TCP_PORT = 7609;
	public static final int BACK_MSG_PAR_EXEP =-1;
	public static final int BACK_MSG_NOLOGIN =-2;
	
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int NOLOGIN = 2;
	/**
	 * Declared as Object, so the value is a boxed Integer 3.
	 */
	public static final Object EXCEPTION = 3;
	
	public static final String SEND_UPDATE_USERINFO = "updatehome";
}
