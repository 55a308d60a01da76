/*
 * Carries the visitor card fields that Gson writes under the annotated JSON names; the inherited
 * Message supplies the rest of the frame. The class has setters and no getters, so it is filled
 * and then serialized.
 */
package com.elvalio.revechatsdk.message;

import com.google.gson.annotations.SerializedName;

/**
 * Visitor card (type 19, subType 54) sent before a chat request.
 */
public class VCARDMessage extends Message {
    /**
     * A primitive int, so subType is always written, as 0 if setSubType is never called; string
     * fields left null are dropped from the JSON.
     */
    @SerializedName("subType")
    private int subType;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("referral")
    private String referral;

    @SerializedName("vsId")
    private String vsId;

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public void setVsId(String vsId) {
        this.vsId = vsId;
    }
}
