/*
 * Checks that the boot-completed and package-replaced broadcasts each pull the lookup lists from
 * the test backend into the local tables. The test counts every request that finishes on the app's
 * shared request queue and waits for six before it reads the tables through the DAOs. The
 * broadcasts send nothing back, so this count is the only sign that both syncs are done. The row
 * counts it then asserts equal one copy of the backend's data.
 */
package com.zalvanex.lokacicustomer.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zalvanex.lokacicustomer.Dao.StateListDao;
import com.zalvanex.lokacicustomer.Dao.ZoneAreaListDao;
import com.zalvanex.lokacicustomer.Dao.ZoneListDao;
import com.zalvanex.lokacicustomer.TestBackend;
import com.zalvanex.lokacicustomer.common.MySingleton;
import com.zalvanex.lokacicustomer.models.ModelStateList;
import com.zalvanex.lokacicustomer.models.ModelZoneAreaList;
import com.zalvanex.lokacicustomer.models.ModelZoneList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** B8: boot completed and package replaced (one to each receiver; the second sync updates rows, adds none) sync zones, zone areas and states into the local database. */
@RunWith(RobolectricTestRunner.class)
public class MyBroadCastReceiverTest {
    /**
     * The same Application is the context for the request queue and for each DAO below.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        // Called once before the tests, so the backend the app's requests reach is ready before
        // any broadcast is sent.
        TestBackend.server();
    }

    @Test
    public void broadcastsSyncLookupListsIntoTheDatabase() throws Exception {
        AtomicInteger answered = new AtomicInteger();
        // The listener fires for each request that finishes on the shared queue, whether it
        // succeeded or failed, so a failed fetch still counts toward six.
        MySingleton.getInstance(app).getRequestQueue().addRequestFinishedListener(r -> answered.incrementAndGet());
        // as the system sends them: MyBroadCastReceiver on boot, MyBroadCastReceiver2 after an update
        assertTrue(java.util.Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).contains(Manifest.permission.RECEIVE_BOOT_COMPLETED));
        // Robolectric delivers these broadcasts to the receivers the manifest declares for them.
        // Both are sent before the wait, so the two syncs can overlap.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED));
        // Six finished requests fits three lists fetched for each of the two broadcasts.
        TestBackend.waitFor("both syncs", () -> answered.get() == 6);

        List<ModelZoneList> zones = new ZoneListDao(app).index();
        // If the second sync added rows instead of updating them, there would be more than two
        // zones here.
        assertEquals(2, zones.size());
        assertEquals("2", zones.get(1).getZoneID());
        assertEquals("Bengaluru East", zones.get(1).getZoneName());
        List<ModelZoneAreaList> areas = new ZoneAreaListDao(app).index();
        // Index 2 is the last area. Its zone ID of "2" ties it to the second zone checked above.
        assertEquals(3, areas.size());
        assertEquals("Koramangala", areas.get(2).getZone_area_name());
        assertEquals("2", areas.get(2).getZoneID());
        List<ModelStateList> states = new StateListDao(app).index();
        assertEquals(2, states.size());
        assertEquals("Maharashtra", states.get(1).getStateName());
    }
}
