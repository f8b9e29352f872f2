/*
 * Drives the community screens through Robolectric against TestBackend. Each test builds an
 * activity from an Intent, clicks its views, and polls with await for asynchronous location or
 * network results. It then checks which activity was started next and reads the server-side state
 * back through TrendsApi. The helpers chain together: search opens the map screen, located waits
 * for its info window, next captures the launch it made, row lays out a ListView so its children
 * exist, and endsInLogin follows registration through LoginActivity to MainActivity. Tests that
 * play a just-registered user first drop the IM connection with loggedOut.
 */
package com.linknock;

import static com.linknock.TestBackend.PASSWORD;
import static com.linknock.TestBackend.await;
import static com.linknock.TestBackend.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.ui.activity.LoginActivity;
import com.dalvilio.im.ui.activity.MainActivity;
import com.dalvilio.trends.ChooseCommunityActivity;
import com.dalvilio.trends.MyCommunityActivity;
import com.dalvilio.trends.SearchCommunityActivity;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.TestBackend.Account;
import com.linknock.im.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Communities: locate, map, keyword search, choose, my communities. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Before
    public void setUp() {
        // Every test begins here, before any account is registered or logged in.
        TestBackend.setUp();
    }

    /** A user just registered: nobody is logged in yet. */
    private static void loggedOut() {
        // Used at the start of the registration tests so the flow they drive begins with no IM
        // session; disconnect runs before release.
        IMConnectionManager.getInstance().disconnect();
        IMConnectionManager.getInstance().release();
    }

    /** SearchCommunityActivity as FavoriteSelectActivity (uname, password) or the main screen (uid only) opens it. */
    private static SearchCommunityActivity search(String uid, String uname, String password) {
        // A null uname and password model the main-screen entry, which the keyword test expects to
        // end in MainActivity. A non-null pair models the registration entry, which tests expect
        // to end in LoginActivity.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), SearchCommunityActivity.class)
                .putExtra("uid", uid).putExtra("uname", uname).putExtra("password", password);
        // setup() takes the activity through create, start and resume and makes it visible, so
        // findViewById works right away.
        return Robolectric.buildActivity(SearchCommunityActivity.class, it).setup().get();
    }

    /** The community named in the map's info window, once located. */
    private static String located(Activity a) {
        // community_name is not in the view tree until locating succeeds, so it is polled rather
        // than read once; noLocationNoJoining relies on its absence.
        await("info window", () -> a.findViewById(R.id.community_name) != null);
        return ((TextView) a.findViewById(R.id.community_name)).getText().toString();
    }

    private static Intent next(Activity a, Class<?> screen) {
        // peekNextStartedActivity leaves the intent queued, so the poll has no side effect.
        // getNextStartedActivity then removes it, so a second call on the same activity sees the
        // following launch.
        await(screen.getSimpleName(), () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent it = shadowOf(a).getNextStartedActivity();
        // Compares fully qualified class names, so a launch of any other screen fails the test.
        assertEquals(screen.getName(), it.getComponent().getClassName());
        return it;
    }

    /** A laid-out row of a list. */
    private static View row(ListView list, int position) {
        // A ListView creates child rows only during layout, so without measuring and laying it out
        // at 480x800 getChildAt would return null. The position is a child index among the visible
        // rows, which matches the adapter position while the list is unscrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    /** The name of the user's active community, after logging in as that user. */
    private static String activeCommunity(Account a) throws Exception {
        // call blocks until the TrendsApi callback delivers its JSON. The active entry is the one
        // whose communityId equals activedCommunityId; null is returned when none matches,
        // including when the list is empty.
        JSONObject mine = call(r -> TrendsApi.getMyCommunity(a.uid, r));
        JSONArray list = mine.getJSONArray("communities");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("communityId") == mine.getInt("activedCommunityId")) {
                return list.getJSONObject(i).getString("communityName");
            }
        }
        return null;
    }

    /** The end of registration: the account is stored and LoginActivity opens to log in by itself. */
    private static void endsInLogin(Activity screen, Account a) {
        Intent login = next(screen, LoginActivity.class);
        // The default of true makes a missing full_screen extra fail the check, so the extra must
        // be present and false.
        assertFalse(login.getBooleanExtra("full_screen", true));
        assertTrue(screen.isFinishing());
        // Before LoginActivity runs, the registering screen must have finished and stored the
        // phone number under the "account" preference.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        assertEquals(a.phone, prefs.getString("account", null));
        // LoginActivity is built from the very intent the screen sent. Waiting for it to finish
        // and start MainActivity shows that login completed with no input from the test.
        LoginActivity auto = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        await("main screen", () -> auto.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());
    }

    private static void join(Account a, String name, boolean activate) throws Exception {
        // Joins at fixed Beijing coordinates and reads back the new communityId. Only when
        // activate is true does it also become the active community; tests activate the first join
        // and not the later ones.
        String id = call(r -> TrendsApi.addToCommunity(a.uid, "北京市", name, 116.35, 39.99, r)).getString("communityId");
        if (activate) {
            call(r -> TrendsApi.activateCommunity(a.uid, id, r));
        }
    }

    @Test
    public void newUserJoinsNearestCommunityOnTheMapAndLogsIn() throws Exception {
        loggedOut();
        Account a = TestBackend.register("map");
        SearchCommunityActivity screen = search(a.uid, a.phone, PASSWORD);
        // The map locates 阳光花园小区 as the community to join.
        assertEquals("阳光花园小区", located(screen));
        screen.findViewById(R.id.enter_community).performClick();
        // Entering from the registration path must end in login, with that community active on the
        // server.
        endsInLogin(screen, a);
        assertEquals("阳光花园小区", activeCommunity(a));
    }

    @Test
    public void findsCommunityByKeywordInTheCity() throws Exception {
        Account a = TestBackend.loginNewUser("keyword");
        // The main-screen entry, which is why entering later leads straight to MainActivity.
        SearchCommunityActivity screen = search(a.uid, null, null);
        // Searching is refused until locating finishes (see noLocationNoJoining), so the test
        // waits for the info window first.
        located(screen);
        ListView results = (ListView) screen.findViewById(R.id.search_result_list);
        ((EditText) screen.findViewById(R.id.search_message_text)).setText("望京");
        screen.findViewById(R.id.search_btn).performClick();
        await("results", () -> results.getVisibility() == View.VISIBLE);
        // 望京 matches exactly one community, and showing the list hides the map.
        assertEquals(1, results.getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.bmapView).getVisibility());

        // back with the list open locates again
        screen.findViewById(R.id.left_btn).performClick();
        await("map again", () -> screen.findViewById(R.id.bmapView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.getVisibility());
        // Back only closes the list; the activity itself stays open.
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.search_message_text)).setText("望京");
        screen.findViewById(R.id.search_btn).performClick();
        await("results", () -> results.getVisibility() == View.VISIBLE);
        // Clicking the first result moves the map to that community, so the info window text
        // changes to it.
        results.performItemClick(row(results, 0), 0, 0);
        await("chosen on the map", () -> located(screen).equals("望京花园东区"));
        screen.findViewById(R.id.enter_community).performClick();
        // The user is already logged in, so entering goes directly to MainActivity.
        next(screen, MainActivity.class);
        assertEquals("望京花园东区", activeCommunity(a));
    }

    @Test
    public void choosesAmongNearbyCommunities() throws Exception {
        loggedOut();
        Account a = TestBackend.register("choose");
        SearchCommunityActivity map = search(a.uid, a.phone, PASSWORD);
        located(map);
        ((View) map.findViewById(R.id.community_name).getParent()).performClick();
        // Clicking the info window's parent opens the chooser, and the map screen finishes itself.
        Intent it = next(map, ChooseCommunityActivity.class);
        assertTrue(map.isFinishing());

        // "search another community" goes back to the map with the same extras
        ChooseCommunityActivity other = Robolectric.buildActivity(ChooseCommunityActivity.class, it).setup().get();
        other.findViewById(R.id.search_other_community).performClick();
        Intent back = next(other, SearchCommunityActivity.class);
        // The uid and password come back unchanged, so the map keeps the registration path.
        assertEquals(a.uid, back.getStringExtra("uid"));
        assertEquals(PASSWORD, back.getStringExtra("password"));

        // A second chooser is built from the same intent because the first one has already
        // navigated away.
        ChooseCommunityActivity screen = Robolectric.buildActivity(ChooseCommunityActivity.class, it).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.community_list);
        // Two nearby communities are offered; the second row is 翠湖家园.
        assertEquals(2, list.getCount());
        assertEquals("翠湖家园", ((TextView) row(list, 1).findViewById(R.id.name)).getText().toString());
        list.performItemClick(row(list, 1), 1, 1);
        // Selecting a row shows its icon.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.icon).getVisibility());
        screen.findViewById(R.id.confirm_community).performClick();
        endsInLogin(screen, a);
        assertEquals("翠湖家园", activeCommunity(a));
    }

    @Test
    public void myCommunitiesListSwitchDeleteAndAdd() throws Exception {
        Account a = TestBackend.loginNewUser("mine");
        join(a, "阳光花园小区", true);
        join(a, "翠湖家园", false);
        // join activated only 阳光花园小区, so row 0 starts with its radio checked; the count of 3
        // includes the footer.
        MyCommunityActivity first = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        ListView list = (ListView) first.findViewById(R.id.my_community_list);
        await("list", () -> list.getCount() == 3); // two and the "add" footer
        assertTrue(((RadioButton) row(list, 0).findViewById(R.id.community_radio)).isChecked());

        // the current community cannot be deleted
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        // No dialog appears for the active community. The later long click on row 0, made after
        // switching, does open one.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        list.performItemClick(row(list, 1), 1, 1);
        assertTrue(((RadioButton) row(list, 1).findViewById(R.id.community_radio)).isChecked());
        // right_txt confirms the switch, and the screen finishes once the change has gone through.
        first.findViewById(R.id.right_txt).performClick();
        await("switched", () -> first.isFinishing());
        assertEquals("翠湖家园", activeCommunity(a));

        // The controller is kept in c so this screen can be paused and resumed later to reload its
        // list.
        ActivityController<MyCommunityActivity> c = Robolectric.buildActivity(MyCommunityActivity.class).setup();
        MyCommunityActivity screen = c.get();
        ListView list2 = (ListView) screen.findViewById(R.id.my_community_list);
        await("list", () -> list2.getCount() == 3);
        list2.getOnItemLongClickListener().onItemLongClick(list2, row(list2, 0), 0, 0);
        // Item 0 of the dialog deletes the community, which leaves 翠湖家园 plus the footer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await("deleted", () -> list2.getCount() == 2);
        assertEquals("翠湖家园", ((TextView) row(list2, 0).findViewById(R.id.community_name)).getText().toString());

        // the footer adds another through the map and comes back to the list
        row(list2, 1).performClick();
        // A launch from the footer carries need_finish=true, so the map finishes after adding and
        // this list is shown again.
        Intent it = next(screen, SearchCommunityActivity.class);
        assertTrue(it.getBooleanExtra("need_finish", false));
        SearchCommunityActivity map = Robolectric.buildActivity(SearchCommunityActivity.class, it).setup().get();
        located(map);
        map.findViewById(R.id.enter_community).performClick();
        await("added", () -> map.isFinishing());
        // Pausing and resuming reloads the list, which then holds both communities and the footer,
        // with 阳光花园小区 back as row 1.
        c.pause().resume();
        await("list", () -> list2.getCount() == 3);
        assertEquals("阳光花园小区", ((TextView) row(list2, 1).findViewById(R.id.community_name)).getText().toString());
        screen.findViewById(R.id.right_btn).performClick();
        // Opening the map with right_btn carries no need_finish, unlike the footer launch.
        assertFalse(next(screen, SearchCommunityActivity.class).hasExtra("need_finish"));
    }

    @Test
    public void threeCommunitiesHideTheFooterAndAFourthIsRefused() throws Exception {
        Account a = TestBackend.loginNewUser("three");
        join(a, "阳光花园小区", true);
        join(a, "望京花园东区", false);
        join(a, "梅园小区", false);
        MyCommunityActivity screen = Robolectric.buildActivity(MyCommunityActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.my_community_list);
        await("list", () -> list.getCount() == 3);
        // With three communities the list has exactly three rows and no footer, so adding is not
        // offered from this screen.
        assertEquals(0, list.getFooterViewsCount());

        SearchCommunityActivity map = search(a.uid, null, null);
        located(map);
        ((TextView) map.findViewById(R.id.search_message_text)).setText("翠湖");
        map.findViewById(R.id.search_btn).performClick();
        ListView results = (ListView) map.findViewById(R.id.search_result_list);
        await("results", () -> results.getVisibility() == View.VISIBLE);
        // The first result is picked by position alone, without a laid-out row.
        results.performItemClick(null, 0, 0);
        await("map", () -> located(map).equals("翠湖家园"));
        map.findViewById(R.id.enter_community).performClick();
        // The server refuses a fourth membership: the screen shows 操作失败 and stays open.
        await("refused", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(map.isFinishing());
    }

    @Test
    public void locatingGoesOnWhenTheUserComesBack() {
        // Idling the main looper lets the first locating attempt run without a position before the
        // property is cleared.
        System.setProperty("location.lat", "none"); // no position yet when the user leaves
        ActivityController<SearchCommunityActivity> c = Robolectric.buildActivity(SearchCommunityActivity.class,
                new Intent().putExtra("uid", "1")).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.clearProperty("location.lat");
        // After stop and restart, locating runs again and now finds 阳光花园小区.
        c.pause().stop();
        c.restart().start().resume();
        assertEquals("阳光花园小区", located(c.get()));
    }

    @Test
    public void noLocationNoJoining() {
        System.setProperty("location.lat", "none");
        // The finally block clears location.lat even when an assertion fails, so later tests
        // locate normally.
        try {
            SearchCommunityActivity screen = search("1", null, null);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNull(screen.findViewById(R.id.community_name));
            screen.findViewById(R.id.enter_community).performClick();
            // Entering and searching are both refused with the same toast while no position
            // exists. reset clears the first toast so the second check sees a new one.
            assertEquals("正在定位您的社区，请在定位完成后加入社区", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            screen.findViewById(R.id.search_btn).performClick();
            assertEquals("正在定位您的社区，请在定位完成后加入社区", ShadowToast.getTextOfLatestToast());
        } finally {
            System.clearProperty("location.lat");
        }
    }
}
