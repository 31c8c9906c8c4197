/*
 * Wallet-history list of recharges. It supplies WalletListFragment with the recharge-list endpoint
 * for the current context, a ModelWalletRecharge per JSON row, and Adapter_WalletRechargeList to
 * display them.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.adapters.Adapter_WalletRechargeList;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.models.ModelWalletRecharge;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Wallet recharges tab of WalletHistoryActivity.
 */
public class WalletRecharge_Fragment extends WalletListFragment<ModelWalletRecharge> {
    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<ModelWalletRecharge> rows) {
        return new Adapter_WalletRechargeList(context, rows);
    }

    /**
     * The URL comes from Customer_urls and depends on the inherited context, so it is built on
     * each call.
     */
    @Override
    String url() {
        return Customer_urls.WalletRecharge_LIST_URL(context);
    }

    @Override
    ModelWalletRecharge row(JSONObject row) {
        return new ModelWalletRecharge(row);
    }
}
