package com.teltatro.qbonsdk.solomo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * One HTTP request run by ApiConnection: the url, the headers, the raw reply and the callback
 * that receives it.
 */
public abstract class BaseRequest {
    protected String url;
    protected HttpUriRequest httpRequest;
    protected ArrayList<NameValuePair> headerValues = new ArrayList<NameValuePair>();
    private int code;
    private String exception;
    private String result = "";
    private IBaseRequestCallback requestCallBack;

    public BaseRequest(String url) {
        this.url = url;
    }

    public abstract void addHeader(String key, String value);

    public String getHeader() {
        String header = "";
        for (NameValuePair param : headerValues) {
            header += param.getName() + ":" + param.getValue() + ",";
        }
        return header;
    }

    public abstract String getParams();

    public abstract HttpUriRequest getRequest();

    public IBaseRequestCallback getRequestCallBack() {
        return requestCallBack;
    }

    /**
     * The reply body as a String, "" before parseData.
     */
    public Object getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Decodes the reply as UTF-8, whatever the platform charset is.
     */
    public void parseData(ByteArrayOutputStream bos) {
        result = new String(bos.toByteArray(), Charset.forName(ApiConnection.CHAT_SET_UTF8));
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setException(String exception) {
        this.exception = exception;
    }

    public abstract void setRequest();

    public void setRequestCallBack(IBaseRequestCallback requestCallBack) {
        this.requestCallBack = requestCallBack;
    }
}
