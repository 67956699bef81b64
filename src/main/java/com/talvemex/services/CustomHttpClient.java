package com.talvemex.services;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Blocking HTTP helpers that share one lazily created client. Android rejects network calls on the
 * main thread, so callers must run these elsewhere.
 */
public class CustomHttpClient
{
    /** The time it takes for our client to timeout */
    public static final int HTTP_TIMEOUT = 40 * 1000; // milliseconds

    /** Single instance of our HttpClient */
    private static HttpClient mHttpClient;
    
    /** Get our single instance of our HttpClient object.  */
    private static HttpClient getHttpClient() {
        if(mHttpClient == null) {
            mHttpClient = new DefaultHttpClient();
            final HttpParams params = mHttpClient.getParams();
            // The connect timeout is 40 s.
            HttpConnectionParams.setConnectionTimeout(params, HTTP_TIMEOUT);
            // Maximum wait between incoming data, 40 s.
            HttpConnectionParams.setSoTimeout(params, HTTP_TIMEOUT);
            // Maximum wait for a pooled connection from the manager, 40 s.
            ConnManagerParams.setTimeout(params, HTTP_TIMEOUT);
        }
        return mHttpClient;
    }
     

    /**
     * Performs an HTTP Post request to the specified url with the
     * specified parameters.
     * 
     * @param url The web address to post the request to.
     * @param postParameters The parameters to send via the request.
     * @return The result of the request.
     * @throws Exception
     */
    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        BufferedReader in = null;
       String result=null;
        try {
        	Log.e("Status :","inside executeHttpPost method");
            HttpClient client = getHttpClient();
            HttpPost request = new HttpPost(url);
            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters);
            request.setEntity(formEntity);
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            // readLine strips line endings, and each line gets the platform separator back. The
            // result therefore always ends with one, e.g. a body "ok" returns "ok\n" on Android.
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();

        
        result = sb.toString();
        }
        finally {
            // Closes the reader if an exception left it open. Closing an already closed
            // BufferedReader does nothing.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
          
        }
        // The body is returned whatever the HTTP status. Network and parsing exceptions propagate
        // to the caller.
        return result;
    }
    
    /**
     * Performs an HTTP GET request to the specified url.
     * 
     * @param url The web address to post the request to.
     * @return The result of the request.
     * @throws Exception
     */
    public static String executeHttpGet(String url) throws Exception {
        BufferedReader in = null;
        try {
            HttpClient client = getHttpClient();
            HttpGet request = new HttpGet();
            // new URI throws URISyntaxException for characters that are not encoded, such as
            // spaces, so url must already be encoded.
            request.setURI(new URI(url));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
           
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            String result = sb.toString();
            return result;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
