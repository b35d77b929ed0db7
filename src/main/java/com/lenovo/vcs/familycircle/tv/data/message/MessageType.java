/*
 * Lists message kinds with the integer codes used in incoming JSON and the type column;
 * convertToMessageType finds the constant for a code by linear scan, or returns null.
 */
package com.lenovo.vcs.familycircle.tv.data.message;

public enum MessageType {

    TEXT(1),

    AUDIO(2),

    VIDEO(3),

    FRIEND(8),

    IMAGE(15),

    SYSTEMMSG(13),

    MULTIEXT(200);

    private MessageType(int messageType) {
        mMessageType = messageType;
    }

    public int getMessageTypeValue() {
        return mMessageType;
    }

    int mMessageType;

    public static MessageType convertToMessageType(int messageType){
        for (MessageType type:MessageType.values()){
            if (type.getMessageTypeValue() == messageType){
                return type;
            }
        }
        return null;
    }
}
