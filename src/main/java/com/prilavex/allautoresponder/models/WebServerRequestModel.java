package com.prilavex.allautoresponder.models;

/** The JSON body that a webhook rule posts to its URL. */
public class WebServerRequestModel {
    private String appPackageName;
    private long ruleId;
    private String sender;
    private String groupParticipant;
    private String message;
    private String query;
    private boolean isGroup;
    private boolean isTestMessage;

    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public void setRuleId(long ruleId) { this.ruleId = ruleId; }
    public void setSender(String sender) { this.sender = sender; }
    public void setGroupParticipant(String groupParticipant) { this.groupParticipant = groupParticipant; }
    public void setMessage(String message) { this.message = message; }
    public void setQuery(String query) { this.query = query; }
    public void setIsGroup(boolean isGroup) { this.isGroup = isGroup; }
    public void setIsTestMessage(boolean isTestMessage) { this.isTestMessage = isTestMessage; }
}
