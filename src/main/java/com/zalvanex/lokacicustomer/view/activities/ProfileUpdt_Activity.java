/*
 * Lets the customer edit the profile fields and replace the profile picture. initView finds the
 * views, hides the loading overlay and fills the form from shared preferences. The upload button
 * opens the crop screen, whose result returns through onActivityResult; there the picture is
 * decoded, shrunk to 200 by 200, shown at once and handed with this activity to UploadImage while
 * the form is dimmed. The submit button runs validateField, which checks name and contact before
 * passing a map to Customer_PostApi.customerUpdate. The public showMessage takes a message, a URL
 * and a status, removes the dimming, and on success stores the URL as profile_image and shows a
 * dialog.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalvanex.lokacicustomer.ImageApi.CropImage;
import com.zalvanex.lokacicustomer.ImageApi.CropImageView;
import com.zalvanex.lokacicustomer.ImageApi.UploadImage;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.Config;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ProfileUpdt_Activity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    Toolbar toolbar;
    private TextView tvTitle,btnUpload,btnSubmit;
    private EditText etName,etEmail,etMobileNo,etAddress;
    private CircleImageView ivUserImg;
    private String userImgUrl = "";
    private String imageStr = "";
    private String userName = "";
    private String email = "";
    private String contact = "";
    /**
     * Created once in initView and reused, so each submit overwrites the same four keys rather
     * than building a new map.
     */
    HashMap<String, String> map;
    private String address = "";
    ScrollView profile_layout;
    private Bitmap bitmap;
    String imageFilename;
    /**
     * Starts as the post base URL plus "user_images/" and is replaced by the URL passed to
     * showMessage on a successful call.
     */
    String imgurl =Customer_urls.BASE_URL_POST+"user_images/";
    RelativeLayout progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_profile_update);
        initView();
    }


    private void initView() {
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tvContentTitle)).setText("Profile Update");
        Config.setUpToolbar(toolbar, getResources().getString(R.string.app_name), context);
        ivUserImg = (CircleImageView) findViewById(R.id.ivUserImg);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etAddress = (EditText) findViewById(R.id.etAddress);
        btnUpload = (TextView) findViewById(R.id.btnUpload);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        profile_layout = (ScrollView) findViewById(R.id.profile_layout);
        progressBar = (RelativeLayout) findViewById(R.id.progressBar);
        // The overlay stays hidden until an upload starts in onActivityResult.
        progressBar.setVisibility(View.GONE);
        btnUpload.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        map = new HashMap<String,String>();
        showProfile(context);
    }

    private void showProfile(Context context) {
        userName = Config.getSharedPreferences(context, "User_name", "");
        contact = Config.getSharedPreferences(context, "User_contact", "");
        email = Config.getSharedPreferences(context, "User_email", "");
        address = Config.getSharedPreferences(context, "User_address", "");
        // Both caches are turned off, so each opening fetches the picture again and one replaced
        // under the same stored URL is not served stale; an empty stored value means no URL to
        // load.
        Glide.with(context)
                .load(Config.getSharedPreferences(context,"profile_image", ""))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(ivUserImg);
        // Fields left empty in preferences show as empty inputs, since every read above defaults
        // to "".
        etName.setText(userName);
        etEmail.setText(email);
        etMobileNo.setText(contact);
        etAddress.setText(address);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnUpload:
                try {
                    // Starts the crop screen for this activity; its result is delivered to
                    // onActivityResult under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, and any
                    // exception here is only printed and shown as a toast.
                    CropImage.activity(null)
                            .setInitialCropWindowPaddingRatio(0)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
                catch(Exception ex)
                {ex.printStackTrace();
                    Toast.makeText(context,""+ex,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnSubmit:
                validateField();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The DNS check waits on the calling thread for up to 3000 ms before the result is
        // handled; when it fails, the crop result is dropped and only a toast shows.
        boolean connect = internetConnectionAvailable(3000);
        if (connect) {
            // 203: result of the crop screen
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Uri resultUri = result.getUri();
                try {
                    // The bitmap is decoded before resultCode is checked; if reading fails it is
                    // set to null, which leads to the "Error occurred" toast when the result is
                    // OK.
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), resultUri);
                    // Shrunk to 200 by 200 through Config before display and upload, so the
                    // uploaded picture has that size whatever was cropped.
                    bitmap = Config.getResizedBitmap(bitmap, 200, 200);
                } catch (IOException ex) {
                    bitmap = null;
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), ""+ex, Toast.LENGTH_SHORT).show();
                }
                // Any other result code leaves the displayed picture and stored URL unchanged.
                if (resultCode == Activity.RESULT_OK) {
                         if (bitmap != null) {
                             ivUserImg.setImageBitmap(bitmap);
                             // The overlay and dimming stay on until showMessage calls
                             // showLoading(false).
                             showLoading(true);
                           UploadImage uploadImg= new UploadImage(getApplicationContext(),this,bitmap,null,imageFilename);
                            uploadImg.execute();
                        } else {
                        Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_SHORT).show();
                    }
                }
           }
        } else {
            Toast.makeText(context, "Connection error!", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Builds "IMG" followed by the 14-digit pattern yyyyMMddHHmmss, 17 characters in all; two
     * calls within the same second return the same name.
     */
    public String getImageName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String uploadImgName = "IMG" + formatter.format(new Date());
        uploadImgName = uploadImgName.replace("-", "");
        return uploadImgName;
    }
    /**
     * Checks run in order name, contact present, contact length, and the first failure shows an
     * alert and stops; email and address are not checked.
     */
    private void validateField() {
        userName = etName.getText().toString();
        email = etEmail.getText().toString();
        contact = etMobileNo.getText().toString();
        address = etAddress.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
                if (!TextUtils.isEmpty(contact)) {
                    // Counts characters, not digits, so any 10-character entry passes.
                    if (contact.length() == 10) {
                        map.put("User_name", userName);
                        // The email sent is the one stored in preferences, so edits made in
                        // etEmail are not submitted.
                        map.put("User_email", Config.getSharedPreferences(context, "User_email", ""));
                        map.put("User_contact", contact);
                        map.put("User_address", address);
                        // Address goes both in the map and as a separate argument.
                        Customer_PostApi.customerUpdate(map, context,address);
                    } else {
                        Config.alertBox("Please enter 10 digit contact no.", context);
                    }
                } else {
                    Config.alertBox("Please enter contact no.", context);
                }
        } else {
            Config.alertBox("Please enter Your name", context);
        }
    }

    // Checks connectivity by resolving a host within the given timeout
    private boolean internetConnectionAvailable(int timeOut) {
        InetAddress inetAddress = null;
        // The lookup runs on its own single-thread executor so that future.get can bound the wait
        // by timeOut.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            Future<InetAddress> future = executor.submit(new Callable<InetAddress>() {
                @Override
                public InetAddress call() {
                    try {
                        // An unresolved host returns null, which the final check turns into false.
                        return InetAddress.getByName(Customer_urls.DNS_CHECK_HOST);
                    } catch (UnknownHostException e) {
                        return null;
                    }
                }
            });
            // A timeout shows a toast and leaves inetAddress null; an interrupt or execution
            // failure also leaves it null but shows nothing.
            inetAddress = future.get(timeOut, TimeUnit.MILLISECONDS);
            future.cancel(true);
        } catch (InterruptedException e) {
        } catch (ExecutionException e) {
        } catch (TimeoutException e) {
            Toast.makeText(context, "Connection error!", Toast.LENGTH_SHORT).show();
        } finally {
            // Stops the worker thread even when the lookup is still running after a timeout.
            executor.shutdownNow();
        }
        // True only when the lookup returned an address within the time allowed.
        return inetAddress!=null && !inetAddress.equals("");
    }
    /**
     * The stored profile_image URL is what showProfile here and in Profile_Activity load next.
     */
    public void showMessage(String message, String url, boolean returnStatus) {
        if (returnStatus) {
           showLoading(false);
            imgurl = url;
            Config.putSharedPreferences(context, "profile_image", imgurl);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_message);
            // Neither a touch outside nor back closes the dialog; only msgBtn dismisses it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView msgTxt = (TextView) dialog.findViewById(R.id.msgTxt);
            Button msgBtn = (Button) dialog.findViewById(R.id.msgBtn);
            ImageView msg_icon = (ImageView) dialog.findViewById(R.id.msg_icon);
            msg_icon.setImageResource(R.mipmap.info);
            msgTxt.setText(message);
            msgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
        else
        {
            // On failure only the overlay is removed; no message is shown and the stored URL
            // stays.
            showLoading(false);
        }
    }

    private void showLoading(boolean status) {
        if (status) {
            progressBar.setVisibility(View.VISIBLE);
            // Dims the form to half opacity while the overlay is shown.
            profile_layout.setAlpha(0.5f);
        } else {
            progressBar.setVisibility(View.GONE);
            profile_layout.setAlpha(1.0f);
        }
    }
    @Override
    public void onBackPressed() {
        // Back and toolbar up both close the screen through Config.finishActivity.
        Config.finishActivity(context);
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its view interception applies to this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
