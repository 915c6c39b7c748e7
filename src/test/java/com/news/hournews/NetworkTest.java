/*
 * Calls the web-service helpers directly against the stub server, with no activity involved. It
 * checks that Webservice.Send_data posts form fields and returns the reply body, that it gives
 * null when a request fails, and that AndroidMultiPartEntity reports upload progress.
 * TestServer.get() is called before each test.
 */
package com.news.hournews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.news.model.URLS;
import com.news.webservice.AndroidMultiPartEntity;
import com.news.webservice.Webservice;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HttpClientRobolectricRunner.class)
public class NetworkTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void sendDataPostsEncodedFieldsAndReturnsTheReply() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // The name holds a non-ASCII letter, an '&' and an '=', all of which must be encoded to
        // travel as one form value; the sign-up reply echoing the name back unchanged shows that
        // they were.
        params.put("display_name", "Zoë & Co=1");
        params.put("email", "zoe@example.com");
        params.put("password", "secret12");
        JSONObject reply = new JSONObject(Webservice.Send_data(params, URLS.URLS_SIGNUP));
        assertEquals("0", reply.getString("error"));
        assertEquals("Zoë & Co=1", reply.getJSONObject("user_info").getString("display_name"));
    }

    @Test
    public void sendDataGivesNullWhenTheRequestFails() {
        // Two failing requests: a path under the image domain that the server has no file for, and
        // a loopback port where no connection is expected to be accepted. Each must give null
        // rather than throw.
        assertNull(Webservice.Send_data(new HashMap<String, String>(), URLS.DOMAIN_IMAGE + "/imgs/none.png"));
        assertNull(Webservice.Send_data(new HashMap<String, String>(), "http://127.0.0.1:1/api/login"));
    }

    @Test
    public void multipartUploadReportsEveryByteWritten() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        // A 20000-byte file makes the file part most of the entity length compared at the end.
        out.write(new byte[20000]);
        out.close();
        final AtomicLong sent = new AtomicLong();
        AndroidMultiPartEntity entity = new AndroidMultiPartEntity(new AndroidMultiPartEntity.ProgressListener() {
            @Override
            public void transferred(long num) {
                sent.set(num);
            }
        });
        entity.addPart("file", new FileBody(photo));
        entity.addPart("email", new StringBody("a@example.com"));
        entity.addPart("description", new StringBody("hello"));
        HttpPost post = new HttpPost(URLS.URLS_SUPPORT_FEEDBACK);
        post.setEntity(entity);
        HttpResponse response = new DefaultHttpClient().execute(post);
        assertEquals("0", new JSONObject(EntityUtils.toString(response.getEntity())).getString("error"));
        // The listener keeps only the latest value it was given, so that value must equal the
        // entity's full content length if every byte written was reported.
        assertEquals(entity.getContentLength(), sent.get());
    }
}
