/*
 * Plain serializable record of login state, made of public mutable fields whose defaults are -1, 0
 * or the empty string. The field loginType takes one of the two LOGIN_TYPE constants declared
 * here.
 */
package com.lenovo.vcs.familycircle.tv.data.useraccount;

import java.io.Serializable;

public class LoginStatus implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable across class changes for as
	 * long as this value stays the same.
	 */
	private static final long serialVersionUID = -6150442897961461398L;

	public static final int LOGIN_TYPE_MOBILE_NO = 1;
	public static final int LOGIN_TYPE_USER_ID = 2;


	public int is_lenovo = -1;
	public String passport = "";
	public String passwd = "";
	public String token = "";
	public int status = -1;
	public String lastError = "";
	public int manuallylogout = 0;
	public int manualattempt = 0;
	public int lastattempt = -1;
	public int storepw = -1;
	public int checkcoderq = 0;
	public String ccinput = "";
	public String ccrandom = "";
	
    public String directCall = "";
    
	public int lastTabIndex= 1;
	
	public int initialLogin= 0;
	
	public String oneStepImsi = "";
	public String oneStepSerial = "";
	public String oneStepTime = "";
	
	/**
	 * Starts as LOGIN_TYPE_MOBILE_NO (1). The other value is LOGIN_TYPE_USER_ID (2).
	 */
	public int loginType = LOGIN_TYPE_MOBILE_NO;	

}
