// Stand-in for the chat SDK's message entity (com.moor.imkf.model.entity): the fields HttpManager sends.
package com.moor.imkf.model.entity;

public class FromToMessage {
    public String msgType;
    public String message;
    public String voiceSecond;
    public String voiceText;
    public String fileName;
    public String cardInfo;
}
