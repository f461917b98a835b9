/*
 * Exercises the message manager through PluginHarness. It sends each element kind, sends with
 * missing or oversized map entries, and sends a file that does not exist. It pages history by
 * msgId and receives messages with every element kind. It also checks the downloads that
 * getMessages and incoming messages start for sound and snapshot files. Results are read from
 * replies and from the events recorded on the message manager's channel.
 */
package com.landerio.ftxim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sending, paging and receiving messages, with the downloads of their sound and snapshot files.
 */
public class MessageManagerTest extends PluginHarness {

    /**
     * A null msgId pages from the newest message; otherwise the page starts just before that
     * message.
     */
    private List<Map<String, Object>> getMessages(Object msgId, int size) {
        return (List<Map<String, Object>>) call("messageManager", "getMessages", map("conversation", map("id", peer, "type", 1), "size", size, "msgId", msgId)).value;
    }

    /**
     * Reads one key of the element at index in a message's elemList.
     */
    private static Object elem(Map<String, Object> message, int index, String key) {
        return ((List<Map<String, Object>>) message.get("elemList")).get(index).get(key);
    }

    /**
     * The sizes matter to the download test: the sound file is 5000 bytes and the video's snapshot
     * is 100 bytes.
     */
    private void receiveSoundAndVideo() throws Exception {
        receive("C2C", map("type", "Sound", "path", file(".wav", 5000).getPath(), "duration", 2),
                map("type", "Video", "videoPath", file(".mp4", 300).getPath(), "snapshotPath", file(".png", 100).getPath(), "videoType", "mp4", "duration", 3));
    }

    @Test
    public void sendMessageAnswersTheMsgIdThenSendSuccessForEachKind() throws Exception {
        login();
        // Elements in the form Dart sends them, with types 1 to 5 in turn: text, image, video with
        // its video and snapshot maps, sound, and location.
        List<Map<String, Object>> elems = Arrays.asList(
                map("type", 1, "text", "hi"),
                map("type", 2, "path", file(".png", 100).getPath()),
                map("type", 3, "videoPath", file(".mp4", 300).getPath(), "snapshotPath", file(".png", 50).getPath(),
                        "video", map("type", "mp4", "duration", 3), "snapshot", map("width", 32, "height", 24)),
                map("type", 4, "path", file(".wav", 200).getPath(), "duration", 2),
                map("type", 5, "latitude", 31.2, "longitude", 121.5, "desc", "Square"));

        for (int i = 0; i < elems.size(); i++) {
            // The reply's value is the new message's msgId, which must match the msgId in the send
            // event.
            Object msgId = call("messageManager", "sendMessage", message(elems.get(i))).value;

            // Sends run in order, so the i-th sendSuccess event belongs to the i-th element.
            Map<String, Object> sent = get(events("messageManager", "sendSuccess").get(i), "message");
            assertEquals(msgId, sent.get("msgId"));
            assertEquals(elems.get(i).get("type"), elem(sent, 0, "type"));
            assertEquals(user, sent.get("senderId"));
        }
        // The fifth event, index 4, is the location message.
        Map<String, Object> location = get(events("messageManager", "sendSuccess").get(4), "message");
        assertEquals("Square", elem(location, 0, "desc"));
    }

    @Test
    public void sendMessageTakesAMapWithoutItsOptionalEntriesAndSeqOrRandPastTheIntRange() {
        login();
        // bare has only conversation and elemList, none of status, isSelf, seq, rand and the rest.
        HashMap<String, Object> bare = map("conversation", map("id", peer, "type", 1), "elemList", Arrays.asList(map("type", 1, "text", "bare")));
        HashMap<String, Object> big = message(map("type", 1, "text", "big"));
        // 5000000000 and 4000000000 are both above the int maximum of 2147483647, so both arrive
        // as Long.
        big.put("seq", 5000000000L);
        big.put("rand", 4000000000L);

        for (HashMap<String, Object> sent : Arrays.asList(bare, big)) {
            Reply reply = call("messageManager", "sendMessage", sent);
            // A null code means the send was answered with success.
            assertNull(reply.code);
            assertNotNull(reply.value);
        }
        assertEquals(2, events("messageManager", "sendSuccess").size());
    }

    @Test
    public void sendMessageWhoseFileIsMissingAnswersItsIdThenSendErrorAndNoSendSuccess() {
        login();

        // The path points into the cache folder at a file that does not exist.
        Reply reply = call("messageManager", "sendMessage", message(map("type", 2, "path", cache.getPath() + "/missing.png")));

        // The msgId is answered even though the send then fails.
        assertNotNull(reply.value);
        assertEquals(0, events("messageManager", "sendSuccess").size());
        Map<String, Object> error = events("messageManager", "sendError").get(0);
        assertEquals(reply.value, error.get("msgId"));
        // The failure arrives as a sendError event with code 6004, carrying the same msgId.
        assertEquals(6004, error.get("code"));
    }

