/*
 * Exercises the contact manager through PluginHarness. Messages are delivered from peer, and the
 * conversation list, unread counts, deletion and the contact manager's events are then read back.
 * Each test logs in first, and conversationOf re-reads the whole list on every lookup.
 */
package com.landerio.ftxim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/**
 * The conversation list, reading and deleting a conversation, and the conversation events.
 */
public class ContactManagerTest extends PluginHarness {

    /**
     * Returns the conversation whose id matches, or null when the list has none; it re-fetches the
     * list each time, so it sees state after the latest call.
     */
    private Map<String, Object> conversationOf(String id) {
        for (Map<String, Object> conversation : (List<Map<String, Object>>) call("contactManager", "getConversationList", null).value) {
            if (id.equals(conversation.get("id"))) {
                return conversation;
            }
        }
        return null;
    }

    @Test
    public void conversationListHoldsEachConversationWithItsLastMessage() {
        login();
        receive("C2C", map("type", "Text", "text", "first"));
        receive("C2C", map("type", "Text", "text", "second"));

        Map<String, Object> conversation = conversationOf(peer);
        // The conversation type arrives as an Integer, with 1 for C2C, while the unread count
        // below arrives as a Long.
        assertEquals(1, conversation.get("type"));
        // Two received messages give an unread count of 2.
        assertEquals(2L, conversation.get("unreadMessageNum"));
        List<Map<String, Object>> elems = get(conversation, "lastMsg", "elemList");
        // lastMsg is the later of the two messages.
        assertEquals("second", elems.get(0).get("text"));
        assertEquals(peer, get(conversation, "lastMsg", "senderId"));
    }

    @Test
    public void setReadMessageClearsTheUnreadCount() {
        login();
        receive("C2C", map("type", "Text", "text", "unread"));

        // setReadMessage takes the conversation nested under "conversation", with its id and type.
        assertEquals(true, call("contactManager", "setReadMessage", map("conversation", map("id", peer, "type", 1))).value);
        assertEquals(0L, conversationOf(peer).get("unreadMessageNum"));
        // With no conversation in the map, the call answers error code "500".
        assertEquals("500", call("contactManager", "setReadMessage", map()).code);
    }

    @Test
    public void deleteConversationRemovesItOrAnswers500() {
        login();
        receive("C2C", map("type", "Text", "text", "to delete"));

        // Unlike setReadMessage, deleteConversation takes type and id at the top level of the map.
        assertEquals(true, call("contactManager", "deleteConversation", map("type", 1, "id", peer)).value);
        assertNull(conversationOf(peer));
        // Deleting the same conversation again answers "500", because it is already gone.
        assertEquals("500", call("contactManager", "deleteConversation", map("type", 1, "id", peer)).code);
    }

    @Test
    public void conversationEventsTellOfChangesAndUploadProgress() throws Exception {
        login();
        receive("C2C", map("type", "Text", "text", "hello"));
        // The first onRefreshConversation event carries the changed conversations under "values".
        List<Map<String, Object>> values = get(events("contactManager", "onRefreshConversation").get(0), "values");
        assertEquals(peer, values.get(0).get("id"));

        // Sending a 10000-byte sound file yields the upload progress checked below.
        call("messageManager", "sendMessage", message(map("type", 4, "path", file(".wav", 10000).getPath(), "duration", 2)));

        List<Map<String, Object>> progress = events("contactManager", "onMessagesUpdate");
        // The upload reports exactly three progress events, starting at 40 and ending at 100, all
        // for the message's first element.
        assertEquals(3, progress.size());
        assertEquals(40, progress.get(0).get("progress"));
        assertEquals(100, progress.get(2).get("progress"));
        assertEquals(0, progress.get(2).get("elemIdx"));
    }
}
