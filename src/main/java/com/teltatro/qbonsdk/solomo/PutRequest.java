/*
 * Builds an HTTP PUT, created once in the constructor, whose body comes from whichever add…Param
 * method was called. The byte, file and string setters replace any earlier body, while addPutParam
 * only fills an empty one. setRequest attaches the body just before ApiConnection executes the
 * request.
 */
package com.teltatro.qbonsdk.solomo;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PutRequest extends BaseRequest {
  private HttpEntity entity;

  public PutRequest(String url) {
    super(url);
    httpRequest = new HttpPut(url);
  }

  public void addByteArrayPostParam(byte[] bytedata) {
    entity = new ByteArrayEntity(bytedata);

    ((AbstractHttpEntity) entity).setContentType("application/octet-stream");
  }

  public void addFilePostParam(String filePath) {
    File file = new File(filePath);
    entity = new FileEntity(file, "application/x-www-form-urlencoded; charset=UTF-8");
  }

  public void addPutParam(ArrayList<NameValuePair> parameters) {
    // Keeps an earlier byte, file or string body instead of overwriting it.
    if (entity == null)
      try {
        entity = new UrlEncodedFormEntity(parameters, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
      }
  }

  public void addStringPostParam(String strData) {
    try {
      entity = new StringEntity(strData, "UTF-8");
    } catch (Exception e) {
    }
  }

  public void addHeader(String key, String securityKey) {
    headerValues.add(new BasicNameValuePair(key, securityKey));
    // setHeader replaces any header of the same name on the request, while the list keeps every
    // call for logging.
    httpRequest.setHeader(key, securityKey);
  }

  @Override
  public String getParams() {
    String str = "";

    try {
      // With no body set, toString fails and the catch leaves the empty string.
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
      ((HttpPut) httpRequest).setEntity(entity);
  }
}
