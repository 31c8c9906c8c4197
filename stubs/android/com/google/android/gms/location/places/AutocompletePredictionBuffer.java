// Stand-in for the legacy Google Places API (play-services-places is not served): the predictions for one query.
package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.Iterator;
import java.util.List;

public final class AutocompletePredictionBuffer implements DataBuffer<AutocompletePrediction>, Result {
    private final List<AutocompletePrediction> items;
    private boolean closed;

    AutocompletePredictionBuffer(List<AutocompletePrediction> items) {
        this.items = items;
    }

    /**
     * Always success here, whereas the Places buffer carried the query's actual status, which
     * could be a failure.
     */
    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
    @Override public int getCount() { return items.size(); }
    @Override public AutocompletePrediction get(int i) { return items.get(i); }
    @Override public Bundle getMetadata() { return null; }
    @Override public void close() { release(); }
    @Override public boolean isClosed() { return closed; }
    @Override public Iterator<AutocompletePrediction> iterator() { return items.iterator(); }
    @Override public Iterator<AutocompletePrediction> singleRefIterator() { return iterator(); }
    @Override public void release() { closed = true; }
}
