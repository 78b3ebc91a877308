package com.torvara.android.view.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torvara.android.cachebean.ActivityCardsCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.card.CardDetail;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppEnvironment;
import unnamed.BaseFragment2;
import unnamed.RequestError;
import unnamed.TwoLineListAdapter;
import unnamed.UserApi;

/**
 * The user's cards of the current city (消费卡, route kq/list), as a page of
 * FragmentContainerActivity: name and price of each card; the full card screen is
 * CardsListActivity.
 */
public class CardListFragment extends BaseFragment2 {

    private List<CardDetail> cards = new ArrayList<CardDetail>();
    private CardAdapter adapter;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView cardList = new ListView(inflater.getContext());
        adapter = new CardAdapter();
        cardList.setAdapter(adapter);
        loadCards();
        return cardList;
    }

    private void loadCards() {
        new UserApi().cardList(new BusinessHandler(null) {
            @Override
            public void onSuccess(Object response) {
                // The parser keeps the cards in the shared cache (tag "33").
                ActivityCardsCacheBean cache = (ActivityCardsCacheBean) ViewCacheManager.getCacheFromTag("33");
                cards = cache.getCardDetails();
                adapter.setItems(cards);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(RequestError error) {
            }
        }, AppEnvironment.getCurrentCity().getShortName(), "");
    }

    @Override
    public Object getPageName() {
        return "消费卡";
    }

    private class CardAdapter extends TwoLineListAdapter<CardDetail> {

        CardAdapter() {
            super(cards);
        }

        @Override
        protected CharSequence firstLine(CardDetail card) {
            return card.getName();
        }

        @Override
        protected CharSequence secondLine(CardDetail card) {
            return "￥" + card.getPrice();
        }
    }
}
