/*
 * Fetches a JSON array from a configured web service by POSTing form fields. getJSON checks
 * connectivity, and getJSONFromUrl runs requestUrl on an AsyncTask and blocks until its text
 * arrives. requestUrl sends the body that transformPostParametersToString builds from a UserData
 * and an operation name. The singleton holds the URL, which setWebServiceUrl must set before any
 * request. It also holds the webServiceOn flag, which getJSON updates after every call.
 */
package com.selrotra.android.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.selrotra.utils.StackTraceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.AbstractMap;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONArray;

public class WebServiceConnector
{
  private static WebServiceConnector instance;
  
  String webServiceURL;

  /**
   * After getJSON this is true only when the device was online and a JSONArray was parsed; every
   * other outcome sets it false.
   */
  public boolean webServiceOn;

  private WebServiceConnector()
  {

  }

  public static WebServiceConnector getInstance()
  {
    if ( instance == null )
    {
      instance = new WebServiceConnector();
    }
    return instance;
  }

  public void setWebServiceUrl( String url )
  {
    webServiceURL = url;
  }

  public JSONArray getJSON( Context context, UserData userData, String op )
  {
    JSONArray response = null;

    if ( Utils.isConnectedToInternet( context ) )
    {
      try
      {
        response = getJSONFromUrl( context, userData, op, null );
        webServiceOn = true;
      }
      catch (Exception e) 
      {
        Gdx.app.error( "WebServiceConnector", e.getMessage() );
        webServiceOn = false;
      }
    } else webServiceOn = false;
    // getJSONFromUrl reports failures by returning null rather than throwing, so a null response
    // also marks the service as down.
    if(response == null)
    {
      webServiceOn = false;
    }
    return response;
  }

  public JSONArray getJSONFromUrl( final Context context, final UserData userData, final String op, List<AbstractMap.SimpleEntry> params )
  {

    String json = "";
    // Looper.prepare() throws if the calling thread already has a Looper, so it is called only
    // when the thread has none.
    if ( Looper.myLooper() == null )
    {
      Looper.prepare();
    }
    // Network work runs on the task's background thread, since Android forbids it on the main
    // thread. get() below then blocks the caller until the task finishes.
    AsyncTask<String, Void, String> aTask = new AsyncTask<String, Void, String>()
    {

      @Override
      protected String doInBackground( String... params )
      {
        return requestUrl( webServiceURL, userData, op );
      }
    };
    aTask.execute( new String[] {
      ""
      });
    try
    {
      // If get() throws, json stays empty, which JSONArray rejects, so the method returns null.
      json = aTask.get();
    } catch (Exception e)
    {
      Log.e( "Buffer Error", "Error converting result " + e.toString() );
    }

    JSONArray jArray;
    try
    {
      jArray = new JSONArray(json);
    } catch (org.json.JSONException e)
    {
      jArray = null;
      Log.e( "JSON Parser", "Error parsing data >" + e.getCause() + ":" + e.getMessage() );
    } catch (Exception e)
    {
      jArray = null;
      Log.e( "JSON Parser", "Error parsing data >" + e.getCause() + ":" + e.getMessage() );
    }   
    return jArray;
  }

  final String requestUrl( String path, UserData ud, String op )
  {
    HttpURLConnection conn = null;
    BufferedReader reader = null;
    try
    {
      final URL url = new URL( path );
      conn = (HttpURLConnection)url.openConnection();
      // The connect and read phases each time out after 4000 ms, which surfaces as
      // SocketTimeoutException and a null result.
      conn.setConnectTimeout( 4000 );
      conn.setReadTimeout( 4000 );

      final String parameters = transformPostParametersToString( ud, op );

      // The builder returns null only on an encoding failure. In that case no body is sent and the
      // connection keeps its default GET method.
      if (parameters != null)
      {
        if (Log.isLoggable( "Webservice", Log.INFO ))
        {
          Log.i( "WebService", "POST parameters: " + parameters );
        }
        // Send parameters to the server
        conn.setDoOutput( true );
        conn.setRequestMethod( "POST" );
        conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded" );
        OutputStreamWriter wr = new OutputStreamWriter( conn.getOutputStream() );
        wr.write( parameters );
        wr.flush();
      }
      if (conn.getResponseCode() != 200) // Status code NOT OK.
      {
      }
      // Get response data.
      reader = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
      StringBuilder sb = new StringBuilder();
      String line = null;
      while ((line = reader.readLine()) != null)
      {
        // Each line gets a trailing newline, so a one-line response "[1,2]" comes back as
        // "[1,2]\n".
        sb.append( line + "\n" );
      }
      return sb.toString();

    } catch (MalformedURLException e)
    {
      Gdx.app.error( "MalformedURLException", e.getMessage() + StackTraceUtils.getStackTraceString( e.getStackTrace() ) );
    } catch (SocketTimeoutException e)
    {
      Gdx.app.error( "SocketTimeoutException", e.getMessage() + StackTraceUtils.getStackTraceString( e.getStackTrace() ) );
    } catch (IOException e)
    {
      Gdx.app.error( "IOException", e.getMessage() + StackTraceUtils.getStackTraceString( e.getStackTrace() ) );
    } finally
    {
      if (conn != null)
        conn.disconnect();
      // close() sits in its own try so that a failure there, including reader never having been
      // assigned, doesn't escape the finally block.
      try
      {
        reader.close();
      } catch (Exception ignored)
      {
      }
    }
    return null;
  }

  public String transformPostParametersToString( UserData params, String op )
  {
    String postParameters = null;

    try
    {
      // The op field always comes first, and the UserData pairs follow in Hashtable enumeration
      // order. For example, op "list" with packageId "com.x" and countryId "us" gives
      // "op=list&countryId=us&packageId=com.x", or the same two pairs swapped.
      postParameters = URLEncoder.encode( "op", "UTF-8" ) + "=" + URLEncoder.encode( op, "UTF-8" );

      Enumeration<String> keys = params.getKeys();
      String k;
      while (keys.hasMoreElements())
      {
        k = keys.nextElement();
        // Each key and value is URL-encoded as UTF-8, so spaces become "+" and an "&" or "="
        // inside a value can't split the field.
        postParameters += "&" + URLEncoder.encode( k, "UTF-8" ) + "=" + URLEncoder.encode( params.getInfo( k ), "UTF-8" );
      }
    } catch (UnsupportedEncodingException e)
    {
      Gdx.app.error( "WebServiceConnector", e.getMessage() );
      postParameters = null;
    }
    return postParameters;
  }
}
