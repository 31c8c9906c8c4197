package com.zalvanex.lokacicustomer.chatapi.chatui.models;

/**
 * A chat line: its text, time in milliseconds, whether it was sent or received, and who wrote it.
 */
public class ChatMessage {

    public enum Type {
        SENT, RECEIVED
    }

    private String message;
    private long timestamp;
    private Type type;
    private String sender;

    public ChatMessage(String message, long timestamp, Type type, String sender) {
        this.message = message;
        this.timestamp = timestamp;
        this.type = type;
        this.sender = sender;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Type getType() {
        return type;
    }

    public String getSender() {
        return sender;
    }
}
