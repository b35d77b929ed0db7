package com.lenovo.vctl.weaverth.model.area;

/**
 * Turns an area code into the area's name in a language.
 */
public class AreaManager {

    public enum LANGUAGE {
        CHINESE, ENGLISH
    }

    /**
     * No table of area names ships with the library, so the code itself is the name in every language.
     */
    public static String readArea(String areaCode, LANGUAGE language) {
        // Every language gets the same string back; a null code comes back as null.
        return areaCode;
    }
}
