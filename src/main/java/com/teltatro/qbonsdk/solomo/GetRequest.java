/*
 * Builds an HTTP GET whose query string is appended to the base URL, with optional headers that
 * are also formatted for logging.
 */
package com.teltatro.qbonsdk.solomo;

import android.net.Uri;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class GetRequest extends BaseRequest{
  String getParams = "";
  String result = "";

  public GetRequest(String url) {
    super(url);
  }

  public void addGetParam(String param){
    // Compares by reference with the initial empty literal, so only the first parameter gets '?'
    // and later ones get '&'. For example, addGetParam("a b", "c") then addGetParam("x=1") yields
    // "?a%20b=c&x=1".
    if(getParams == "")
      getParams += "?";
    else
      getParams += "&";
    getParams += param;
  }

  public void addGetParam(String key, String value){
    if(getParams == "")
      getParams += "?";
    else
      getParams += "&";
    getParams += Uri.encode(key) + "=" + Uri.encode(value);
  }
  /**
   * 新增 Header
   */
  public void addHeader(String key, String value) {
    if(headerValues == null){
      headerValues = new ArrayList<NameValuePair>();
    }
    headerValues.add(new BasicNameValuePair(key, value));
  }

  @Override
  public String getHeader() {
    if(headerValues != null){
      String header = "";
      for (NameValuePair param : headerValues) {
        // Produces "k1:v1,k2:v2," with a trailing comma, used only for the log line.
        header += param.getName() + ":" + param.getValue() + ",";
      }
      return header;
    }else{
      return "";
    }
  }

  @Override
  public String getParams() {
    getParams = (getParams.equals("?"))?"":getParams;
    return getParams;
  }

  @Override
  public HttpUriRequest getRequest() {
    return httpRequest;
  }

  @Override
  public void setRequest(){
    try {
      // Rebuilt on every call, so parameters added before setRequest take effect; a rejected URI
      // is only printed.
      httpRequest = new HttpGet(url + getParams);
    } catch (Exception e){
      e.printStackTrace();
    }

    if(headerValues != null){
      for (NameValuePair param : headerValues) {
      httpRequest.addHeader(param.getName(), param.getValue());
      }
    }
  }
}
