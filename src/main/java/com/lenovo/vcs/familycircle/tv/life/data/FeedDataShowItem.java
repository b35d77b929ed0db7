/*
 * Wraps a feed item with one extra field, a display picture URL, and fills everything else at
 * construction by copying each public getter's value into the matching setter through reflection.
 */
package com.lenovo.vcs.familycircle.tv.life.data;

import com.lenovo.vcs.weaver.enginesdk.b.data.model.FeedDataItem;

import java.lang.reflect.Method;

public class FeedDataShowItem extends FeedDataItem {

    private String showPicUrl;

    public FeedDataShowItem(FeedDataItem itemFind) {
        copyFeedDataItem(itemFind);
    }

    public String getShowPicUrl() {
        return showPicUrl;
    }

    public void setShowPicUrl(String showPicUrl) {
        this.showPicUrl = showPicUrl;
    }

    public void copyFeedDataItem(FeedDataItem dataItem) {
        Class<?> dataItemClass = dataItem.getClass();
        Method[] methods = dataItemClass.getMethods();
        for (Method method : methods) {
            if ((method.getName()).startsWith("get")) {
                Method getMethod = method;
                Method setMethod;
                try {
                    // The getter name has get turned into set and must match a setter taking
                    // exactly the getter's return type, so getClass becomes setClass, finds
                    // nothing, and is skipped by the empty catch like any getter without such a
                    // setter.
                    setMethod = getClass().getMethod(
                            getMethod.getName().replace("get", "set"),
                            getMethod.getReturnType());
                    setMethod.invoke(this, getMethod.invoke(dataItem));
                } catch (Exception e) {
                }

            }
        }
    }
}
