/*
 * The form body is attached to the HttpPost only when setRequest runs, so parameters must be added
 * before that. Headers go both onto the request and into headerValues for getHeader.
 */
package com.teltatro.qbonsdk.solomo;

import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * POST with a form-urlencoded UTF-8 body; PutRequest's twin.
 */
public class PostRequest extends BaseRequest {
    private HttpEntity entity;

    public PostRequest(String url) {
        super(url);
        httpRequest = new HttpPost(url);
    }

    public void addPostParam(ArrayList<NameValuePair> parameters) {
        // Only the first list becomes the body, and later calls change nothing. If encoding fails,
        // the POST goes without a body.
        if (entity == null)
            try {
                entity = new UrlEncodedFormEntity(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void addHeader(String key, String securityKey) {
        headerValues.add(new BasicNameValuePair(key, securityKey));
        // setHeader replaces an earlier header of the same name on the request, while headerValues
        // keeps both.
        httpRequest.setHeader(key, securityKey);
    }

    @Override
    public String getParams() {
        String str = "";

        try {
            // A list [a=1, b="x y"] reads back as "a=1&b=x+y"; any failure leaves "".
            str = EntityUtils.toString(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    @Override
    public HttpUriRequest getRequest() {
        return httpRequest;
    }

    @Override
    public void setRequest() {
        if (entity != null)
            ((HttpPost) httpRequest).setEntity(entity);
    }
}
