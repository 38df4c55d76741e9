/*
 * Checks that the Robolectric application is the instance both WKApplication.getInstance() and
 * CCPAppManager.getContext() return. It also checks that running onCreate again rebuilds the
 * category collections from the category JSON cached in preferences.
 */
package com.ralrevel.xlx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralrevel.xlx.common.CCPAppManager;
import com.ralrevel.xlx.common.utils.ECPreferenceSettings;
import com.ralrevel.xlx.common.utils.ECPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WKApplicationTest {

    @Test
    public void startRebuildsCategoriesFromTheCachedList() {
        WKApplication app = (WKApplication) RuntimeEnvironment.getApplication();
        assertSame(app, WKApplication.getInstance());
        assertSame(app, CCPAppManager.getContext());

        ECPreferences.getSharedPreferences().edit().putString(ECPreferenceSettings.SETTINGS_XLX_CATETORY.getId(),
                "[{\"Code\":\"A\",\"Name\":\"心理\"},{\"Code\":\"A_1\",\"Name\":\"子类\"},{\"Name\":\"无编码\"},{\"Code\":\"B\",\"Name\":\"成长\"}]")
                .commit();
        // Both collections are emptied first, so only the rebuild in onCreate can fill them.
        AppData.xlXCategories.clear();
        AppData.xlXAllCategoryMap.clear();
        app.onCreate();

        // Of the four cached entries only A and B count as top-level, so A_1 and the entry with no
        // Code are left out here. The map keeps all four, with the Code-less one under a null key.
        assertEquals(2, AppData.xlXCategories.size());
        assertEquals("A", AppData.xlXCategories.get(0).Code);
        assertEquals("B", AppData.xlXCategories.get(1).Code);
        assertEquals(4, AppData.xlXAllCategoryMap.size());
        assertEquals("子类", AppData.xlXAllCategoryMap.get("A_1").Name);
        assertTrue(AppData.xlXAllCategoryMap.containsKey(null));
        assertTrue(app.getLoggingSwitch());
    }
}
