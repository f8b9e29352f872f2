package com.linknock;

import static com.linknock.TestBackend.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvilio.im.imlib.IMLoginManager;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.TestBackend.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in backend's feed rule, through the app's own TrendsApi calls. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    @Test
    public void moodIsSeenByCommunityNeighbourNotByStranger() throws Exception {
        TestBackend.setUp();
        IMLoginManager.getInstance().logout();
        Account author = join("作者", "阳光花园小区");
        Account neighbour = join("邻居", "阳光花园小区");
        Account stranger = join("路人", "南山花园");

        TestBackend.login(author.phone, TestBackend.PASSWORD);
        Result posted = new Result();
        TrendsApi.postMood("0", "今晚小区广场看电影", "0", "", "", 0, -1, posted);
        await("post", () -> posted.json != null);

        assertTrue(feedOf(neighbour).contains("今晚小区广场看电影"));
        assertFalse(feedOf(stranger).contains("今晚小区广场看电影"));
    }

    private static Account join(String nickName, String community) throws Exception {
        Account account = TestBackend.register(nickName);
        Result added = new Result();
        TrendsApi.addToCommunity(account.uid, "", community, 0, 0, added);
        await("add", () -> added.json != null);
        Result activated = new Result();
        TrendsApi.activateCommunity(account.uid, added.json.getString("communityId"), activated);
        await("activate", () -> activated.json != null);
        return account;
    }

    private static String feedOf(Account account) {
        TestBackend.login(account.phone, TestBackend.PASSWORD);
        Result feed = new Result();
        TrendsApi.getCircleMoods("0", 0, 10, -1, feed);
        await("feed", () -> feed.json != null);
        return feed.json.toString();
    }
}
