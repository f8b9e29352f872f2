/*
 * Registers an author and a neighbour in one community and a third user in another, posts a mood
 * as the author through TrendsApi, and reads the first page of each other user's circle feed,
 * expecting the mood only in the neighbour's.
 */
package com.linknock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in backend's feed rule, through the app's own TrendsApi calls. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void moodIsSeenByCommunityNeighbourNotByStranger() throws Exception {
        TestBackend.setUp();
        Account author = TestBackend.join("作者", "阳光花园小区");
        Account neighbour = TestBackend.join("邻居", "阳光花园小区");
        Account stranger = TestBackend.join("路人", "南山花园");

        TestBackend.login(author.phone, TestBackend.PASSWORD);
        TestBackend.call(r -> TrendsApi.postMood("0", "今晚小区广场看电影", "0", "", "", 0, -1, r));

        assertTrue(feedOf(neighbour).contains("今晚小区广场看电影"));
        assertFalse(feedOf(stranger).contains("今晚小区广场看电影"));
    }

    /**
     * Logs in as the account first, so the feed is read as that user; the JSON is turned into text
     * so a contains check finds the mood.
     */
    private static String feedOf(Account account) {
        TestBackend.login(account.phone, TestBackend.PASSWORD);
        return TestBackend.call(r -> TrendsApi.getCircleMoods("0", 0, 10, -1, r)).toString();
    }
}
