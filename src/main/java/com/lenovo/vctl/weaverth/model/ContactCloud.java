/*
 * Holds one contact record of a cloud contact list: account id, phone number, a name given by the
 * owner and an alias chosen by the user, each with pinyin forms, the picture URL and gender fields
 * inherited from the superclass, counters, signature, age and a kinship relation with its status.
 * Records cross Android components through writeToParcel and the Parcel constructor, which must
 * handle the same fields in the same order. Records are combined either by update, which
 * overwrites a fixed set of fields, or by merge, which copies only values that are set. equals and
 * hashCode key on accountId alone, compareTo orders by relation confirmation and the "0" account
 * id, and getShowName picks the display text.
 */
package com.lenovo.vctl.weaverth.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sets and maps treat two records with the same accountId as one, even when every other field
 * differs. compareTo can still return 0 for records that equals tells apart.
 */
public class ContactCloud extends ICloud implements Parcelable, Comparable<ContactCloud>{
	
	public static final int TYPE_MYSELF= 0;
	public static final int TYPE_FRIEND=1;
	public static final int TYPE_STRANGER=2;
	public static final int TYPE_BLACK_OTHER=3;
	public static final int TYPE_BLACK_OTHER_NOT=4;
	public static final int TYPE_BLACK_ME=5;
	public static final int TYPE_BLACK_ME_NOT=6;
	public static final int TYPE_BLACK_BOTH=7;
	public static final int TYPE_UNKNOWN=8;
	
	
	public enum USER_RELATIONSHIP {//用户关系
		FRIEND_NOT_BLOCKED,//好友，未屏蔽
		FRIEND_BLOCKED,//好友，已屏蔽
		NOT_FRIEND,//非好友
		ERROR//出错
	};
	
  /**
   * Key for equals and hashCode. The no-argument constructor stores "-1", which isNotWeaverUser
   * and getShowName read as "no account". compareTo calls equals on it directly, so it must not be
   * null when records are sorted.
   */
  protected String accountId;  //云服务中的账号ID 字符串形式，表示该好友是微网友
  
  /**
   * A value starting with "600" makes isTV true, and getShowName then switches to its TV format.
   */
  protected String phoneNum;
  
  /**
   * Not written to the parcel and not copied by the copy constructors, update or merge, so it is
   * lost whenever a record is rebuilt from one of them.
   */
  protected int state;
  
	public static final int RELATION_TYPE_KIN = 1;  //亲属关系
	public static final int RELATION_TYPE_OTHER = 2;    // 其它关系
	
	/**  关系抽象描述,用于直接展示给用户。关系可以按照全称称呼,比如外公，舅舅，奶奶等,也可以是自定义的可处理文本*/
  protected String relationDescribe = null;
  
  //关系确认状态	
  /*
    ?——0：表示仅查询最大公约数的关联关系
	?——1：表示用户确认接受某亲属关系
	*/
  
  protected int relationStatus = -1; 
  
  /**  关系方向*/
  protected int relationDir = 1;
  
  
  
  private int unreadMsg;/** 未读消息*/
  
  private int missedCall;/** 未接电话 */
  
  private int inviteTimes;
  
  private int contactType;
  
  
  protected String sign;/** 个性签名 */
  
  /**
   * Keeps -1 after the copy constructor and cloneForMem, because neither copies it.
   */
  protected int age=-1;/** 年龄 */
  
  /**
   * Not parceled, so a record read back from a Parcel always has false here.
   */
  private boolean mIsDelete; //联系人是否已删除
  
  /**
   * The getter and setter pass the list reference through unchanged. The list is not parceled.
   */
  protected List<DeviceInfo> devicesInfo;  //不同设备不同状态
	
	protected  String				weiboName=null;
	
	private  int relationId; // 关系类型
	
	public int getRelationId() {
		return relationId;
	}

	public void setRelationId(int relationId) {
		this.relationId = relationId;
	}
	
	/**
	 * Starts at -1. It is parceled, but the copy constructor, cloneForMem, update and merge all
	 * leave it at -1 or at its current value.
	 */
	private  int id=-1; //自增项的id
	private String mGroup; // 联系人分组

