package com.melretec.vjpsdk.agent.pay;

/**
 * Integer purchase-type constants, with INAPP as 1 and SUB as 2.
 */
public interface PayType{
    int INAPP = 1;
    int SUB = 2;
}
