/*
 * Plain Robolectric tests of the network layer's static rules, without the app harness: base URL
 * setters, ApiResponse parsing and the lookup of error-code messages.
 */
package com.melretec.vjpsdk.agent.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void setBaseUrlAddsTheMissingSlashAndIgnoresEmpty() {
        // Originals are saved and set back at the end because these base URLs are static and other
        // tests share them.
        String main = ApiUrls.MainApi.getBaseUrl(), tj = ApiUrls.TjApi.baseUrl;
        ApiUrls.MainApi.setBaseUrl("http://h:1/a");
        ApiUrls.MainApi.setBaseUrl("");
        ApiUrls.TjApi.setBaseUrl("http://t:2");
        ApiUrls.TjApi.setBaseUrl("");
        assertEquals("http://h:1/a/pay/sdk/v2/order", ApiUrls.MainApi.getOrderUrl());
        assertEquals("http://t:2/tj/sdk/v2/client", ApiUrls.TjApi.getClientUrl());
        ApiUrls.MainApi.setBaseUrl("http://h:1/b/");
        assertEquals("http://h:1/b/", ApiUrls.MainApi.getBaseUrl());
        ApiUrls.MainApi.setBaseUrl(main);
        ApiUrls.TjApi.setBaseUrl(tj);
    }

    @Test
    public void apiResponseCountsOnlyCodeOneAsSuccess() {
        // A non-JSON body gives code -1; data lookups then return "errorMsg" and -1, while a
        // missing int in a valid body returns 0.
        ApiResponse bad = new ApiResponse("<html>");
        assertEquals(-1, bad.code);
        assertFalse(bad.isSuccess());
        assertEquals("errorMsg", bad.getDataString("oid"));
        assertEquals(-1, bad.getDataInt("n"));
        // Only code 1 counts as success; -2209 with a message is still a failure.
        assertFalse(new ApiResponse("{\"code\":-2209,\"message\":\"token invalid\"}").isSuccess());
        ApiResponse ok = new ApiResponse("{\"code\":1,\"data\":{\"oid\":\"GP1\",\"n\":3}}");
        assertTrue(ok.isSuccess());
        assertEquals("GP1", ok.getDataString("oid"));
        assertEquals(3, ok.getDataInt("n"));
        assertEquals(0, ok.getDataInt("missing"));
    }

    @Test
    public void errorMessagesComeFromResources() {
        assertEquals("The login information is not valid. Please log in again.", ErrorCodeMessages.getErrorMessage(-2209));
        assertEquals("The verification code has been used. Please get a new one.", ErrorCodeMessages.getErrorMessage(-2905));
        // Codes without a message, including success code 1, map to "Unknown error.".
        assertEquals("Unknown error.", ErrorCodeMessages.getErrorMessage(-1));
        assertEquals("Unknown error.", ErrorCodeMessages.getErrorMessage(1));
    }
}