	/**
	 * Not parceled, so it comes back as true after a Parcel round trip whatever the sender held.
	 */
	protected boolean registered=true;   // 表示联系人是否已经注册成为微网友
	protected String userName;// 名字,用户在通讯录编辑联系人时给联系人的name。
	protected String userNamePinyin;// 名字的拼音

	protected String namePinyinAbbr;//名字拼音首字母拼写

	//用户别名，该别名与username不同在于：该字段内容是用户本身编辑的姓名，而username是该用户的朋友给该用户取的别名。用于多设备同步   
	protected String alias;
	
    protected String aliasPinyin;//别名的拼音
    
    protected String aliasPinyinAbbr;// 别名拼音首字母的拼写
	private int isBlocked;//屏蔽状态
	
	protected int relationType; //亲属关系 
	protected long createTime;// 关系创建时间
	
	
	/**
	 * -1 means unset. The constructors that take it and the Parcel path overwrite it. merge copies
	 * it only when the other side is a different object, and never tests it.
	 */
	protected int isCommonRelation = -1;//是否最大公约数 1: 最大公约数 0：非最大公约数 
	public boolean isRegistered() {
		return registered;
	}

	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	/**
	 * merge treats 0 as "not set" and keeps the current value in that case. The same rule applies
	 * to createTime.
	 */
	protected long updateAt;// 关系更新时间


	/**
	 * First field in the parcel. The copy constructor copies it but update and merge never touch
	 * it.
	 */
	private String masterPhone; // 绑定此联系人的微网友
	
