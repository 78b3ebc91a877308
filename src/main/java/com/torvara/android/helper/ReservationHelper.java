package com.torvara.android.helper;

import com.torvara.android.bin.OerInfo;

import unnamed.TrackNameHelper;

/**
 * Books a visit to a hotel: an order for the hotel, sent through OrderHelper, with the screen it
 * came from as its order source.
 */
public class ReservationHelper {

    public interface Callback {
        void onSuccess(String msg);

        void onFailure(String msg);
    }

    private final Callback callback;

    public ReservationHelper(Callback callback) {
        this.callback = callback;
    }

    public void submit(String hotelId, String hotelName, int from) {
        OerInfo info = new OerInfo();
        info.setHotel_id(hotelId);
        info.setHotel(hotelName);
        info.setOrder_from(TrackNameHelper.getTrackName(from));
        new OrderHelper(new OrderHelper.OrderCallback() {
            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }

            @Override
            public void onError(String error) {
                callback.onFailure(error);
            }
        }).submit(info);
    }
}
