/*
 * Robolectric tests of the feedback classes. They check an a_2 round trip through JSON and saved
 * preferences, that an unknown item type is refused, a k round trip, and the values from the b and
 * e helpers.
 */
package com.umeng.fb.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void conversationKeepsItsMessagesInTimeOrderAndSurvivesItsJson() throws Exception {
        a_2 conversation = new a_2(context);
        // Two a(String) calls; a() must then list two items, an m first and an l second.
        conversation.a("The page does not load");
        conversation.a("It works now");

        List items = conversation.a();
        assertEquals(2, items.size());
        assertTrue(items.get(0) instanceof m);
        assertTrue(items.get(1) instanceof l);

        JSONArray json = conversation.b();
        // The string stored under key c() must hold as many JSON entries as b() returns.
        String saved = context.getSharedPreferences("umeng_feedback_conversations", 0)
                .getString(conversation.c(), null);
        assertEquals(json.length(), new JSONArray(saved).length());

        // Rebuilt from c() and the JSON; both item classes are cast to g, and each a() text must
        // match the original's.
        List rebuilt = new a_2(conversation.c(), json, context).a();
        assertEquals(2, rebuilt.size());
        for (int n = 0; n < 2; n++) {
            assertEquals(((g) items.get(n)).a().toString(), ((g) rebuilt.get(n)).a().toString());
        }
    }

    @Test
    public void unknownItemTypeIsRefused() throws Exception {
        // An entry whose type is SPAM must make the constructor throw JSONException.
        JSONArray json = new JSONArray().put(new JSONObject().put("type", "SPAM").put("id", "1"));
        try {
            new a_2("user", json, context);
            // fail() throws AssertionError, which the catch does not take, so accepting the entry
            // fails the test.
            fail();
        } catch (JSONException expected) {
        }
    }

    @Test
    public void userInfoSurvivesItsJsonAndLeavesOutUnsetValues() throws Exception {
        k unset = new k();
        // A fresh k must serialize to a JSON object with no keys.
        assertEquals(0, unset.a().length());

        k info = new k();
        info.a = 2;
        info.b_3 = "female";
        Map<String, String> contact = new HashMap<String, String>();
        contact.put("email", "a@example.com");
        info.a(contact);
        info.d.put("note", "tablet");

        // Rebuilt from the string form, so the round trip goes through real JSON text; a, b_3, the
        // contact map and d must all come back.
        k back = new k(new JSONObject(info.a().toString()));
        assertEquals(2, back.a);
        assertEquals("female", back.b_3);
        assertEquals("a@example.com", back.b().get("email"));
        assertEquals("tablet", back.d.get("note"));
    }

    @Test
    public void replySidesAndContactFieldAreFoundByName() {
        int left = com.umeng.fb.b.b.b(context);
        int right = com.umeng.fb.b.b.a(context);
        // The two values must be non-zero and different from each other.
        assertTrue(left != 0 && right != 0 && left != right);
        assertTrue(com.umeng.fb.b.e.a(context) != 0);
    }
}