	/**
	 * The "-1" account id is the marker isNotWeaverUser checks, so a freshly built contact counts
	 * as a non-member until setAccountId is called.
	 */
	public ContactCloud() {
		accountId = "-1";
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Fields outside the parcel keep
	 * their initializers: relationDir 1, registered true, createTime and updateAt 0, isBlocked 0.
	 * The same holds for state, mGroup, devicesInfo and relationId.
	 */
	public ContactCloud(Parcel in) {
		masterPhone = in.readString();
		accountId = in.readString();
		phoneNum = in.readString();
		userName = in.readString();
		userNamePinyin = in.readString();
		namePinyinAbbr = in.readString();
		alias = in.readString();
		aliasPinyin = in.readString();
		aliasPinyinAbbr = in.readString();
		mPictrueUrl = in.readString();
		
		missedCall = in.readInt();
		unreadMsg = in.readInt();
		inviteTimes = in.readInt();

		mGender = in.readInt();
		
		isCommonRelation = in.readInt();
		sign = in.readString();
		age = in.readInt();
		
		contactType = in.readInt();
		
		id = in.readInt();
		
		weiboName = in.readString();
		
		relationStatus = in.readInt();
		relationType = in.readInt();
		relationDescribe = in.readString();
	}
	
	/**
	 * Copies identity, names, picture, gender, isCommonRelation, timestamps and sign only.
	 * Counters, age, id, weiboName and the relation fields stay at their defaults, so
	 * relationStatus is -1 and age is -1 in the copy.
	 */
	public ContactCloud(ContactCloud other) {
		masterPhone = other.masterPhone;
		accountId = other.accountId;
		phoneNum = other.phoneNum;
		userName = other.userName;
		userNamePinyin = other.userNamePinyin;
		namePinyinAbbr = other.namePinyinAbbr;
		alias = other.alias;
		aliasPinyin = other.aliasPinyin;
		aliasPinyinAbbr = other.aliasPinyinAbbr;
		mPictrueUrl = other.mPictrueUrl;
		mGender = other.mGender;
		
		isCommonRelation = other.isCommonRelation;
		createTime = other.createTime;
		updateAt = other.updateAt;
		sign = other.sign;
	}
	
	
	/**
	 * Does not run the no-argument constructor, so accountId is exactly the argument and can be
	 * null. The pinyin fields stay null.
	 */
	public ContactCloud(String accountId, String phoneNum,String userName,String alias,String pictrueUrl){
		this.accountId = accountId;
    this.phoneNum = phoneNum;
		this.userName = userName;
    this.alias = alias;
    this.mPictrueUrl = pictrueUrl;		
	}

	/**
	 * The only constructor that sets isBlocked. namePinyinAbbr, aliasPinyinAbbr and masterPhone
	 * stay null.
	 */
	public ContactCloud(String accountId, String phoneNum, String userName,
			String pinyin,String alias,String aliasPinyin, String pictrueUrl, int missedCall,
			int unreadMsg,int gender,int isCommonRelation,int isBlocked) {
		super();
		this.accountId = accountId;
		this.phoneNum = phoneNum;
		this.userName = userName;
		this.userNamePinyin = pinyin;
		this.alias = alias;
		this.aliasPinyin=aliasPinyin;
		this.mPictrueUrl = pictrueUrl;
		this.missedCall = missedCall;
		this.unreadMsg = unreadMsg;
		this.mGender = gender;
		this.isCommonRelation = isCommonRelation;
		this.isBlocked = isBlocked;
	}

	

	/**
	 * cloneForMem builds its copy through this constructor. The field set matches the copy
	 * constructor's.
	 */
	public ContactCloud(String masterPhone, String accountId, String phoneNum, String userName,
			String pinyin, String pinyinAbbr,String alias,String aliasPinyin,String aliasPinyinAbbr, String pictrueUrl,
			int gender,int isCommonRelation,long createTime,long updateTime,String sign) {
		super();
		this.masterPhone = masterPhone;
		this.accountId = accountId;
		this.phoneNum = phoneNum;
		this.userName = userName;
		this.userNamePinyin = pinyin;
		this.namePinyinAbbr = pinyinAbbr;
		this.alias = alias;
		this.aliasPinyin=aliasPinyin;
		this.aliasPinyinAbbr = aliasPinyinAbbr;
		this.mPictrueUrl = pictrueUrl;
		this.mGender = gender;
		this.isCommonRelation = isCommonRelation;
		this.createTime = createTime;
		this.updateAt = updateTime;
		this.sign = sign;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getAccountId() {
		return accountId;
	}

	/**
	 * Maps six-digit relation codes to kinship terms. It has 42 entries, and each value is
	 * distinct. Both maps are public, static and mutable, so any entry added here needs its
	 * reverse in revertRelationMap.
	 */
	public static Map<String, String> relationMap=new HashMap<String, String>(){{  
		   put("000101", "祖父");  
		   put("000102", "祖母");  
		   put("000103", "外祖父"); 
		   put("000104", "外祖母");
		   put("000201", "父亲"); 
		   put("000202", "母亲"); 
		   put("000203", "伯父"); 
		   put("000204", "伯母");
		   put("000205", "叔叔");  
		   put("000206", "婶婶");  
		   put("000207", "姑妈"); 
		   put("000208", "姑丈");
		   put("000209", "舅舅"); 
		   put("000210", "舅母"); 
		   put("000211", "姨妈"); 
		   put("000212", "姨夫");
		   put("000301", "丈夫");  
		   put("000302", "妻子");  
		   put("000303", "哥哥"); 
		   put("000304", "嫂嫂");
		   put("000305", "姐姐"); 
		   put("000306", "姐夫"); 
		   put("000307", "弟弟"); 
		   put("000308", "弟媳");
		   put("000309", "妹妹");  
		   put("000310", "妹夫");  
		   put("000311", "表兄"); 
		   put("000312", "表姐");
		   put("000313", "表弟"); 
		   put("000314", "表妹"); 
		   put("000401", "儿子"); 
		   put("000402", "儿媳");
		   put("000403", "女儿");  
		   put("000404", "女婿");  
		   put("000405", "侄子"); 
		   put("000406", "侄女"); 
		   put("000407", "外甥"); 
		   put("000408", "外甥女");
		   put("000501", "孙子");  
		   put("000502", "孙女");  
		   put("000503", "外孙"); 
		   put("000504", "外孙女"); 
		}};
		
		/**
		 * Exact inverse of relationMap: each of its 42 terms maps back to the code it came from.
		 * get returns null for a term that is not listed.
		 */
		public static Map<String, String> revertRelationMap=new HashMap<String, String>(){{  
			   put("祖父", "000101");  
			   put("祖母", "000102");  
			   put("外祖父", "000103"); 
			   put("外祖母", "000104");
			   put("父亲", "000201"); 
			   put("母亲", "000202"); 
			   put("伯父", "000203"); 
			   put("伯母","000204");
			   put( "叔叔", "000205");  
			   put("婶婶", "000206");  
			   put("姑妈", "000207"); 
			   put("姑丈", "000208");
			   put("舅舅", "000209"); 
			   put("舅母", "000210"); 
			   put("姨妈", "000211"); 
			   put("姨夫", "000212");
			   put("丈夫", "000301");  
			   put("妻子", "000302");  
			   put("哥哥", "000303"); 
			   put("嫂嫂", "000304");
			   put("姐姐", "000305"); 
			   put("姐夫", "000306"); 
			   put("弟弟", "000307"); 
			   put("弟媳", "000308");
			   put("妹妹", "000309");  
			   put("妹夫", "000310");  
			   put("表兄", "000311"); 
			   put("表姐", "000312");
			   put("表弟", "000313"); 
			   put("表妹", "000314"); 
			   put("儿子", "000401"); 
			   put("儿媳", "000402");
			   put("女儿", "000403");  
			   put("女婿","000404");  
			   put("侄子", "000405"); 
			   put("侄女", "000406"); 
			   put("外甥", "000407"); 
			   put("外甥女","000408");
			   put("孙子", "000501");  
			   put("孙女", "000502");  
			   put("外孙", "000503"); 
			   put("外孙女", "000504"); 
			}};

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public String toString() {
		return "Contact [phoneNum=" + phoneNum + ", accountId=" + accountId
				+ ", userName=" + userName + ", pinyin=" + userNamePinyin
				+ ", pinyinAbbr=" + namePinyinAbbr + ", alias=" + alias
				+ ", aliasPinyin=" + aliasPinyin + ", aliasPinyinAbbr="
				+ aliasPinyinAbbr
				+ ", pictrueUrl=" + mPictrueUrl + ", gender=" + mGender
				+ ", updateAt=" + updateAt + ", sign=" + sign + "], age=" + age
				+ ", relationType=" + relationType
				+ ", relationStatus=" + relationStatus + ", relationDescribe="
				+ relationDescribe + ", relationDir=" + relationDir + ", registered=" + registered + "]\n\n";
	}

	/**
	 * Null-safe string equality. Two nulls compare equal, and exactly one null compares unequal.
	 * For example, (null, null) gives true, ("a", null) gives false and (null, "a") gives false.
	 */
	private boolean compareString(String str1, String str2) {
		if (str1 == null && str2 == null) {
			return true;
		}
		if (null != str1) {
			return str1.equals(str2);
		}

		return false;
	}
	

	public int getUnreadMsg() {
		return unreadMsg;
	}

	public void setUnreadMsg(int unreadMsg) {
		this.unreadMsg = unreadMsg;
	}

	public int getMissedCall() {
		return missedCall;
	}

	public void setMissedCall(int missedCall) {
		this.missedCall = missedCall;
	}

	public int getIsBlocked() {
		return isBlocked;
	}

	public void setIsBlocked(int isBlocked) {
		this.isBlocked = isBlocked;
	}


	public int getInviteTimes() {
		return inviteTimes;
	}

	public void setInviteTimes(int inviteTimes) {
		this.inviteTimes = inviteTimes;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUserNamePinyin() {
		return userNamePinyin;
	}

	public void setUserNamePinyin(String userNamePinyin) {
		this.userNamePinyin = userNamePinyin;
	}

	public String getAliasPinyin() {
		return aliasPinyin;
	}

	public void setAliasPinyin(String aliasPinyin) {
		this.aliasPinyin = aliasPinyin;
	}


	public int getIsCommonRelation() {
		return isCommonRelation;
	}

	public void setIsCommonRelation(int isCommonRelation) {
		this.isCommonRelation = isCommonRelation;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getUpdateAt() {
		return updateAt;
	}

	public void setUpdateAt(long updateAt) {
		this.updateAt = updateAt;
	}
	
	public String getNamePinyinAbbr() {
		return namePinyinAbbr;
	}

	public String getAliasPinyinAbbr() {
		return aliasPinyinAbbr;
	}
	
	public void setNamePinyinAbbr(String namePinyinAbbr) {
		this.namePinyinAbbr = namePinyinAbbr;
	}

	public void setAliasPinyinAbbr(String aliasPinyinAbbr) {
		this.aliasPinyinAbbr = aliasPinyinAbbr;
	}

	
	/**
	 * 0 because no field is a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the wire format the Parcel constructor depends on. A new field must be
	 * added at the same position in both places. For example, swapping missedCall and unreadMsg in
	 * only one of them would silently exchange the two counts.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(masterPhone);
		dest.writeString(accountId);
		dest.writeString(phoneNum);
		dest.writeString(userName);
		dest.writeString(userNamePinyin);
		dest.writeString(namePinyinAbbr);
		
		dest.writeString(alias);
		dest.writeString(aliasPinyin);
		dest.writeString(aliasPinyinAbbr);
		dest.writeString(mPictrueUrl);
		
		dest.writeInt(missedCall);
		dest.writeInt(unreadMsg);
		dest.writeInt(inviteTimes);
		
		dest.writeInt(mGender);
		
		dest.writeInt(isCommonRelation);
		dest.writeString(sign);
		 dest.writeInt(age);
		 
		 dest.writeInt(contactType);
		 
		 dest.writeInt(id);
		 
		 dest.writeString(weiboName);
		 
		 dest.writeInt(relationStatus);
		 dest.writeInt(relationType);
		 dest.writeString(relationDescribe);
	}

	/**
	 * Android's Parcelable mechanism finds this public static field by name. It delegates to the
	 * Parcel constructor.
	 */
	public final static Parcelable.Creator<ContactCloud> CREATOR = new Parcelable.Creator<ContactCloud>() {
		@Override
		public ContactCloud createFromParcel(Parcel in) {
			return new ContactCloud(in);
		}

		@Override
		public ContactCloud[] newArray(int size) {
			return new ContactCloud[size];
		}
	};
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return id;
	}
	
	/**
	 * Returns false for a null contact or a null accountId, so only an explicit "-1" counts. The
	 * trim makes " -1 " count as well.
	 */
	public static boolean isNotWeaverUser(ContactCloud contact){
		if(contact == null || contact.getAccountId() == null){
			return false;
		}
		return contact.getAccountId().trim().equals("-1");
	}
	
	public String getMasterPhone() {
		return masterPhone;
	}

	public void setMasterPhone(String masterPhone) {
		this.masterPhone = masterPhone;
	}

	/**
	 * 删除
	 */
	public boolean isDelete() {
		return mIsDelete;
	}
	
	/**
	 * 设置删除
	 * @param is
	 */
	public void setIsDelete(boolean is) {
		mIsDelete = is;
	}
	/**
	 * 获得分组
	 * @return
	 */
	public String getGroup() {
		return mGroup;
	}
	/**
	 * 设置分组
	 * @param group
	 */
	public void setGroup(String group) {
		mGroup = group;
	}


	public List<DeviceInfo> getDevicesInfo() {
		return devicesInfo;
	}

	public void setDevicesInfo(List<DeviceInfo> devicesInfo) {
		this.devicesInfo = devicesInfo;
	}

	/**
	 * 个性签名
	 * @return
	 */
	public String getSign() {
		return sign;
	}
	
	/**
	 * 设置个性签名
	 * @param sign
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}
	
	/**
	 * 年龄
	 * @return
	 */
	public int getAge() {
		return age;
	}
	
	/**
	 * 设置年龄
	 * @param age
	 */
	public void setAge(int age) {
		this.age = age;
	}

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int contactType) {
		this.contactType = contactType;
	}
	
	/**
	 * Same field set as the copy constructor. The relation fields, counters, age, id and weiboName
	 * are not carried over.
	 */
	public ContactCloud cloneForMem(){
		return new ContactCloud(getMasterPhone(), getAccountId(), getPhoneNum(),
				getUserName(), getUserNamePinyin(), getNamePinyinAbbr(), getAlias(),
				getAliasPinyin(), getAliasPinyinAbbr(), getPictrueUrl(),
				getGender(), getIsCommonRelation(), getCreateTime(), getUpdateAt(), getSign());
	}

		
	public String getWeiboName() {
			return weiboName;
		}
		
	public void setWeiboName(String weiboName) {
			this.weiboName = weiboName;
		}
	
		
	/**
	 * Only status 1 counts as confirmed. Both the -1 default and 0 read as false.
	 */
	public boolean isConfirm() {
			// 关系状态是否已确认
		return relationStatus == 1; 
			
	}

	/**
	 * Passing false stores 0 rather than -1. merge copies any value above -1, so a later merge
	 * will propagate this explicit "unconfirmed".
	 */
	public void setConfirm(boolean isConfirm) {
		if (isConfirm) {
			relationStatus = 1;
		}else {
			relationStatus = 0;
		}
			
	}
	
	/**
	 * Account ids are compared first. When they differ, or o is not a ContactCloud, the result is
	 * whatever the superclass equals returns.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		// Matches when both account ids are equal, or both are null.
		if (o instanceof ContactCloud && compareString(accountId, ((ContactCloud)o).getAccountId())) {
			result = true;
		}else {
			result = super.equals(o);
		}
		
		return result;
	}
	
	/**
	 * Returns 0 for a null accountId, which agrees with equals treating two null ids as equal.
	 */
	@Override
	public int hashCode() {
		return accountId == null ? 0 : accountId.hashCode();
	}
	
	public int getRelationType() {
		return relationType;
	}

	public void setRelationType(int relationType) {
		this.relationType = relationType;
	}


	
	public String getRelationDescribe() {
		return relationDescribe;
	}

	public void setRelationDescribe(String relationDescribe) {
		this.relationDescribe = relationDescribe;
	}

	public int getRelationStatus() {
		return relationStatus;
	}

	public void setRelationStatus(int relationStatus) {
		this.relationStatus = relationStatus;
	}
		
	/**
	 * 姓名显示
	 */
	public String getShowName(int len) {
		// Truncates to len - 1 characters plus "...", so the result is longer than len. For
		// example, len 5 and "abcdefg" give "abcd...", which is 7 characters. len must be at least
		// 1, and getShowName must not return null here, or the substring or length call throws.
		String name = getShowName();
		if (name.length() > len) {
			name = name.substring(0, len - 1) + "...";
		}
		return name;
	}
	
	/**
	 * Prefers alias, then userName, then accountId, then phoneNum, skipping null or empty values.
	 * The accountId step skips the "-1" set by the no-argument constructor when a phone number is
	 * present.
	 */
	public String getShowName() {
		String name = "";
		
		// TV contacts always show "我的电视", followed by the alias or, failing that, the userName in
		// parentheses. Their accountId and phoneNum are never displayed.
		if (isTV()) {
			StringBuffer sb = new StringBuffer();
			sb.append("我的电视");
			if (alias != null && !alias.isEmpty()) {
				sb.append("(").append(alias).append(")");
			}else if (userName != null && !userName.isEmpty()) {
				sb.append("(").append(userName).append(")");
			}
			name = sb.toString();
		}else {
			if (alias != null && !alias.isEmpty()){
				name = alias;
			}else if (userName != null && !userName.isEmpty()) {
				name = userName;
			}else if (accountId != null && !accountId.isEmpty()
					&& !(isNotWeaverUser(this) && phoneNum != null && !phoneNum.isEmpty())) {
				// For example, with no alias or name, accountId "-1" and phoneNum "12345", this
				// branch is skipped and "12345" is shown. If phoneNum were empty, "-1" itself
				// would be shown.
				name = accountId;
			}else {
				// phoneNum may be null or empty here, so the method can return null or an empty
				// string.
				name = phoneNum;
			}
		}
		return name;
	}

	/**
	 * Overwrites unconditionally, nulls included, and also copies the relation fields, unlike the
	 * copy constructor. masterPhone, counters, age, id and weiboName keep their current values.
	 */
	public void update(ContactCloud other) {
		accountId = other.accountId;
		phoneNum = other.phoneNum;
		userName = other.userName;
		userNamePinyin = other.userNamePinyin;
		namePinyinAbbr = other.namePinyinAbbr;
		alias = other.alias;
		aliasPinyin = other.aliasPinyin;
		aliasPinyinAbbr = other.aliasPinyinAbbr;
		mPictrueUrl = other.mPictrueUrl;
		mGender = other.mGender;
		
		isCommonRelation = other.isCommonRelation;
		createTime = other.createTime;
		updateAt = other.updateAt;
		sign = other.sign;
		
		relationDescribe = other.relationDescribe;
		relationDir = other.relationDir;
		relationStatus = other.relationStatus;
		relationType = other.relationType;
	}
	public void merge(ContactCloud other){
		// accountId is copied even when it is null, while phoneNum is never copied. Every other
		// field below is copied only when the other side holds a set value.
		accountId = other.accountId;
		if(other.userName != null){
			userName = other.userName;
		}
		if(other.userNamePinyin != null){
			userNamePinyin = other.userNamePinyin;
		}
		
		if(other.namePinyinAbbr != null){
			namePinyinAbbr = other.namePinyinAbbr;
		}
		if(other.alias != null){
			alias = other.alias;
		}
		if(other.aliasPinyin != null){
			aliasPinyin = other.aliasPinyin;
		}
		if(other.aliasPinyinAbbr != null){
			aliasPinyinAbbr = other.aliasPinyinAbbr;
		}
		if(other.mPictrueUrl != null){
			mPictrueUrl = other.mPictrueUrl;
		}
		
		// 0 is the "unset" value for gender, the timestamps and relationType, so a genuine 0 in
		// the other record cannot overwrite a non-zero one here.
		if(other.mGender != 0){
			mGender = other.mGender;
		}
		
		if(other.createTime != 0){
			createTime = other.createTime;
		}
		if(other.updateAt != 0){
			updateAt = other.updateAt;
		}
		if(other.sign != null){
			sign = other.sign;
		}
		if(other.relationDescribe != null){
			relationDescribe = other.relationDescribe;
		}
		// The default is 1, not -1, so in practice any relationDir, including one restored from a
		// parcel, is copied.
		if(other.relationDir != -1){
			relationDir = other.relationDir;
		}
		// The -1 default is skipped, so relationStatus is copied only when it is 0 or above.
		if(other.relationStatus > -1){
			relationStatus = other.relationStatus;
		}
		if(other.relationType != 0){
			relationType = other.relationType;
		}
	}
	
	/**
	 * Confirmed relations sort before unconfirmed ones. Among equal confirmation, account ids
	 * other than "0" come before "0". For example, (confirmed, "7") precedes (unconfirmed, "0"),
	 * and (unconfirmed, "7") precedes (unconfirmed, "0"). All other pairs tie, and a stable sort
	 * such as Collections.sort keeps their input order.
	 */
	@Override
	public int compareTo(ContactCloud another) {
		if (isConfirm() && !another.isConfirm()) {
			return -1;
		}else if(!isConfirm() && another.isConfirm()){
			return 1;
		}else if (!accountId.equals("0") && another.accountId.equals("0")) {
			return -1;
		}else if (accountId.equals("0") && !another.accountId.equals("0")) {
			return 1;
		}
		return 0;
	}
	
	public int getRelationDir() {
		return relationDir;
	}
	
	public void setRelationDir(int direction) {
		this.relationDir = direction;
	}
	
	/**
	 * Any non-empty number starting with "600" counts, for example "600123". A null or empty
	 * number never does.
	 */
	public boolean isTV(){
		return phoneNum != null && !phoneNum.isEmpty() && phoneNum.startsWith("600");
	}
};
