/*
 * Plain holder for a verified purchase; toString quotes each field and prints null ones as 'null',
 * for logging.
 */
package com.melretec.vjpsdk.agent.model;

/**
 * A verified purchase: the store's goods id, the server's order id and the server's message.
 */
public class PayResult {
    public String goodsId;
    public String platformOrderId;
    public String message;

    @Override
    public String toString() {
        return "PayResult{goodsId='" + goodsId + "', platformOrderId='" + platformOrderId + "', message='" + message + "'}";
    }
}
