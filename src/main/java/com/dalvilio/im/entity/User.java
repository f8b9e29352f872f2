/*
 * A plain bean for a user's profile. IMConnectionManager builds one from the login reply and keeps
 * it as the current user, and its userId becomes the login id that MessageManager writes as the
 * sender of each message. Fields stay null, 0 or false until set.
 */
package com.dalvilio.im.entity;

public class User {

    private int onlineStatus;
    private String userId;
    private String nickName;
    private String avatarUrl;
    private String title;
    private String position;
    private int roleStatus;
    private int sex;
    private String departId;
    private int jobNum;
    private String telphone;
    private String email;
    private String token;
    private String signName;
    private String linkcellNumber;
    private String markName;
    private int type;
    private int[] interest;

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRoleStatus(int roleStatus) {
        this.roleStatus = roleStatus;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getDepartId() {
        return departId;
    }

    public void setDepartId(String departId) {
        this.departId = departId;
    }

    public void setJobNum(int jobNum) {
        this.jobNum = jobNum;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getLinkcellNumber() {
        return linkcellNumber;
    }

    public void setLinkcellNumber(String linkcellNumber) {
        this.linkcellNumber = linkcellNumber;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the stored array itself, so changing its elements changes this user.
     */
    public int[] getInterest() {
        return interest;
    }

    /**
     * Keeps the caller's array, not a copy.
     */
    public void setInterest(int[] interest) {
        this.interest = interest;
    }
}
