/*
 * Decides whether a newer build of a managed app can be had, from the update server, from a cached
 * server reply, or from APK files in a directory on external storage. It also deletes stored APKs
 * that are older than the installed build. Each check method takes an AppOverallInfor, fills in
 * its fields, and returns the same object. The server check stores the raw JSON reply in
 * UserPreferences under the package name, and the local check reads that entry back, so the local
 * check finds data only after a successful server check. Version names are compared segment by
 * segment through compareVersionNames, after versionNameSpecialProcess cuts Weaver package names
 * to three segments.
 */
package com.lenovo.vcs.apk.installer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lenovo.vcs.apk.installer.c.http.MiscUtility;
import com.lenovo.vcs.apk.installer.c.http.WeaverHttpConnection;
import com.lenovo.vcs.apk.installer.c.http.WeaverHttpRequest;
import com.lenovo.vcs.apk.installer.c.http.model.ApkVersionJsonObject;
import com.lenovo.vcs.weaver.enginesdk.common.Log;
import com.lenovo.vcs.weaver.enginesdk.common.UserPreferences;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class ApkAvailableChecker {
    /**
     * Logging tag passed to Log as a class; the constructor replaces it with the runtime class, so
     * subclasses log under their own name.
     */
    private Class<?> TAG = ApkAvailableChecker.class;
    private Context mContext = null;
	    
	public ApkAvailableChecker(Context context){
        mContext = context;
        TAG = getClass();
	}

	// Asks the server for the latest version and caches the raw response in preferences
	public AppOverallInfor apkAvailableOnServerCheck(AppOverallInfor appInfor)
	{		
		// Reset first so that every early return or rejected response leaves the flag false.
		appInfor.mIsAvailableOnServer = false;
		
		if(appInfor.mApkAvailableCheckUrl==null){
			return appInfor;
		}
		

	    WeaverHttpRequest req = new WeaverHttpRequest();

		req.setUrl(appInfor.mApkAvailableCheckUrl);
		req.setMethod("POST");

		// The form body carries the installed version name and the platform id as the branch;
		// MiscUtility turns the map into encoded bytes.
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", appInfor.mVersionNameOnAndroid);
        params.put("branch", appInfor.mAppPackage.mPlatform.getPlatformId());
        
        req.setBody(MiscUtility.hashmapToParamStringByte(params));

	    WeaverHttpConnection.sendHttp(req);

	    // Any response code other than 200 logs "null" and returns with the flag still false.
	    if (req.getResponseCode() == HttpURLConnection.HTTP_OK) {

	    	ApkVersionJsonObject obj = MiscUtility.bytesToJsonObject(req.getResponseData(), ApkVersionJsonObject.class);
	        ApkVersionJsonObject.WeaverVersionTag tag = obj.getTag();
	        // Only the first file entry of the tag is used; a tag with no files is logged as a
	        // wrong response.
	        if(tag!=null && tag.getFilesNumber()>0){
		        String version = tag.getVersion();
		        String update = tag.getUpdate();
		        String url = tag.getFiles()[0].getDownLoadURL();
		        
		        Log.i(TAG, "APK["+appInfor.getAppPackageName()+"] available infor got from remote server===\n"
		        			+ "Desription:"+tag.getDescription()+"\n" 
		        			+ "Build: "+tag.getBuild()+"\n"
		        			+ "Mode: "+tag.getMode()+"\n"
		        			+ "Name: "+tag.getName()+"\n"
		        			+ "Type: "+tag.getType()+"\n"
		        			+ "Update: "+tag.getUpdate()+"\n"
		        			+ "Version: "+tag.getVersion()+"\n"
		        			+ "DownLoadURL: "+tag.getFiles()[0].getDownLoadURL()+"\n"
		        			+ "Filename: "+tag.getFiles()[0].getFilename()
		        			);
		        
		        if( (version!=null && !version.equals("")) &&
	        		(update!=null && !update.equals("")) &&
	        		(url!=null && !url.equals("")) ){
		        	appInfor.mApkFileNameOnServer = tag.getFiles()[0].getFilename();
		        	appInfor.mVersionNameOnServer = tag.getVersion();
		        	appInfor.mAppDescription = tag.getDescription();
		        	appInfor.mApkDownloadUrl = tag.getFiles()[0].getDownLoadURL();
		        	if( appInfor.mApkFileNameOnServer!=null &&
		        		appInfor.mApkDownloadUrl!=null){
		        		// Here availability only means the server sent complete data; unlike the
		        		// local check, no version comparison is made.
		        		appInfor.mIsAvailableOnServer = true;
		        		
		        		byte[] responseBytes = req.getResponseData();
		        		
		        		// This value is kept only if UTF-8 decoding throws; otherwise the decoded
		        		// reply overwrites it.
		        		String responseJson = responseBytes.toString();
		        		try {
		        			responseJson = new String(responseBytes, "UTF-8");
		        			responseJson.getBytes("UTF-8");
		        		} catch (UnsupportedEncodingException e) {
		        			e.printStackTrace();
		        		}
		                if(responseJson!=null){
		                	// The package name is the preference key, and
		                	// apkAvailableOnLocalDbCheck reads the same key.
		                	UserPreferences.setString(appInfor.getAppPackageName(), responseJson);
		                }
		    		    Log.i(TAG, "response: is recorded. ");
		        		
		        	}
		        	else{
		    		    Log.i(TAG, "response: is not recorded as not complete.");
		        	}
		        }
		        else{
				    Log.i(TAG, "response: wrong ");
		        }
	        }
	        else{
			    Log.i(TAG, "response: wrong ");
	        }
		} else {
		    Log.i(TAG, "response: null ");
		}
		

		return appInfor;
	}

	// Reads the server response cached in preferences by the server check
	public AppOverallInfor apkAvailableOnLocalDbCheck(AppOverallInfor appInfor)
	{
        byte[] responseBytes = null;
		// A missing or empty cache entry leaves appInfor unchanged, including
		// mIsAvailableOnServer.
		String responseJson = UserPreferences.getString(appInfor.getAppPackageName());
        
        if(responseJson!=null && responseJson.length()>0  && !responseJson.equals("")){
    		try {
    			responseBytes = responseJson.getBytes("UTF-8");
    			
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    		ApkVersionJsonObject obj = null;
    		obj = MiscUtility.bytesToJsonObject(responseBytes, ApkVersionJsonObject.class);
    		if(obj!=null){
    			ApkVersionJsonObject.WeaverVersionTag tag = obj.getTag();
    	        if(tag!=null && tag.getFilesNumber()>0){
		        	// These fields are copied even when the version check below does not mark the
		        	// app available.
		        	appInfor.mApkFileNameOnServer = tag.getFiles()[0].getFilename();
		        	appInfor.mVersionNameOnServer = tag.getVersion();
		        	appInfor.mAppDescription = tag.getDescription();
		        	appInfor.mApkDownloadUrl = tag.getFiles()[0].getDownLoadURL();
		        	if( appInfor.mApkFileNameOnServer!=null &&
		        		appInfor.mApkDownloadUrl!=null){
		        		Log.i(TAG, "APK["+appInfor.getAppPackageName()+"] available infor got from local DB===\n"
			        			+ "Desription:"+tag.getDescription()+"\n" 
			        			+ "Build: "+tag.getBuild()+"\n"
			        			+ "Mode: "+tag.getMode()+"\n"
			        			+ "Name: "+tag.getName()+"\n"
			        			+ "Type: "+tag.getType()+"\n"
			        			+ "Update: "+tag.getUpdate()+"\n"
			        			+ "Version: "+tag.getVersion()+"\n"
			        			+ "DownLoadURL: "+tag.getFiles()[0].getDownLoadURL()+"\n"
			        			+ "Filename: "+tag.getFiles()[0].getFilename()
			        			);
		        		// Unlike the server check, the cached reply marks availability only when
		        		// its version is strictly newer than the installed one; for example "2.1"
		        		// against "2.0" gives a positive result.
		        		if(compareVersionNames(appInfor.mVersionNameOnServer, appInfor.mVersionNameOnAndroid)>0){
		        			appInfor.mIsAvailableOnServer = true;
		        		}
		        		else{
		        			appInfor.mIsAvailableOnServer = false;
		        		}
		        	}
    	        }
    	    }
        }
        else{
		    Log.i(TAG, "response: null ");
        }
		

		return appInfor;
	}
	
	// For the Weaver packages, keeps only the part before the third dot
	String versionNameSpecialProcess(String srcVersionName, AppOverallInfor appInfor){
		// A null name yields "" for every package, and names of other packages pass through
		// unchanged.
		String processedVersionName = "";
		
		if(srcVersionName!=null){
			processedVersionName=srcVersionName;
		}
		
		switch(appInfor.mAppPackage){
			case WEAVERTEST:
			case WEAVERDEVELOPE:
			case WEAVERONLINE:{
				if(srcVersionName!=null){
					int pos = 0;
					int index=0;
					for(index=0;index<3;index++){
						pos = srcVersionName.indexOf(".", pos);
						if(pos>0){
							pos++;
						}
						else{
							break;
						}
					}
					if(index==3 && pos>0){
						processedVersionName=srcVersionName.substring(0, pos-1);
					}
					// This break sits inside the null check; a null name falls through to default,
					// which also just breaks.
					break;
				}
			}
			default:
				break;
		}
		return processedVersionName;
	}
    
	// If there is an apk, whether to compare versionName with the one available on server
	public AppOverallInfor apkAvailableOnScardCheck(AppOverallInfor appInfor, String fileLocation, boolean compareWithServer)
	{
		// Without mounted external storage nothing is scanned, and the method reports no APK on
		// the card.
		boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   
		appInfor.mIsAvailableOnSdcard = false;
		// mVersionNameOnSdcard is not reset, so its value before the call is the lower bound that
		// a file must reach.
		appInfor.mApkFilePathWithNameOnSdcard = "";
		   
		Log.i(TAG, "Start available check on Sdcard for app: "+appInfor.getAppPackageName());

		if(isSDPresent){
			   
			File filePath = new File(fileLocation);
		    File[] file = filePath.listFiles();

	        if (file != null) {
		       for (int i = 0; i < file.length; i++) {
		    	   String aFilePath = file[i].getAbsolutePath();
		    	   Log.i(TAG, "File: "+aFilePath);

		    	   if(aFilePath.endsWith(".apk")){
		    		   PackageManager pm = mContext.getPackageManager();
			           PackageInfo info = null;
			           try{
			        	   // If parsing fails, info stays null and the file is skipped.
			        	   info = pm.getPackageArchiveInfo(aFilePath, 0);
			           }catch(Exception e1){
			        	   e1.printStackTrace();
			           }
		    		   
		    		   if(info!=null){
			    		   
				           Log.i(TAG, "\ninfo.packageName: " + info.packageName+"\ninfo.versionName: " + info.versionName+"\ninfo.versionCode: " + info.versionCode);
	
					    	   if(appInfor.mAppPackage.getPackageName().equals(info.packageName)){
					    		   String versionNameOnSdcard = versionNameSpecialProcess(info.versionName,appInfor); 						
							       // A file is taken when it exactly matches the server version
							       // (checked only if compareWithServer is set), is at least as
							       // new as the best candidate so far, and is strictly newer than
							       // the installed version. When two files have equal versions,
							       // the later one in listing order wins.
							       if( (compareWithServer==false || (compareWithServer && versionNameOnSdcard.compareTo(appInfor.mVersionNameOnServer)==0)) &&
							    	   (compareVersionNames(versionNameOnSdcard, appInfor.mVersionNameOnSdcard)>=0) &&
							    	   (compareVersionNames(versionNameOnSdcard, appInfor.mVersionNameOnAndroid)>0)){
                                       
                                       appInfor.mVersionNameOnSdcard = versionNameOnSdcard;
                                       appInfor.mApkFilePathWithNameOnSdcard = aFilePath;
                                       try{
                                    	   if(info.applicationInfo!=null){
                                    		   // Archive PackageInfo lacks source paths; pointing
                                    		   // them at the APK lets loadIcon read the icon from
                                    		   // the file itself.
                                    		   if(info.applicationInfo.sourceDir==null){
                                    			   info.applicationInfo.sourceDir = aFilePath;
                                    		   }
                                    		   if(info.applicationInfo.publicSourceDir==null){
                                    			   info.applicationInfo.publicSourceDir = aFilePath;
                                    		   }
                                    		   appInfor.mAppIconOnSdcard = info.applicationInfo.loadIcon(pm);
                                    	   }
                                       }
                                       catch (Exception e) {
                                		   e.printStackTrace();
                                	   }
           		   				
           		                       appInfor.mIsAvailableOnSdcard = true;
							       		
								       Log.i(TAG, "APK["+appInfor.getAppPackageName()+"] file["+appInfor.mApkFilePathWithNameOnSdcard+"] exists on sdcardVersion: " + appInfor.mVersionNameOnSdcard);
							       
							   }
					        }					    		   
		    		   }
		    	   }
		       }
	        }
		}

		return appInfor;
	}

/**
 * Deletes APK files in fileLocation for this package whose normalized version is strictly older
 * than the installed one; files with equal or newer versions and files of other packages are kept.
 */
public int deleteOldApkFiles(AppOverallInfor appInfor, String fileLocation)
{
	int deletedFileCnt = 0;
	boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   
	   
	if(isSDPresent){
		   
		File filePath = new File(fileLocation);
	    File[] file = filePath.listFiles();

        if (file != null) {
	       for (int i = 0; i < file.length; i++) {
	    	   String aFilePath = file[i].getAbsolutePath();
	    	   Log.i(TAG, "File: "+aFilePath);

	    	   if(aFilePath.endsWith(".apk")){
	    		   PackageManager pm = mContext.getPackageManager();
		           PackageInfo info = null;
		           try{
		        	   info = pm.getPackageArchiveInfo(aFilePath, 0);
		           }catch(Exception e1){
		        	   e1.printStackTrace();
		           }
	    		   
	    		   if(info!=null){
		    		   
			           Log.i(TAG, "\ninfo.packageName: " + info.packageName+"\ninfo.versionName: " + info.versionName+"\ninfo.versionCode: " + info.versionCode);

				    	   if(appInfor.mAppPackage.getPackageName().equals(info.packageName)){
				    		   String versionNameOnSdcard = versionNameSpecialProcess(info.versionName,appInfor); 						
						       if(compareVersionNames(versionNameOnSdcard, appInfor.mVersionNameOnAndroid)<0){
						    	   Log.i(TAG, aFilePath + " will be deleted.");
		        		   		   File fileForDel = new File(aFilePath);
		        		   		   fileForDel.delete();
		        		   		   // This counts attempts: the result of delete() is ignored, so a
		        		   		   // failed delete still increments the count.
		        		   		   deletedFileCnt++;
						       }
				        }					    		   
	    		   }
	    	   }
	       }
        }
	}

	return deletedFileCnt;
}

	/**
	 * Compares dot-separated segments left to right and returns the first nonzero comparison
	 * result. Numeric pairs use BigInteger, so long segments do not overflow, "010" equals "10",
	 * and "1.10" beats "1.9". Pairs that are mixed or non-numeric compare as strings. A missing
	 * segment counts as "", which sorts before any non-empty segment, so "1.2" is less than
	 * "1.2.0".
	 */
	private int compareVersionNames(String v1, String v2){
		String[] p1 = v1.split("\\.");
		String[] p2 = v2.split("\\.");
		for(int i=0; i<Math.max(p1.length, p2.length); i++){
			String s1 = i<p1.length ? p1[i] : "";
			String s2 = i<p2.length ? p2[i] : "";
			int c;
			if(s1.matches("\\d+") && s2.matches("\\d+")){
				c = new BigInteger(s1).compareTo(new BigInteger(s2));
			}
			else{
				c = s1.compareTo(s2);
			}
			if(c!=0){
				return c;
			}
		}
		return 0;
	}
}
