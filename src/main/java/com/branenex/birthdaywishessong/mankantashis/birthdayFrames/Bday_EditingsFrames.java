/*
 * Lets the user put a cropped photo under a chosen frame, add text images on top, and export the
 * whole composite as one bitmap. onCreate loads the photo and the frame picked on the previous
 * screen, then wires the toolbar buttons. The text dialog built by customDialog previews the typed
 * text in the font and colour the user picks. On OK it turns that preview into a bitmap and adds
 * it as a new ImageView in textrell, recording it in both myview and the static bmps list in the
 * same order. Save copies the frame layout into Utils.finalBitmap and asks whether to open
 * Bday_SaveImg. The permission methods request camera and storage access and, on refusal, offer to
 * ask again or open the app settings.
 */
package com.branenex.birthdaywishessong.mankantashis.birthdayFrames;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.branenex.birthdaywishessong.mankantashis.NativeBannerIntegrations;
import com.branenex.birthdaywishessong.mankantashis.R;
import com.branenex.birthdaywishessong.mankantashis.Utils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the click listener for the text dialog's font and colour buttons, so onClick(View)
 * only sees views from the dialog that customDialog built last.
 */
public class Bday_EditingsFrames extends Activity implements View.OnClickListener {

    ImageView galleryimage,frameimage;
    public static File file;
    private int GALLERY = 7;
    TextView ma_addtext_id,textView;
    FrameLayout ma_totallayout_id;
    File picturesDirectory;
    /**
     * localBitmap holds the capture made by savebitmap. Because it is static, it outlives this
     * activity instance.
     */
    static Bitmap bitmap,localBitmap;
    Uri outputFileUri;
    String photoName;
    RelativeLayout textrell;
    /**
     * The twenty pf_butcol buttons choose fonts and the twelve pf_butco buttons choose text
     * colours. All are looked up again from each new dialog that customDialog builds, so they
     * always refer to the dialog created most recently.
     */
    Button pf_butok_id,pf_butcol1_id,pf_butcol2_id,pf_butcol3_id,pf_butcol4_id,pf_butcol5_id,pf_butcol6_id,pf_butcol7_id,pf_butcol8_id,pf_butcol9_id,pf_butcol10_id,pf_butcol11_id,pf_butcol12_id,pf_butcol13_id,pf_butcol14_id,pf_butcol15_id,pf_butcol16_id,pf_butcol17_id,pf_butcol18_id,pf_butcol19_id,pf_butcol20_id,pf_butco1_id,pf_butco2_id,pf_butco3_id,pf_butco4_id,pf_butco5_id,pf_butco6_id,pf_butco7_id,pf_butco8_id,pf_butco9_id,pf_butco10_id,pf_butco11_id,pf_butco12_id;
    /**
     * This list is static and shared by every instance, but onCreate empties it, as myview starts
     * empty. The remove button takes its last entry together with the last view in myview.
     */
    public static List<Bitmap> bmps = new ArrayList<Bitmap>();
    /**
     * Last snapshot of the text preview, taken on OK and also appended to bmps.
     */
    Bitmap bp;
    Button pf_butcancel_id;
    EditText pf_editText_id;
    /**
     * Replaced on each customDialog call. The cancel and OK handlers close whichever dialog is
     * current.
     */
    Dialog dialog;
    static Bitmap scaled;
    static int num=0;
    static int counter=0;
    private String imagePath ="";
    HorizontalScrollView framesview;
    /**
     * Each entry matches the bmps entry at the same index. The OK handler appends to both lists
     * and the remove button pops from both, so their sizes stay equal.
     */
    List<ImageView> myview = new ArrayList<>();
    int[]frames = new int[]{ R.drawable.frame_1,R.drawable.frame_2,R.drawable.frame_3,R.drawable.frame_4,R.drawable.frame_5,
            R.drawable.frame_6,R.drawable.frame_7,R.drawable.frame_8,R.drawable.frame_9,R.drawable.frame_10, };
    int frameValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up ads and permissions first, then loads the photo and frame, then attaches the
        // toolbar handlers. The handlers rely on framesview, textrell and ma_totallayout_id, which
        // are looked up before them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editingframes);
        // The empty callback means nothing in this screen waits for ad initialisation to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}});
        NativeBannerIntegrations nat = new NativeBannerIntegrations();
        nat.nativeAdMobCalled(Bday_EditingsFrames.this,NativeBannerIntegrations.ad_Banner_unit_3,R.id.adView,R.layout.native_small_banner,false);
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The boolean result is ignored, so setup continues whether or not access is granted. The
        // user's answer arrives later in onRequestPermissionsResult.
        checkAndRequestPermissions();
        bmps.clear();
        galleryimage = findViewById(R.id.galleryimage);
        ma_addtext_id = findViewById(R.id.ma_addtext_id);
        ma_totallayout_id = findViewById(R.id.fl1);
        textrell = findViewById(R.id.ma_textimg_id);
        // Shows the image held in CropNature.cropped. galleryimage gets the same Zoom_1 touch
        // listener that each added text image gets later.
        Glide.with(this).load(CropNature.cropped).into(galleryimage);
        galleryimage.setOnTouchListener(new Zoom_1());
        frameimage=findViewById(R.id.frameimage);
        framesview= findViewById(R.id.horizontal);
        // Maps the selection 1 to 10 onto frame_1 to frame_10. For example, imagevalue 4 loads
        // frame_4. Any other value loads nothing and leaves frameimage as the layout defines it.
        // setBackgroundImage uses the same drawables when the user picks a frame from the strip.
        if(FrameSelectionPage.imagevalue==1){
            Glide.with(this).load(R.drawable.frame_1).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==2){
            Glide.with(this).load(R.drawable.frame_2).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==3){
            Glide.with(this).load(R.drawable.frame_3).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==4){
            Glide.with(this).load(R.drawable.frame_4).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==5){
            Glide.with(this).load(R.drawable.frame_5).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==6){
            Glide.with(this).load(R.drawable.frame_6).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==7){
            Glide.with(this).load(R.drawable.frame_7).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==8){
            Glide.with(this).load(R.drawable.frame_8).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==9){
            Glide.with(this).load(R.drawable.frame_9).into(frameimage);
        }
        else if(FrameSelectionPage.imagevalue==10){
            Glide.with(this).load(R.drawable.frame_10).into(frameimage);
        }
        findViewById(R.id.ma_frame_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the frame strip between VISIBLE and INVISIBLE. INVISIBLE keeps the
                // strip's space in the layout, unlike GONE.
                if(framesview.getVisibility()==View.VISIBLE)
                {framesview.setVisibility(View.INVISIBLE);}
                else{framesview.setVisibility(View.VISIBLE);}
            }
        });
        findViewById(R.id.ma_textadd_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog();
            }
        });
        findViewById(R.id.ma_textreove_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing added this does nothing, so an empty list is never indexed. The
                // newest text image is set GONE and so is no longer drawn or captured, but it
                // stays a child of textrell. Its bmps entry is dropped at the same time to keep
                // the two lists aligned.
                if(myview.size()>0) {
                    myview.get(myview.size() - 1).setVisibility(View.GONE);
                    myview.remove(myview.size() - 1);
                    bmps.remove(bmps.size() - 1);
                }
            }
        });
        findViewById(R.id.ma_saveclick_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // dialogbox only shows the question and returns at once, so savebitmap
                    // captures the layout before the user answers. Utils.finalBitmap is therefore
                    // already set when Yes opens the save screen, and it stays set even if the
                    // user answers No.
                    dialogbox();
                    savebitmap();
                    counter = 0;
                    framesview.setVisibility(View.INVISIBLE);
            }});
    }

    /**
     * Yes opens Bday_SaveImg and ends this screen. No only closes the question, and the editor
     * stays as it was.
     */
    private void dialogbox() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the message show for the Alert time
        builder.setMessage("Do you want to save image?");

        builder.setCancelable(true);

        // Set the positive button with yes name
        // OnClickListener method is use of DialogInterface interface.

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Open the save screen and close this one
                startActivity(new Intent(Bday_EditingsFrames.this,Bday_SaveImg.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                dialogInterface.cancel();
            }
        });

        // Set the Negative button with No name
        // OnClickListener method is use of
        // DialogInterface interface
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // If user click no then dialog box is canceled.
                dialogInterface.cancel();
            }
        });

        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    /**
     * The drawing cache is enabled only for the copy. createBitmap copies it into localBitmap
     * before the cache is turned off again. The result covers everything drawn inside
     * ma_totallayout_id at that moment, including visible text images but not those set GONE.
     */
    private void savebitmap() {
        ma_totallayout_id.setDrawingCacheEnabled(true);
        localBitmap = Bitmap.createBitmap(ma_totallayout_id.getDrawingCache());
        ma_totallayout_id.setDrawingCacheEnabled(false);
        Utils.finalBitmap=   localBitmap;
    }

    /**
     * Builds a new text dialog on each call. Each of the twenty font buttons is drawn in its own
     * font and each of the twelve colour buttons is filled with its own colour. Choices go through
     * onClick(View) to both the edit field and the preview textView. OK turns the preview into a
     * text image.
     */
    public void customDialog() {

        dialog = new Dialog(this, R.style.CustomDialog);
        // requestFeature must run before setContentView adds content to the window, or the window
        // framework throws. The transparent background lets the layout's own shape show.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialogg);

        pf_butcol1_id = dialog.findViewById(R.id.pf_col1_id);
        pf_butcol2_id = dialog.findViewById(R.id.pf_col2_id);
        pf_butcol3_id = dialog.findViewById(R.id.pf_col3_id);
        pf_butcol4_id = dialog.findViewById(R.id.pf_col4_id);
        pf_butcol5_id = dialog.findViewById(R.id.pf_col5_id);
        pf_butcol6_id = dialog.findViewById(R.id.pf_col6_id);
        pf_butcol7_id = dialog.findViewById(R.id.pf_col7_id);
        pf_butcol8_id = dialog.findViewById(R.id.pf_col8_id);
        pf_butcol9_id = dialog.findViewById(R.id.pf_col9_id);
        pf_butcol10_id = dialog.findViewById(R.id.pf_col10_id);
        pf_butcol11_id = dialog.findViewById(R.id.pf_col11_id);
        pf_butcol12_id = dialog.findViewById(R.id.pf_col12_id);
        pf_butcol13_id = dialog.findViewById(R.id.pf_col13_id);
        pf_butcol14_id = dialog.findViewById(R.id.pf_col14_id);
        pf_butcol15_id = dialog.findViewById(R.id.pf_col15_id);
        pf_butcol16_id = dialog.findViewById(R.id.pf_col16_id);
        pf_butcol17_id = dialog.findViewById(R.id.pf_col17_id);
        pf_butcol18_id = dialog.findViewById(R.id.pf_col18_id);
        pf_butcol19_id = dialog.findViewById(R.id.pf_col19_id);
        pf_butcol20_id = dialog.findViewById(R.id.pf_col20_id);

        pf_butco1_id = dialog.findViewById(R.id.pf_bcol1_id);
        pf_butco2_id = dialog.findViewById(R.id.pf_bcol2_id);
        pf_butco3_id = dialog.findViewById(R.id.pf_bcol3_id);
        pf_butco4_id = dialog.findViewById(R.id.pf_bcol4_id);
        pf_butco5_id = dialog.findViewById(R.id.pf_bcol5_id);
        pf_butco6_id = dialog.findViewById(R.id.pf_bcol6_id);
        pf_butco7_id = dialog.findViewById(R.id.pf_bcol7_id);
        pf_butco8_id = dialog.findViewById(R.id.pf_bcol8_id);
        pf_butco9_id = dialog.findViewById(R.id.pf_bcol9_id);
        pf_butco10_id = dialog.findViewById(R.id.pf_bcol10_id);
        pf_butco11_id = dialog.findViewById(R.id.pf_bcol11_id);
        pf_butco12_id = dialog.findViewById(R.id.pf_bcol12_id);
        pf_editText_id = dialog.findViewById(R.id.pf_edit_id);
        textView = dialog.findViewById(R.id.pf_text_id);
        pf_butcancel_id = dialog.findViewById(R.id.cancel);
        pf_butok_id = dialog.findViewById(R.id.pf_ok_id);

        // Each font button shows a sample of its own font. The file names here must match those in
        // onClick(View) for the same button, or the sample would differ from the font actually
        // applied. For example, pf_col6 uses card_shop7.otf in both places.
        pf_butcol1_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop1.otf"));
        pf_butcol2_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop2.TTF"));
        pf_butcol3_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop3.ttf"));
        pf_butcol4_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop4.ttf"));
        pf_butcol5_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop5.ttf"));
        pf_butcol6_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop7.otf"));
        pf_butcol7_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop8.otf"));
        pf_butcol8_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop9.ttf"));
        pf_butcol9_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop10.TTF"));
        pf_butcol10_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop11.ttf"));
        pf_butcol11_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop12.otf"));
        pf_butcol12_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop13.ttf"));
        pf_butcol13_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop14.TTF"));
        pf_butcol14_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop15.ttf"));
        pf_butcol15_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop16.TTF"));
        pf_butcol16_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop17.otf"));
        pf_butcol17_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop18.otf"));
        pf_butcol18_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop19.otf"));
        pf_butcol19_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop20.otf"));
        pf_butcol20_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop21.ttf"));

        // The backgrounds act as colour swatches. Each must match the colour that onClick(View)
        // applies for the same id. For example, pf_bcol1 is painted col3_indigo_50 here and
        // applies col3_indigo_50 there.
        pf_butco8_id.setBackgroundColor(Color.GRAY);
        pf_butco9_id.setBackgroundColor(Color.BLACK);
        pf_butco10_id.setBackgroundColor(Color.WHITE);
        pf_butco11_id.setBackgroundColor(Color.YELLOW);
        pf_butco12_id.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        pf_butco6_id.setBackgroundColor(getResources().getColor(R.color.col1_pink_50));
        pf_butco7_id.setBackgroundColor(getResources().getColor(R.color.col2_purple_50));
        pf_butco1_id.setBackgroundColor(getResources().getColor(R.color.col3_indigo_50));
        pf_butco2_id.setBackgroundColor(getResources().getColor(R.color.col4_blue_50));
        pf_butco3_id.setBackgroundColor(getResources().getColor(R.color.col5_teal_A700));
        pf_butco4_id.setBackgroundColor(getResources().getColor(R.color.col6_lime_A700));
        pf_butco5_id.setBackgroundColor(getResources().getColor(R.color.col7_amber_A700));

        // For the cancel and OK buttons, the listeners set further down replace this one, because
        // a view keeps only its last click listener. Only the font, colour and edit-field clicks
        // reach onClick(View).
        pf_butcancel_id.setOnClickListener(this);
        pf_editText_id.setOnClickListener(this);
        pf_butcol1_id.setOnClickListener(this);
        pf_butcol2_id.setOnClickListener(this);
        pf_butcol3_id.setOnClickListener(this);
        pf_butcol4_id.setOnClickListener(this);
        pf_butcol5_id.setOnClickListener(this);
        pf_butcol6_id.setOnClickListener(this);
        pf_butcol7_id.setOnClickListener(this);
        pf_butcol8_id.setOnClickListener(this);
        pf_butcol9_id.setOnClickListener(this);
        pf_butcol10_id.setOnClickListener(this);
        pf_butcol11_id.setOnClickListener(this);
        pf_butcol12_id.setOnClickListener(this);
        pf_butcol13_id.setOnClickListener(this);
        pf_butcol14_id.setOnClickListener(this);
        pf_butcol15_id.setOnClickListener(this);
        pf_butcol16_id.setOnClickListener(this);
        pf_butcol17_id.setOnClickListener(this);
        pf_butcol18_id.setOnClickListener(this);
        pf_butcol19_id.setOnClickListener(this);
        pf_butcol20_id.setOnClickListener(this);

        pf_butco1_id.setOnClickListener(this);
        pf_butco2_id.setOnClickListener(this);
        pf_butco3_id.setOnClickListener(this);
        pf_butco4_id.setOnClickListener(this);
        pf_butco5_id.setOnClickListener(this);
        pf_butco6_id.setOnClickListener(this);
        pf_butco7_id.setOnClickListener(this);
        pf_butco8_id.setOnClickListener(this);
        pf_butco9_id.setOnClickListener(this);
        pf_butco10_id.setOnClickListener(this);
        pf_butco11_id.setOnClickListener(this);
        pf_butco12_id.setOnClickListener(this);
        pf_butok_id.setOnClickListener(this);
        // Keeps the preview in step with the edit field. onTextChanged picks the preview size from
        // the text length, and afterTextChanged copies the text across.
        pf_editText_id.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Traced by length: at 20 or fewer characters the size is left as it was. At 25 it
                // becomes 30. At 600 the first test sets 30 and the second test then sets 10. At
                // 1200 it is 30 and then 9. Sizes set this way are never reset to a smaller
                // length's value within the same dialog.
                if (s.toString().length() > 20) {
                    textView.setTextSize(30);
                    textView.setText(textView.getText().toString());
                } else if (s.toString().length() > 500) {
                    textView.setTextSize(20);
                }
                if (s.toString().length() >= 500 && s.toString().length() <= 1000) {
                    textView.setTextSize(10);
                } else if (s.toString().length() >= 1001) {
                    textView.setTextSize(9);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
                // textView holds exactly what the OK handler turns into a bitmap, so text typed in
                // the edit field is captured only through this copy.
                textView.setText(s.toString());
            }
        });
        // Closes the dialog without adding anything. The text and style chosen in it are
        // discarded, because the next customDialog call builds a fresh dialog.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.pf_ok_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Empty or whitespace-only text adds nothing. As in savebitmap, the drawing
                    // cache is enabled only around the copy.
                    if (textView.getText() != null && textView.getText().toString().trim().length() > 0) {
                        // buildDrawingCache(true) renders the preview at full quality.
                        // createBitmap copies the cache so bp stays usable after the cache is
                        // disabled on the next lines.
                        textView.setDrawingCacheEnabled(true);
                        textView.buildDrawingCache(true);
                        bp = Bitmap.createBitmap(textView.getDrawingCache());
                        // bmps is appended here and myview a few lines below, both only inside
                        // this branch, so the remove button can always pop from both lists
                        // together.
                        bmps.add(bp);
                        textView.setDrawingCacheEnabled(false);
                        // Each new text image is centred in textrell and shifted by a 40-pixel
                        // left margin, so repeated additions all start at the same spot.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        params.leftMargin = 40;
                        ImageView iv = new ImageView(Bday_EditingsFrames.this);
                        iv.setLayoutParams(params);
                        iv.setMaxHeight(300);
                        iv.setMaxWidth(300);
                        iv.setImageBitmap(bp);
                        textrell.addView(iv);
                        myview.add(iv);
                        // Uses the same touch handling as the photo, so each text image gets its
                        // own Zoom_1 instance.
                        iv.setOnTouchListener(new Zoom_1());
                    }

                // Runs whether or not text was added, so OK always closes the dialog.
                dialog.dismiss();
            }
        });
        // Back and taps outside do not close this dialog; only the cancel and OK buttons do.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Asks only for the permissions among camera and storage write that are not yet granted, under
     * request code 1. It returns true only when both are already held and no request is made. When
     * it asks, it returns false and the outcome arrives in onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions(){
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        int writeStorage = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermission = new ArrayList<>();

        if(camera != PackageManager.PERMISSION_GRANTED){
            listPermission.add(Manifest.permission.CAMERA);
        }
        if(writeStorage != PackageManager.PERMISSION_GRANTED){
            listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if(!listPermission.isEmpty()){
            ActivityCompat.requestPermissions(this, listPermission.toArray(new String[listPermission.size()]),1);
            return false;
        }
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled, which is the code checkAndRequestPermissions uses. Other
        // codes fall through with no action.
        if (requestCode == 1){

            // Both permissions start as granted, so a permission that was not part of this request
            // counts as held. For example, if only CAMERA was requested and denied, the map holds
            // CAMERA denied and WRITE_EXTERNAL_STORAGE granted, and the check below still fails
            // because of CAMERA.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            // An empty result array, which the platform delivers when the request was interrupted,
            // leads to no dialog at all.
            if (grantResults.length > 0){
                for (int i=0; i<permissions.length;i++){
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){

                    // If the system would still show a rationale for either permission, the user
                    // is offered another request. Otherwise at least one was refused in a way that
                    // blocks further prompts, so only the settings route is offered.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

                        showDialogOK("Permissions are required for this app", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                switch (which){

                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkAndRequestPermissions();
                                        break;

                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }else {
                        explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                    }
                }
            }
        }
    }

    /**
     * Both buttons share one listener, which tells them apart by the which argument. The dialog
     * cannot be dismissed from outside, so the user must choose one of the two.
     */
    private void showDialogOK(String permissions, DialogInterface.OnClickListener listener){

        new AlertDialog.Builder(this)
                .setMessage(permissions)
                .setCancelable(false)
                .setPositiveButton("OK",listener)
                .setNegativeButton("Cancel",listener)
                .create()
                .show();
    }
    /**
     * Yes opens this app's system details page and closes the editor, so the user returns to the
     * editor only by starting it again.
     */
    private void explain(String msg){
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //  Open Setting Screen
                        startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:"+getPackageName())));
                        Bday_EditingsFrames.this.finish();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.setCancelable(true);
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Font ids set the same asset on both the edit field and the preview, and colour ids do
        // the same for text colour. Ids not listed here, such as the edit field itself, fall
        // through with no change.
        switch (view.getId()){
            case R.id.pf_col1_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop1.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop1.otf"));
                break;
            case R.id.pf_col2_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop2.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop2.TTF"));
                break;
            case R.id.pf_col3_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop3.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop3.ttf"));
                break;
            case R.id.pf_col4_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop4.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop4.ttf"));
                break;
            case R.id.pf_col5_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop5.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop5.ttf"));
                break;
            case R.id.pf_col6_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop7.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop7.otf"));
                break;
            case R.id.pf_col7_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop8.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop8.otf"));
                break;
            case R.id.pf_col8_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop9.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop9.ttf"));
                break;
            case R.id.pf_col9_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop10.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop10.TTF"));
                break;
            case R.id.pf_col10_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop11.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop11.ttf"));
                break;
            case R.id.pf_col11_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop12.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop12.otf"));
                break;
            case R.id.pf_col12_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop13.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop13.ttf"));
                break;
            case R.id.pf_col13_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop14.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop14.TTF"));
                break;
            case R.id.pf_col14_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop15.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop15.ttf"));
                break;
            case R.id.pf_col15_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop16.TTF"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop16.TTF"));
                break;
            case R.id.pf_col16_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop17.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop17.otf"));
                break;
            case R.id.pf_col17_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop18.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop18.otf"));
                break;
            case R.id.pf_col18_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop19.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop19.otf"));
                break;
            case R.id.pf_col19_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop20.otf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop20.otf"));
                break;
            case R.id.pf_col20_id:
                pf_editText_id.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop21.ttf"));
                textView.setTypeface(Typeface.createFromAsset(getAssets(),"card_shop21.ttf"));
                break;
            // The colour buttons map to resource colours in the same crossed order used for their
            // backgrounds in customDialog: bcol1 to bcol5 apply col3 to col7, bcol6 applies col1,
            // and bcol7 applies col2.
            case R.id.pf_bcol1_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                textView.setTextColor(getResources().getColor(R.color.col3_indigo_50));
                break;
            case R.id.pf_bcol2_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col4_blue_50));
                textView.setTextColor(getResources().getColor(R.color.col4_blue_50));
                break;
            case R.id.pf_bcol3_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                textView.setTextColor(getResources().getColor(R.color.col5_teal_A700));
                break;
            case R.id.pf_bcol4_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                textView.setTextColor(getResources().getColor(R.color.col6_lime_A700));
                break;
            case R.id.pf_bcol5_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                textView.setTextColor(getResources().getColor(R.color.col7_amber_A700));
                break;
            case R.id.pf_bcol6_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col1_pink_50));
                textView.setTextColor(getResources().getColor(R.color.col1_pink_50));
                break;
            case R.id.pf_bcol7_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.col2_purple_50));
                textView.setTextColor(getResources().getColor(R.color.col2_purple_50));
                break;
            case R.id.pf_bcol8_id:
                pf_editText_id.setTextColor(Color.GRAY);
                textView.setTextColor(Color.GRAY);
                break;
            case R.id.pf_bcol9_id:
                pf_editText_id.setTextColor(Color.BLACK);
                textView.setTextColor(Color.BLACK);
                break;
            case R.id.pf_bcol10_id:
                pf_editText_id.setTextColor(Color.WHITE);
                textView.setTextColor(Color.WHITE);
                break;
            case R.id.pf_bcol11_id:
                pf_editText_id.setTextColor(Color.YELLOW);
                textView.setTextColor(Color.YELLOW);
                break;
            case R.id.pf_bcol12_id:
                pf_editText_id.setTextColor(getResources().getColor(R.color.colorPrimary));
                textView.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }
    /**
     * Takes the clicked view and loads frame_1 to frame_10 into frameimage according to its id,
     * using the same drawables as the selection in onCreate. An id outside the ten leaves the
     * current frame.
     */
    public void setBackgroundImage(View view) {
        switch (view.getId()) {
            case R.id.ma_frame1_id:
                Glide.with(this).load(R.drawable.frame_1).into(frameimage);
                break;
            case R.id.ma_frame2_id:
                Glide.with(this).load(R.drawable.frame_2).into(frameimage);
                break;
            case R.id.ma_frame3_id:
                Glide.with(this).load(R.drawable.frame_3).into(frameimage);
                break;
            case R.id.ma_frame4_id:
                Glide.with(this).load(R.drawable.frame_4).into(frameimage);
                break;
            case R.id.ma_frame5_id:
                Glide.with(this).load(R.drawable.frame_5).into(frameimage);
                break;
            case R.id.ma_frame6_id:
                Glide.with(this).load(R.drawable.frame_6).into(frameimage);
                break;
            case R.id.ma_frame7_id:
                Glide.with(this).load(R.drawable.frame_7).into(frameimage);
                break;
            case R.id.ma_frame8_id:
                Glide.with(this).load(R.drawable.frame_8).into(frameimage);
                break;
            case R.id.ma_frame9_id:
                Glide.with(this).load(R.drawable.frame_9).into(frameimage);
                break;
            case R.id.ma_frame10_id:
                Glide.with(this).load(R.drawable.frame_10).into(frameimage);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed already ends this activity. The lines after it still run, reset the
        // shared counter, and return to FrameSelectionPage.
        super.onBackPressed();
        counter=0;
        // CLEAR_TOP with SINGLE_TOP brings back an existing FrameSelectionPage and removes
        // anything above it, instead of opening a new copy.
        startActivity(new Intent(Bday_EditingsFrames.this,FrameSelectionPage.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
