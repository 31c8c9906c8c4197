package com.zalvanex.lokacicustomer.interfaces;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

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

/** B8: a broadcast to either receiver (twice: rows are updated, not added again) syncs zones, zone areas and states into the local database. */
@RunWith(RobolectricTestRunner.class)
public class MyBroadCastReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        TestBackend.server();
    }

    @Test
    public void broadcastsSyncLookupListsIntoTheDatabase() {
        AtomicInteger answered = new AtomicInteger();
        MySingleton.getInstance(app).getRequestQueue().addRequestFinishedListener(r -> answered.incrementAndGet());
        app.sendBroadcast(new Intent(app, MyBroadCastReceiver.class));
        app.sendBroadcast(new Intent(app, MyBroadCastReceiver2.class));
        TestBackend.waitFor("both syncs", () -> answered.get() == 6);

        List<ModelZoneList> zones = new ZoneListDao(app).index();
        assertEquals(2, zones.size());
        assertEquals("2", zones.get(1).getZoneID());
        assertEquals("Bengaluru East", zones.get(1).getZoneName());
        List<ModelZoneAreaList> areas = new ZoneAreaListDao(app).index();
        assertEquals(3, areas.size());
        assertEquals("Koramangala", areas.get(2).getZone_area_name());
        assertEquals("2", areas.get(2).getZoneID());
        List<ModelStateList> states = new StateListDao(app).index();
        assertEquals(2, states.size());
        assertEquals("Maharashtra", states.get(1).getStateName());
    }
}
