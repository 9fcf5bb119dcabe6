/*
 * Describes an emoji by its code, Chinese and English descriptions, download path and md5. equals
 * and hashCode depend only on code and md5.
 */
package com.cynefen.mv_.model.dto;

/**
 * 表情
 */
public class Emoji {
	
	/** 
	 * 表情代码
	 */
    public String code;

    /**
     * 中文描述
     * */
    public String descriptionZh;

    /**
     * 英文描述
     * */
    public String descriptionEn;
    
    /**
     * 下载地址
     */
    public String downloadPath;
    
    
    /**
     * md5
     */
    public String md5;
    
    public Emoji(){}
    
    public Emoji(String code){
        this.code = code;
    }
    
    @Override
    public boolean equals(Object o) {
        boolean eq = false;
        try {
            Emoji anotherEmoji = (Emoji) o;
            // An argument with a null code or md5 compares unequal. A non-Emoji argument throws
            // ClassCastException, which is caught and also gives false.
            if(anotherEmoji != null && anotherEmoji.code != null && anotherEmoji.md5 != null) {
                eq = anotherEmoji.code.equals(code) && anotherEmoji.md5.equals(md5);
            }
        } catch(ClassCastException e) {
            eq = false;
        }
        return eq;
    }

    @Override
    public int hashCode() {
        int result = code != null ? code.hashCode() : 0;
        // Null fields count as 0; for example, a null code gives 31*0 plus the md5's hash.
        return 31 * result + (md5 != null ? md5.hashCode() : 0);
    }
}
