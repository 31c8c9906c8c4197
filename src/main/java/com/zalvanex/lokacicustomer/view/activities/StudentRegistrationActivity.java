/*
 * Collects a student's college, enrollment number, gender and photos of both sides of a college
 * ID, then sends them through Customer_PostApi. Loading follows the same pattern as the offers
 * screen: the progress overlay goes up, and when online the college list is fetched and handed
 * back to setCollegeSpinner, which fills the spinner and reveals the form. Each ID button opens
 * the crop screen and records in isFront or isBack which side it is for. onActivityResult uses
 * that flag to choose which bitmap, preview and Base64 string to fill. vaidateData checks the
 * fields in a fixed order and only calls submitData once every check passes.
 */
package com.zalvanex.lokacicustomer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalvanex.lokacicustomer.ImageApi.CropImage;
import com.zalvanex.lokacicustomer.ImageApi.CropImageView;
import com.zalvanex.lokacicustomer.R;
import com.zalvanex.lokacicustomer.adapters.Adapter_Spinner_College;
import com.zalvanex.lokacicustomer.common.Customer_PostApi;
import com.zalvanex.lokacicustomer.models.ModelCollegeList;
import com.zalvanex.lokacicustomer.util.Config;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StudentRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout id_view, back_view, front_view, studentreg_lay, spinner_view;
    private RelativeLayout progressBar;
    private Button frontIdBtn, backIdBtn, submitBtn;
    private ImageView frontImageView, backImageView, deleteFrontImg, deleteBackImg;
    /**
     * bitmap holds the front ID image and bitmap2 the back, each already scaled down to fit 400 by
     * 400.
     */
    private Bitmap bitmap, bitmap2;
    private Spinner spinner;
    private ArrayList<ModelCollegeList> arrayList = new ArrayList<>();
    private Adapter_Spinner_College adapterSpinnerCollege;
    /**
     * Base64 JPEG text for each ID side; an empty string means that side has no image, and both
     * vaidateData and the delete methods rely on that.
     */
    private String frontImgStr = "", backImgStr = "";
    /**
     * Records which button opened the cropper. A button click sets one true and the other false,
     * so the next crop result goes to the matching side.
     */
    private boolean isFront = false, isBack = false;
    /**
     * college_name is copied from the spinner on each selection. gender is set to "1" or "2" only
     * at validation and stays empty while no radio button is checked.
     */
    private String college_name = "", gender = "", enroll_no_std = "";

    Animation shake;
    private EditText etEnrollNo;
    private RadioButton radioMale, radioFemale;
    private RadioGroup gender_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_registration);

        context = this;
        Toolbar topToolbar = findViewById(R.id.toolbar);

        TextView txt_title = findViewById(R.id.txt_title);
        txt_title.setText("Register");
        Config.setUpToolbar(topToolbar, "Student Offers", context);
        initViews();
        checkInternetStatus();
    }

    private void initViews() {
        spinner = findViewById(R.id.spinner);
        progressBar = findViewById(R.id.progressBar);
        studentreg_lay = findViewById(R.id.studentreg_lay);
        id_view = findViewById(R.id.id_view);
        frontIdBtn = findViewById(R.id.frontIdBtn);
        backIdBtn = findViewById(R.id.backIdBtn);
        frontImageView = findViewById(R.id.frontImageView);
        backImageView = findViewById(R.id.backImageView);
        submitBtn = findViewById(R.id.submitBtn);
        deleteFrontImg = findViewById(R.id.deleteFrontImg);
        deleteBackImg = findViewById(R.id.deleteBackImg);
        front_view = findViewById(R.id.front_view);
        back_view = findViewById(R.id.back_view);
        etEnrollNo = findViewById(R.id.etEnrollNo);
        spinner_view = findViewById(R.id.spinner_view);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        gender_view = findViewById(R.id.gender_view);

        shake = AnimationUtils.loadAnimation(context,
                R.anim.shake);

        frontIdBtn.setOnClickListener(this);
        backIdBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        deleteFrontImg.setOnClickListener(this);
        deleteBackImg.setOnClickListener(this);

        // Restyles the view showing the current choice and copies the adapter's label for that
        // position into college_name. Selections that arrive before setCollegeSpinner has built
        // the adapter are ignored.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 of the spinner is the view showing the current choice; it can be null
                // before the spinner is laid out.
                if (parent.getChildAt(0) != null) {
                    parent.getChildAt(0).setBackground(getResources().getDrawable(R.drawable.spin));
                }
                if (adapterSpinnerCollege != null) college_name = adapterSpinnerCollege.getSelectedItem(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Any earlier retry listener is cleared first, so a tap during loading does nothing. When
     * offline, a listener is put on the overlay that reruns this method, so each tap tries again.
     */
    private void checkInternetStatus() {
        showViews(false);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setOnClickListener(null);

        if (Config.isOnline(context)) {
            getList();
        } else {
            Toast.makeText(context, "No internet connection ! Tap to retry", Toast.LENGTH_SHORT).show();
            progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkInternetStatus();
                }
            });
        }
    }

    private void getList() {
        Customer_PostApi.getCollegeList(context, this);
    }

    /**
     * Setting the adapter makes the spinner select its first entry, which reaches the selection
     * listener and sets college_name. The form is revealed only once the colleges have arrived.
     */
    public void setCollegeSpinner(ArrayList<ModelCollegeList> arrayList) {
        this.arrayList = arrayList;
        adapterSpinnerCollege = new Adapter_Spinner_College(this, R.layout.spinner_collage,
                R.id.txt, this.arrayList);
        spinner.setAdapter(adapterSpinnerCollege);
        showViews(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203: result of the crop image activity
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && data != null) {
            // Both branches decode the cropped image whatever the result code, but only RESULT_OK
            // updates the preview and the stored string.
            if (isFront) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                try {
                    // Decodes the full cropped image from its URI, then scales it to fit 400 by
                    // 400. On an IOException, a toast shows the exception text and bitmap keeps
                    // whatever it held before.
                    bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), result.getUri());
                    final int MAX_WIDTH = 400;
                    final int MAX_HEIGHT = 400;
                    bitmap = Config.getResizedBitmap(bitmap, MAX_WIDTH, MAX_HEIGHT);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e + "", Toast.LENGTH_SHORT).show();
                }
                if (resultCode == RESULT_OK) {
                    if (bitmap != null) {
                        frontImageView.setImageBitmap(bitmap);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // JPEG at quality 80, then Base64.DEFAULT, which wraps the text with line
                        // breaks; this string is what submitData sends.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] ba = baos.toByteArray();
                        frontImgStr = Base64.encodeToString(ba, Base64.DEFAULT);
                        front_view.setVisibility(View.VISIBLE);
                        deleteFrontImg.setVisibility(View.VISIBLE);
                        frontImageView.setVisibility(View.VISIBLE);
                        // The shared container for both previews is opened by whichever side is
                        // added first.
                        if (id_view.getVisibility() == View.GONE) {
                            id_view.setVisibility(View.VISIBLE);
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Mirrors the front branch for the back side, using bitmap2, backImageView and
                // backImgStr.
                if (isBack) {
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    try {
                        bitmap2 = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), result.getUri());
                        final int MAX_WIDTH = 400;
                        final int MAX_HEIGHT = 400;
                        bitmap2 = Config.getResizedBitmap(bitmap2, MAX_WIDTH, MAX_HEIGHT);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), e + "", Toast.LENGTH_SHORT).show();
                    }
                    if (resultCode == RESULT_OK) {
                        if (bitmap2 != null) {
                            backImageView.setImageBitmap(bitmap2);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap2.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                            byte[] ba = baos.toByteArray();
                            backImgStr = Base64.encodeToString(ba, Base64.DEFAULT);
                            back_view.setVisibility(View.VISIBLE);
                            deleteBackImg.setVisibility(View.VISIBLE);
                            backImageView.setVisibility(View.VISIBLE);
                            if (id_view.getVisibility() == View.GONE) {
                                id_view.setVisibility(View.VISIBLE);
                            }

                        } else
                            Toast.makeText(getApplicationContext(), "Error occurred", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }


    public void showViews(boolean show) {
        if (show) {
            studentreg_lay.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            studentreg_lay.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One listener serves all five buttons, dispatching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frontIdBtn:
                try {
                    CropImage.activity(null)
                            .setInitialCropWindowPaddingRatio(0f)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    // The flags are set after start(this) returns. If launching throws, the catch
                    // leaves both flags as they were, and a toast shows the exception.
                    isFront = true;
                    isBack = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.backIdBtn:
                try {
                    CropImage.activity(null)
                            .setInitialCropWindowPaddingRatio(0f)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                    isBack = true;
                    isFront = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submitBtn:
                vaidateData();
                break;

            case R.id.deleteFrontImg:
                deleteFrontImage();
                break;

            case R.id.deleteBackImg:
                deleteBackImage();
                break;

        }
    }

    /**
     * Checks run in a fixed order: college, enrollment number, gender, front image, back image.
     * Only the first failure is reported. For example, with no gender chosen and no front image,
     * only the gender group shakes. submitData runs only when all five pass.
     */
    private void vaidateData() {
        if (radioMale.isChecked()) gender = "1";
        else if (radioFemale.isChecked()) gender = "2";

        enroll_no_std = etEnrollNo.getText().toString();

        // The college is checked by comparing its text to the spinner's placeholder label.
        if (college_name.equals("Select College Name")) {
            spinner.startAnimation(shake);
            Toast.makeText(context, "Select your college name !", Toast.LENGTH_SHORT).show();
        } else if (enroll_no_std.equals("")) {
            etEnrollNo.startAnimation(shake);
            etEnrollNo.setError("Enter enroll no.");
        } else if (gender.equals("")) {
            gender_view.startAnimation(shake);
            Toast.makeText(context, "Select your gender !", Toast.LENGTH_SHORT).show();
        } else if (frontImgStr.equals("")) {
            frontIdBtn.startAnimation(shake);
            Toast.makeText(context, "Upload your front college id !", Toast.LENGTH_SHORT).show();
        } else if (backImgStr.equals("")) {
            backIdBtn.startAnimation(shake);
            Toast.makeText(context, "Upload your back college id !", Toast.LENGTH_SHORT).show();
        } else {
            submitData();
        }

    }

    /**
     * Hides the form behind the progress overlay while the data is sent; the activity is passed so
     * the helper can reach its public methods.
     */
    private void submitData() {
        showViews(false);
        Customer_PostApi.submitStudentData(context, college_name, enroll_no_std, gender, frontImgStr, backImgStr, this);
    }

    /**
     * Clearing frontImgStr makes validation ask for the front image again. The shared container
     * closes only if the back preview is already gone.
     */
    private void deleteFrontImage() {
        frontImgStr = "";
        front_view.setVisibility(View.GONE);
        frontImageView.setVisibility(View.GONE);
        deleteFrontImg.setVisibility(View.GONE);
        isFront = false;
        if (back_view.getVisibility() == View.GONE) {
            id_view.setVisibility(View.GONE);
        }
    }

    /**
     * Same as deleteFrontImage for the back side; the container closes only if the front preview
     * is already gone.
     */
    private void deleteBackImage() {
        backImgStr = "";
        back_view.setVisibility(View.GONE);
        backImageView.setVisibility(View.GONE);
        deleteBackImg.setVisibility(View.GONE);
        isBack = false;
        if (front_view.getVisibility() == View.GONE) {
            id_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onSupportNavigateUp() {
        Config.finishActivity(context);
        return true;
    }
}
