/*
 * Emoji metadata with public fields, compared by code and md5.
 */
package com.cynefen.dto;

public class Emoji {
    public Emoji() {
    }

    public Emoji(String code) {
        this.code = code;
    }

    public String code;
    public String md5;
    public String downloadPath;
    public String descriptionZh;
    public String descriptionEn;

    /**
     * Equal only when o is an Emoji whose code and md5 are non-null and match this object's. An
     * argument of another type is caught as ClassCastException and gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        try{
            Emoji emoji = (Emoji)o;
            if(emoji.code != null && emoji.md5 != null && emoji.code.equals(this.code) && emoji.md5.equals(this.md5)){
                result = true;
            }
        }catch (ClassCastException e){
            // not an Emoji: unequal
        }
        return result;

    }
}
