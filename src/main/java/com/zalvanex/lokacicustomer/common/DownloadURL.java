/*
 * Downloads the body of a URL as one string over HttpURLConnection, and returns either the text
 * that was read or the text of the exception that stopped it.
 */
package com.zalvanex.lokacicustomer.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadURL {
    /**
     * The body is read line by line; the finally block closes the stream and disconnects whatever
     * was opened. Malformed-URL and read errors are caught, so the caller gets the exception's
     * toString instead of content and must tell the two apart itself.
     */
    public String readUrl(String strUrl) throws IOException {
        String data="";
        InputStream iStream=null;
        HttpURLConnection urlConnection=null;

        try{
            URL url=new URL(strUrl);
            urlConnection= (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream=urlConnection.getInputStream();
            BufferedReader br=new BufferedReader(new InputStreamReader(iStream));
            StringBuffer sb=new StringBuffer();
            String line;
            // readLine strips line breaks and nothing puts them back, so a body "a\nb" comes back
            // as "ab".
            while ((line=br.readLine())!=null){
                sb.append(line);
            }
            data=sb.toString();
            br.close();
        }catch (MalformedURLException ex){
            data= ""+ex;
            ex.printStackTrace();
        }catch (IOException ex){
            data=""+ex;
            ex.printStackTrace();
        }finally {
            if(iStream!=null){
                iStream.close();
            }
            if(urlConnection!=null){
                urlConnection.disconnect();
            }
        }
        Log.d("DownloadURL", "Returning data= "+data);
        return data;
    }
}
