/*
 * Serializable record of a purchase result's response, data, signature, payload and type.
 */
package com.melretec.vjpsdk.agent.pay;

import java.io.Serializable;

public class OrderParam implements Serializable {
    public int responseCode;
    public String purchaseData;
    public String dataSignature;
    public String developerPayload;
    public int resultCode;
    public String currBuyType = "";

    @Override
    public String toString() {
        // developerPayload is left out of this text, and resultCode is written with "=" where the
        // others use ":".
        return "{"+
                "purchaseData:'" + purchaseData + '\'' +
                ", dataSignature:'" + dataSignature + '\'' +
                ", responseCode:" + responseCode +
                ", resultCode=" + resultCode +
                ", currBuyType:'" + currBuyType + '\'' +
                '}';
    }
}
