/*
 * Calls the parsing, security and analytics classes directly with small inputs and checks the
 * values they produce. The JSON inputs use unquoted keys and values, which the org.json parser
 * accepts.
 */
package renbera.tdjakes.dailydevotional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONException;
import org.junit.Test;

import renbera.tdjakes.dailydevotional.firebase.AnalyticsEvent;
import renbera.tdjakes.dailydevotional.gift.AppObject;
import renbera.tdjakes.dailydevotional.main.InputObject;
import renbera.tdjakes.dailydevotional.sec.ModelKey;
import renbera.tdjakes.dailydevotional.sec.MySecurity;

public class PublicCallsTest extends AppTest {

    @Test
    public void inputObjectParsesTheDataFormat() {
        InputObject input = new InputObject("{facebook:f,twitter:t,wiki:w,instagram:i,"
                + "list_content:[{name_content:Read,list_detail:[{name_detail:Psalms,icon:web,url:u,type:web,action:open_web}]}],"
                + "maxim:[{content:c,author:a}]}");
        assertEquals("f t w i", input.facebook + " " + input.twitter + " " + input.wiki + " " + input.instagram);
        InputObject.Content content = input.list_content.get(0);
        InputObject.Content.Detail detail = content.list_detail.get(0);
        assertEquals("Read Psalms web u web open_web",
                content.name_content + " " + detail.name_detail + " " + detail.icon + " " + detail.url + " " + detail.type + " " + detail.action);
        // The category object is a key in hashMap and maps to the very same detail list instance.
        assertSame(content.list_detail, input.hashMap.get(content));
        assertEquals("c a", input.list_maxim.get(0).content + " " + input.list_maxim.get(0).author);
    }

    @Test
    public void inputObjectLogsAMissingKeyAndLeavesTheRestUnset() {
        // wiki is missing here while instagram is present.
        InputObject input = new InputObject("{facebook:f,twitter:t,instagram:i,list_content:[],maxim:[]}");
        assertEquals("t", input.twitter);
        // Parsing stops at the first missing key: twitter, read before it, is set. wiki and the
        // fields read after it, instagram included, stay null, and the missing key's name is
        // logged under the InputObject tag.
        assertNull(input.wiki);
        assertNull(input.instagram);
        assertNull(input.list_content);
        assertTrue(lastLog("InputObject").contains("wiki"));
    }

    @Test
    public void appObjectFillsMissingValuesAndNeedsAList() throws Exception {
        // The first item lacks name and the second has JSON null; both come out as "", as do a
        // child's missing text or mp3_path.
        AppObject appObject = new AppObject("[{list:[{text:t}]},{name:null,list:[{mp3_path:m}]}]");
        AppObject.Item first = appObject.list_news.get(0);
        AppObject.Item.ItemChild child = first.lstItemChilds.get(0);
        assertEquals("", first.name);
        assertEquals("", appObject.list_news.get(1).name);
        assertEquals("t", child.text);
        assertEquals("", child.mp3_path);
        assertFalse(child.expand);
        assertEquals("", appObject.list_news.get(1).lstItemChilds.get(0).text);
        // An item without a list key is rejected with JSONException.
        assertThrows(JSONException.class, () -> new AppObject("[{name:A}]"));
    }

    @Test
    public void mySecurityDigestsEncodesAndEncrypts() {
        MySecurity security = new MySecurity();
        // Checks the hex form of the MD5 digest for a fixed input.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", security.md5("abc"));
        String text = "Ánh sáng – ánh bình minh";
        // Non-ASCII text must survive the Base64 round trip unchanged.
        assertEquals(text, security.decodeBase64(security.encodeBase64(text)));
        // The same 16-character key encrypts and decrypts; the ciphertext must not contain the
        // plain text and must decrypt back to it.
        String encrypted = security.encrypt("Be still and know", "0123456789abcdef");
        assertFalse(encrypted.contains("Be still"));
        assertEquals("Be still and know", security.decrypt(encrypted, "0123456789abcdef"));
    }

    @Test
    public void modelKeyNeedsHashValueAndSetsStrRemove() throws Exception {
        // Fields absent from the JSON stay null. str_remove is copied into the static
        // Utils.strRemove, so it stays set after this test.
        ModelKey key = new ModelKey("{hash_value:h,developer_name:d,str_remove:x}");
        assertEquals("h", key.hash_value);
        assertEquals("d", key.developer_name);
        assertNull(key.description);
        assertNull(key.author_description);
        assertEquals("x", Utils.strRemove);
        // hash_value is required: JSON without it throws JSONException.
        assertThrows(JSONException.class, () -> new ModelKey("{description:d}"));
    }

    @Test
    public void analyticsEventReachesFirebaseAnalytics() {
        Bundle bundle = new Bundle();
        bundle.putString(AnalyticsEvent.PARAM_ACTIVITY, "PublicCallsTest");
        new AnalyticsEvent(context).logEvent(AnalyticsEvent.EVENT_SHARE, bundle);
        // Under Robolectric the analytics call shows up as a log line of the form "event
        // Bundle[{param=value}]".
        assertEquals("share Bundle[{activity=PublicCallsTest}]", lastLog("FirebaseAnalytics"));
    }
}
