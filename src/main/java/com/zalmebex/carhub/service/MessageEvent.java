/*
 * Event posted by the MQTT service: a kind such as EVENT, ERROR or RECV, plus its text.
 */
package com.zalmebex.carhub.service;

/*
 * 通知EVENT
 */
public class MessageEvent {
	
    public String MessageType;
    public String MessageData;

    public MessageEvent(String MessageType, String MessageData) {
        this.MessageType = MessageType;
        this.MessageData = MessageData;
    }
}
