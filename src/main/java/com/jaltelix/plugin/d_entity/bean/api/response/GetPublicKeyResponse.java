/*
 * Receives EncryptionType, CertificateName and CertificateValue from JSON through Gson; with no
 * setters or constructor, its values come only from deserialization.
 */
package com.jaltelix.plugin.d_entity.bean.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPublicKeyResponse {

    /**
     * The field and its getter use the spelling encriptionType, while the JSON key stays
     * EncryptionType.
     */
    @Expose
    @SerializedName("EncryptionType")
    private String encriptionType;
    @Expose
    @SerializedName("CertificateName")
    private String certificateName;
    @Expose
    @SerializedName("CertificateValue")
    private String certificateValue;

    public String getEncriptionType() {
        return encriptionType;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateValue() {
        return certificateValue;
    }
}