    @Test
    public void getMessagesPagesNewestFirstFromTheMsgIdAnchor() {
        login();
        for (String text : Arrays.asList("one", "two", "three")) {
            receive("C2C", map("type", "Text", "text", text));
        }

        // Pages run newest first, so two of three messages give "three" and then "two".
        List<Map<String, Object>> newest = getMessages(null, 2);
        assertEquals("three", elem(newest.get(0), 0, "text"));
        assertEquals("two", elem(newest.get(1), 0, "text"));

        // Anchored at "two", the next page holds only "one"; the anchor itself is not repeated.
        List<Map<String, Object>> older = getMessages(newest.get(1).get("msgId"), 2);
        assertEquals(1, older.size());
        assertEquals("one", elem(older.get(0), 0, "text"));
    }

    @Test
    public void getMessagesDownloadsSoundAndSnapshotNotYetInTheCache() throws Exception {
        login();
        receiveSoundAndVideo();
        File other = new File(cache, "other");
        // Re-initialising with a new cachePath leaves any earlier downloads in the old cache, so
        // the new folder starts empty.
        call("ftxim", "init", map("sdkAppKey", 1400000001, "cachePath", other.getPath()));

        // The event counts before getMessages are kept, because receiving may already have
        // produced download events.
        int successes = events("messageManager", "onDownloadSuccess").size();
        int progresses = events("messageManager", "onDownloadProgress").size();

        Map<String, Object> message = getMessages(null, 1).get(0);

        String sound = (String) elem(message, 0, "uuid");
        String snapshot = get(elem(message, 1, "snapshot"), "uuid");
        // Sound files go into a "sound" folder under the cache path, named by uuid; the snapshot
        // is stored directly in the cache folder.
        assertEquals(5000, new File(other, "sound/" + sound).length());
        assertEquals(100, new File(other, snapshot).length());
        List<Map<String, Object>> progress = events("messageManager", "onDownloadProgress");
        // One progress event per download, two in all; the first reports 81.
        assertEquals(progresses + 2, progress.size());
        assertEquals(81L, progress.get(progresses).get("progress"));
        assertEquals(successes + 2, events("messageManager", "onDownloadSuccess").size());

        // A second read finds both files in the cache and starts no download.
        getMessages(null, 1);
        assertEquals(successes + 2, events("messageManager", "onDownloadSuccess").size());
    }

    @Test
    public void aDownloadThatCannotBeWrittenReportsOnDownloadError() throws Exception {
        login();
        // The cache path is a file, not a folder, so nothing can be written under it; init runs
        // before the receive, so the receive's downloads target it.
        call("ftxim", "init", map("sdkAppKey", 1400000001, "cachePath", file(".not-a-folder", 1).getPath()));

        receiveSoundAndVideo();

        assertEquals(2, events("messageManager", "onDownloadError").size());
        // Each of the two failed downloads reports code 6005, and neither reports success.
        assertEquals(6005, events("messageManager", "onDownloadError").get(0).get("code"));
        assertEquals(0, events("messageManager", "onDownloadSuccess").size());
    }

    @Test
    public void incomingMessagesComeAsOnNewMessagesWithEachKindOfElement() throws Exception {
        login();
        // Seven elements, one of each kind, in one incoming message.
        receive("C2C", map("type", "Text", "text", "hi"), map("type", "Image", "path", file(".png", 100).getPath()),
                map("type", "Video", "videoPath", file(".mp4", 300).getPath(), "snapshotPath", file(".png", 50).getPath()),
                map("type", "Sound", "path", file(".wav", 200).getPath()),
                map("type", "Location", "latitude", 1.5, "longitude", 2.5, "desc", "here"),
                map("type", "Custom", "data", "{}", "desc", "card"),
                map("type", "GroupSystem", "subtype", "KickedOut", "groupId", "team", "opUser", "bob", "opUserNickName", "Bob"));

        List<Map<String, Object>> values = get(events("messageManager", "onNewMessages").get(0), "values");
        Map<String, Object> message = values.get(0);
        List<Object> types = new ArrayList<>();
        for (Map<String, Object> elem : (List<Map<String, Object>>) message.get("elemList")) {
            types.add(elem.get("type"));
        }
        // Element type numbers in send order: Text 1, Image 2, Video 3, Sound 4, Location 5,
        // Custom 7, GroupSystem 6.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 7, 6), types);
        assertEquals(peer, message.get("senderId"));
        assertEquals(false, message.get("isSelf"));
        // The image's size, 100, matches the length of its file.
        assertEquals(100L, ((List<Map<String, Object>>) elem(message, 1, "imageList")).get(0).get("size"));
        // Custom data arrives as the bytes of the "{}" string.
        assertTrue(Arrays.equals("{}".getBytes(), (byte[]) elem(message, 5, "data")));
        // The KickedOut subtype arrives as 4L.
        assertEquals(4L, elem(message, 6, "subtype"));
        assertEquals("Bob", get(elem(message, 6, "opUserInfo"), "nickName"));
    }
}
