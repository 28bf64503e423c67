/*
 * Turns the choices on a photo settings form into calls on a TakePhoto instance. create binds
 * every radio group and text field under the root view once. onPickClicked then sets compression
 * and general options on TakePhoto before launching a multi-pick, document pick, gallery pick or
 * camera capture, chosen by the clicked button and the radio selections. Crop settings are read
 * through getCropOptions only on the cropping paths. Numeric fields go through Integer.parseInt,
 * so an empty or non-numeric field throws NumberFormatException when the button is clicked.
 */
package com.drarizo.utils;

import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.drarizo.R;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.LubanOptions;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;

public class PhotoPickHelper {
    private EditText limitEdit;
    private EditText sizeEdit;
    private EditText cropHeightEdit;
    private EditText cropWidthEdit;
    private EditText heightPxEdit;
    private EditText widthPxEdit;
    private RadioGroup compressGroup;
    private RadioGroup cropGroup;
    private RadioGroup fromGroup;
    private RadioGroup rawFileGroup;
    private RadioGroup showProgressGroup;
    private RadioGroup pickToolGroup;
    private RadioGroup cropToolGroup;
    private RadioGroup cropSizeGroup;
    private RadioGroup compressToolGroup;
    private RadioGroup correctToolGroup;
    private View rootView;

    /**
     * Views are looked up here, so rootView must already contain the form layout when create is
     * called.
     */
    private PhotoPickHelper(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    public static PhotoPickHelper create(View rootView) {
        return new PhotoPickHelper(rootView);
    }


    /**
     * findViewById returns null for an id missing from the layout, and the later
     * getCheckedRadioButtonId or getText call would then throw NullPointerException.
     */
    private void bindViews() {
        cropGroup = (RadioGroup) rootView.findViewById(R.id.rgCrop);
        compressGroup = (RadioGroup) rootView.findViewById(R.id.rgCompress);
        compressToolGroup = (RadioGroup) rootView.findViewById(R.id.rgCompressTool);
        cropSizeGroup = (RadioGroup) rootView.findViewById(R.id.rgCropSize);
        fromGroup = (RadioGroup) rootView.findViewById(R.id.rgFrom);
        pickToolGroup = (RadioGroup) rootView.findViewById(R.id.rgPickTool);
        rawFileGroup = (RadioGroup) rootView.findViewById(R.id.rgRawFile);
        correctToolGroup = (RadioGroup) rootView.findViewById(R.id.rgCorrectTool);
        showProgressGroup = (RadioGroup) rootView.findViewById(R.id.rgShowProgressBar);
        cropToolGroup = (RadioGroup) rootView.findViewById(R.id.rgCropTool);

        cropHeightEdit = (EditText) rootView.findViewById(R.id.etCropHeight);
        cropWidthEdit = (EditText) rootView.findViewById(R.id.etCropWidth);
        limitEdit = (EditText) rootView.findViewById(R.id.etLimit);
        sizeEdit = (EditText) rootView.findViewById(R.id.etSize);
        heightPxEdit = (EditText) rootView.findViewById(R.id.etHeightPx);
        widthPxEdit = (EditText) rootView.findViewById(R.id.etWidthPx);
    }

    public  void onPickClicked(View view, TakePhoto takePhoto) {
        int limit = 0;
        Uri imageUri = null;

        // A new file named after the current millisecond count is made under external storage
        // "/temp/" on every click, even on paths that never use imageUri.
        File tempFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        // Creates the directory so capture or crop output can be written there; the result of
        // mkdirs is not checked.
        if (!tempFile.getParentFile().exists()) tempFile.getParentFile().mkdirs();
        imageUri = Uri.fromFile(tempFile);//原图保存路径

        // Both configurations run before the switch so they already apply to the pick launched
        // below.
        configCompress(takePhoto);
        configTakePhotoOption(takePhoto);
        switch (view.getId()) {
            case R.id.btnPickBySelect:
                // The limit field is parsed only for the select button, never for the capture
                // button.
                limit = Integer.parseInt(limitEdit.getText().toString());
                // Only a limit above 1 takes the multi-pick path, which ignores the source choice
                // and imageUri; a limit of 3 calls onPickMultiple(3), while 1 or 0 falls through
                // to a single pick.
                if (limit > 1) {
                    if (cropGroup.getCheckedRadioButtonId() == R.id.rbCropYes) {
                        takePhoto.onPickMultipleWithCrop(limit, getCropOptions());
                    } else
                        takePhoto.onPickMultiple(limit);
                    return;
                }

                // With the file source, the document picker is used, with imageUri as the crop
                // output when cropping is on.
                if (fromGroup.getCheckedRadioButtonId() == R.id.rbFile) {
                    if (cropGroup.getCheckedRadioButtonId() == R.id.rbCropYes)
                        takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                    else
                        takePhoto.onPickFromDocuments();
                    return;
                }
                // Any other source falls back to the gallery, with the same crop choice.
                if (cropGroup.getCheckedRadioButtonId() == R.id.rbCropYes)
                    takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions());
                else
                    takePhoto.onPickFromGallery();

                break;
            // Capture always passes imageUri, since both camera calls take it as the output
            // location.
            case R.id.btnPickByTake:
                if (cropGroup.getCheckedRadioButtonId() == R.id.rbCropYes)
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
                else
                    takePhoto.onPickFromCapture(imageUri);
                break;
        }

    }

