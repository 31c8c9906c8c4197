/*
 * Wallet-history list of purchases. It fills WalletListFragment's three hooks: the purchases
 * endpoint for the current context, a model built from each JSON row, and the adapter that shows
 * those rows.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.adapters.Adapter_Wallet_Purchase;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.models.ModelWalletPurchase;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Wallet purchases tab of WalletHistoryActivity.
 */
public class WalletPurchase extends WalletListFragment<ModelWalletPurchase> {
    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<ModelWalletPurchase> rows) {
        return new Adapter_Wallet_Purchase(context, rows);
    }

    @Override
    String url() {
        return Customer_urls.WalletPurchase_LIST_URL(context);
    }

    /**
     * Each JSON object becomes one ModelWalletPurchase, and the adapter hook receives a list of
     * these.
     */
    @Override
    ModelWalletPurchase row(JSONObject row) {
        return new ModelWalletPurchase(row);
    }
}
