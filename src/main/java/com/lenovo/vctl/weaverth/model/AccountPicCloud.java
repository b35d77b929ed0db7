/*
 * Holds one picture of a user's home-page album and carries it between Android components as a
 * Parcelable, alongside static settings and helpers for the scratch files used when compressing an
 * upload. The parcel constructor and writeToParcel must handle the seven fields in the same order:
 * id first as an int, then the six strings. The four path getters each call checkDir first so the
 * temp folder exists, then append a fixed file name to the storage root chosen by
 * getExternalStorageDirectory. The compression settings are static and not final, so a change made
 * anywhere applies to every later caller.
 */
package com.lenovo.vctl.weaverth.model;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 用户主页相册用户实体类
 */
public class AccountPicCloud implements Parcelable {

    public final static int MAX_PIC_WALL_COUNT = 8; // 可上传图片数量
    public final static int MAX_PROFILE_PHOTOS_COUNT = 3; // 可上传头像照片数量

    public static Bitmap.CompressFormat COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG; // 图片压缩格式
    /**
     * Relative path with a leading slash; it is concatenated straight onto the storage root string
     * by the path getters and passed as the child path of a File in checkDir.
     */
    public static String PIC_WALL_TEMP_RELATIVE_FOLDER = "/weaver/picwall/temp"; // 上传图片压缩交换文件夹
    /**
     * 150 * 1024 = 153600 bytes.
     */
    public static long MAX_OUTPUT_SIZE = 150 * 1024; // 图片压缩最大输出大小
    public static int MAX_WIDTH = 1080; // 图片压缩最大宽度
    public static int MAX_HEIGHT = 1080; // 图片压缩最大高度

    protected int id;
    protected String picId; //图片id
    protected String picUrl; //图片url
    protected String index; //图片排序位置
    protected String createAt; //照片创建时间
    protected String accountId; //图片所属id
    protected String status; //图片的状态

    public AccountPicCloud() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so a field added to one must go at the same
     * position in the other or every later value lands in the wrong field.
     */
    public AccountPicCloud(Parcel parcel) {
        this.id = parcel.readInt();
        this.picId = parcel.readString();
        this.picUrl = parcel.readString();
        this.index = parcel.readString();
        this.createAt = parcel.readString();
        this.accountId = parcel.readString();
        this.status = parcel.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.picId);
        dest.writeString(this.picUrl);
        dest.writeString(this.index);
        dest.writeString(this.createAt);
        dest.writeString(this.accountId);
        dest.writeString(this.status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("id").append(":").append(this.id).append(" | ");
        sb.append("picId").append(":").append(this.picId).append(" | ");
        sb.append("picUrl").append(":").append(this.picUrl).append(" | ");
        sb.append("index").append(":").append(this.index).append(" | ");
        sb.append("createAt").append(":").append(this.createAt).append(" | ");
        sb.append("accountId").append(":").append(this.accountId).append(" | ");
        sb.append("status").append(":").append(this.status).append(" | ");
        return sb.toString();
    }

    /**
     * Static CREATOR that the Android Parcelable mechanism uses to rebuild instances through the
     * parcel constructor and to allocate typed arrays.
     */
    public static final Parcelable.Creator<AccountPicCloud> CREATOR = new Creator<AccountPicCloud>() {
        @Override
        public AccountPicCloud createFromParcel(Parcel source) {
            return new AccountPicCloud(source);
        }

        @Override
        public AccountPicCloud[] newArray(int size) {
            return new AccountPicCloud[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * Example: with a storage root of /mnt/sdcard this returns
     * /mnt/sdcard/weaver/picwall/temp/upload_src.jpeg; every call returns the same path, so
     * successive uploads reuse one file.
     */
    public static String getSrcFilePath() {
        checkDir();
        return getExternalStorageDirectory() + PIC_WALL_TEMP_RELATIVE_FOLDER + "/upload_src.jpeg";
    }

    public static String getDestFilePath() {
        checkDir();
        return getExternalStorageDirectory() + PIC_WALL_TEMP_RELATIVE_FOLDER + "/upload_dst.jpeg";
    }

    /**
     * Same folder as the picture-wall scratch files but different file names, so logo and wall
     * uploads never share a scratch file.
     */
    public static String getUserLogoSrcFilePath() {
        checkDir();
        return getExternalStorageDirectory() + PIC_WALL_TEMP_RELATIVE_FOLDER + "/upload_logo_src.jpeg";
    }
    public static String getUserLogoDestFilePath() {
        checkDir();
        return getExternalStorageDirectory() + PIC_WALL_TEMP_RELATIVE_FOLDER + "/upload_logo_dst.jpeg";
    }


    /**
     * Returns true only when it has just created the folder; it returns false both when the folder
     * already existed and when mkdirs failed, and the path getters ignore the value.
     */
    private static boolean checkDir() {
        File uploadFileDir = new File(getExternalStorageDirectory(), PIC_WALL_TEMP_RELATIVE_FOLDER);
        if (!uploadFileDir.exists()) {
            return uploadFileDir.mkdirs();
        }
        return false;
    }

    /**
     * Recomputed on each call from the current external storage root rather than cached.
     */
    public static String getExternalStorageDirectory() {
        String model = Build.MODEL;
        String result = Environment.getExternalStorageDirectory().getAbsolutePath();

        // For one device model, matched by a case-insensitive substring of Build.MODEL, the root
        // is pointed at the external card; String.replace swaps every occurrence, e.g. /mnt/sdcard
        // becomes /mnt/sdcard-ext.
        if(model != null && model.toLowerCase().contains("zte u950") && result != null) {
            result = result.replace("sdcard", "sdcard-ext");
        }

        return result;
    }
}