    /**
     * A fresh builder is used on each click; options left unchecked keep the builder's defaults
     * instead of earlier settings.
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        if (pickToolGroup.getCheckedRadioButtonId() == R.id.rbPickWithOwn) {
            builder.setWithOwnGallery(true);
        }
        if (correctToolGroup.getCheckedRadioButtonId() == R.id.rbCorrectYes) {
            builder.setCorrectImage(true);
        }
        takePhoto.setTakePhotoOptions(builder.create());
    }


    //设置压缩参数
    private void configCompress(TakePhoto takePhoto) {
        // With compression off, null and false are passed, so no compression config is applied.
        if (compressGroup.getCheckedRadioButtonId() != R.id.rbCompressYes) {
            takePhoto.onEnableCompress(null, false);
            return;
        }
        int maxSize = Integer.parseInt(sizeEdit.getText().toString());
        int width = Integer.parseInt(widthPxEdit.getText().toString());
        int height = Integer.parseInt(heightPxEdit.getText().toString());
        boolean showProgressBar = showProgressGroup.getCheckedRadioButtonId() == R.id.rbShowYes;
        boolean enableRawFile = rawFileGroup.getCheckedRadioButtonId() == R.id.rbRawYes;
        CompressConfig config;
        // The built-in tool takes one pixel limit, the larger side; for width 800 and height 1200
        // it gets 1200.
        if (compressToolGroup.getCheckedRadioButtonId() == R.id.rbCompressWithOwn) {//控件自带压缩工具
            CompressConfig.Builder compressconfigbuilder = new CompressConfig.Builder()
                    .setMaxSize(maxSize)
                    .setMaxPixel(width>height?width:height)
                    .enableReserveRaw(enableRawFile);
            config = compressconfigbuilder.create();
        } else {
            // The Luban path keeps width and height as separate limits instead of taking the
            // larger one.
            LubanOptions.Builder compressconfigbuilder = new LubanOptions.Builder()
                    .setMaxHeight(height)
                    .setMaxWidth(width)
                    .setMaxSize(maxSize)
            ;
            config = CompressConfig.ofLuban(compressconfigbuilder.create());
            // Keeping the raw file is set on the config that ofLuban returns, after it has been
            // built.
            config.enableReserveRaw(enableRawFile);
        }
        takePhoto.onEnableCompress(config, showProgressBar);

    }

    /**
     * Returns null when cropping is off, but onPickClicked calls it only when the crop-yes button
     * is checked.
     */
    private CropOptions getCropOptions() {
        if (cropGroup.getCheckedRadioButtonId() != R.id.rbCropYes)
            return null;
        int height = Integer.parseInt(cropHeightEdit.getText().toString());
        int width = Integer.parseInt(cropWidthEdit.getText().toString());
        boolean withOwnCrop = cropToolGroup.getCheckedRadioButtonId() == R.id.rbCropOwn;

        CropOptions.Builder builder = new CropOptions.Builder();
        // In aspect mode, width and height form a ratio (1 and 1 gives a square crop); otherwise
        // they are the exact output size in pixels.
        if (cropSizeGroup.getCheckedRadioButtonId() == R.id.rbAspect) {
            builder.setAspectX(width).setAspectY(height);
        } else {
            builder.setOutputX(width).setOutputY(height);
        }
        builder.setWithOwnCrop(withOwnCrop);
        return builder.create();
    }

}
