/*
 * Runs one HTTP request described by a BaseRequest on an AsyncTask background thread and reports
 * the outcome through the request's callback. The constructor builds a dedicated HttpClient with
 * HTTP/1.1, UTF-8 and 60-second timeouts. doInBackground asks the request to build itself,
 * executes it, buffers the whole body, hands it to parseData and classifies the status.
 * onPostExecute then runs on the UI thread and calls onConnectSuccess with the parsed result or
 * onConnectFail. Each instance shuts down its own client after one execution.
 */
package com.teltatro.qbonsdk.solomo;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.teltatro.qbonsdk.debug.Hlog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApiConnection extends AsyncTask<Object, Void, Boolean> {

  public static final String CHAT_SET_UTF8 = "UTF-8";


  private boolean isNetworkError = false;
  private boolean isHttpStatusError = false;
  private int httpStatusCode = 0;
  /**
   * Used as both the connect timeout and the socket-read timeout, in milliseconds. Field
   * initialisers run before the constructor body, so createHttpParams already sees 60000.
   */
  private int timeout = 60000;

  private HttpClient httpclient;
  private BaseRequest mReq;

  public ApiConnection(BaseRequest request) {
    mReq = request;
    // using HttpClient
    httpclient = new DefaultHttpClient(this.createHttpParams());
  }

  protected HttpParams createHttpParams() {
    final HttpParams httpParams = new BasicHttpParams();
    HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(httpParams, CHAT_SET_UTF8);
    HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
    HttpConnectionParams.setSoTimeout(httpParams, timeout);
    HttpConnectionParams.setTcpNoDelay(httpParams, true);
    return httpParams;
  }

  @Override
  protected Boolean doInBackground(Object... params) {
    int nCount = 0;
    HttpResponse response = null;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[128];
    int nReadSize;

    // Any failure sets nCount to 1, which fails the nCount <= 0 test. The request is therefore
    // sent once, and a failure only adds a one-second pause before the loop ends.
    do {
      try {
        mReq.setRequest();

        Hlog.v("url::  " + mReq.getUrl());
        Hlog.v("request params::  " + mReq.getParams());
        Hlog.v("request headers::  " + mReq.getHeader());

        response = httpclient.execute(mReq.getRequest());

        httpStatusCode = response.getStatusLine().getStatusCode();
        mReq.setCode(httpStatusCode);

        Hlog.v("response code::  " + httpStatusCode);

        // HttpStatusCode 2xx(success) = 200
        if (200 <= httpStatusCode && httpStatusCode <= 299) {
          // Collapses any 2xx code, such as 201 or 204, to 200 so that the switch below treats
          // them all as success.
          httpStatusCode = HttpStatus.SC_OK;
        }

        InputStream is = response.getEntity().getContent();
        while ((nReadSize = is.read(buf, 0, buf.length)) != -1) {
          bos.write(buf, 0, nReadSize);
        }
        bos.flush();

        Hlog.v("response  ::  " + bos.toString());

        switch (httpStatusCode) {
          case HttpStatus.SC_OK:
            isNetworkError = false;
            break;
          case HttpStatus.SC_BAD_REQUEST:
          case HttpStatus.SC_FORBIDDEN:
          case HttpStatus.SC_NOT_FOUND:
            // These client errors mark the call as failed but clear isNetworkError, so the loop
            // stops without the retry pause.
            isHttpStatusError = true;
            isNetworkError = false;
            break;
          default:
            isNetworkError = true;
            nCount++;
            SystemClock.sleep(1000);
            break;
        }
      } catch (Exception e) {
        Hlog.e("response exception ::  " + e.getMessage());
        mReq.setException(e.getMessage());
        isNetworkError = true;
        nCount++;
        SystemClock.sleep(1000);
      }
    } while (isNetworkError && nCount <= 0);
    // closes the reply stream and the connection of this request's own client
    httpclient.getConnectionManager().shutdown();

    // Runs even after a failure, when bos holds whatever body was read, possibly nothing.
    mReq.parseData(bos);

    if (isNetworkError || isHttpStatusError) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  protected void onPostExecute(Boolean result) {
    if(mReq.getRequestCallBack() != null) {
      if (result) {
        mReq.getRequestCallBack().onConnectSuccess((String) mReq.getResult());
      } else {
        mReq.getRequestCallBack().onConnectFail("-1", "Net Error Exception");
      }
    }
  }

}
