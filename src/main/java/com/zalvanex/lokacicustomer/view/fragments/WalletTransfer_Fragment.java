/*
 * Wallet-history list of transfers. It gives WalletListFragment the transfer-list endpoint, turns
 * each JSON row into a ModelWalletTransfer, and shows the resulting list through
 * Adapter_WalletTransferList.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvanex.lokacicustomer.adapters.Adapter_WalletTransferList;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.models.ModelWalletTransfer;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Wallet transfers (sent and received) tab of WalletHistoryActivity.
 */
public class WalletTransfer_Fragment extends WalletListFragment<ModelWalletTransfer> {
    @Override
    RecyclerView.Adapter<?> adapter(ArrayList<ModelWalletTransfer> rows) {
        return new Adapter_WalletTransferList(context, rows);
    }

    @Override
    String url() {
        return Customer_urls.WalletTransfer_LIST_URL(context);
    }

    /**
     * The whole JSON object goes to the model constructor, so parsing the fields happens there.
     */
    @Override
    ModelWalletTransfer row(JSONObject row) {
        return new ModelWalletTransfer(row);
    }
}
