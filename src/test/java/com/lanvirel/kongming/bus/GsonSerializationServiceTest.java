/*
 * Sends route parameters through GsonSerializationService to JSON and back, using both parse paths
 * (parseObject and json2Object), and compares their toString output.
 */
package com.lanvirel.kongming.bus;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GsonSerializationServiceTest {

    @Test
    public void routeParamsTravelAsJsonAndBack() {
        GsonSerializationService service = new GsonSerializationService();
        // The arguments go in as id 42L, account "100042", avatar, nickname and extendType 3. The
        // expected string shows userId '42' and account '100042' in their own fields, so the round
        // trip must keep each value where it was.
        RouteParams.ChatParams chat = service.parseObject(service.object2Json(
                new RouteParams.ChatParams(42L, "100042", "http://a/42.png", "Ann", 3)), RouteParams.ChatParams.class);
        assertEquals("Chat{userId='42', avatar='http://a/42.png', nickName='Ann', account='100042', extendType=3}",
                chat.toString());
        RouteParams.ShortVideoParams video = service.json2Object(service.object2Json(
                new RouteParams.ShortVideoParams("http://v/1.mp4", "http://v/1.jpg")), RouteParams.ShortVideoParams.class);
        assertEquals("ShortVideo{videoUrl='http://v/1.mp4', videoThumbnail='http://v/1.jpg'}", video.toString());
    }
}
