package com.linknock;

import static org.junit.Assert.assertNotNull;

import com.dalvilio.im.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsTabs() throws Exception {
        TestBackend.setUp();
        TestBackend.loginNewUser("main");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.getFragmentManager().getFragments());
    }
}
