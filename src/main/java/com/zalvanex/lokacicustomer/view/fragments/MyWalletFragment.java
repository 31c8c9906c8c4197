/*
 * Shows the wallet screen: balances, shortcuts to add money, send money and wallet history, and an
 * info dialog. Each time the screen resumes, it asks Customer_Get_Api.getWalletBalance for fresh
 * figures. The static showWalletAmt writes a wallet response into the static balance views and
 * keeps its wallet_info text for the info button. The static view fields are set in initView and
 * cleared in onDestroyView, so showWalletAmt can run while no view exists; it then skips the
 * balance text but still stores wallet_info.
 */
package com.zalvanex.lokacicustomer.view.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elyeproj.loaderviewlibrary.LoaderTextView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_Get_Api;
import com.zalvanex.lokacicustomer.util.Config;
import com.zalvanex.lokacicustomer.view.activities.AddMoneyActivity;
import com.zalvanex.lokacicustomer.view.activities.WalletHistoryActivity;
import com.zalvanex.lokacicustomer.view.activities.WalletTowalletTransActivity;
import com.zalvanex.lokacicustomer.view.home.HomePageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletFragment extends Fragment implements View.OnClickListener {

    /**
     * Static so the static showWalletAmt can reach them. They are set for each new view in
     * initView and nulled in onDestroyView.
     */
    public static LoaderTextView tvTotalBalance;
    public static LoaderTextView tvPrimaryBal;
    public static LoaderTextView tvSecondaryBal;
    LinearLayout tvAddMoney;
    LinearLayout tvSendMoney;
    LinearLayout tvWalletHistory;
    private ImageView info_btn;

    Context context;
    public static LoaderTextView tvWalletBal;

    CircleImageView wallet_profile_pic;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * Holds the "wallet_info" field of the latest response handled by showWalletAmt. It is empty
     * until then, and because it is static it outlives the view. The info button does nothing
     * while it is null or empty.
     */
    static String wallet_info = "";

    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // The host activity, used both to open the other screens and to build the info dialog.
        context = getActivity();

        tvTotalBalance = view.findViewById(R.id.tvTotalBalance);
        tvPrimaryBal = view.findViewById(R.id.tvPrimaryBal);
        tvSecondaryBal = view.findViewById(R.id.tvSecondaryBal);

        tvAddMoney = view.findViewById(R.id.tvAddMoney);
        tvSendMoney = view.findViewById(R.id.tvSendMoney);
        tvWalletBal = view.findViewById(R.id.tvWalletBal);
        tvWalletHistory = view.findViewById(R.id.tvWalletHistory);

        info_btn = view.findViewById(R.id.info_btn);
        tvAddMoney.setOnClickListener(this);
        tvSendMoney.setOnClickListener(this);
        tvWalletHistory.setOnClickListener(this);
        info_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each of the first three targets opens one screen through Config.openActivity. info_btn
        // opens the dialog only once wallet_info holds text.
        switch (view.getId()) {
            case R.id.tvAddMoney:
                Config.openActivity(context, new AddMoneyActivity());
                break;
            case R.id.tvSendMoney:
                Config.openActivity(context, new WalletTowalletTransActivity());
                break;
            case R.id.tvWalletHistory:
                Config.openActivity(context, new WalletHistoryActivity());
                break;
            case R.id.info_btn:
                if (wallet_info != null && !wallet_info.equals("")) {
                    showInfo(wallet_info);
                }
                break;
        }
    }

    private void showInfo(String message) {

        // Closes any dialog still showing before the field is replaced, so a second tap does not
        // leave an older dialog open with no reference left to close it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_student_info);
        // Outside touches and the back key are both blocked, so the done button is the only way to
        // close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvMsg = dialog.findViewById(R.id.message);
        TextView tvOk = dialog.findViewById(R.id.doneBtn);
        ImageView ivClose = dialog.findViewById(R.id.infoIcon);
        ivClose.setImageResource(R.drawable.ic_info_black);

        // The message is parsed as HTML, so markup in wallet_info shows as formatting rather than
        // as raw tags.
        tvMsg.setText(Html.fromHtml(message));

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows balances from a wallet response. When ResultCode is "1", each amount gets a rupee
     * prefix: total "250" shows as "₹ 250". Any other code shows "₹ 0" everywhere. The success
     * branch requires context to be a HomePageActivity. Balance views are updated only while the
     * screen's views exist.
     */
    public static void showWalletAmt(Context context, JSONObject json) {

        try {
            // A missing ResultCode key throws a JSONException, which the catch below handles. In
            // that case nothing is updated, wallet_info included.
            if (json.getString("ResultCode").compareTo("1") == 0) {
                ((HomePageActivity) context).setWalletBadge(json.getString("total"));

                // Only tvTotalBalance is checked. The other three views are set and cleared
                // together with it, so they are null or non-null at the same times.
                if (tvTotalBalance != null) {
                    tvTotalBalance.setText("\u20b9 " + json.getString("total"));
                    tvPrimaryBal.setText("\u20b9 " + json.getString("Primary"));
                    tvSecondaryBal.setText("\u20b9 " + json.getString("Secondary"));
                    tvWalletBal.setText("\u20b9 " + json.getString("wallet"));
                }

            } else if (tvTotalBalance != null) {

                //just set the numnbers 0

                tvTotalBalance.setText("\u20b9 0");
                tvPrimaryBal.setText("\u20b9 0");
                tvSecondaryBal.setText("\u20b9 0");
                tvWalletBal.setText("\u20b9 0");
            }

            // Read after the balances, so a missing balance key throws first and leaves the
            // previous wallet_info in place.
            wallet_info = json.getString("wallet_info");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the balance on every resume, so the figures are refreshed each time the screen
        // comes back to the foreground.
        Customer_Get_Api.getWalletBalance(context, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static references stops them from holding the destroyed view tree. It also
        // makes showWalletAmt skip the balance text until a new view is built.
        tvTotalBalance = null;
        tvPrimaryBal = null;
        tvSecondaryBal = null;
        tvWalletBal = null;
    }

}
