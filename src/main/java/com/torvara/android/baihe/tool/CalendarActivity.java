/*
 * Shows the calendar screen as a vertical list of months backed by the months list, and requests
 * the current year's lucky days from the server on a background thread. onCreate binds the
 * RecyclerView, starts the request and then attaches a MonthAdapter that reports day taps back to
 * this activity. The request's Disposable is kept so onDestroy can cancel it.
 */
package com.torvara.android.baihe.tool;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;
import com.torvara.android.model.more.LuckyDay;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.JsonUtils;
import unnamed.LuckyDayGroup;

public class CalendarActivity extends AppCompatActivity implements MonthAdapter.OnDayClickListener {

    private RecyclerView recyclerView;
    private MonthAdapter adapter;
    private List<LuckyDayGroup> months;
    /**
     * Holds the running request so onDestroy can cancel it if the screen closes first; it stays
     * null until loadLuckyDays runs.
     */
    private Disposable luckyDaysDisposable;

    public CalendarActivity() {
        Calendar.getInstance().get(Calendar.YEAR);
        // months is created here, before onCreate, so the MonthAdapter built in initRecyclerView
        // gets a non-null list.
        this.months = new ArrayList();
        new ArrayList();
        new ArrayList();
    }

    private void initViews() {
        this.recyclerView = findViewById(R.id.rv_calendar);
    }

    @SuppressLint("CheckResult")
    private void loadLuckyDays() {
        // The year comes from the device clock as a string. parseLuckyDays runs on the io
        // scheduler and results are delivered on the main thread; an exception thrown while
        // parsing goes to the second Consumer.
        luckyDaysDisposable = ApiEndpoints.apiClient.getLuckyDays(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)))
                .subscribeOn(Schedulers.io()).map(s -> parseLuckyDays(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<LuckyDay>>() {
                    @Override
                    public void accept(List<LuckyDay> list) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new MonthAdapter(this, this.months);
        this.adapter.setOnDayClickListener(this);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Wraps the raw string in ApiResponse and parses its data as a LuckyDay array only when the
     * response reports success, otherwise returns null; RxJava 2 turns a null from map into a
     * NullPointerException, so that case also ends in the error Consumer.
     */
    private static List<LuckyDay> parseLuckyDays(String s) throws Exception {
        ApiResponse apiResponse = new ApiResponse(s);
        if(apiResponse.isSuccess()) {
            return JsonUtils.parseArray(apiResponse.getData(), LuckyDay.class);
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        initViews();
        // The request starts before the adapter exists, but its result is posted to the main
        // thread and cannot arrive until onCreate has returned.
        loadLuckyDays();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        // Null only when loadLuckyDays never ran.
        if (luckyDaysDisposable != null) {
            luckyDaysDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDayClick(int parentPos, int pos) {

    }
}
