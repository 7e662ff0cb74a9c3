/*
 * Under Robolectric, checks that the application object is an AppController and that its onCreate
 * ran through to enabling vector drawables from resources.
 */
package com.lorrolin.auto.background.changer;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {
    @Test
    public void applicationStartsWithTheAdStandIn() {
        // onCreate got past MobileAds.initialize (adMobAppId is not "0") to its last line.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppController);
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
    }
}
