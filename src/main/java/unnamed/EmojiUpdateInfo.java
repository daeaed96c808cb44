package unnamed;

import java.util.ArrayList;

/** 用于存放数字表情消息,通过解析字符串或者JSON串对类对象赋值 */
public class EmojiUpdateInfo {

    /** 数字表情标签 */
    ArrayList<String> tags = new ArrayList<String>();
    /** 数字表情条目 */
    ArrayList<String> entries = new ArrayList<String>();
    /** 数字表情配置文件时间戳 */
    long timestamp;
    /** 数字表情更新包类型 */
    int type;
    /** 数字表情更新包路径 */
    String path;
    /** 数字表情更新包版本号 */
    String version;
    /** 数字表情更新包名称(下载之后在SD中保存的名称) */
    String name;
    /** 数字表情更新包md5标签 */
    String md5;
    /** 下载数字表情更新包下载地址 */
    String url;


}
