/*
 * Checks the group manager's answers against a group that CloudStandIn defines before each test.
 * The group's id is peer and its owner is user. Its two members are user, with nameCard "Me" and
 * role 400, and bob, with "Bobby" and 200. None of these tests logs in first.
 */
package com.landerio.ftxim;

import static org.junit.Assert.assertEquals;

import com.tencent.imsdk.CloudStandIn;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Group profiles and members, as the cloud defines them.
 */
public class GroupManagerTest extends PluginHarness {

    /**
     * Runs before each test; because peer is fresh every time, each test gets its own group.
     */
    @Before
    public void defineGroup() {
        CloudStandIn.defineGroup(map("groupId", peer, "groupName", "Team", "owner", user, "addOpt", "Auth", "members", Arrays.asList(
                map("userId", user, "nameCard", "Me", "role", 400), map("userId", "bob", "nameCard", "Bobby", "role", 200))));
    }

    @Test
    public void getGroupInfoAnswersEachGroupsProfile() {
        // idList is a list of group ids, and the reply is a list of profile maps.
        List<Map<String, Object>> groups = (List<Map<String, Object>>) call("groupManager", "getGroupInfo", map("idList", Arrays.asList(peer))).value;

        assertEquals(peer, groups.get(0).get("group"));
        assertEquals("Team", groups.get(0).get("groupName"));
        assertEquals(user, groups.get(0).get("owner"));
        // memberNum counts both defined members and arrives as a Long.
        assertEquals(2L, groups.get(0).get("memberNum"));
        // The defined addOpt "Auth" comes back as 1L.
        assertEquals(1L, groups.get(0).get("addOpt"));
    }

    @Test
    public void getGroupMemberInfoAnswersTheAskedMembers() {
        List<Map<String, Object>> members = (List<Map<String, Object>>) call("groupManager", "getGroupMemberInfo",
                map("groupId", peer, "idList", Arrays.asList("bob", user))).value;

        // Members come back in idList order, bob first, even though user was defined first.
        assertEquals(2, members.size());
        assertEquals("Bobby", members.get(0).get("nameCard"));
        // Here role arrives as an Integer, not a Long.
        assertEquals(200, members.get(0).get("role"));
        assertEquals(user, members.get(1).get("userId"));
    }

    @Test
    public void unknownGroupsAnswerTheSdkError() {
        // A single unknown id in the list fails the whole call with SDK code "10010".
        assertEquals("10010", call("groupManager", "getGroupInfo", map("idList", Arrays.asList(peer, "no-" + peer))).code);
        assertEquals("10010", call("groupManager", "getGroupMemberInfo", map("groupId", "no-" + peer, "idList", Arrays.asList(user))).code);
    }
}
